/*
 * Binds the views of the filter screen's layout into the matching fields of a MoreSelectActivity
 * and wires five clickable views to its handler methods. bind looks up each view by id in the
 * given source, casts it to the field's type and assigns it to the target. For each clickable view
 * it also records the view in an InnerUnbinder, so that unbinding can later detach the listener
 * and null every field. The unbinder that bind returns must be kept and called once, after which
 * the target's bound fields are all null.
 */
package com.raltalia.antaueen.ui.source;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.BitmapRangeSeekBar;
import com.raltalia.antaueen.ui.view.RangeSeekBar;

// Generated code from Butter Knife. Do not modify!
public class MoreSelectActivity$$ViewBinder<T extends MoreSelectActivity> implements ViewBinder<T> {
  /**
   * Runs the same two-step pattern for every field: findRequiredView fails at once if the id is
   * missing from the layout, and castView turns the View into the declared field type. Views with
   * a click handler are also stored in the unbinder before their listener is set. Because the
   * activity calls ButterKnife.bind right after setContentView, every field is filled before any
   * of its own setup code runs.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Goes through the overridable factory, so a subclass can supply its own unbinder that clears
    // extra state.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in the error message when the id is absent or the view
    // has the wrong type; it names both the field and the click method that depend on that view.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'backArrowOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    // Only views that get a listener are kept in the unbinder, because unbind must reach them to
    // clear the listener; views that are only assigned need nothing beyond nulling the field.
    unbinder.imgArrowBackView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before its reset is
    // posted to the main thread, so a fast double tap calls backArrowOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backArrowOnClick(p0);
      }
    });
    // Display-only views such as the title are assigned to the target but never stored in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu' and method 'resetBtnOnClick'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    unbinder.txtToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetBtnOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_more_type_all, "field 'radioMoreTypeAll'");
    target.radioMoreTypeAll = finder.castView(view, R.id.radio_more_type_all, "field 'radioMoreTypeAll'");
    view = finder.findRequiredView(source, R.id.radio_more_type_att, "field 'radioMoreTypeAtt'");
    target.radioMoreTypeAtt = finder.castView(view, R.id.radio_more_type_att, "field 'radioMoreTypeAtt'");
    view = finder.findRequiredView(source, R.id.radio_more_type_per, "field 'radioMoreTypePer'");
    target.radioMoreTypePer = finder.castView(view, R.id.radio_more_type_per, "field 'radioMoreTypePer'");
    view = finder.findRequiredView(source, R.id.radio_more_type, "field 'radioMoreType'");
    target.radioMoreType = finder.castView(view, R.id.radio_more_type, "field 'radioMoreType'");
    view = finder.findRequiredView(source, R.id.txt_more_city, "field 'txtMoreCity'");
    target.txtMoreCity = finder.castView(view, R.id.txt_more_city, "field 'txtMoreCity'");
    view = finder.findRequiredView(source, R.id.rll_more_city, "field 'rllMoreCity' and method 'moreCityOnClick'");
    target.rllMoreCity = finder.castView(view, R.id.rll_more_city, "field 'rllMoreCity'");
    unbinder.rllMoreCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moreCityOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_more_brand, "field 'txtMoreBrand'");
    target.txtMoreBrand = finder.castView(view, R.id.txt_more_brand, "field 'txtMoreBrand'");
    view = finder.findRequiredView(source, R.id.rll_more_brand, "field 'rllMoreBrand' and method 'moreBrandOnClick'");
    target.rllMoreBrand = finder.castView(view, R.id.rll_more_brand, "field 'rllMoreBrand'");
    unbinder.rllMoreBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moreBrandOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_more_4s_all, "field 'radioMore4sAll'");
    target.radioMore4sAll = finder.castView(view, R.id.radio_more_4s_all, "field 'radioMore4sAll'");
    view = finder.findRequiredView(source, R.id.radio_more_4s_have, "field 'radioMore4sHave'");
    target.radioMore4sHave = finder.castView(view, R.id.radio_more_4s_have, "field 'radioMore4sHave'");
    view = finder.findRequiredView(source, R.id.radio_more_4s_no, "field 'radioMore4sNo'");
    target.radioMore4sNo = finder.castView(view, R.id.radio_more_4s_no, "field 'radioMore4sNo'");
    view = finder.findRequiredView(source, R.id.radio_more_4s, "field 'radioMore4s'");
    target.radioMore4s = finder.castView(view, R.id.radio_more_4s, "field 'radioMore4s'");
    view = finder.findRequiredView(source, R.id.rlv_main_color, "field 'rlvMainColor'");
    target.rlvMainColor = finder.castView(view, R.id.rlv_main_color, "field 'rlvMainColor'");
    view = finder.findRequiredView(source, R.id.txt_more_price_title, "field 'txtMorePriceTitle'");
    target.txtMorePriceTitle = finder.castView(view, R.id.txt_more_price_title, "field 'txtMorePriceTitle'");
    view = finder.findRequiredView(source, R.id.sk_more_price, "field 'skMorePrice'");
    target.skMorePrice = finder.castView(view, R.id.sk_more_price, "field 'skMorePrice'");
    view = finder.findRequiredView(source, R.id.txt_more_age_title, "field 'txtMoreAgeTitle'");
    target.txtMoreAgeTitle = finder.castView(view, R.id.txt_more_age_title, "field 'txtMoreAgeTitle'");
    view = finder.findRequiredView(source, R.id.sk_more_age, "field 'skMoreAge'");
    target.skMoreAge = finder.castView(view, R.id.sk_more_age, "field 'skMoreAge'");
    view = finder.findRequiredView(source, R.id.txt_more_mileage_title, "field 'txtMoreMileageTitle'");
    target.txtMoreMileageTitle = finder.castView(view, R.id.txt_more_mileage_title, "field 'txtMoreMileageTitle'");
    view = finder.findRequiredView(source, R.id.sk_more_mileage, "field 'skMoreMileage'");
    target.skMoreMileage = finder.castView(view, R.id.sk_more_mileage, "field 'skMoreMileage'");
    view = finder.findRequiredView(source, R.id.txt_more_cc_title, "field 'txtMoreCcTitle'");
    target.txtMoreCcTitle = finder.castView(view, R.id.txt_more_cc_title, "field 'txtMoreCcTitle'");
    view = finder.findRequiredView(source, R.id.sk_more_cc, "field 'skMoreCc'");
    target.skMoreCc = finder.castView(view, R.id.sk_more_cc, "field 'skMoreCc'");
    view = finder.findRequiredView(source, R.id.brg_moreselect_gears, "field 'brgMoreselectGears'");
    target.brgMoreselectGears = finder.castView(view, R.id.brg_moreselect_gears, "field 'brgMoreselectGears'");
    view = finder.findRequiredView(source, R.id.txt_more_findnum, "field 'txtMoreFindnum'");
    target.txtMoreFindnum = finder.castView(view, R.id.txt_more_findnum, "field 'txtMoreFindnum'");
    view = finder.findRequiredView(source, R.id.txt_more_show, "field 'txtMoreShow' and method 'moreShowOnClick'");
    target.txtMoreShow = finder.castView(view, R.id.txt_more_show, "field 'txtMoreShow'");
    unbinder.txtMoreShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moreShowOnClick(p0);
      }
    });
    // The caller must keep this object to release the bindings; dropping it leaves the listeners
    // attached to the views.
    return unbinder;
  }

  /**
   * Overridable hook that creates the unbinder holding the target and the listener-bearing views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the five views that received click listeners, so that unbind can clear
   * both the listeners and the target's fields.
   */
  protected static class InnerUnbinder<T extends MoreSelectActivity> implements Unbinder {
    private T target;

