package com.raltalia.antaueen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.raltalia.antaueen.R;

/**
 * Binds the four annotated views of QueryFragment. findRequiredView throws if an id is missing
 * from the layout, so the fields cannot be private.
 */
public class QueryFragment$$ViewBinder<T extends QueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radioButton_left, "field 'radioButton_left'");
    target.radioButton_left = finder.castView(view, R.id.radioButton_left, "field 'radioButton_left'");
    view = finder.findRequiredView(source, R.id.radioButton_right, "field 'radioButton_right'");
    target.radioButton_right = finder.castView(view, R.id.radioButton_right, "field 'radioButton_right'");
    view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear'");
    target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
  }

  /**
   * Clears the same four fields so the fragment drops its references to the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.radioButton_left = null;
    target.radioButton_right = null;
    target.back_linear = null;
  }
}
