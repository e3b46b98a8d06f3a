/*
 * Edits a shared RecordReqFilter through two radio groups and a year-month picker. Choices stay
 * local to the dialog until confirm copies them into the filter, resets it to page 1 and posts it
 * as event 2.
 */
package com.raltalia.antaueen.ui.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.model.reqdata.RecordReqFilter;
import com.raltalia.antaueen.ui.common.dialog.DateSelectDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * 运维记录筛选面板：MaintenanceRecordFragment 的"筛选"发出消息 1（带当前的 RecordReqFilter），
 * NewHomeActivity 打开本面板；可选类型（is_text）、状态（status）和年月，确定后写回该 filter 并发出消息 2。
 * 选项的 tag 即 getFilterMap() 发送的值。
 */
public class RecordFilterDialog extends Dialog implements View.OnClickListener {
    /**
     * The caller's instance, modified in place on confirm and then sent back inside the event.
     */
    private final RecordReqFilter recordReqFilter;
    private RadioGroup rgType;
    private RadioGroup rgStatus;
    private TextView txtDate;
    /**
     * Working copies of the filter's year and month; reset and the picker change only these, so
     * closing without confirm leaves the filter untouched.
     */
    private String yearTime;
    private String monthTime;

    public RecordFilterDialog(Context context, RecordReqFilter recordReqFilter) {
        super(context, R.style.AlertDialogStyle);
        this.recordReqFilter = recordReqFilter;
        yearTime = recordReqFilter.getYearTime();
        monthTime = recordReqFilter.getMonthTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_filter);
        rgType = (RadioGroup) findViewById(R.id.rg_record_filter_type);
        rgStatus = (RadioGroup) findViewById(R.id.rg_record_filter_status);
        txtDate = (TextView) findViewById(R.id.txt_record_filter_date);
        check(rgType, recordReqFilter.getIsText());
        check(rgStatus, recordReqFilter.getStatus());
        showDate();
        txtDate.setOnClickListener(this);
        findViewById(R.id.btn_record_filter_reset).setOnClickListener(this);
        findViewById(R.id.btn_record_filter_confirm).setOnClickListener(this);
    }

    private static void check(RadioGroup group, String value) {
        // Looks the option up by tag; a value with no matching tag leaves the group's current
        // check as it is.
        View option = group.findViewWithTag(value);
        if (option != null) {
            group.check(option.getId());
        }
    }

    private static String checked(RadioGroup group) {
        // With nothing checked the id is -1 (NO_ID), findViewById returns null and the method
        // yields null, which clears that filter field on confirm.
        RadioButton option = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        return option == null ? null : (String) option.getTag();
    }

    private void showDate() {
        // Each part appears only when set: year 2020 with no month shows "2020年", and both null
        // show empty text.
        txtDate.setText((yearTime == null ? "" : yearTime + "年") + (monthTime == null ? "" : monthTime + "月"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_record_filter_date:
                // Years offered run from 2015 to the current year.
                DateSelectDialog dateSelectDialog = new DateSelectDialog(getContext(), 2015, Calendar.getInstance().get(Calendar.YEAR));
                dateSelectDialog.setDataSelectListener(new DateSelectDialog.DateSelectListener() {
                    @Override
                    public void dateSelectConfirm(String selectedYear, String selectedMonth) {
                        // Stored only in the dialog; the filter changes on confirm.
                        yearTime = selectedYear;
                        monthTime = selectedMonth;
                        showDate();
                    }

                    @Override
                    public void dateSelectCancle(AlertDialog dialog) {
                    }
                });
                dateSelectDialog.show();
                break;
            case R.id.btn_record_filter_reset:
                // Reset clears the controls only; the filter keeps its old values unless confirm
                // follows.
                rgType.clearCheck();
                rgStatus.clearCheck();
                yearTime = null;
                monthTime = null;
                showDate();
                break;
            case R.id.btn_record_filter_confirm:
                recordReqFilter.setIsText(checked(rgType));
                recordReqFilter.setStatus(checked(rgStatus));
                recordReqFilter.setYearTime(yearTime);
                recordReqFilter.setMonthTime(monthTime);
                // The page number is reset to 1 whenever new criteria are written.
                recordReqFilter.setPageNum(1);
                dismiss();
                // Posted after dismiss, carrying the same filter object that was passed in.
                EventBus.getDefault().post(new MessageEvent(2, recordReqFilter));
                break;
        }
    }
}
