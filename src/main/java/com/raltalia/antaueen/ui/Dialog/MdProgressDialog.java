/*
 * Builds a themed loading dialog from the shared loading layout and makes it non-cancelable, so
 * the back key does not close it and code must call dismiss.
 */
package com.raltalia.antaueen.ui.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.raltalia.antaueen.R;

/**
 * 查询时的加载框（与 LoadingDialog 同一布局），请求结束前不能取消
 */
public class MdProgressDialog extends Dialog {

    public MdProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}
