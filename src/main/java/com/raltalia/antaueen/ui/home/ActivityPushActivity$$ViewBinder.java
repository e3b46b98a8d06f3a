/*
 * Wires the views of an ActivityPushActivity to its fields through ButterKnife and later undoes
 * that wiring. bind looks up each required view by id, casts it into the matching field, and hooks
 * the back button to backOnClick. It returns an InnerUnbinder that holds the target and the back
 * button view. Calling unbind on that object removes the click listener and nulls all three
 * fields, and it can succeed only once.
 */
package com.raltalia.antaueen.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class ActivityPushActivity$$ViewBinder<T extends ActivityPushActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout. The
    // view is kept in the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backOnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titles, "field 'tvTitles'");
    target.tvTitles = finder.castView(view, R.id.tv_titles, "field 'tvTitles'");
    view = finder.findRequiredView(source, R.id.rlv_activity_list, "field 'rlvActivityList'");
    target.rlvActivityList = finder.castView(view, R.id.rlv_activity_list, "field 'rlvActivityList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityPushActivity> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so the bindings are cleared at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitles = null;
      target.rlvActivityList = null;
    }
  }
}
