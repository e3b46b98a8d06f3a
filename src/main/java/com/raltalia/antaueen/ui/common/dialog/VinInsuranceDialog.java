/*
 * Shows the state of an insurance report lookup in a dialog that does not close when touched
 * outside. onCreate inflates the layout, finds the status image, the status text, the message text
 * and the confirm button, and makes the button dismiss the dialog. setReportStatus then switches
 * those views between an inquiring look and a failed look. It uses the views found in onCreate, so
 * it can only be called after the dialog has been created, for example after show().
 */
package com.raltalia.antaueen.ui.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

public class VinInsuranceDialog extends AlertDialog{

    Context context;
    TextView txtInsuranceStatus,txtInsuranceMessage,btnInsuranceConfirm;
    ImageView imgInsuranceStatus;

    /**
     * Status codes for setReportStatus; any value other than STATUS_INQUIRING is shown as failed.
     */
    public static int STATUS_INQUIRING = 1;
    public static int STATUS_FAILED = 2;

    private int reportStatus;

    public VinInsuranceDialog(Context context) {
        super(context,R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vin_insurance,null);
        dialogView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(dialogView);
        // Touches outside the dialog do not close it, so the confirm button is the on-screen way
        // to close it.
        setCanceledOnTouchOutside(false);

        imgInsuranceStatus = (ImageView)dialogView.findViewById(R.id.img_report_status);
        txtInsuranceStatus = (TextView)dialogView.findViewById(R.id.txt_report_status);
        txtInsuranceMessage = (TextView)dialogView.findViewById(R.id.txt_report_message);
        btnInsuranceConfirm = (TextView)dialogView.findViewById(R.id.btn_report_confirm);
        btnInsuranceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VinInsuranceDialog.this.dismiss();
            }
        });

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.y = -UIUtil.dip2px(getContext(),40);


    }


    public void setReportStatus(int status){
        this.reportStatus = status;
        // Recolors the button's existing background, which must be a GradientDrawable for this
        // cast to succeed.
        GradientDrawable confirmBg = (GradientDrawable)btnInsuranceConfirm.getBackground();
        // Example: setReportStatus(STATUS_INQUIRING) shows the querying image, the inquiring label
        // and message, and one fixed button color; setReportStatus(2), or any other value, shows
        // the failure image, label and message and a different color.
        if (status == STATUS_INQUIRING){
            imgInsuranceStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.insurance_querying_img));
            txtInsuranceStatus.setText("查询中");
            txtInsuranceMessage.setText(getContext().getResources().getString(R.string.insurance_report_inquiring));
            confirmBg.setColor(Color.parseColor("#FFB726"));
        }else{
            imgInsuranceStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.insurance_fail_img));
            txtInsuranceStatus.setText("查询失败");
            txtInsuranceMessage.setText(getContext().getResources().getString(R.string.insurance_report_failed));
            confirmBg.setColor(Color.parseColor("#FF7865"));
        }
    }




}
