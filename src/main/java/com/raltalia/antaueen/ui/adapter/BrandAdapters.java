/*
 * Fills a grid of popular brands: each cell loads the brand's URL into the logo with Glide and
 * sets the name. Recycled cells are reused as they come, and since each call sets both the image
 * and the text, a reused cell shows the new brand instead of the old one.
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
import com.raltalia.antaueen.info.BrandInfo;

import java.util.List;

/**
 * 热门品牌宫格：品牌图标(url)和名称
 */
public class BrandAdapters extends BaseAdapter {
    private final List<BrandInfo> list;
    private final Context context;

    public BrandAdapters(List<BrandInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called without a check.
        return list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_grid, parent, false);
        }
        // A failed image load shows the car_brand_hold drawable instead.
        Glide.with(context).load(list.get(position).getUrl()).error(R.drawable.car_brand_hold)
                .into((ImageView) convertView.findViewById(R.id.img_row_logo));
        ((TextView) convertView.findViewById(R.id.txt_row_name)).setText(list.get(position).getBrand_name());
        return convertView;
    }
}
