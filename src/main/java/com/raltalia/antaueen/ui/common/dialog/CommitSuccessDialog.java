/*
 * Success dialog with three actions: view records, continue inquiring, and go to the car source
 * list. When an expected time is given, the third action's text says when the report is expected;
 * a null, empty or whitespace-only time hides that action instead. One click handler class maps
 * each view id to a method of the optional OnBtnClickListener. Touches outside the dialog do not
 * close it, and the window is sized to its content and raised 40 dp.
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

import org.apache.commons.lang3.StringUtils;

/**
 * 归档车辆或者询价成功弹窗
 */

public class CommitSuccessDialog extends Dialog {
    private Context context;
    private OnBtnClickListener btnClickListener;
    private String expectTime;

    /**
     * expectTime is inserted into the prompt sentence exactly as given, with no formatting.
     */
    public CommitSuccessDialog(@NonNull Context context, String expectTime) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.expectTime = expectTime;
    }

    public void setBtnClickListener(OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_commit_success, null);
        dialogView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        TextView txtSuccessRecord = (TextView) dialogView.findViewById(R.id.txt_success_record);
        TextView txtSuccessContinue = (TextView) dialogView.findViewById(R.id.txt_success_continue);
        TextView txtGotoSource = (TextView) dialogView.findViewById(R.id.txt_goto_source);
        // isNotBlank also treats whitespace-only text as missing, whereas ArticleDialog uses
        // isNotEmpty.
        if (StringUtils.isNotBlank(expectTime)) {
            txtGotoSource.setText("预计报告将在" + expectTime + "生成，先去看看车源吧");
        } else {
            txtGotoSource.setVisibility(View.GONE);
        }
        txtSuccessRecord.setOnClickListener(new btnClicListener());
        txtSuccessContinue.setOnClickListener(new btnClicListener());
        // Each view gets its own handler instance, but all of them read the outer listener field
        // at click time. A listener set after the dialog is shown still receives the clicks.
        txtGotoSource.setOnClickListener(new btnClicListener());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y= -UIUtil.dip2px(getContext(),40);
    }

    /**
     * None of the actions dismiss the dialog here, so it stays open unless the listener closes it.
     * Taps do nothing when no listener is set.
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

    /**
     * InsuranceSuccessDialog reuses this interface but wires only its record and continue views.
     */
    public interface OnBtnClickListener {

        void showRecord();//报告记录
        void gotoCarSource();//车源列表页面
        void continueInquiry();//继续询价
    }
}
