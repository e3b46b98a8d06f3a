package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.HackyViewPager;

public class CarInfoImageActivity$$ViewBinder<T extends com.raltalia.antaueen.activity.CarInfoImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'backImg' and method 'toBack'");
    target.backImg = finder.castView(view, R.id.img_back, "field 'backImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.indicator_text, "field 'indicatorText'");
    target.indicatorText = finder.castView(view, R.id.indicator_text, "field 'indicatorText'");
    view = finder.findRequiredView(source, R.id.carinfo_img_viewpager, "field 'carInfoImgPager'");
    target.carInfoImgPager = finder.castView(view, R.id.carinfo_img_viewpager, "field 'carInfoImgPager'");
    view = finder.findRequiredView(source, R.id.txt_save_image, "method 'saveImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveImage(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.indicatorText = null;
    target.carInfoImgPager = null;
  }
}
