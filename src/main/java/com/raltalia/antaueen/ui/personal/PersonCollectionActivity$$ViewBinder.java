/*
 * Binds the collection screen's layout views to PersonCollectionActivity's fields and wires its
 * click listeners through ButterKnife. bind() looks up each required view by id, casts it into the
 * matching activity field, and attaches debounced click listeners that forward to the activity's
 * handler methods. Every view that gets a listener is also stored in an InnerUnbinder, which
 * bind() returns. Calling unbind() later detaches those listeners and nulls every field bind()
 * set. That call is allowed once per bind().
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.CheckBox;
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

/**
 * The type bound accepts any subclass of PersonCollectionActivity, so its field assignments and
 * handler calls resolve against that activity's members.
 */
public class PersonCollectionActivity$$ViewBinder<T extends PersonCollectionActivity> implements ViewBinder<T> {
  /**
   * Steps run in layout-field order, each a find then a cast then an optional listener, and the
   * shared view local is reused for each lookup. The description string passed to each lookup
   * names the field, and the method if any, for the error ButterKnife raises when the id is
   * missing from source.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'backArrowOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    // The view is kept on the unbinder because unbind() needs it to clear the listener after the
    // activity field has been nulled.
    unbinder.imgArrowBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back calls
    // backArrowOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.backArrowOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    // The menu, sort, brand, cancel and choose handlers receive the clicked view p0, while the
    // back handler takes no argument; this matches each handler's signature.
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu' and method 'toolberMenuOnClick'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    unbinder.txtToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.toolberMenuOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_collection_sort_title, "field 'txtCollectionSortTitle'");
    target.txtCollectionSortTitle = finder.castView(view, R.id.txt_collection_sort_title, "field 'txtCollectionSortTitle'");
    view = finder.findRequiredView(source, R.id.img_pop_type_arrow, "field 'imgPopTypeArrow'");
    target.imgPopTypeArrow = finder.castView(view, R.id.img_pop_type_arrow, "field 'imgPopTypeArrow'");
    view = finder.findRequiredView(source, R.id.txt_collection_brand, "field 'txtCollectionBrand'");
    target.txtCollectionBrand = finder.castView(view, R.id.txt_collection_brand, "field 'txtCollectionBrand'");
    view = finder.findRequiredView(source, R.id.rll_collection_sort, "field 'rllCollectionSort' and method 'collectionSortOnClick'");
    target.rllCollectionSort = finder.castView(view, R.id.rll_collection_sort, "field 'rllCollectionSort'");
    unbinder.rllCollectionSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.collectionSortOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_collection_select_brand, "field 'rllCollectionSelectBrand' and method 'selectBrandOnClick'");
    target.rllCollectionSelectBrand = finder.castView(view, R.id.rll_collection_select_brand, "field 'rllCollectionSelectBrand'");
    unbinder.rllCollectionSelectBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.selectBrandOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xrv_collection_list, "field 'xrvCollectionList'");
    target.xrvCollectionList = finder.castView(view, R.id.xrv_collection_list, "field 'xrvCollectionList'");
    view = finder.findRequiredView(source, R.id.lly_collection_cancel, "field 'llyCollectionCancel' and method 'cancelCollectionOnClick'");
    target.llyCollectionCancel = finder.castView(view, R.id.lly_collection_cancel, "field 'llyCollectionCancel'");
    unbinder.llyCollectionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.cancelCollectionOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_collection_cancel, "field 'imgCollectionCancel'");
    target.imgCollectionCancel = finder.castView(view, R.id.img_collection_cancel, "field 'imgCollectionCancel'");
    view = finder.findRequiredView(source, R.id.lly_collection_choose, "field 'llyCollectionChoose' and method 'selectAllOnClick'");
    target.llyCollectionChoose = finder.castView(view, R.id.lly_collection_choose, "field 'llyCollectionChoose'");
    unbinder.llyCollectionChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.selectAllOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_collection_choose, "field 'cbCollectionChoose'");
    target.cbCollectionChoose = finder.castView(view, R.id.cb_collection_choose, "field 'cbCollectionChoose'");
    view = finder.findRequiredView(source, R.id.rll_collection_select, "field 'rllCollectionSelect'");
    target.rllCollectionSelect = finder.castView(view, R.id.rll_collection_select, "field 'rllCollectionSelect'");
    // popBackground is declared as a plain View, so it is assigned directly without a castView
    // step.
    view = finder.findRequiredView(source, R.id.pop_background, "field 'popBackground'");
    target.popBackground = view;
    return unbinder;
  }

  /**
   * Overridable hook that builds the unbinder, so a subclass binder could return an extended
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six clickable views whose listeners must be removed; views without
   * listeners need no reference here.
   */
  protected static class InnerUnbinder<T extends PersonCollectionActivity> implements Unbinder {
    private T target;

    View imgArrowBackView;

    View txtToolbarMenuView;

    View rllCollectionSortView;

    View rllCollectionSelectBrandView;

    View llyCollectionCancelView;

    View llyCollectionChooseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind() fails instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is set to null before its field is cleared, and every field assigned in bind()
     * is reset, letting the activity's views be released.
     */
    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      txtToolbarMenuView.setOnClickListener(null);
      target.txtToolbarMenu = null;
      target.txtCollectionSortTitle = null;
      target.imgPopTypeArrow = null;
      target.txtCollectionBrand = null;
      rllCollectionSortView.setOnClickListener(null);
      target.rllCollectionSort = null;
      rllCollectionSelectBrandView.setOnClickListener(null);
      target.rllCollectionSelectBrand = null;
      target.xrvCollectionList = null;
      llyCollectionCancelView.setOnClickListener(null);
      target.llyCollectionCancel = null;
      target.imgCollectionCancel = null;
      llyCollectionChooseView.setOnClickListener(null);
      target.llyCollectionChoose = null;
      target.cbCollectionChoose = null;
      target.rllCollectionSelect = null;
      target.popBackground = null;
    }
  }
}
