/*
 * Binds the registration code screen's views by id to fields on the activity, and routes clicks on
 * three of them to its handler methods. bind looks up each required view through the Finder and
 * casts it into the target field. For each clickable view it also records the view on the
 * unbinder, so the listener can be removed later. The returned unbinder nulls every bound field
 * and detaches the three listeners. It works once: a second unbind throws.
 */
package com.raltalia.antaueen.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class RegisterVerifyActivity$$ViewBinder<T extends RegisterVerifyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted description
    // names the field in the resulting error message.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_register_prompt_verify, "field 'txtRegisterPromptVerify'");
    target.txtRegisterPromptVerify = finder.castView(view, R.id.txt_register_prompt_verify, "field 'txtRegisterPromptVerify'");
    view = finder.findRequiredView(source, R.id.edit_register_phone_verify, "field 'editRegisterPhoneVerify'");
    target.editRegisterPhoneVerify = finder.castView(view, R.id.edit_register_phone_verify, "field 'editRegisterPhoneVerify'");
    view = finder.findRequiredView(source, R.id.txt_register_timing, "field 'txtRegisterTiming' and method 'reqVerifyCodeAgain'");
    target.txtRegisterTiming = finder.castView(view, R.id.txt_register_timing, "field 'txtRegisterTiming'");
    // The raw view is kept here because unbind nulls the target's fields before it removes
    // listeners, so the listener view cannot be read back from the target at that point.
    unbinder.txtRegisterTimingView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a fast double tap calls reqVerifyCodeAgain only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reqVerifyCodeAgain(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_verify_next, "field 'btnRegisterVerifyNext' and method 'nextBtnOnClick'");
    target.btnRegisterVerifyNext = finder.castView(view, R.id.btn_register_verify_next, "field 'btnRegisterVerifyNext'");
    unbinder.btnRegisterVerifyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextBtnOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_register_phone, "field 'llyRegisterPhone' and method 'kefuPhoneOnClick'");
    target.llyRegisterPhone = finder.castView(view, R.id.lly_register_phone, "field 'llyRegisterPhone'");
    unbinder.llyRegisterPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kefuPhoneOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_register_phone, "field 'txtRegisterPhone'");
    target.txtRegisterPhone = finder.castView(view, R.id.txt_register_phone, "field 'txtRegisterPhone'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder, for example one that clears
   * extra state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the three views that got click listeners in bind.
   */
  protected static class InnerUnbinder<T extends RegisterVerifyActivity> implements Unbinder {
    private T target;

    View txtRegisterTimingView;

    View btnRegisterVerifyNextView;

    View llyRegisterPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target is the only record that unbinding already happened; it is cleared on the
      // line after the real work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all eight fields first, then detaches the listeners through the views saved during
     * bind.
     */
    protected void unbind(T target) {
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.txtRegisterPromptVerify = null;
      target.editRegisterPhoneVerify = null;
      target.txtRegisterTiming = null;
      target.btnRegisterVerifyNext = null;
      target.llyRegisterPhone = null;
      target.txtRegisterPhone = null;
      txtRegisterTimingView.setOnClickListener(null);
      btnRegisterVerifyNextView.setOnClickListener(null);
      llyRegisterPhoneView.setOnClickListener(null);
    }
  }
}
