/*
 * Binds the fragment's views with Butter Knife. bind looks up each view by id in source, casts it
 * and stores it in the matching fragment field. Views that carry a click method also get a
 * DebouncingOnClickListener that forwards the click to the fragment, and the InnerUnbinder that
 * bind returns keeps a reference to each of them. Calling unbind on it removes those listeners and
 * nulls the fragment fields. It works only once, because the target is dropped after the first
 * call.
 */
package com.raltalia.antaueen.ui.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

public class MaintenanceRecordFragment$$ViewBinder<T extends MaintenanceRecordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as that view is bound. createUnbinder is protected so a subclass can supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source. The quoted description names the
    // field so the error points at it; castView does the same if the view's type does not match
    // the field.
    view = finder.findRequiredView(source, R.id.rlv_record_maintenance_list, "field 'xrlvRecordMaintenanceList'");
    target.xrlvRecordMaintenanceList = finder.castView(view, R.id.rlv_record_maintenance_list, "field 'xrlvRecordMaintenanceList'");
    view = finder.findRequiredView(source, R.id.edt_record_header_search, "field 'edtRecordHeaderSearch'");
    target.edtRecordHeaderSearch = finder.castView(view, R.id.edt_record_header_search, "field 'edtRecordHeaderSearch'");
    // This view backs both a field and a click method. The same reference is stored in the
    // unbinder so its listener can still be cleared after unbind has nulled the fragment field.
    view = finder.findRequiredView(source, R.id.img_search_del, "field 'imgSearchDel' and method 'searchDelOnClick'");
    target.imgSearchDel = finder.castView(view, R.id.img_search_del, "field 'imgSearchDel'");
    unbinder.searchDelView = view;
    // Butter Knife's debouncing listener ignores a further click that arrives before the first one
    // has been dispatched. Rapid taps therefore trigger only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDelOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_header_filter, "field 'txtRecordHeaderFilter' and method 'headerFilterOnClick'");
    target.txtRecordHeaderFilter = finder.castView(view, R.id.txt_record_header_filter, "field 'txtRecordHeaderFilter'");
    unbinder.headerFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerFilterOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_record_none, "field 'imgRecordNone'");
    target.imgRecordNone = finder.castView(view, R.id.img_record_none, "field 'imgRecordNone'");
    view = finder.findRequiredView(source, R.id.rll_record_filter, "field 'rllRecordFilter'");
    target.rllRecordFilter = finder.castView(view, R.id.rll_record_filter, "field 'rllRecordFilter'");
    view = finder.findRequiredView(source, R.id.txt_record_filte_type, "field 'txtRecordFilteType'");
    target.txtRecordFilteType = finder.castView(view, R.id.txt_record_filte_type, "field 'txtRecordFilteType'");
    // The type, status, year and month close icons all call the same onViewClicked, which tells
    // them apart by view id. Each still gets its own listener and its own unbinder slot.
    view = finder.findRequiredView(source, R.id.img_record_filter_type, "field 'imgRecordFilterType' and method 'onViewClicked'");
    target.imgRecordFilterType = finder.castView(view, R.id.img_record_filter_type, "field 'imgRecordFilterType'");
    unbinder.typeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_record_filter_type, "field 'rllRecordFilterType'");
    target.rllRecordFilterType = finder.castView(view, R.id.rll_record_filter_type, "field 'rllRecordFilterType'");
    view = finder.findRequiredView(source, R.id.txt_record_filte_status, "field 'txtRecordFilteStatus'");
    target.txtRecordFilteStatus = finder.castView(view, R.id.txt_record_filte_status, "field 'txtRecordFilteStatus'");
    view = finder.findRequiredView(source, R.id.img_record_filter_status, "field 'imgRecordFilterStatus' and method 'onViewClicked'");
    target.imgRecordFilterStatus = finder.castView(view, R.id.img_record_filter_status, "field 'imgRecordFilterStatus'");
    unbinder.statusFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_record_filter_status, "field 'rllRecordFilterStatus'");
    target.rllRecordFilterStatus = finder.castView(view, R.id.rll_record_filter_status, "field 'rllRecordFilterStatus'");
    view = finder.findRequiredView(source, R.id.txt_record_filte_year, "field 'txtRecordFilteYear'");
    target.txtRecordFilteYear = finder.castView(view, R.id.txt_record_filte_year, "field 'txtRecordFilteYear'");
    view = finder.findRequiredView(source, R.id.img_record_filter_year, "field 'imgRecordFilterYear' and method 'onViewClicked'");
    target.imgRecordFilterYear = finder.castView(view, R.id.img_record_filter_year, "field 'imgRecordFilterYear'");
    unbinder.yearFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_record_filter_year, "field 'rllRecordFilterYear'");
    target.rllRecordFilterYear = finder.castView(view, R.id.rll_record_filter_year, "field 'rllRecordFilterYear'");
    view = finder.findRequiredView(source, R.id.txt_record_filte_month, "field 'txtRecordFilteMonth'");
    target.txtRecordFilteMonth = finder.castView(view, R.id.txt_record_filte_month, "field 'txtRecordFilteMonth'");
    view = finder.findRequiredView(source, R.id.img_record_filter_month, "field 'imgRecordFilterMonth' and method 'onViewClicked'");
    target.imgRecordFilterMonth = finder.castView(view, R.id.img_record_filter_month, "field 'imgRecordFilterMonth'");
    unbinder.monthFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_record_filter_month, "field 'rllRecordFilterMonth'");
    target.rllRecordFilterMonth = finder.castView(view, R.id.rll_record_filter_month, "field 'rllRecordFilterMonth'");
    view = finder.findRequiredView(source, R.id.record_filter_reset, "field 'recordFilterReset' and method 'filterResetOnClick'");
    target.recordFilterReset = finder.castView(view, R.id.record_filter_reset, "field 'recordFilterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterResetOnClick(p0);
      }
    });
    // img_search has no field on the fragment, only a click method. The unbinder's reference is
    // therefore the only way to reach it again.
    view = finder.findRequiredView(source, R.id.img_search, "method 'editSearchOnClick'");
    unbinder.editSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSearchOnClick(p0);
      }
    });
    // A caller that wants to release these bindings must keep this object.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target fragment and the views that were given click listeners during bind.
   */
  protected static class InnerUnbinder<T extends MaintenanceRecordFragment> implements Unbinder {
    private T target;

    /**
     * These are kept here rather than read back from the target, because unbind nulls the target
     * fields and editSearchView has no field at all.
     */
    View searchDelView;

    View headerFilterView;

    View typeFilterView;

    View statusFilterView;

    View yearFilterView;

    View monthFilterView;

    View filterResetView;

    View editSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first successful unbind. A second call therefore throws
      // instead of touching a fragment whose bindings are already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks the bindings as released for the check above.
      target = null;
    }

    /**
     * Follows the same order as bind. Each stored view has its listener removed before the
     * matching field is nulled, and the unbinder's own view references are left as they are.
     */
    protected void unbind(T target) {
      target.xrlvRecordMaintenanceList = null;
      target.edtRecordHeaderSearch = null;
      searchDelView.setOnClickListener(null);
      target.imgSearchDel = null;
      headerFilterView.setOnClickListener(null);
      target.txtRecordHeaderFilter = null;
      target.imgRecordNone = null;
      target.rllRecordFilter = null;
      target.txtRecordFilteType = null;
      typeFilterView.setOnClickListener(null);
      target.imgRecordFilterType = null;
      target.rllRecordFilterType = null;
      target.txtRecordFilteStatus = null;
      statusFilterView.setOnClickListener(null);
      target.imgRecordFilterStatus = null;
      target.rllRecordFilterStatus = null;
      target.txtRecordFilteYear = null;
      yearFilterView.setOnClickListener(null);
      target.imgRecordFilterYear = null;
      target.rllRecordFilterYear = null;
      target.txtRecordFilteMonth = null;
      monthFilterView.setOnClickListener(null);
      target.imgRecordFilterMonth = null;
      target.rllRecordFilterMonth = null;
      filterResetView.setOnClickListener(null);
      target.recordFilterReset = null;
      editSearchView.setOnClickListener(null);
    }
  }
}
