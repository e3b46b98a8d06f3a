/*
 * Connects FeedbackActivity's layout to its fields and click handlers, and later undoes that
 * wiring. bind finds each view by resource ID in the given source, casts it into the matching
 * activity field, and attaches click listeners that forward to the activity's handler methods. It
 * returns an InnerUnbinder that keeps the three clickable views, so unbind can detach their
 * listeners and null every bound field; unbind works once per bind.
 */
package com.raltalia.antaueen.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the ID is absent, so every view
    // listed here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'arrowBackOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    // Kept on the unbinder so unbind can clear the listener through its own reference rather than
    // reading back the activity field.
    unbinder.imgArrowBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
    // re-enable step, so a rapid double tap calls arrowBackOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowBackOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu' and method 'toolbarMenuOnClick'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    unbinder.txtToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarMenuOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_feedback, "field 'edtFeedback'");
    target.edtFeedback = finder.castView(view, R.id.edt_feedback, "field 'edtFeedback'");
    view = finder.findRequiredView(source, R.id.rlv_feedback_imgs, "field 'rlvFeedbackImgs'");
    target.rlvFeedbackImgs = finder.castView(view, R.id.rlv_feedback_imgs, "field 'rlvFeedbackImgs'");
    view = finder.findRequiredView(source, R.id.edt_feedback_phone, "field 'edtFeedbackPhone'");
    target.edtFeedbackPhone = finder.castView(view, R.id.edt_feedback_phone, "field 'edtFeedbackPhone'");
    view = finder.findRequiredView(source, R.id.btn_feedback_commit, "field 'btnFeedbackCommit' and method 'CommitOnClick'");
    target.btnFeedbackCommit = finder.castView(view, R.id.btn_feedback_commit, "field 'btnFeedbackCommit'");
    unbinder.btnFeedbackCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CommitOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Owns the target reference for one binding; the three View fields hold the views that received
   * click listeners.
   */
  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T target;

    View imgArrowBackView;

    View txtToolbarMenuView;

    View btnFeedbackCommitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of touching fields that were already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared before its field is nulled, so those views stop calling into the
     * activity once unbinding finishes.
     */
    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      txtToolbarMenuView.setOnClickListener(null);
      target.txtToolbarMenu = null;
      target.edtFeedback = null;
      target.rlvFeedbackImgs = null;
      target.edtFeedbackPhone = null;
      btnFeedbackCommitView.setOnClickListener(null);
      target.btnFeedbackCommit = null;
    }
  }
}
