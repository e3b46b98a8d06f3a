/*
 * Binds the views and click handlers of CarInfoImageActivity through ButterKnife. bind looks up
 * each required view in the source and casts it into the target's fields. It also attaches
 * debouncing click listeners that forward to toBack and saveImage. The returned InnerUnbinder
 * keeps the two clickable views, so unbind can detach their listeners and null the fields.
 */
package com.raltalia.antaueen.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class CarInfoImageActivity$$ViewBinder<T extends CarInfoImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so Finder can name both when it reports
    // a missing view.
    view = finder.findRequiredView(source, R.id.img_back, "field 'backImg' and method 'toBack'");
    target.backImg = finder.castView(view, R.id.img_back, "field 'backImg'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.indicator_text, "field 'indicatorText'");
    target.indicatorText = finder.castView(view, R.id.indicator_text, "field 'indicatorText'");
    view = finder.findRequiredView(source, R.id.carinfo_img_viewpager, "field 'carInfoImgPager'");
    target.carInfoImgPager = finder.castView(view, R.id.carinfo_img_viewpager, "field 'carInfoImgPager'");
    // No field receives this view. It is kept only so that its listener can be cleared on unbind.
    view = finder.findRequiredView(source, R.id.txt_save_image, "method 'saveImage'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImage(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the two views whose listeners must be removed there.
   */
  protected static class InnerUnbinder<T extends CarInfoImageActivity> implements Unbinder {
    private T target;

    View backView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching cleared
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listeners first, then the fields. The views it uses are always set by bind before
     * this unbinder is returned.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.backImg = null;
      target.indicatorText = null;
      target.carInfoImgPager = null;
      saveView.setOnClickListener(null);
    }
  }
}
