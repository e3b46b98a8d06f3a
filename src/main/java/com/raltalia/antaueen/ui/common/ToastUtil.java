/*
 * A process-wide singleton that keeps the last Toast, so each new message cancels the previous one
 * before it is shown.
 */
package com.raltalia.antaueen.ui.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司：新的提示替换仍在显示的上一条
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private Toast toast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public void showShortToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private void show(Context context, String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // Built with the application context, so the stored toast references that context rather
        // than the caller's.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
