/*
 * BaseAdapter over a list of strings held by reference, with one simple_list_item_1 row per string
 * and the position used as both item index and id.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 单选列表（NormalSelectActivity：颜色、档位），每行一个选项
 */
public class NormalSelectAdapter extends BaseAdapter {
    List<String> data;
    Context context;

    public NormalSelectAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of android.R.layout.simple_list_item_1 is itself a TextView, which is why a
            // new or recycled row can be cast directly below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(data.get(position));
        return convertView;
    }
}
