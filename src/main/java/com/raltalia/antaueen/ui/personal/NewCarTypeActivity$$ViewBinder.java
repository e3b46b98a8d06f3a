/*
 * Binds the views of NewCarTypeActivity's layout into its fields by resource id and routes taps on
 * the two filter rows to the activity's setSortType and setBrandType. The returned InnerUnbinder
 * keeps both clickable views, so unbind can detach their listeners before it nulls every bound
 * field. An unbinder can be used once: a second unbind call throws.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.SuperSwipeRefreshLayout;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;

public class NewCarTypeActivity$$ViewBinder<T extends com.raltalia.antaueen.ui.personal.NewCarTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be stored in it while the binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted description names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.innerListView, "field 'innerListView'");
    target.innerListView = finder.castView(view, R.id.innerListView, "field 'innerListView'");
    view = finder.findRequiredView(source, R.id.record_list, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.record_list, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.source_request_fail, "field 'requestFail'");
    target.requestFail = finder.castView(view, R.id.source_request_fail, "field 'requestFail'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.txt_type_sort_title, "field 'txtTypeSortTitle'");
    target.txtTypeSortTitle = finder.castView(view, R.id.txt_type_sort_title, "field 'txtTypeSortTitle'");
    view = finder.findRequiredView(source, R.id.img_pop_type_arrow, "field 'imgPopTypeArrow'");
    target.imgPopTypeArrow = finder.castView(view, R.id.img_pop_type_arrow, "field 'imgPopTypeArrow'");
    // This description also names the click method, so a missing row is reported against both
    // bindings.
    view = finder.findRequiredView(source, R.id.rll_type_sort, "field 'rllTypeSort' and method 'setSortType'");
    target.rllTypeSort = finder.castView(view, R.id.rll_type_sort, "field 'rllTypeSort'");
    // Kept so unbind can clear this row's listener; the target field alone cannot be used for that
    // after it is nulled.
    unbinder.rllTypeSortView = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the first one has
    // been handled, so one quick double tap opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSortType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_type_brand, "field 'txtTypeBrand'");
    target.txtTypeBrand = finder.castView(view, R.id.txt_type_brand, "field 'txtTypeBrand'");
    view = finder.findRequiredView(source, R.id.rll_type_select_brand, "field 'rllTypeSelectBrand' and method 'setBrandType'");
    target.rllTypeSelectBrand = finder.castView(view, R.id.rll_type_select_brand, "field 'rllTypeSelectBrand'");
    unbinder.rllTypeSelectBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBrandType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_record_mask, "field 'viewRecordMask'");
    // The field is a plain View, so the found view is assigned directly with no cast.
    target.viewRecordMask = view;
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.raltalia.antaueen.ui.personal.NewCarTypeActivity> implements Unbinder {
    private T target;

    View rllTypeSortView;

    View rllTypeSelectBrandView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "already unbound" flag: it is nulled after the first unbind, and any
      // later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views because the matching target fields are cleared
     * in the same pass.
     */
    protected void unbind(T target) {
      target.innerListView = null;
      target.refreshLayout = null;
      target.requestFail = null;
      target.ivBack = null;
      target.tvTitle = null;
      target.txtTypeSortTitle = null;
      target.imgPopTypeArrow = null;
      rllTypeSortView.setOnClickListener(null);
      target.rllTypeSort = null;
      target.txtTypeBrand = null;
      rllTypeSelectBrandView.setOnClickListener(null);
      target.rllTypeSelectBrand = null;
      target.viewRecordMask = null;
    }
  }
}
