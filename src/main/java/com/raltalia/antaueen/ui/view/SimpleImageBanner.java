/*
 * Banner page factory for a list of image addresses: each page is a new ImageView that Glide
 * fills, center-cropped, from the address at that position.
 */
package com.raltalia.antaueen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.ui.view.flyco.banner.widget.Banner.base.BaseBanner;

/**
 * 首页广告图轮播：数据是图片地址，每页一张图（Glide 加载）。
 */
public class SimpleImageBanner extends BaseBanner<String, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position indexes the banner's list, so it must be within its size.
        Glide.with(getContext()).load(list.get(position)).centerCrop().into(imageView);
        return imageView;
    }
}
