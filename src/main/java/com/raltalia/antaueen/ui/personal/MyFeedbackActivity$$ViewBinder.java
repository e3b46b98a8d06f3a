/*
 * Looks up the toolbar back arrow, toolbar title and feedback list inside the given source, stores
 * them in the activity's fields, and routes back-arrow clicks to the activity's handler through a
 * debounced listener. The returned unbinder keeps the clicked view so it can detach that listener
 * later. Clearing may happen only once: a second unbind call throws.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

public class MyFeedbackActivity$$ViewBinder<T extends MyFeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so the error raised for a missing
    // required view says which members needed it.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'arrobBackOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    // Kept on the unbinder because unbind nulls the target's field, yet it still has to remove the
    // listener from this view.
    unbinder.imgArrowBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.arrobBackOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.rlv_feedback_list, "field 'rlvFeedbackList'");
    target.rlvFeedbackList = finder.castView(view, R.id.rlv_feedback_list, "field 'rlvFeedbackList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyFeedbackActivity> implements Unbinder {
    private T target;

    View imgArrowBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a repeated call fails instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.rlvFeedbackList = null;
    }
  }
}
