/*
 * Bottom sheet dialog. The constructor inflates the sheet layout, pins the window to the bottom at
 * full width and wires the cancel row to dismiss. setSheetItems then builds one centred TextView
 * per SheetItem in the items container. Tapping a row closes the dialog first and then reports
 * that item's id, so the caller gets the choice after the sheet is gone.
 */
package com.raltalia.antaueen.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;

import java.util.List;

/**
 * 仿 iOS 底部选择框：一列选项加“取消”，点选后关闭并回调所选项的 id
 */
public class IosDialog extends Dialog {
    private final LinearLayout itemsLayout;

    public IosDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.dialog_ios_sheet);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemsLayout = (LinearLayout) findViewById(R.id.ios_sheet_items);
        findViewById(R.id.ios_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSheetItems(List<SheetItem> sheetItems, final OnSheetMyItemClickListner listener) {
        // Clearing first means a second call replaces the rows instead of adding to them.
        itemsLayout.removeAllViews();
        // 14 dp converted to pixels, for example 42 px at density 3, truncated to an int.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        for (final SheetItem item : sheetItems) {
            TextView textView = new TextView(getContext());
            textView.setText(item.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding, 0, padding);
            // A color of 0 means no resource was given, so the default blue resource is used.
            textView.setTextColor(getContext().getResources().getColor(item.color != 0 ? item.color : R.color.a007aff));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // listener must be non-null by the time a row is tapped.
                    listener.onClickItem(item.id);
                }
            });
            itemsLayout.addView(textView);
        }
    }
}
