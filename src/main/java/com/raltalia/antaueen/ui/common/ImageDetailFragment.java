/*
 * Shows one image from the url argument in a zoomable view. Depending on the bars argument, a
 * photo tap either broadcasts a request to toggle the host's bars or finishes the host. While its
 * view exists, the fragment listens for the save broadcast. Only the page whose user-visible hint
 * is set reloads its image as a bitmap and passes it to BitmapUtil.saveBitmap.
 */
package com.raltalia.antaueen.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.photoview.PhotoView;
import com.raltalia.antaueen.view.BitmapUtil;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览的一页：显示 url 的图片。点图片时，带 bars 的页面（newInstance 第三个参数 1）
 * 发 "com.raltalia.layout" 切换上下栏，否则关闭页面；当前页收到 "com.raltalia.imagedatail" 时保存图片
 */
public class ImageDetailFragment extends Fragment {
    private String imageUrl;

    public static ImageDetailFragment newInstance(String imageUrl, int code) {
        return newInstance(imageUrl, code, 0);
    }

    /**
     * Only url and bars are stored in the arguments. A bars value of 1 makes taps toggle the bars,
     * and any other value makes taps finish the activity.
     */
    public static ImageDetailFragment newInstance(String imageUrl, int code, int bars) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("bars", bars);
        f.setArguments(args);
        return f;
    }

    private final BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Every registered page receives the same broadcast, so this check limits the save to
            // the page on screen.
            if (!getUserVisibleHint()) {
                return;
            }
            Glide.with(ImageDetailFragment.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapUtil.saveBitmap(resource, context);
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
        PhotoView image = (PhotoView) view.findViewById(R.id.image);
        imageUrl = getArguments().getString("url");
        final boolean bars = getArguments().getInt("bars") == 1;
        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (bars) {
                    getActivity().sendBroadcast(new Intent("com.raltalia.layout"));
                } else {
                    getActivity().finish();
                }
            }
        });
        Glide.with(this).load(imageUrl).into(image);
        // Registered on each view creation and unregistered in onDestroyView, so the two stay
        // paired across view rebuilds.
        getActivity().registerReceiver(saveReceiver, new IntentFilter("com.raltalia.imagedatail"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(saveReceiver);
    }
}
