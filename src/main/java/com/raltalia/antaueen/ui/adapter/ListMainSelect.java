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
 * 省份列表（ListViewSelectActivity 左侧主列表），每行一个省名
 */
public class ListMainSelect extends BaseAdapter {
    private Context context;
    private List<CarInFromAtionMedel.ResultEntity.DataEntity> list;

    public ListMainSelect(Context context, List<CarInFromAtionMedel.ResultEntity.DataEntity> list) {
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
        ((TextView) convertView).setText(list.get(position).getProvince());
        return convertView;
    }
}
