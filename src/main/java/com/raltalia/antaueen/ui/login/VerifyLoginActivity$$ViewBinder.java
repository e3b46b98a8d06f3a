/*
 * Binds the views of a VerifyLoginActivity layout to its fields and sends clicks on five of those
 * views to the activity's handler methods. It returns an Unbinder that undoes this work. bind
 * looks up each view by id through the Finder and casts it to the field's type. For each clickable
 * view, it also keeps the plain view on the InnerUnbinder so the listener can be removed later.
 * The unbinder holds the target reference and these view references, and a second unbind call
 * throws because the target is cleared after the first.
 */
package com.raltalia.antaueen.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.PhoneEditText;

public class VerifyLoginActivity$$ViewBinder<T extends VerifyLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound.
    // Subclasses can supply their own unbinder through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws using the description string when the id is not found, so every one
    // of these views must exist under source.
    view = finder.findRequiredView(source, R.id.edit_loginV_phone, "field 'editLoginVPhone'");
    target.editLoginVPhone = finder.castView(view, R.id.edit_loginV_phone, "field 'editLoginVPhone'");
    view = finder.findRequiredView(source, R.id.edit_loginV_verify, "field 'editLoginVVerify'");
    target.editLoginVVerify = finder.castView(view, R.id.edit_loginV_verify, "field 'editLoginVVerify'");
    view = finder.findRequiredView(source, R.id.btn_loginV_get_verify, "field 'btnLoginVGetVerify' and method 'getVerifyOnClick'");
    target.btnLoginVGetVerify = finder.castView(view, R.id.btn_loginV_get_verify, "field 'btnLoginVGetVerify'");
    // The plain view is kept here so unbind can still clear its listener after the target field
    // has been set to null.
    unbinder.getVerifyView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just delivered, so
    // a quick double tap calls getVerifyOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_loginV_login, "field 'btnLoginVLogin' and method 'loginBtnOnClick'");
    target.btnLoginVLogin = finder.castView(view, R.id.btn_loginV_login, "field 'btnLoginVLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBtnOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_loginV_register, "field 'btnLoginVRegister' and method 'registerBtnOnClick'");
    target.btnLoginVRegister = finder.castView(view, R.id.btn_loginV_register, "field 'btnLoginVRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerBtnOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_loginP_forget, "field 'txtLoginPForget' and method 'loginPForgetOnClick'");
    target.txtLoginPForget = finder.castView(view, R.id.txt_loginP_forget, "field 'txtLoginPForget'");
    unbinder.forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPForgetOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_loginP_account, "field 'txtLoginPAccount' and method 'loginPAccountOnClick'");
    target.txtLoginPAccount = finder.castView(view, R.id.txt_loginP_account, "field 'txtLoginPAccount'");
    unbinder.accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPAccountOnClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook for a subclass that binds more views and needs a larger unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VerifyLoginActivity> implements Unbinder {
    private T target;

    View getVerifyView;

    View loginView;

    View registerView;

    View forgetView;

    View accountView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a repeated call ends here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved view references rather than the target fields, so
     * clearing a field does not lose access to its view.
     */
    protected void unbind(T target) {
      target.editLoginVPhone = null;
      target.editLoginVVerify = null;
      getVerifyView.setOnClickListener(null);
      target.btnLoginVGetVerify = null;
      loginView.setOnClickListener(null);
      target.btnLoginVLogin = null;
      registerView.setOnClickListener(null);
      target.btnLoginVRegister = null;
      forgetView.setOnClickListener(null);
      target.txtLoginPForget = null;
      accountView.setOnClickListener(null);
      target.txtLoginPAccount = null;
    }
  }
}
