package com.raltalia.antaueen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;

public class NewSelectInsuranceFragment$$ViewBinder<T extends com.raltalia.antaueen.fragment.NewSelectInsuranceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each bound view must exist in the layout or findRequiredView throws; the message names the
    // field.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radioButton_left, "field 'radioButton_left'");
    target.radioButton_left = finder.castView(view, R.id.radioButton_left, "field 'radioButton_left'");
    view = finder.findRequiredView(source, R.id.radioButton_right, "field 'radioButton_right'");
    target.radioButton_right = finder.castView(view, R.id.radioButton_right, "field 'radioButton_right'");
    view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'setBack_linear'");
    target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
    // Debounced, so repeated clicks that arrive before the next frame are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack_linear(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields; the click listener set on back_linear stays on the view.
    target.radioGroup = null;
    target.radioButton_left = null;
    target.radioButton_right = null;
    target.back_linear = null;
  }
}
