/*
 * Connects PersonalInsuranceFragment to its inflated view. bind fills the search field, delete
 * icon, record list and empty-state image fields, and routes debounced clicks on the delete icon
 * and the search icon to searchDelOnClick and editSearchOnClick. The search icon has no field, so
 * it is reached only through its listener and the reference kept in InnerUnbinder. unbind runs
 * once, detaching both listeners and nulling the four fields; a second call throws
 * IllegalStateException.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

public class PersonalInsuranceFragment$$ViewBinder<T extends PersonalInsuranceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // source is the root view passed to ButterKnife.bind, so each id looked up below must exist in
    // that layout.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_record_header_search, "field 'edtRecordHeaderSearch'");
    target.edtRecordHeaderSearch = finder.castView(view, R.id.edt_record_header_search, "field 'edtRecordHeaderSearch'");
    view = finder.findRequiredView(source, R.id.img_search_del, "field 'imgSearchDel' and method 'searchDelOnClick'");
    target.imgSearchDel = finder.castView(view, R.id.img_search_del, "field 'imgSearchDel'");
    unbinder.imgSearchDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDelOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xrlv_insurance_record_list, "field 'xrlvInsuranceRecordList'");
    target.xrlvInsuranceRecordList = finder.castView(view, R.id.xrlv_insurance_record_list, "field 'xrlvInsuranceRecordList'");
    view = finder.findRequiredView(source, R.id.img_insurance_none, "field 'imgInsuranceNone'");
    target.imgInsuranceNone = finder.castView(view, R.id.img_insurance_none, "field 'imgInsuranceNone'");
    // The description names only a method, which is why this view is neither cast nor assigned to
    // the target.
    view = finder.findRequiredView(source, R.id.img_search, "method 'editSearchOnClick'");
    unbinder.imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSearchOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalInsuranceFragment> implements Unbinder {
    private T target;

    View imgSearchDelView;

    View imgSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is the cleared flag; it is null after the first call, so a repeated unbind fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edtRecordHeaderSearch = null;
      imgSearchDelView.setOnClickListener(null);
      target.imgSearchDel = null;
      target.xrlvInsuranceRecordList = null;
      target.imgInsuranceNone = null;
      // The search icon's listener is removed last; there is no field to null for it.
      imgSearchView.setOnClickListener(null);
    }
  }
}
