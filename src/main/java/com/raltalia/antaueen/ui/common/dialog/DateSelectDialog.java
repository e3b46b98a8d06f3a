/*
 * Dialog for choosing a year and a month with two NumberPickerView wheels. Years run from
 * startYear to endYear inclusive, and month labels come from the wheel_month string array. Each
 * wheel change updates the selected string held in a field. Confirm and cancel dismiss the dialog
 * and report to the listener, but only when a listener is set. Without one, both buttons do
 * nothing, and because outside touches are ignored the dialog stays on screen.
 */
package com.raltalia.antaueen.ui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.NumberPickerView;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

/**
 * 时间选择对话框
 */

public class DateSelectDialog extends AlertDialog {

    private String selectedYear;
    private String selectedMonth;
    Context context;
    private int startYear;
    private int endYear;

    private DateSelectListener dateSelectListener;

    public DateSelectDialog(Context context, int startYear, int endYear) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.startYear = startYear;
        this.endYear = endYear;
        // Until a wheel reports a change, confirm reports startYear as text and the month string
        // "1".
        selectedYear = startYear + "";
        selectedMonth = "1";
    }

    public void setDataSelectListener(DateSelectListener dataSelectListener) {
        this.dateSelectListener = dataSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_date_select, null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        NumberPickerView yearPickerView = (NumberPickerView) dialogView.findViewById(R.id.npv_wheel_year);
        NumberPickerView monthPickerView = (NumberPickerView) dialogView.findViewById(R.id.npv_wheel_month);
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_message_confirm);
        Button btnCancle = (Button) dialogView.findViewById(R.id.btn_message_cancel);

        // There is one entry per year, counting both ends: startYear 10 and endYear 13 give four
        // entries, "10" to "13". If endYear equals startYear minus one the array is empty; any
        // lower endYear gives a negative size, and the array creation throws.
        final String[] yearArr = new String[endYear - startYear + 1];
        for (int i = startYear; i <= endYear; i++) {
            yearArr[i - startYear] = i + "";
        }
        final String[] monthArr = context.getResources().getStringArray(R.array.wheel_month);

        yearPickerView.setDisplayedValues(yearArr);
        monthPickerView.setDisplayedValues(monthArr);

        // The year wheel's highest index is set to the last entry, so the wheel's values map
        // directly to positions in yearArr.
        yearPickerView.setMaxValue(yearArr.length - 1);

        yearPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // newVal is used as an index into the displayed array, so the stored value is the
                // label string, not a computed number.
                selectedYear = yearArr[newVal];
            }
        });
        monthPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedMonth = monthArr[newVal];
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the dismiss, the listener receives the strings as they are held, for
                // example "13" and "1".
                if (dateSelectListener!=null){
                    dismiss();
                    dateSelectListener.dateSelectConfirm(selectedYear,selectedMonth);
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateSelectListener!=null){
                    dismiss();
                    // Cancel passes the dialog itself, already dismissed, to the listener.
                    dateSelectListener.dateSelectCancle(DateSelectDialog.this);
                }
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y= -UIUtil.dip2px(getContext(),40);
    }


    public interface DateSelectListener{
        void dateSelectConfirm(String selectedYear,String selectedMonth);
        void dateSelectCancle(AlertDialog dialog);

    }

}
