/*
 * Connects a SourceFragment to the views of its inflated layout and later disconnects it. bind
 * looks up each required view by id, casts it to the matching field type and stores it on the
 * fragment. For clickable views it also attaches a debouncing click listener that forwards to a
 * fragment method, and records that view in an InnerUnbinder, which bind returns. Calling unbind
 * on that object once clears the listeners and sets the fragment's view fields to null. bind must
 * run before the fragment touches any bound field, and unbind may run only once.
 */
package com.raltalia.antaueen.ui.source;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;
import com.youth.banner.Banner;

/**
 * The bound T lets a SourceFragment subclass be bound with the same lookups and handlers.
 */
public class SourceFragment$$ViewBinder<T extends SourceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the handler, so a missing view is reported with
    // everything that depends on it. findRequiredView fails instead of returning null, so the
    // lines after it can use view directly.
    view = finder.findRequiredView(source, R.id.txt_source_location, "field 'txtSourceLocation' and method 'LocationOnClick'");
    target.txtSourceLocation = finder.castView(view, R.id.txt_source_location, "field 'txtSourceLocation'");
    // Kept on the unbinder so unbind can remove the listener from this exact view, separately from
    // the fragment field it nulls.
    unbinder.txtSourceLocationView = view;
    // The debouncing listener filters rapid repeated clicks before doClick hands the clicked view
    // to the fragment handler. The anonymous class captures target, so the view holds the fragment
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LocationOnClick(p0);
      }
    });
    // The search box has no click handler, so its view is stored only on the fragment and not on
    // the unbinder.
    view = finder.findRequiredView(source, R.id.edit_source_search, "field 'editSourceSearch'");
    target.editSourceSearch = finder.castView(view, R.id.edit_source_search, "field 'editSourceSearch'");
    view = finder.findRequiredView(source, R.id.img_search_del, "field 'imgSearchDel' and method 'searchDelOnClick'");
    target.imgSearchDel = finder.castView(view, R.id.img_search_del, "field 'imgSearchDel'");
    unbinder.imgSearchDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDelOnClick(p0);
      }
    });
    // castView fails with the field description if the view in the layout is not a Banner.
    view = finder.findRequiredView(source, R.id.banner_source_ad, "field 'bannerSourceAd'");
    target.bannerSourceAd = finder.castView(view, R.id.banner_source_ad, "field 'bannerSourceAd'");
    view = finder.findRequiredView(source, R.id.btn_source_releaseCar, "field 'btnSourceReleaseCar' and method 'releaseCarOnClick'");
    target.btnSourceReleaseCar = finder.castView(view, R.id.btn_source_releaseCar, "field 'btnSourceReleaseCar'");
    unbinder.btnSourceReleaseCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseCarOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_source_evaluation, "field 'btnSourceEvaluation' and method 'evaluationCarOnClick'");
    target.btnSourceEvaluation = finder.castView(view, R.id.btn_source_evaluation, "field 'btnSourceEvaluation'");
    unbinder.btnSourceEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluationCarOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_source_select_type, "field 'rllSourceSelectType' and method 'selectTypeOnClick'");
    target.rllSourceSelectType = finder.castView(view, R.id.rll_source_select_type, "field 'rllSourceSelectType'");
    unbinder.rllSourceSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTypeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_source_type_title, "field 'txtSourceTypeTitle'");
    target.txtSourceTypeTitle = finder.castView(view, R.id.txt_source_type_title, "field 'txtSourceTypeTitle'");
    view = finder.findRequiredView(source, R.id.img_pop_type_arrow, "field 'imgPopTypeArrow'");
    target.imgPopTypeArrow = finder.castView(view, R.id.img_pop_type_arrow, "field 'imgPopTypeArrow'");
    view = finder.findRequiredView(source, R.id.rll_source_select_brand, "field 'rllSourceSelectBrand' and method 'selectBrandOnClick'");
    target.rllSourceSelectBrand = finder.castView(view, R.id.rll_source_select_brand, "field 'rllSourceSelectBrand'");
    unbinder.rllSourceSelectBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBrandOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_source_select_brand, "field 'txtSourceSelectBrand'");
    target.txtSourceSelectBrand = finder.castView(view, R.id.txt_source_select_brand, "field 'txtSourceSelectBrand'");
    view = finder.findRequiredView(source, R.id.rll_source_select_sort, "field 'rllSourceSelectSort' and method 'selectSortOnClick'");
    target.rllSourceSelectSort = finder.castView(view, R.id.rll_source_select_sort, "field 'rllSourceSelectSort'");
    unbinder.rllSourceSelectSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSortOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_source_sort_title, "field 'txtSourceSortTitle'");
    target.txtSourceSortTitle = finder.castView(view, R.id.txt_source_sort_title, "field 'txtSourceSortTitle'");
    view = finder.findRequiredView(source, R.id.img_pop_sort_arrow, "field 'imgPopSortArrow'");
    target.imgPopSortArrow = finder.castView(view, R.id.img_pop_sort_arrow, "field 'imgPopSortArrow'");
    view = finder.findRequiredView(source, R.id.rll_source_select_more, "field 'rllSourceSelectMore' and method 'selectMoreOnClick'");
    target.rllSourceSelectMore = finder.castView(view, R.id.rll_source_select_more, "field 'rllSourceSelectMore'");
    unbinder.rllSourceSelectMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMoreOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_source_select_bar, "field 'lltSourceSelectBar'");
    target.lltSourceSelectBar = finder.castView(view, R.id.llt_source_select_bar, "field 'lltSourceSelectBar'");
    // fixedBox and viewPopBackground are declared as plain View, so the found view is assigned
    // with no cast.
    view = finder.findRequiredView(source, R.id.in_scroll_fixed, "field 'fixedBox'");
    target.fixedBox = view;
    view = finder.findRequiredView(source, R.id.view_pop_background, "field 'viewPopBackground'");
    target.viewPopBackground = view;
    view = finder.findRequiredView(source, R.id.rll_error_background, "field 'rllErrorBackground'");
    target.rllErrorBackground = finder.castView(view, R.id.rll_error_background, "field 'rllErrorBackground'");
    view = finder.findRequiredView(source, R.id.img_pop_background, "field 'popBackground'");
    target.popBackground = finder.castView(view, R.id.img_pop_background, "field 'popBackground'");
    view = finder.findRequiredView(source, R.id.img_pop_none, "field 'imgPopNone'");
    target.imgPopNone = finder.castView(view, R.id.img_pop_none, "field 'imgPopNone'");
    // Cast to the project's XRecyclerView, whose refresh and load-more calls the fragment uses.
    view = finder.findRequiredView(source, R.id.xrlv_source_list, "field 'xrlvSourceCarList'");
    target.xrlvSourceCarList = finder.castView(view, R.id.xrlv_source_list, "field 'xrlvSourceCarList'");
    // img_search has a handler but no fragment field, so only the unbinder keeps a reference to
    // it.
    view = finder.findRequiredView(source, R.id.img_search, "method 'editSearchOnClick'");
    unbinder.imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSearchOnClick(p0);
      }
    });
    // The caller must keep this object to release the bindings later.
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder subtype with more views to release.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment and each view that got a click listener, so unbinding can detach listeners
   * that would otherwise keep the fragment reachable from the view tree.
   */
  protected static class InnerUnbinder<T extends SourceFragment> implements Unbinder {
    private T target;

    /**
     * Each of these nine fields is set in bind right after its listener is attached, and is read
     * only in unbind(T).
     */
    View txtSourceLocationView;

    View imgSearchDelView;

    View btnSourceReleaseCarView;

    View btnSourceEvaluationView;

    View rllSourceSelectTypeView;

    View rllSourceSelectBrandView;

    View rllSourceSelectSortView;

    View rllSourceSelectMoreView;

    View imgSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target serves as the still-bound flag: null means unbind has already run, so a second call
      // fails instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared last, so the unbinder stops referencing the fragment and any later call hits the
      // check above.
      target = null;
    }

    /**
     * The parameter shadows the field, and the final unbind passes the field in. Each stored view
     * has its listener removed, and every bound fragment field is set to null.
     */
    protected void unbind(T target) {
      txtSourceLocationView.setOnClickListener(null);
      target.txtSourceLocation = null;
      target.editSourceSearch = null;
      imgSearchDelView.setOnClickListener(null);
      target.imgSearchDel = null;
      target.bannerSourceAd = null;
      btnSourceReleaseCarView.setOnClickListener(null);
      target.btnSourceReleaseCar = null;
      btnSourceEvaluationView.setOnClickListener(null);
      target.btnSourceEvaluation = null;
      rllSourceSelectTypeView.setOnClickListener(null);
      target.rllSourceSelectType = null;
      target.txtSourceTypeTitle = null;
      target.imgPopTypeArrow = null;
      rllSourceSelectBrandView.setOnClickListener(null);
      target.rllSourceSelectBrand = null;
      target.txtSourceSelectBrand = null;
      rllSourceSelectSortView.setOnClickListener(null);
      target.rllSourceSelectSort = null;
      target.txtSourceSortTitle = null;
      target.imgPopSortArrow = null;
      rllSourceSelectMoreView.setOnClickListener(null);
      target.rllSourceSelectMore = null;
      target.lltSourceSelectBar = null;
      target.fixedBox = null;
      target.viewPopBackground = null;
      target.rllErrorBackground = null;
      target.popBackground = null;
      target.imgPopNone = null;
      target.xrlvSourceCarList = null;
      // The search button has no fragment field, so removing its listener is the only cleanup it
      // needs.
      imgSearchView.setOnClickListener(null);
    }
  }
}
