/*
 * Connects SelectPeccancyActivity's annotated fields and click handlers to the views of its
 * inflated layout. bind looks up each of eleven views by id through the ButterKnife finder, casts
 * it into the matching field, and for five of them attaches a click listener that forwards to a
 * method of the target. unbind clears the same eleven fields. bind must run after the layout is
 * inflated, and unbind once the views are no longer needed, so that the target stops holding them.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;

public class SelectPeccancyActivity$$ViewBinder<T extends SelectPeccancyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not in the layout, so a layout missing any of these ids
   * fails here at bind time rather than with a later NullPointerException. The description strings
   * only appear in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.History_record, "field 'History_record' and method 'History_record'");
    target.History_record = finder.castView(view, R.id.History_record, "field 'History_record'");
    // DebouncingOnClickListener drops further clicks that arrive right after one it has just
    // handled, so a double tap starts the history screen only once. p0 is the clicked view, passed
    // through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.History_record(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_peccancy_engineno_linearlayout, "field 'activity_peccancy_engineno_linearlayout'");
    target.activity_peccancy_engineno_linearlayout = finder.castView(view, R.id.activity_peccancy_engineno_linearlayout, "field 'activity_peccancy_engineno_linearlayout'");
    view = finder.findRequiredView(source, R.id.activity_peccancy_frameno_linearlayout, "field 'activity_peccancy_frameno_linearlayout'");
    target.activity_peccancy_frameno_linearlayout = finder.castView(view, R.id.activity_peccancy_frameno_linearlayout, "field 'activity_peccancy_frameno_linearlayout'");
    view = finder.findRequiredView(source, R.id.edit_peccancy_selectadd, "field 'edit_peccancy_selectadd' and method 'edit_peccancy_selectadd'");
    target.edit_peccancy_selectadd = finder.castView(view, R.id.edit_peccancy_selectadd, "field 'edit_peccancy_selectadd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.edit_peccancy_selectadd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_car_number_edit_text, "field 'activity_car_number_edit_text'");
    target.activity_car_number_edit_text = finder.castView(view, R.id.activity_car_number_edit_text, "field 'activity_car_number_edit_text'");
    // This button gets a field but no listener here. The activity attaches its own click listener
    // in onCreate to open the plate prefix popup.
    view = finder.findRequiredView(source, R.id.activtiy_select_peccancy_button, "field 'activtiy_select_peccancy_button'");
    target.activtiy_select_peccancy_button = finder.castView(view, R.id.activtiy_select_peccancy_button, "field 'activtiy_select_peccancy_button'");
    view = finder.findRequiredView(source, R.id.activity_engine_edit, "field 'activity_engine_edit'");
    target.activity_engine_edit = finder.castView(view, R.id.activity_engine_edit, "field 'activity_engine_edit'");
    view = finder.findRequiredView(source, R.id.activity_car_type_edit, "field 'activity_car_type_edit' and method 'activity_car_type_edit'");
    target.activity_car_type_edit = finder.castView(view, R.id.activity_car_type_edit, "field 'activity_car_type_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.activity_car_type_edit(p0);
      }
    });
    // The handler for this button is selectButton, not a method named after the field, matching
    // the name given in the description string.
    view = finder.findRequiredView(source, R.id.activtiy_peccancy_select_button, "field 'activtiy_peccancy_select_button' and method 'selectButton'");
    target.activtiy_peccancy_select_button = finder.castView(view, R.id.activtiy_peccancy_select_button, "field 'activtiy_peccancy_select_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_frameno_edit, "field 'activity_frameno_edit'");
    target.activity_frameno_edit = finder.castView(view, R.id.activity_frameno_edit, "field 'activity_frameno_edit'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.iv_back(p0);
      }
    });
  }

  /**
   * Nulls exactly the eleven fields that bind set. Click listeners stay on the views, and the
   * prefix button field that onCreate reassigns with findViewById is cleared along with the rest.
   */
  @Override public void unbind(T target) {
    target.History_record = null;
    target.activity_peccancy_engineno_linearlayout = null;
    target.activity_peccancy_frameno_linearlayout = null;
    target.edit_peccancy_selectadd = null;
    target.activity_car_number_edit_text = null;
    target.activtiy_select_peccancy_button = null;
    target.activity_engine_edit = null;
    target.activity_car_type_edit = null;
    target.activtiy_peccancy_select_button = null;
    target.activity_frameno_edit = null;
    target.iv_back = null;
  }
}
