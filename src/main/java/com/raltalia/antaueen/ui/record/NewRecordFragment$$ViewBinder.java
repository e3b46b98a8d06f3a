/*
 * Wires two views of a NewRecordFragment from a source view and clears them again. bind looks up
 * mi_record_tab and vp_record_pager, failing with a message naming the field if either is missing.
 * It casts each view into the target's field and returns an InnerUnbinder that holds the target.
 * unbind sets both fields to null and runs once; a second call throws IllegalStateException.
 */
package com.raltalia.antaueen.ui.record;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.MagicIndicator;

public class NewRecordFragment$$ViewBinder<T extends NewRecordFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mi_record_tab, "field 'miRecordTab'");
    target.miRecordTab = finder.castView(view, R.id.mi_record_tab, "field 'miRecordTab'");
    view = finder.findRequiredView(source, R.id.vp_record_pager, "field 'vpRecordPager'");
    target.vpRecordPager = finder.castView(view, R.id.vp_record_pager, "field 'vpRecordPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewRecordFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks this unbinder as used.
      target = null;
    }

    protected void unbind(T target) {
      target.miRecordTab = null;
      target.vpRecordPager = null;
    }
  }
}
