/*
 * Binds each annotated view field of SelectPeccancyActivity to the view with the matching resource
 * id, and attaches click listeners that forward to the activity's handler methods. bind looks each
 * view up through the Finder and casts it into the target field. For the five clickable views it
 * also stores the view in the returned InnerUnbinder. That unbinder later detaches those listeners
 * and nulls every bound field, so it runs only after bind and may be called once.
 */
package com.raltalia.antaueen.ui.traffic_violation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class SelectPeccancyActivity$$ViewBinder<T extends SelectPeccancyActivity> implements ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout that lacks any of these ids makes findRequiredView
   * throw, quoting the field and method description, rather than leaving a field null.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.History_record, "field 'History_record' and method 'History_record'");
    target.History_record = finder.castView(view, R.id.History_record, "field 'History_record'");
    // The view is kept in the unbinder so unbind can take the click listener off this exact view.
    unbinder.historyRecordView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a quick double tap reaches History_record once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.History_record(p0);
      }
    });
    // The layout rows have no click handler, so only the field is assigned and nothing is stored
    // in the unbinder.
    view = finder.findRequiredView(source, R.id.activity_peccancy_engineno_linearlayout, "field 'activity_peccancy_engineno_linearlayout'");
    target.activity_peccancy_engineno_linearlayout = finder.castView(view, R.id.activity_peccancy_engineno_linearlayout, "field 'activity_peccancy_engineno_linearlayout'");
    view = finder.findRequiredView(source, R.id.activity_peccancy_frameno_linearlayout, "field 'activity_peccancy_frameno_linearlayout'");
    target.activity_peccancy_frameno_linearlayout = finder.castView(view, R.id.activity_peccancy_frameno_linearlayout, "field 'activity_peccancy_frameno_linearlayout'");
    view = finder.findRequiredView(source, R.id.edit_peccancy_selectadd, "field 'edit_peccancy_selectadd' and method 'edit_peccancy_selectadd'");
    target.edit_peccancy_selectadd = finder.castView(view, R.id.edit_peccancy_selectadd, "field 'edit_peccancy_selectadd'");
    unbinder.selectAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.edit_peccancy_selectadd(p0);
      }
    });
    // Plain fields such as this EditText are assigned only; their listeners, if any, are set by
    // the activity itself.
    view = finder.findRequiredView(source, R.id.activity_car_number_edit_text, "field 'activity_car_number_edit_text'");
    target.activity_car_number_edit_text = finder.castView(view, R.id.activity_car_number_edit_text, "field 'activity_car_number_edit_text'");
    view = finder.findRequiredView(source, R.id.activtiy_select_peccancy_button, "field 'activtiy_select_peccancy_button'");
    target.activtiy_select_peccancy_button = finder.castView(view, R.id.activtiy_select_peccancy_button, "field 'activtiy_select_peccancy_button'");
    view = finder.findRequiredView(source, R.id.activity_engine_edit, "field 'activity_engine_edit'");
    target.activity_engine_edit = finder.castView(view, R.id.activity_engine_edit, "field 'activity_engine_edit'");
    view = finder.findRequiredView(source, R.id.activity_car_type_edit, "field 'activity_car_type_edit' and method 'activity_car_type_edit'");
    target.activity_car_type_edit = finder.castView(view, R.id.activity_car_type_edit, "field 'activity_car_type_edit'");
    unbinder.carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.activity_car_type_edit(p0);
      }
    });
    // The view id and the handler name differ here: clicks on activtiy_peccancy_select_button go
    // to selectButton.
    view = finder.findRequiredView(source, R.id.activtiy_peccancy_select_button, "field 'activtiy_peccancy_select_button' and method 'selectButton'");
    target.activtiy_peccancy_select_button = finder.castView(view, R.id.activtiy_peccancy_select_button, "field 'activtiy_peccancy_select_button'");
    unbinder.peccancySelectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_frameno_edit, "field 'activity_frameno_edit'");
    target.activity_frameno_edit = finder.castView(view, R.id.activity_frameno_edit, "field 'activity_frameno_edit'");
    // The back arrow is the last bound view; its handler closes the activity.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.iv_back(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder that also overrides
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectPeccancyActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeated call is detected.
     */
    private T target;

    View historyRecordView;

    View selectAddView;

    View carTypeView;

    View peccancySelectButtonView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Runs the field cleanup once and then drops the target; a second call finds target null and
     * throws.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listeners from the five clickable views and sets all eleven bound fields to
     * null; a subclass overriding this should call it so these views are still released.
     */
    protected void unbind(T target) {
      historyRecordView.setOnClickListener(null);
      target.History_record = null;
      target.activity_peccancy_engineno_linearlayout = null;
      target.activity_peccancy_frameno_linearlayout = null;
      selectAddView.setOnClickListener(null);
      target.edit_peccancy_selectadd = null;
      target.activity_car_number_edit_text = null;
      target.activtiy_select_peccancy_button = null;
      target.activity_engine_edit = null;
      carTypeView.setOnClickListener(null);
      target.activity_car_type_edit = null;
      peccancySelectButtonView.setOnClickListener(null);
      target.activtiy_peccancy_select_button = null;
      target.activity_frameno_edit = null;
      backView.setOnClickListener(null);
      target.iv_back = null;
    }
  }
}
