/*
 * Drives a KeyboardView inside the page layout as a VIN keypad. The constructor loads the key
 * layout, turns off key previews and handles key presses by editing the EditText's Editable
 * directly at the cursor. showKeyboard and hideKeyboard only toggle visibility and keep isShow in
 * step, and the Done key hides the keyboard the same way.
 */
package com.raltalia.antaueen.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.raltalia.antaueen.R;

/**
 * VIN 码输入键盘：数字和字母（不含 I、O、Q），显示在页面里 id 为 keyboardViewId 的 KeyboardView 上
 */
public class KeyboardUtil {
    public boolean isShow;
    private final KeyboardView keyboardView;
    private final EditText editText;

    /** 旧版页面：键盘为 R.id.keyboard_inqury */
    public KeyboardUtil(Activity activity, Context context, EditText editText) {
        this(activity, context, editText, R.id.keyboard_inqury);
    }

    public KeyboardUtil(Activity activity, Context context, EditText editText, int keyboardViewId) {
        this.editText = editText;
        // The activity layout must contain this id as a KeyboardView; otherwise findViewById
        // returns null and the next line throws.
        keyboardView = (KeyboardView) activity.findViewById(keyboardViewId);
        keyboardView.setKeyboard(new Keyboard(context, R.xml.keyboard_vin));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable editable = KeyboardUtil.this.editText.getText();
                // getSelectionStart is -1 when the field has no cursor, so the edit then happens
                // at position 0.
                int start = Math.max(KeyboardUtil.this.editText.getSelectionStart(), 0);
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (start > 0) {
                        // Delete removes the one character before the cursor and does nothing at
                        // the start of the text.
                        editable.delete(start - 1, start);
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    hideKeyboard();
                } else {
                    // Other key codes are treated as character codes and inserted at the cursor.
                    // Because the Editable changes in place, any TextWatcher on the field, such as
                    // the VIN filter, sees the insert.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
        isShow = true;
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
        isShow = false;
    }

    public boolean isShow() {
        return isShow;
    }
}
