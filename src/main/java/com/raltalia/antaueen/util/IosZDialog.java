/*
 * Wraps the caller's listener so that a tap first copies the chosen item's name into the given
 * TextView, then passes the same id on unchanged.
 */
package com.raltalia.antaueen.util;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * 记录筛选用的底部选择框：所选项的文字同时显示在 textView 上
 */
public class IosZDialog extends IosDialog {

    public IosZDialog(Context context) {
        super(context);
    }

    public void setSheetItems(final List<SheetItem> sheetItems, final OnSheetMyItemClickListner listener,
                              final TextView textView) {
        setSheetItems(sheetItems, new OnSheetMyItemClickListner() {
            @Override
            public void onClickItem(int which) {
                // The loop does not stop at the first match, so with duplicate ids the last
                // matching name is shown.
                for (SheetItem item : sheetItems) {
                    if (item.id == which) {
                        textView.setText(item.name);
                    }
                }
                listener.onClickItem(which);
            }
        });
    }
}
