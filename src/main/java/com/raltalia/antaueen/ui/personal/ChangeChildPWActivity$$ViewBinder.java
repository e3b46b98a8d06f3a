/*
 * Binds ChangeChildPWActivity's annotated view fields and its two click handlers, and returns an
 * unbinder that clears them. bind looks up each required view by id and casts it into the matching
 * target field. For the back arrow and the submit button, it attaches a debouncing listener that
 * forwards to the activity method and keeps the view in the unbinder so the listener can be
 * removed later. The unbinder works once; a second unbind throws.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class ChangeChildPWActivity$$ViewBinder<T extends ChangeChildPWActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'onViewClicked'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    unbinder.imgArrowBackView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The title and the two password fields get no listener, so the unbinder does not keep their
    // views.
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.edit_register_password, "field 'editRegisterPassword'");
    target.editRegisterPassword = finder.castView(view, R.id.edit_register_password, "field 'editRegisterPassword'");
    view = finder.findRequiredView(source, R.id.edit_register_password_again, "field 'editRegisterPasswordAgain'");
    target.editRegisterPasswordAgain = finder.castView(view, R.id.edit_register_password_again, "field 'editRegisterPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_change_password, "field 'btnChangePassword' and method 'changePWOnClick'");
    target.btnChangePassword = finder.castView(view, R.id.btn_change_password, "field 'btnChangePassword'");
    unbinder.btnChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePWOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChangeChildPWActivity> implements Unbinder {
    private T target;

    View imgArrowBackView;

    View btnChangePasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the first unbind turns any later call into this exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached from the stored views before the target's fields are nulled.
     */
    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.editRegisterPassword = null;
      target.editRegisterPasswordAgain = null;
      btnChangePasswordView.setOnClickListener(null);
      target.btnChangePassword = null;
    }
  }
}
