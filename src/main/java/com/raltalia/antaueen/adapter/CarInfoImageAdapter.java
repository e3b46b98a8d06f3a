/*
 * Shows a list of image URLs or paths, one ImageView per row, and loads each one through Glide.
 * The context is held only weakly. Once the context is gone, getView inflates nothing and returns
 * whatever convertView it was given, which may be null.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltalia.antaueen.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class CarInfoImageAdapter extends BaseAdapter {
    List<String> imageList;
    /**
     * A weak reference does not keep the context reachable by itself, so get() can return null at
     * bind time.
     */
    WeakReference<Context> context;
    public CarInfoImageAdapter(List<String> imageList, Context context) {
        this.imageList = imageList;
        this.context = new WeakReference<>(context);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context.get();
        if (context != null) {
            imageViewHolder holder ;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_carinfo_image, null);
                holder = new imageViewHolder();
                holder.carImage = (ImageView) convertView.findViewById(R.id.carinfo_carimage);
                convertView.setTag(holder);
            } else {
                holder = (imageViewHolder) convertView.getTag();
            }
            // Each bind decodes the image to at most 1200x900, fits it inside the view and fades
            // it in. It skips Glide's disk cache, so a reload that the memory cache cannot serve
            // fetches the source again.
            Glide.with(context).load(imageList.get(position))
                    .crossFade()
                    .override(1200,900)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.carImage);
        }
        return convertView;
    }

    private class imageViewHolder {
        ImageView carImage ;
    }
}
