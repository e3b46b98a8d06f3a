/*
 * Phone field that re-spaces its own content after every change. format strips spaces, inserts one
 * before the 4th and 8th characters, writes the result back and puts the cursor after the same
 * number of non-space characters; getPhoneText removes the display spacing again.
 */
package com.raltalia.antaueen.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框：输入时按 3-4-4 加空格显示（如 "138 1234 5678"），getPhoneText() 取去掉空格的号码。
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 位子账号（手机号加 2 位编号）加 2 个空格
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    /** 输入的号码，不含显示用的空格 */
    public String getPhoneText() {
        return getText().toString().replace(" ", "");
    }

    private void format(Editable s) {
        String text = s.toString();
        String raw = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            // "13812345" becomes "138 1234 5"; characters from the 12th on get no further spaces.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(raw.charAt(i));
        }
        // s.replace below fires afterTextChanged again; this equality check ends that second pass.
        if (formatted.toString().equals(text)) {
            return;
        }
        // 光标保持在同样多的字符之后
        int cursor = Math.max(0, Math.min(getSelectionEnd(), text.length()));
        // Example: typing 5 at the end of "138 12345" leaves the cursor at 9 with 8 non-space
        // characters before it; the loop below walks "138 1234 5" past 8 of them and stops at
        // position 10.
        int charsBefore = text.substring(0, cursor).replace(" ", "").length();
        s.replace(0, s.length(), formatted);
        int position = 0;
        for (int n = 0; position < formatted.length() && n < charsBefore; position++) {
            if (formatted.charAt(position) != ' ') {
                n++;
            }
        }
        // Capped at the text length actually present after the replacement.
        setSelection(Math.min(position, getText().length()));
    }
}
