package com.raltalia.antaueen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.antaueen.model.CarInFromAtionMedel;

import java.util.List;

/**
 * 城市列表（ListViewSelectActivity 右侧抽屉），每行一个城市名
 */
public class LeftListMainSelect extends BaseAdapter {
    private Context context;
    private List<CarInFromAtionMedel.ResultEntity.DataEntity.ListEntity> list;

    public LeftListMainSelect(Context context, List<CarInFromAtionMedel.ResultEntity.DataEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getCity());
        return convertView;
    }
}
