/*
 * Static shortcuts that send a text message or one of two fixed string resources through the
 * shared ToastUtil, so they also replace any toast still on screen.
 */
package com.raltalia.antaueen.ui.common;

import android.content.Context;

import com.raltalia.antaueen.R;

/**
 * 常用提示（新旧页面共用）
 */
public class ToastUtils {

    public static void toastMsg(Context context, String msg) {
        ToastUtil.getInstance().showShortToast(context, msg);
    }

    public static void toastErrorHttp(Context context) {
        ToastUtil.getInstance().showShortToast(context, R.string.common_http_error);
    }

    public static void toastErrorServer(Context context) {
        ToastUtil.getInstance().showShortToast(context, R.string.util_server_error);
    }
}
