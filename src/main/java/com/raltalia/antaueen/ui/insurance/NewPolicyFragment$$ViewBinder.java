/*
 * Binds NewPolicyFragment's view fields to views found by id in a layout source, wires two
 * clickable views to fragment methods, and returns an unbinder that undoes this. bind fetches each
 * required view through the Finder and casts it into the target field. For the two clickable views
 * it also stores the view in the unbinder and attaches a listener that forwards the click to the
 * target. unbind must follow bind and may run only once, since it clears the target reference and
 * a second call throws.
 */
package com.raltalia.antaueen.ui.insurance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class NewPolicyFragment$$ViewBinder<T extends NewPolicyFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookups so the clickable views can be stored in it as
    // they are found; createUnbinder is an overridable hook for subclasses.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    // The description names both the field and the click method, so an error for a missing view
    // reports every use of that id.
    view = finder.findRequiredView(source, R.id.fragment_select_policy_lin, "field 'fragment_select_policy_lin' and method 'setFragment_select_policy_lin'");
    target.fragment_select_policy_lin = finder.castView(view, R.id.fragment_select_policy_lin, "field 'fragment_select_policy_lin'");
    // The view is kept here so unbind can detach its listener even after the target's field has
    // been nulled.
    unbinder.fragmentSelectPolicyLinView = view;
    // The debouncing base class passes on one click and drops rapid repeats, so the handler is not
    // fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFragment_select_policy_lin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_policy_insurance_name_text, "field 'fragment_policy_insurance_name_text'");
    target.fragment_policy_insurance_name_text = finder.castView(view, R.id.fragment_policy_insurance_name_text, "field 'fragment_policy_insurance_name_text'");
    view = finder.findRequiredView(source, R.id.fragment_policy_idcard_edit, "field 'fragment_policy_idcard_edit'");
    target.fragment_policy_idcard_edit = finder.castView(view, R.id.fragment_policy_idcard_edit, "field 'fragment_policy_idcard_edit'");
    view = finder.findRequiredView(source, R.id.fragment_policy_no_Edit, "field 'fragment_policy_no_Edit'");
    target.fragment_policy_no_Edit = finder.castView(view, R.id.fragment_policy_no_Edit, "field 'fragment_policy_no_Edit'");
    view = finder.findRequiredView(source, R.id.inquire_btn_ok, "field 'inquire_btn_ok' and method 'setInquire_btn_ok'");
    target.inquire_btn_ok = finder.castView(view, R.id.inquire_btn_ok, "field 'inquire_btn_ok'");
    unbinder.inquireBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setInquire_btn_ok(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewPolicyFragment> implements Unbinder {
    private T target;

    View fragmentSelectPolicyLinView;

    View inquireBtnOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null right after clearing, so any repeated unbind call fails here instead
      // of touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listeners from the stored views and nulls every bound field, so the fragment no
     * longer holds views from the destroyed layout.
     */
    protected void unbind(T target) {
      target.iv = null;
      fragmentSelectPolicyLinView.setOnClickListener(null);
      target.fragment_select_policy_lin = null;
      target.fragment_policy_insurance_name_text = null;
      target.fragment_policy_idcard_edit = null;
      target.fragment_policy_no_Edit = null;
      inquireBtnOkView.setOnClickListener(null);
      target.inquire_btn_ok = null;
    }
  }
}
