/*
 * A dialog using the LoadDialog style and the dialog_loading layout that a tap outside does not
 * dismiss. Callers show and dismiss it.
 */
package com.raltalia.antaueen.ui.common.LoadingDialog;

import android.app.Dialog;
import android.content.Context;

import com.raltalia.antaueen.R;

/**
 * 加载框：转圈和“加载中...”，点外部不关闭
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
