/*
 * Links the coupons fragment's two list fields, one for used and one for unused coupons, to their
 * views by id. bind looks up and casts each view into its field and returns an unbinder that holds
 * the target. Unbinding nulls both fields and then forgets the target.
 */
package com.raltalia.antaueen.ui.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class MaYiCouponsFragment$$ViewBinder<T extends MaYiCouponsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rlv_coupons_userd, "field 'rlvCouponsUserd'");
    target.rlvCouponsUserd = finder.castView(view, R.id.rlv_coupons_userd, "field 'rlvCouponsUserd'");
    // The second lookup follows the same pattern. Each lookup pairs its id with the field name,
    // which the library uses to describe the view in its error message.
    view = finder.findRequiredView(source, R.id.rlv_coupons_unuserd, "field 'rlvCouponsUnuserd'");
    target.rlvCouponsUnuserd = finder.castView(view, R.id.rlv_coupons_unuserd, "field 'rlvCouponsUnuserd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MaYiCouponsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rlvCouponsUserd = null;
      target.rlvCouponsUnuserd = null;
    }
  }
}
