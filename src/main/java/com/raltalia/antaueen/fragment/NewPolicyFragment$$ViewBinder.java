/*
 * Binds six view fields of the policy form from the inflated layout. It routes clicks on the
 * company selector and the inquire button to the fragment's handlers. It uses the older binder
 * contract, in which bind returns nothing and unbind is a separate method on the same binder, so
 * one binder object both fills and clears the fields.
 */
package com.raltalia.antaueen.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;

public class NewPolicyFragment$$ViewBinder<T extends NewPolicyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is cast to the declared field type. The descriptor string is used in the
   * error if the id is missing or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_select_policy_lin, "field 'fragment_select_policy_lin' and method 'setFragment_select_policy_lin'");
    target.fragment_select_policy_lin = finder.castView(view, R.id.fragment_select_policy_lin, "field 'fragment_select_policy_lin'");
    // The selector row's debounced listener forwards to setFragment_select_policy_lin, which
    // starts the company picker.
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
    // Clicks on the inquire button go to setInquire_btn_ok, which validates the form before
    // submitting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setInquire_btn_ok(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_policy_remark_edit, "field 'fragment_policy_remark_edit'");
    target.fragment_policy_remark_edit = finder.castView(view, R.id.fragment_policy_remark_edit, "field 'fragment_policy_remark_edit'");
  }

  /**
   * Nulls exactly the six fields bind set, so the fragment keeps no view references after
   * teardown.
   */
  @Override public void unbind(T target) {
    target.fragment_select_policy_lin = null;
    target.fragment_policy_insurance_name_text = null;
    target.fragment_policy_idcard_edit = null;
    target.fragment_policy_no_Edit = null;
    target.inquire_btn_ok = null;
    target.fragment_policy_remark_edit = null;
  }
}
