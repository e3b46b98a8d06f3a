/*
 * Implements the ButterKnife binder for EvaluationDetailsActivity. bind looks up seventeen views
 * in the source by id and casts each one into the matching activity field. It also attaches
 * debounced click listeners that forward to four activity methods. bind returns the InnerUnbinder
 * built by createUnbinder, which holds the activity until unbind clears every bound field. bind
 * must run before unbind, and unbind may be called only once, because a second call throws.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

/**
 * Binds the annotated views and click handlers of {@link EvaluationDetailsActivity}.
 */
public class EvaluationDetailsActivity$$ViewBinder<T extends EvaluationDetailsActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, and the quoted description names the
   * field in that error. castView throws if the found view is not the field's type. A layout
   * change that drops or retypes one of these views therefore fails when bind runs, not later when
   * the field is used.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup. Each listener calls through the captured target rather
    // than this variable, so reusing it does not change what a click invokes.
    View view;
    view = finder.findRequiredView(source, R.id.model_name, "field 'model_name'");
    target.model_name = finder.castView(view, R.id.model_name, "field 'model_name'");
    view = finder.findRequiredView(source, R.id.model_price, "field 'model_price'");
    target.model_price = finder.castView(view, R.id.model_price, "field 'model_price'");
    view = finder.findRequiredView(source, R.id.discharge_standard, "field 'discharge_standard'");
    target.discharge_standard = finder.castView(view, R.id.discharge_standard, "field 'discharge_standard'");
    view = finder.findRequiredView(source, R.id.city_name, "field 'city_name'");
    target.city_name = finder.castView(view, R.id.city_name, "field 'city_name'");
    view = finder.findRequiredView(source, R.id.reg_date, "field 'reg_date'");
    target.reg_date = finder.castView(view, R.id.reg_date, "field 'reg_date'");
    view = finder.findRequiredView(source, R.id.mile, "field 'mile'");
    target.mile = finder.castView(view, R.id.mile, "field 'mile'");
    // The field is assigned before the listener is attached, so setExcellent can rely on excellent
    // being set by the time any click arrives.
    view = finder.findRequiredView(source, R.id.excellent, "field 'excellent' and method 'setExcellent'");
    target.excellent = finder.castView(view, R.id.excellent, "field 'excellent'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap runs setExcellent once. The clicked view is passed through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setExcellent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good, "field 'good' and method 'setGood'");
    target.good = finder.castView(view, R.id.good, "field 'good'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setGood(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.normal, "field 'normal' and method 'setNormal'");
    target.normal = finder.castView(view, R.id.normal, "field 'normal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setNormal(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dealer_buy_price, "field 'dealer_buy_price'");
    target.dealer_buy_price = finder.castView(view, R.id.dealer_buy_price, "field 'dealer_buy_price'");
    view = finder.findRequiredView(source, R.id.individual_price, "field 'individual_price'");
    target.individual_price = finder.castView(view, R.id.individual_price, "field 'individual_price'");
    view = finder.findRequiredView(source, R.id.dealer_price, "field 'dealer_price'");
    target.dealer_price = finder.castView(view, R.id.dealer_price, "field 'dealer_price'");
    view = finder.findRequiredView(source, R.id.individual_low_sold_price, "field 'individual_low_sold_price'");
    target.individual_low_sold_price = finder.castView(view, R.id.individual_low_sold_price, "field 'individual_low_sold_price'");
    view = finder.findRequiredView(source, R.id.dealer_low_buy_price, "field 'dealer_low_buy_price'");
    target.dealer_low_buy_price = finder.castView(view, R.id.dealer_low_buy_price, "field 'dealer_low_buy_price'");
    view = finder.findRequiredView(source, R.id.dealer_low_sold_price, "field 'dealer_low_sold_price'");
    target.dealer_low_sold_price = finder.castView(view, R.id.dealer_low_sold_price, "field 'dealer_low_sold_price'");
    view = finder.findRequiredView(source, R.id.dealer_high_sold_price, "field 'dealer_high_sold_price'");
    target.dealer_high_sold_price = finder.castView(view, R.id.dealer_high_sold_price, "field 'dealer_high_sold_price'");
    // back_linear gets both a field and a listener; a click on it goes to setBack_linear, which
    // calls onBackPressed.
    view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'setBack_linear'");
    target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setBack_linear(p0);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook that a subclass can override to return its own InnerUnbinder, for example one
   * that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * target is the only reference the binder keeps to the activity. Setting it to null after the
   * first unbind marks the bindings as cleared and stops the activity from being retained.
   */
  protected static class InnerUnbinder<T extends EvaluationDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This method is final, so no subclass can skip the null guard. A second call throws
     * IllegalStateException instead of running the field clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity stops referencing
     * its views. The click listeners stay attached to the views themselves.
     */
    protected void unbind(T target) {
      target.model_name = null;
      target.model_price = null;
      target.discharge_standard = null;
      target.city_name = null;
      target.reg_date = null;
      target.mile = null;
      target.excellent = null;
      target.good = null;
      target.normal = null;
      target.dealer_buy_price = null;
      target.individual_price = null;
      target.dealer_price = null;
      target.individual_low_sold_price = null;
      target.dealer_low_buy_price = null;
      target.dealer_low_sold_price = null;
      target.dealer_high_sold_price = null;
      target.back_linear = null;
    }
  }
}
