package com.raltalia.antaueen.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltalia.antaueen.R;

/**
 * Binds the four views of BannerShowActivity by id. findRequiredView fails with the given field
 * description if the layout lacks any of them.
 */
public class BannerShowActivity$$ViewBinder<T extends BannerShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.title_img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_img_right, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.banner_show_web, "field 'bannerWeb'");
    target.bannerWeb = finder.castView(view, R.id.banner_show_web, "field 'bannerWeb'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgLeft = null;
    target.tvTitle = null;
    target.img_right = null;
    target.bannerWeb = null;
  }
}
