/*
 * Binds LologinActivity's views. bind looks up the register button and stores it in the activity's
 * btn_register field. It also attaches a debouncing click listener to the verify text, which calls
 * LoginVerifyTxtClick. The returned unbinder keeps the activity and the verify view so that unbind
 * can later clear the field and remove the listener.
 */
package com.raltalia.antaueen.ui.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class LologinActivity$$ViewBinder<T extends LologinActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_loginP_register, "field 'btn_register'");
    target.btn_register = finder.castView(view, R.id.btn_loginP_register, "field 'btn_register'");
    view = finder.findRequiredView(source, R.id.txt_loginP_verify, "method 'LoginVerifyTxtClick'");
    // Kept so that unbind can detach the click listener from this same view.
    unbinder.verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.LoginVerifyTxtClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LologinActivity> implements Unbinder {
    private T target;

    View verifyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Bindings can be cleared only once, because target is set to null after the first unbind
      // and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btn_register = null;

      verifyView.setOnClickListener(null);
    }
  }
}
