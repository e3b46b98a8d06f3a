/*
 * Connects InsuranceRecordFragment's four view fields to views found by resource id in the given
 * source, and sends clicks on the search-clear icon to searchDelOnClick through a debouncing
 * listener. bind fills the fields and returns an InnerUnbinder. Calling its unbind releases every
 * field and detaches the click listener. A second call throws IllegalStateException because the
 * target is cleared after the first.
 */
package com.raltalia.antaueen.ui.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

public class InsuranceRecordFragment$$ViewBinder<T extends InsuranceRecordFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_record_header_search, "field 'edtRecordHeaderSearch'");
    target.edtRecordHeaderSearch = finder.castView(view, R.id.edt_record_header_search, "field 'edtRecordHeaderSearch'");
    view = finder.findRequiredView(source, R.id.img_search_del, "field 'imgSearchDel' and method 'searchDelOnClick'");
    target.imgSearchDel = finder.castView(view, R.id.img_search_del, "field 'imgSearchDel'");
    // Held here so unbind can detach the listener from the view itself, whatever has happened to
    // the fragment's field.
    unbinder.imgSearchDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.searchDelOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xrlv_insurance_record_list, "field 'xrlvInsuranceRecordList'");
    target.xrlvInsuranceRecordList = finder.castView(view, R.id.xrlv_insurance_record_list, "field 'xrlvInsuranceRecordList'");
    view = finder.findRequiredView(source, R.id.img_insurance_none, "field 'imgInsuranceNone'");
    target.imgInsuranceNone = finder.castView(view, R.id.img_insurance_none, "field 'imgInsuranceNone'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply an unbinder that also clears its own extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InsuranceRecordFragment> implements Unbinder {
    private T target;

    View imgSearchDelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target marks this unbinder as spent and drops its reference to the fragment.
      target = null;
    }

    protected void unbind(T target) {
      target.edtRecordHeaderSearch = null;
      imgSearchDelView.setOnClickListener(null);
      target.imgSearchDel = null;
      target.xrlvInsuranceRecordList = null;
      target.imgInsuranceNone = null;
    }
  }
}
