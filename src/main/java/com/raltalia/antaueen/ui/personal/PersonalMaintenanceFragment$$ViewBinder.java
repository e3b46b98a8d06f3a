/*
 * Connects a PersonalMaintenanceFragment to its inflated layout. bind looks up six ids in source
 * and casts five of them into the fragment's fields. It also puts debounced click listeners on the
 * delete and search icons, which forward clicks to the fragment's handler methods. The returned
 * InnerUnbinder keeps both clickable views, so unbind can later remove the listeners and set the
 * fragment's fields to null.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

public class PersonalMaintenanceFragment$$ViewBinder<T extends PersonalMaintenanceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_record_header_search, "field 'edtRecordHeaderSearch'");
    target.edtRecordHeaderSearch = finder.castView(view, R.id.edt_record_header_search, "field 'edtRecordHeaderSearch'");
    view = finder.findRequiredView(source, R.id.img_search_del, "field 'imgSearchDel' and method 'searchDelOnClick'");
    target.imgSearchDel = finder.castView(view, R.id.img_search_del, "field 'imgSearchDel'");
    // The view is also kept in the unbinder, because unbind removes the listener through this
    // reference while nulling the fragment's field in the same pass.
    unbinder.searchDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDelOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.curr_search_bar, "field 'currSearchBar'");
    target.currSearchBar = finder.castView(view, R.id.curr_search_bar, "field 'currSearchBar'");
    view = finder.findRequiredView(source, R.id.rlv_record_maintenance_list, "field 'xrlvRecordMaintenanceList'");
    target.xrlvRecordMaintenanceList = finder.castView(view, R.id.rlv_record_maintenance_list, "field 'xrlvRecordMaintenanceList'");
    view = finder.findRequiredView(source, R.id.img_record_none, "field 'imgRecordNone'");
    target.imgRecordNone = finder.castView(view, R.id.img_record_none, "field 'imgRecordNone'");
    // The search icon has no field in the fragment; it is looked up only so the click handler can
    // be attached.
    view = finder.findRequiredView(source, R.id.img_search, "method 'editSearchOnClick'");
    unbinder.editSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSearchOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonalMaintenanceFragment> implements Unbinder {
    private T target;

    View searchDelView;

    View editSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call sets target to null once the bindings are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views the unbinder stored, not through the target's
     * fields, which are set to null in the same pass.
     */
    protected void unbind(T target) {
      target.edtRecordHeaderSearch = null;
      searchDelView.setOnClickListener(null);
      target.imgSearchDel = null;
      target.currSearchBar = null;
      target.xrlvRecordMaintenanceList = null;
      target.imgRecordNone = null;
      editSearchView.setOnClickListener(null);
    }
  }
}
