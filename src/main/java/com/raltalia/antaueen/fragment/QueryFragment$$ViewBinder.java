/*
 * Butter Knife binder for QueryFragment: bind looks up the four required views in source, casts
 * each one and assigns it to the target's field of the same name. It returns an unbinder that
 * holds the target until unbind sets those same four fields back to null.
 */
package com.raltalia.antaueen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class QueryFragment$$ViewBinder<T extends QueryFragment> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error raised if the view is absent.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radioButton_left, "field 'radioButton_left'");
    target.radioButton_left = finder.castView(view, R.id.radioButton_left, "field 'radioButton_left'");
    view = finder.findRequiredView(source, R.id.radioButton_right, "field 'radioButton_right'");
    target.radioButton_right = finder.castView(view, R.id.radioButton_right, "field 'radioButton_right'");
    view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear'");
    target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QueryFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once; the target is cleared afterwards, so a second call throws.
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
