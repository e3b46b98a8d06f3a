/*
 * Progress dialog with the LoadDialog style and the my_progressbar_img layout. Its prompt is set
 * to white text telling the user not to do anything else while recognition runs, and touches
 * outside the dialog do not close it.
 */
package com.raltalia.antaueen.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.raltalia.antaueen.R;

/**
 * 识别时的自定义加载弹窗,提示勿进行其它操作
 *
 **/
public class MProgressDialog extends Dialog {

    public MProgressDialog(Context context) {
        super(context, R.style.LoadDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_progressbar_img);
        TextView txtPrompt = (TextView) findViewById(R.id.txt_prompt);
        txtPrompt.setTextColor(getContext().getResources().getColor(R.color.main_white));
        txtPrompt.setText("正在识别,请勿进行其它操作");
        //设置对话框
        setCanceledOnTouchOutside(false);
    }
}
