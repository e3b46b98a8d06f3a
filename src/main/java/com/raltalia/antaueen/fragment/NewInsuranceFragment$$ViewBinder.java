/*
 * Fills the fragment's four view fields from the inflated layout and wires the back bar's click to
 * the fragment. It returns an unbinder that later nulls those same fields. bind must run before
 * the fields are used, and each unbinder may be unbound once.
 */
package com.raltalia.antaueen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class NewInsuranceFragment$$ViewBinder<T extends NewInsuranceFragment> implements ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to the field's type. The string names the field so
   * that a lookup or cast failure can point at it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radioButton_left, "field 'radioButton_left'");
    target.radioButton_left = finder.castView(view, R.id.radioButton_left, "field 'radioButton_left'");
    view = finder.findRequiredView(source, R.id.radioButton_right, "field 'radioButton_right'");
    target.radioButton_right = finder.castView(view, R.id.radioButton_right, "field 'radioButton_right'");
    view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'setBack_linear'");
    target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
    // The debouncing listener filters near-simultaneous repeat clicks before forwarding the
    // clicked view to setBack_linear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack_linear(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewInsuranceFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after unbinding makes a second unbind call throw instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.radioGroup = null;
      target.radioButton_left = null;
      target.radioButton_right = null;
      target.back_linear = null;
    }
  }
}
