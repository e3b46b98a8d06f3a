/*
 * Success dialog with two actions, view records and continue inquiring, reported through the
 * OnBtnClickListener interface shared with CommitSuccessDialog. A click handler class maps the
 * tapped view's id to the matching listener method. The back key and outside touches do not close
 * the dialog, and the window is sized to its content and raised 40 dp.
 */
package com.raltalia.antaueen.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

/**
 * 询价成功弹窗
 */

public class InsuranceSuccessDialog extends Dialog {
    private Context context;
    private CommitSuccessDialog.OnBtnClickListener btnClickListener;

    public InsuranceSuccessDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
    }

    public void setBtnClickListener(CommitSuccessDialog.OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_insurance_success, null);
        dialogView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(dialogView);
        // With cancelable set to false, neither the back key nor an outside touch closes the
        // dialog. It stays until some code, such as the listener, calls dismiss.
        setCancelable(false);
        TextView txtSuccessRecord = (TextView) dialogView.findViewById(R.id.txt_success_record);
        TextView txtSuccessContinue = (TextView) dialogView.findViewById(R.id.txt_success_continue);
        txtSuccessRecord.setOnClickListener(new btnClicListener());
        txtSuccessContinue.setOnClickListener(new btnClicListener());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y= -UIUtil.dip2px(getContext(),40);
    }

    /**
     * Only the record and continue views are wired here, so the callbacks this dialog produces are
     * showRecord and continueInquiry. Nothing happens when no listener is set.
     */
    private class btnClicListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (btnClickListener != null) {
                switch (v.getId()) {
                    case R.id.txt_success_record:
                        btnClickListener.showRecord();
                        break;
                    case R.id.txt_success_continue:
                        btnClickListener.continueInquiry();
                        break;
                    case R.id.txt_goto_source:
                        btnClickListener.gotoCarSource();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
