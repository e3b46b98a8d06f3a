/*
 * Attaches input behaviour to EditText fields: capitals shown on screen only, a call that focuses
 * the field and shows the soft keyboard, and two filters. Both filters use one TextWatcher class.
 * It removes characters that match a negated regex class, can cut the text to a maximum length,
 * shows a toast and writes the result back. The filter methods are instance methods, so callers
 * need an EditUtils object; the other methods are static.
 */
package com.raltalia.antaueen.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.raltalia.antaueen.ui.common.ToastUtil;

/**
 * 输入框工具：字母显示为大写、VIN 码/单号输入过滤、弹出软键盘
 */
public class EditUtils {

    /** 小写字母显示为大写 */
    public static void allCapitalLetters(EditText editText) {
        editText.setTransformationMethod(new AllCapTransformationMethod());
    }

    /** 弹出软键盘 */
    public static void openKeyboard(EditText editText, Activity activity) {
        editText.requestFocus();
        // showSoftInput works only on a focused view, which is why requestFocus runs first.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** VIN 码：只留字母和数字（不含 I、O、Q），最多 17 位 */
    public void textWatcher(EditText editText, Activity activity) {
        // The negated class keeps letters A-H, J-N, P and R-Z in either case, plus digits, so I, O
        // and Q are dropped.
        editText.addTextChangedListener(new FilterWatcher(editText, activity, "[^A-HJ-NPR-Za-hj-npr-z0-9]", 17,
                "VIN码只能输入字母（不含I、O、Q）和数字"));
    }

    /** 保单号、车牌等：只留字母和数字 */
    public void Watcher(EditText editText, Activity activity) {
        // A maximum length of 0 turns the length check off.
        editText.addTextChangedListener(new FilterWatcher(editText, activity, "[^A-Za-z0-9]", 0,
                "只能输入字母和数字"));
    }

    private static class FilterWatcher implements TextWatcher {
        private final EditText editText;
        private final Activity activity;
        private final String illegal;
        private final int maxLength;
        private final String message;

        FilterWatcher(EditText editText, Activity activity, String illegal, int maxLength, String message) {
            this.editText = editText;
            this.activity = activity;
            this.illegal = illegal;
            this.maxLength = maxLength;
            this.message = message;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            String legal = text.replaceAll(illegal, "");
            if (!legal.equals(text)) {
                ToastUtil.getInstance().showShortToast(activity, message);
            } else if (maxLength > 0 && legal.length() > maxLength) {
                legal = legal.substring(0, maxLength);
                ToastUtil.getInstance().showShortToast(activity, "VIN码限制" + maxLength + "位");
            }
            if (!legal.equals(text)) {
                // setText 会再次进入本方法，此时文字已合法
                editText.setText(legal);
                // Puts the cursor after the last character so that typing continues at the end.
                editText.setSelection(editText.getText().length());
            }
        }
    }
}
