/*
 * ListViewItenAdapter subclass kept for its five-argument constructor; only context and list reach
 * the superclass, which does all of the drawing.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;

import com.raltalia.antaueen.info.RecordInfo;
import com.raltalia.antaueen.info.RecordsInfo;
import com.raltalia.antaueen.view.XListView;

import java.util.List;

/**
 * 查询记录列表（旧的 MaintenanceRcord）：每行一条记录，按 list 的顺序，画法同 ListViewItenAdapter，
 * 所以行号减去列表头就是 list 的下标。按月的分组、本页起始下标和列表本身是调用方一并给的，行不用它们。
 */
public class RecordAdapter extends ListViewItenAdapter {

    public RecordAdapter(Context context, List<RecordsInfo> months, List<RecordInfo> list, int index, XListView listView) {
        super(context, list);
    }
}
