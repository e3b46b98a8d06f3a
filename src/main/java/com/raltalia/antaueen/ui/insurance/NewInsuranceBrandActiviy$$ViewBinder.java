/*
 * Butter Knife binder that finds the four annotated views of NewInsuranceBrandActiviy and routes
 * back_linear clicks to setBack_linear. bind returns an InnerUnbinder that keeps the clicked view,
 * so unbind can later remove the listener and clear the activity's view fields.
 */
package com.raltalia.antaueen.ui.insurance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.SideBar;

// Generated code from Butter Knife. Do not modify!
public class NewInsuranceBrandActiviy$$ViewBinder<T extends com.raltalia.antaueen.ui.insurance.NewInsuranceBrandActiviy> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView checks the view's type against the field.
    view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'setBack_linear'");
    target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
    viewBinding.backLinearView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack_linear(p0);
      }
    });
    // The remaining three views are bound without listeners.
    view = finder.findRequiredView(source, R.id.new_heard_title, "field 'newHeardTitle'");
    target.newHeardTitle = finder.castView(view, R.id.new_heard_title, "field 'newHeardTitle'");
    view = finder.findRequiredView(source, R.id.brand_list, "field 'brand_list'");
    target.brand_list = finder.castView(view, R.id.brand_list, "field 'brand_list'");
    view = finder.findRequiredView(source, R.id.brand_sideBar, "field 'brand_sideBar'");
    target.brand_sideBar = finder.castView(view, R.id.brand_sideBar, "field 'brand_sideBar'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.raltalia.antaueen.ui.insurance.NewInsuranceBrandActiviy> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    View backLinearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removes the listener first, so a later click cannot reach the activity after its fields
      // are nulled.
      backLinearView.setOnClickListener(null);
      target.back_linear = null;
      target.newHeardTitle = null;
      target.brand_list = null;
      target.brand_sideBar = null;
    }
  }
}
