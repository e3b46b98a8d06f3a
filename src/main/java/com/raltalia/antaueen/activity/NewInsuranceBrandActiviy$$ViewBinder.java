/*
 * Binds NewInsuranceBrandActiviy's four view fields to their layout views and routes back_linear
 * clicks to setBack_linear; unbind clears the same four fields.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.SideBar;

public class NewInsuranceBrandActiviy$$ViewBinder<T extends NewInsuranceBrandActiviy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing. The same view becomes
    // both the field and the click source.
    view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'setBack_linear'");
    target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
    // The debouncing listener forwards clicks to the activity's setBack_linear with the clicked
    // view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBack_linear(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_heard_title, "field 'newHeardTitle'");
    target.newHeardTitle = finder.castView(view, R.id.new_heard_title, "field 'newHeardTitle'");
    view = finder.findRequiredView(source, R.id.brand_list, "field 'brand_list'");
    target.brand_list = finder.castView(view, R.id.brand_list, "field 'brand_list'");
    view = finder.findRequiredView(source, R.id.brand_sideBar, "field 'brand_sideBar'");
    target.brand_sideBar = finder.castView(view, R.id.brand_sideBar, "field 'brand_sideBar'");
  }

  /**
   * Nulls every field bound above, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.back_linear = null;
    target.newHeardTitle = null;
    target.brand_list = null;
    target.brand_sideBar = null;
  }
}
