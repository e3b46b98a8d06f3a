/*
 * Connects the fields of a BrandSelectActivity to the views of its layout and routes the back
 * arrow's clicks to the activity. bind looks up each view by resource id in the given source
 * through the Finder, casts it to the field's type and stores it on the target. It then returns an
 * InnerUnbinder that holds the target and the back-arrow view. A later unbind on that object
 * clears the same fields and detaches the click listener, and a second unbind throws, so each bind
 * pairs with exactly one unbind.
 */
package com.raltalia.antaueen.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.IndexBar.widget.IndexBar;

// Generated code from Butter Knife. Do not modify!
public class BrandSelectActivity$$ViewBinder<T extends BrandSelectActivity> implements ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field or method that needed the id,
   * so a failed required lookup can report which binding was missing.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView locates the view, and castView converts it to
    // the field's declared type, for example RelativeLayout for currToolbar.
    view = finder.findRequiredView(source, R.id.curr_toolbar, "field 'currToolbar'");
    target.currToolbar = finder.castView(view, R.id.curr_toolbar, "field 'currToolbar'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.rlv_brand_list, "field 'rlvBrandList'");
    target.rlvBrandList = finder.castView(view, R.id.rlv_brand_list, "field 'rlvBrandList'");
    view = finder.findRequiredView(source, R.id.in_index_bar, "field 'inIndexBar'");
    target.inIndexBar = finder.castView(view, R.id.in_index_bar, "field 'inIndexBar'");
    view = finder.findRequiredView(source, R.id.tvSideBarHint, "field 'tvSideBarHint'");
    target.tvSideBarHint = finder.castView(view, R.id.tvSideBarHint, "field 'tvSideBarHint'");
    view = finder.findRequiredView(source, R.id.view_first_bg, "field 'viewFirstBg'");
    // viewFirstBg is declared as a plain View, so it is assigned without a cast; viewSecondBg
    // below is handled the same way.
    target.viewFirstBg = view;
    view = finder.findRequiredView(source, R.id.lly_series_list, "field 'llySeriesList'");
    target.llySeriesList = finder.castView(view, R.id.lly_series_list, "field 'llySeriesList'");
    view = finder.findRequiredView(source, R.id.lly_pop_allSeries, "field 'llyPopAllSeries'");
    target.llyPopAllSeries = finder.castView(view, R.id.lly_pop_allSeries, "field 'llyPopAllSeries'");
    view = finder.findRequiredView(source, R.id.img_pop_brandImg, "field 'imgBrandImg'");
    target.imgBrandImg = finder.castView(view, R.id.img_pop_brandImg, "field 'imgBrandImg'");
    // The resource ids here and in the next lookup do not match the field names: txt_pop_province
    // feeds txtBrandTitle and rlv_pop_city_list feeds rlvSeriesList, and the activity relies on
    // this exact pairing.
    view = finder.findRequiredView(source, R.id.txt_pop_province, "field 'txtBrandTitle'");
    target.txtBrandTitle = finder.castView(view, R.id.txt_pop_province, "field 'txtBrandTitle'");
    view = finder.findRequiredView(source, R.id.rlv_pop_city_list, "field 'rlvSeriesList'");
    target.rlvSeriesList = finder.castView(view, R.id.rlv_pop_city_list, "field 'rlvSeriesList'");
    view = finder.findRequiredView(source, R.id.view_second_bg, "field 'viewSecondBg'");
    target.viewSecondBg = view;
    view = finder.findRequiredView(source, R.id.lly_model_list, "field 'llyModelList'");
    target.llyModelList = finder.castView(view, R.id.lly_model_list, "field 'llyModelList'");
    view = finder.findRequiredView(source, R.id.txt_pop_model, "field 'txtModelTitle'");
    target.txtModelTitle = finder.castView(view, R.id.txt_pop_model, "field 'txtModelTitle'");
    view = finder.findRequiredView(source, R.id.rlv_pop_model_list, "field 'rlvModelList'");
    target.rlvModelList = finder.castView(view, R.id.rlv_pop_model_list, "field 'rlvModelList'");
    view = finder.findRequiredView(source, R.id.img_arrow_back, "method 'arrowBackOnClick'");
    // The activity has no field for the back arrow, so the view is kept on the unbinder, where
    // unbind can still reach it to remove the listener.
    unbinder.imgArrowBack = view;
    // Each click on the arrow calls doClick, which forwards the clicked view to the activity's
    // arrowBackOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.arrowBackOnClick(clickedView);
      }
    });
    return unbinder;
  }

  /**
   * This factory is protected so that a subclass binder can return its own InnerUnbinder that also
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BrandSelectActivity> implements Unbinder {
    private T target;

    View imgArrowBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a repeated call fails here with a
      // clear message instead of inside unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This overload does the actual clearing and is protected so that subclasses can extend it; it
     * runs while the target is still set, before unbind() nulls it.
     */
    protected void unbind(T target) {
      target.currToolbar = null;
      target.txtToolbarTitle = null;
      target.rlvBrandList = null;
      target.inIndexBar = null;
      target.tvSideBarHint = null;
      target.viewFirstBg = null;
      target.llySeriesList = null;
      target.llyPopAllSeries = null;
      target.imgBrandImg = null;
      target.txtBrandTitle = null;
      target.rlvSeriesList = null;
      target.viewSecondBg = null;
      target.llyModelList = null;
      target.txtModelTitle = null;
      target.rlvModelList = null;

      // Removing the listener releases the anonymous listener, which holds a reference to the
      // target activity.
      imgArrowBack.setOnClickListener(null);
    }
  }
}
