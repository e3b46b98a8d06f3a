/*
 * Wires BannerShowActivity's four annotated view fields to the views with matching ids and returns
 * an unbinder that clears them again. findRequiredView fails when an id is absent from the layout,
 * and the quoted description names the field in that failure.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class BannerShowActivity$$ViewBinder<T extends BannerShowActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it holds the same target whose fields are
    // filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.title_img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'img_right'");
    target.img_right = finder.castView(view, R.id.title_img_right, "field 'img_right'");
    view = finder.findRequiredView(source, R.id.banner_show_web, "field 'bannerWeb'");
    target.bannerWeb = finder.castView(view, R.id.banner_show_web, "field 'bannerWeb'");
    return unbinder;
  }

  /**
   * Kept as an overridable factory so a subclass binder can return an unbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BannerShowActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once: target is nulled after the first call, so a second call throws instead of
     * clearing fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgLeft = null;
      target.tvTitle = null;
      target.img_right = null;
      target.bannerWeb = null;
    }
  }
}
