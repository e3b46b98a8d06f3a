/*
 * Connects MeInfoActivity's view fields and click handlers to the views in its layout, then
 * returns an object that can undo that wiring. bind looks up each view by resource ID, casts it to
 * the field's type and stores it on the target. For views that also trigger a handler, it records
 * the view in the InnerUnbinder and attaches a debouncing listener that forwards the click to the
 * matching activity method. InnerUnbinder later removes those listeners and nulls the fields, and
 * it can run only once.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.R;

public class MeInfoActivity$$ViewBinder<T extends MeInfoActivity> implements ViewBinder<T> {
  /**
   * source is what the Finder searches, which is the activity itself when bound through
   * ButterKnife.bind(this). The unbinder is created first so each clickable view can be recorded
   * on it as it is wired. A missing ID makes findRequiredView throw with the field and method
   * named in the description string, so the layout must contain every ID used here.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'backBtnOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    unbinder.imgArrowBackView = view;
    // The click is forwarded together with the clicked view. The debouncing base class filters a
    // repeat click that arrives before the first one has been handled, so the handler does not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtnOnClick(p0);
      }
    });
    // Toolbar and label views are only stored. They get no listener, so the unbinder does not
    // track them.
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    view = finder.findRequiredView(source, R.id.txt_userinfo_phone, "field 'txtUserinfoPhone'");
    target.txtUserinfoPhone = finder.castView(view, R.id.txt_userinfo_phone, "field 'txtUserinfoPhone'");
    view = finder.findRequiredView(source, R.id.txt_userinfo_nickname, "field 'txtUserinfoNickname'");
    target.txtUserinfoNickname = finder.castView(view, R.id.txt_userinfo_nickname, "field 'txtUserinfoNickname'");
    view = finder.findRequiredView(source, R.id.btn_loginP_login, "field 'btnLoginPLogin' and method 'Logout'");
    target.btnLoginPLogin = finder.castView(view, R.id.btn_loginP_login, "field 'btnLoginPLogin'");
    unbinder.logoutView = view;
    // Logout gets the same debounced forwarding, so a quick double tap on the logout button starts
    // its sequence only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Logout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_child_hide, "field 'lltChildHide'");
    target.lltChildHide = finder.castView(view, R.id.llt_child_hide, "field 'lltChildHide'");
    view = finder.findRequiredView(source, R.id.rimg_userinfo_face, "field 'rimgUserinfoFace' and method 'userInfoFaceOnClick'");
    target.rimgUserinfoFace = finder.castView(view, R.id.rimg_userinfo_face, "field 'rimgUserinfoFace'");
    unbinder.faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userInfoFaceOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_userinfo_changephone, "field 'rllUserinfoChangephone' and method 'toChangePhoneActivity'");
    target.rllUserinfoChangephone = finder.castView(view, R.id.rll_userinfo_changephone, "field 'rllUserinfoChangephone'");
    unbinder.changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChangePhoneActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_userinfo_changepassword, "field 'rllUserinfoChangepassword' and method 'toChangePassWord'");
    target.rllUserinfoChangepassword = finder.castView(view, R.id.rll_userinfo_changepassword, "field 'rllUserinfoChangepassword'");
    unbinder.changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChangePassWord(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_userinfo_changenickname, "field 'rllUserinfoChangenickname' and method 'toChangeNickname'");
    target.rllUserinfoChangenickname = finder.castView(view, R.id.rll_userinfo_changenickname, "field 'rllUserinfoChangenickname'");
    unbinder.changeNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChangeNickname(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept separate and protected so that a subclass binder can return its own InnerUnbinder
   * subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that received a listener. These views must be kept here
   * because once the target's fields are nulled, they can no longer be reached through the target.
   */
  protected static class InnerUnbinder<T extends com.raltalia.antaueen.ui.personal.MeInfoActivity> implements Unbinder {
    private T target;

    /**
     * Each of these view references exists only so that unbind(T) can remove the listener that
     * bind attached.
     */
    View imgArrowBackView;

    View logoutView;

    View faceView;

    View changePhoneView;

    View changePasswordView;

    View changeNicknameView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes any later call fail with IllegalStateException
     * instead of clearing the bindings a second time.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing each listener drops the anonymous class that captured the activity, so the views
     * stop referencing it. The matching field is nulled right after its listener is removed.
     */
    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.txtToolbarMenu = null;
      target.txtUserinfoPhone = null;
      target.txtUserinfoNickname = null;
      logoutView.setOnClickListener(null);
      target.btnLoginPLogin = null;
      target.lltChildHide = null;
      faceView.setOnClickListener(null);
      target.rimgUserinfoFace = null;
      changePhoneView.setOnClickListener(null);
      target.rllUserinfoChangephone = null;
      changePasswordView.setOnClickListener(null);
      target.rllUserinfoChangepassword = null;
      changeNicknameView.setOnClickListener(null);
      target.rllUserinfoChangenickname = null;
    }
  }
}
