/*
 * Connects the home page fragment's layout views to its fields and click handlers. bind looks up
 * seven views by id in the source, casts each into the matching field of the target, and gives
 * each one a click listener that forwards the clicked view to a handler method on the target.
 * unbind sets the same seven fields back to null. bind must run before the fields are read; after
 * unbind they stay null until bind runs again.
 */
package com.raltalia.antaueen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;

/*
 * 新首页
 * */
public class NewHomePageFragment$$ViewBinder<T extends NewHomePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, and the quoted text naming the
   * field and method is what that error reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view object is cast into the field and given the listener, so the field and the
    // click handler always refer to one view.
    view = finder.findRequiredView(source, R.id.select_car_share, "field 'select_car_share' and method 'select_carShare'");
    target.select_car_share = finder.castView(view, R.id.select_car_share, "field 'select_car_share'");
    // A DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select_carShare(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_evaluation, "field 'select_evaluation' and method 'select_evaluation'");
    target.select_evaluation = finder.castView(view, R.id.select_evaluation, "field 'select_evaluation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select_evaluation(p0);
      }
    });
    // The id select_releaseCar fills the field select_release but calls the method
    // select_releaseCar, so the field and method names differ here.
    view = finder.findRequiredView(source, R.id.select_releaseCar, "field 'select_release' and method 'select_releaseCar'");
    target.select_release = finder.castView(view, R.id.select_releaseCar, "field 'select_release'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select_releaseCar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_peccancy, "field 'select_peccancy' and method 'select_peccancy'");
    target.select_peccancy = finder.castView(view, R.id.select_peccancy, "field 'select_peccancy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select_peccancy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_insurance, "field 'fragment_insurance' and method 'fragment_insurance'");
    target.fragment_insurance = finder.castView(view, R.id.fragment_insurance, "field 'fragment_insurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fragment_insurance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_maintenance_linear, "field 'select_maintenance_linear' and method 'select_maintenance_linear'");
    target.select_maintenance_linear = finder.castView(view, R.id.select_maintenance_linear, "field 'select_maintenance_linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select_maintenance_linear(p0);
      }
    });
    // This is the only view cast to a TextView; the other six are LinearLayout fields.
    view = finder.findRequiredView(source, R.id.tv_messege, "field 'tv_messege' and method 'toMessageActivity'");
    target.tv_messege = finder.castView(view, R.id.tv_messege, "field 'tv_messege'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMessageActivity(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.select_car_share = null;
    target.select_evaluation = null;
    target.select_release = null;
    target.select_peccancy = null;
    target.fragment_insurance = null;
    target.select_maintenance_linear = null;
    target.tv_messege = null;
  }
}
