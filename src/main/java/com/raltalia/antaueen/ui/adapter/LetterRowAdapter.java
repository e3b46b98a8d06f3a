/*
 * Renders one row layout for many lists: subclasses override small hooks that say what a row
 * shows, and getView fills the letter header, logo, name and value from them. A null letter or
 * image hides that view, while the name and value get whatever text the hooks return. Subclasses
 * that supply a letter must pass items already grouped by letter.
 */
package com.raltalia.antaueen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;

import java.util.List;

/**
 * 列表行(item_letter_row)：可选的首字母分组头、图标、名称和右侧的值。
 * 品牌、省市和保单信息列表共用，子类只说明每一项显示什么。
 */
abstract class LetterRowAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> list;

    LetterRowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** 分组字母，null 表示不分组 */
    String letterOf(T item) {
        return null;
    }

    /** 图标地址，null 表示无图标 */
    String imageOf(T item) {
        return null;
    }

    /**
     * The default null leaves the name empty; subclasses that show items override this or nameAt.
     */
    String nameOf(T item) {
        return null;
    }

    /** 名称按下标取，默认取该项的 nameOf */
    String nameAt(int position) {
        return nameOf(list.get(position));
    }

    String valueOf(T item) {
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_letter_row, parent, false);
        }
        T item = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.txt_row_letter);
        ImageView logo = (ImageView) convertView.findViewById(R.id.img_row_logo);
        TextView value = (TextView) convertView.findViewById(R.id.txt_row_value);
        // 同一字母的第一项显示分组头
        String current = letterOf(item);
        // Row 0 always starts a group. For letters A, A, B, rows 0 and 2 show headers and row 1
        // does not. && binds tighter than ||, so past row 0 a null letter never counts as first.
        boolean first = position == 0 || current != null && !current.equals(letterOf(list.get(position - 1)));
        letter.setVisibility(current != null && first ? View.VISIBLE : View.GONE);
        // The text is set even when the header is hidden, so a recycled row never keeps another
        // row's letter.
        letter.setText(current);
        String image = imageOf(item);
        // Visibility is reset on every bind because convertView may come from a row that had an
        // icon.
        logo.setVisibility(image != null ? View.VISIBLE : View.GONE);
        if (image != null) {
            Glide.with(context).load(image).error(R.drawable.car_brand_hold).into(logo);
        }
        ((TextView) convertView.findViewById(R.id.txt_row_name)).setText(nameAt(position));
        value.setText(valueOf(item));
        return convertView;
    }
}