    /**
     * Package-private so that bind, in the enclosing class, can fill these fields directly after
     * each listener is attached.
     */
    View imgArrowBackView;

    View txtToolbarMenuView;

    View rllMoreCityView;

    View rllMoreBrandView;

    View txtMoreShowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes a second call fail with IllegalStateException instead of clearing
     * things twice; target is set to null only after the protected unbind has run, so a subclass
     * override still sees the target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each listener before nulling its field, in the same order bind set them, so that no
     * handler is left pointing back at the activity.
     */
    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      txtToolbarMenuView.setOnClickListener(null);
      target.txtToolbarMenu = null;
      target.radioMoreTypeAll = null;
      target.radioMoreTypeAtt = null;
      target.radioMoreTypePer = null;
      target.radioMoreType = null;
      target.txtMoreCity = null;
      rllMoreCityView.setOnClickListener(null);
      target.rllMoreCity = null;
      target.txtMoreBrand = null;
      rllMoreBrandView.setOnClickListener(null);
      target.rllMoreBrand = null;
      target.radioMore4sAll = null;
      target.radioMore4sHave = null;
      target.radioMore4sNo = null;
      target.radioMore4s = null;
      target.rlvMainColor = null;
      target.txtMorePriceTitle = null;
      target.skMorePrice = null;
      target.txtMoreAgeTitle = null;
      target.skMoreAge = null;
      target.txtMoreMileageTitle = null;
      target.skMoreMileage = null;
      target.txtMoreCcTitle = null;
      target.skMoreCc = null;
      target.brgMoreselectGears = null;
      target.txtMoreFindnum = null;
      txtMoreShowView.setOnClickListener(null);
      target.txtMoreShow = null;
    }
  }
}
