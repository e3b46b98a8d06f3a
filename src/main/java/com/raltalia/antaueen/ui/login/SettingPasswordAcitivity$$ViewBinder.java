/*
 * Binds the password step's toolbar, prompt, two password fields and register button to fields on
 * the activity. Clicks on the register button go to registerBtnOnClick through a debouncing
 * listener. The returned unbinder nulls those six fields and removes the button listener. It can
 * be used once; a second unbind throws.
 */
package com.raltalia.antaueen.ui.login;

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

public class SettingPasswordAcitivity$$ViewBinder<T extends SettingPasswordAcitivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder exists before lookups so the register button can be recorded on it when its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_register_prompt_verify, "field 'txtRegisterPromptVerify'");
    target.txtRegisterPromptVerify = finder.castView(view, R.id.txt_register_prompt_verify, "field 'txtRegisterPromptVerify'");
    view = finder.findRequiredView(source, R.id.edit_register_password, "field 'editRegisterPassword'");
    target.editRegisterPassword = finder.castView(view, R.id.edit_register_password, "field 'editRegisterPassword'");
    view = finder.findRequiredView(source, R.id.edit_register_password_again, "field 'editRegisterPasswordAgain'");
    target.editRegisterPasswordAgain = finder.castView(view, R.id.edit_register_password_again, "field 'editRegisterPasswordAgain'");
    // The description mentions both the field and the click method because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'registerBtnOnClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // Saved so unbind can remove the listener after the btnRegister field itself has been nulled.
    unbinder.btnRegisterView = view;
    // The debouncing listener drops a second tap that arrives before the first was handled, so one
    // quick double tap registers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerBtnOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingPasswordAcitivity> implements Unbinder {
    private T target;

    View btnRegisterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag and is set to null only after the fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are cleared first; the listener is then removed through the saved view.
     */
    protected void unbind(T target) {
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.txtRegisterPromptVerify = null;
      target.editRegisterPassword = null;
      target.editRegisterPasswordAgain = null;
      target.btnRegister = null;
      btnRegisterView.setOnClickListener(null);
    }
  }
}
