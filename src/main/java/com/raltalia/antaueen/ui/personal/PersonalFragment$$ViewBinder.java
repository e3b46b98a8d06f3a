/*
 * Wires each view of the personal screen into the matching PersonalFragment field and routes its
 * clicks to the fragment's handler methods, and can undo that later. bind finds every view by id
 * in the source through the Finder, casts it to the field's type and assigns it on the target. For
 * a clickable view it also stores the view in the unbinder and installs a debouncing listener that
 * calls the target method. The returned InnerUnbinder holds the target and those stored views; its
 * unbind removes each listener and nulls each field. unbind may run only once, since a second call
 * finds the target cleared and throws.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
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

/**
 * The bound of T lets bind assign the fragment's package-visible fields and call its handler
 * methods directly.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ViewBinder<T> {
  /**
   * Views are bound in a fixed sequence, one lookup per id. If a required view is absent, Finder
   * fails at that point, so later fields stay unset and no unbinder is returned. Each description
   * string names the field, and the method where there is one, for the error that Finder reports.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found.
    PersonalFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_toolbar_settimg, "field 'imgToolbarSetting' and method 'settingOnClick'");
    target.imgToolbarSetting = finder.castView(view, R.id.img_toolbar_settimg, "field 'imgToolbarSetting'");
    // Stores the view separately from the target field because unbind nulls the field and still
    // needs a reference to remove the listener.
    unbinder.settingOnClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before an earlier click
    // has finished dispatching, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The listener keeps the target it was given and passes the clicked view on to the
        // handler.
        target.settingOnClick(p0);
      }
    });
    // A view with no click method is only looked up, cast and assigned, and nothing is stored in
    // the unbinder for it.
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu' and method 'toolbarMenuOnClick'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    unbinder.toolbarMenuOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toolbarMenuOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_toolbar_menu, "field 'btnToolbarMenu'");
    target.btnToolbarMenu = finder.castView(view, R.id.btn_toolbar_menu, "field 'btnToolbarMenu'");
    // The called method is userFaceOnClic, spelled exactly as the target declares it.
    view = finder.findRequiredView(source, R.id.rimg_personal_user_face, "field 'rimgPersonalUserFace' and method 'userFaceOnClic'");
    target.rimgPersonalUserFace = finder.castView(view, R.id.rimg_personal_user_face, "field 'rimgPersonalUserFace'");
    unbinder.userFaceOnClicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userFaceOnClic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_personal_user_nickname, "field 'txtPersonalUserNickname'");
    target.txtPersonalUserNickname = finder.castView(view, R.id.txt_personal_user_nickname, "field 'txtPersonalUserNickname'");
    view = finder.findRequiredView(source, R.id.txt_business_type, "field 'txtBusinessType'");
    target.txtBusinessType = finder.castView(view, R.id.txt_business_type, "field 'txtBusinessType'");
    view = finder.findRequiredView(source, R.id.txt_user_arrow, "field 'txtUserArrow' and method 'userArrowOnClick'");
    target.txtUserArrow = finder.castView(view, R.id.txt_user_arrow, "field 'txtUserArrow'");
    unbinder.userArrowOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userArrowOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_person_account_coin, "field 'lltPersonAccountCoin' and method 'accountCoinOnClick'");
    target.lltPersonAccountCoin = finder.castView(view, R.id.llt_person_account_coin, "field 'lltPersonAccountCoin'");
    unbinder.accountCoinOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.accountCoinOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_person_account_cash, "field 'lltPersonAccountCash' and method 'accountCashOnClick'");
    target.lltPersonAccountCash = finder.castView(view, R.id.llt_person_account_cash, "field 'lltPersonAccountCash'");
    unbinder.accountCashOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.accountCashOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_person_account_coupon, "field 'lltPersonAccountCoupon' and method 'accountCouponOnClick'");
    target.lltPersonAccountCoupon = finder.castView(view, R.id.llt_person_account_coupon, "field 'lltPersonAccountCoupon'");
    unbinder.accountCouponOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.accountCouponOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_garage_release_car, "field 'txtGarageReleaseCar' and method 'releaseCarOnClick'");
    target.txtGarageReleaseCar = finder.castView(view, R.id.txt_garage_release_car, "field 'txtGarageReleaseCar'");
    unbinder.releaseCarOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.releaseCarOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_garage_online_num, "field 'txtGarageOnlineNum'");
    target.txtGarageOnlineNum = finder.castView(view, R.id.txt_garage_online_num, "field 'txtGarageOnlineNum'");
    view = finder.findRequiredView(source, R.id.rll_garage_on_line, "field 'rllGarageOnLine' and method 'onLineOnClick'");
    target.rllGarageOnLine = finder.castView(view, R.id.rll_garage_on_line, "field 'rllGarageOnLine'");
    unbinder.onLineOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLineOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_garage_offline_num, "field 'txtGarageOfflineNum'");
    target.txtGarageOfflineNum = finder.castView(view, R.id.txt_garage_offline_num, "field 'txtGarageOfflineNum'");
    view = finder.findRequiredView(source, R.id.rll_garage_off_line, "field 'rllGarageOffLine' and method 'offLineOnClick'");
    target.rllGarageOffLine = finder.castView(view, R.id.rll_garage_off_line, "field 'rllGarageOffLine'");
    unbinder.offLineOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.offLineOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_garage_collection, "field 'rllGarageCollection' and method 'collectionGarageOnClick'");
    target.rllGarageCollection = finder.castView(view, R.id.rll_garage_collection, "field 'rllGarageCollection'");
    unbinder.collectionGarageOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collectionGarageOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_business_certification, "field 'rllBusinessCertification' and method 'businessCertificationOnClick'");
    target.rllBusinessCertification = finder.castView(view, R.id.rll_business_certification, "field 'rllBusinessCertification'");
    unbinder.businessCertificationOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.businessCertificationOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_business_certification, "field 'txtBusinessCertification'");
    target.txtBusinessCertification = finder.castView(view, R.id.txt_business_certification, "field 'txtBusinessCertification'");
    view = finder.findRequiredView(source, R.id.rll_personal_invite, "field 'rllPersonalInvite' and method 'personalInviteOnClick'");
    target.rllPersonalInvite = finder.castView(view, R.id.rll_personal_invite, "field 'rllPersonalInvite'");
    unbinder.personalInviteOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.personalInviteOnClick(p0);
      }
    });
    // The unbinder field is feedbackOnClickView while the target method is feefbackOnClick; each
    // name must match its own declaration.
    view = finder.findRequiredView(source, R.id.rll_personal_feedback, "field 'rllPersonalFeedback' and method 'feefbackOnClick'");
    target.rllPersonalFeedback = finder.castView(view, R.id.rll_personal_feedback, "field 'rllPersonalFeedback'");
    unbinder.feedbackOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feefbackOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_personal_customer_service, "field 'rllPersonalCustomerService' and method 'customerServiceOnclick'");
    target.rllPersonalCustomerService = finder.castView(view, R.id.rll_personal_customer_service, "field 'rllPersonalCustomerService'");
    unbinder.customerServiceOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.customerServiceOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_account_money, "field 'llyAccountMoney'");
    target.llyAccountMoney = finder.castView(view, R.id.lly_account_money, "field 'llyAccountMoney'");
    view = finder.findRequiredView(source, R.id.in_line, "field 'inLine'");
    // inLine is declared as a plain View, so the found view is assigned without a cast.
    target.inLine = view;
    view = finder.findRequiredView(source, R.id.txt_register_phone, "field 'txtRegisterPhone' and method 'registerPhoneOnClick'");
    target.txtRegisterPhone = finder.castView(view, R.id.txt_register_phone, "field 'txtRegisterPhone'");
    unbinder.registerPhoneOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registerPhoneOnClick(p0);
      }
    });
    // The caller keeps this unbinder and calls unbind when the bound views must be released.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds one view reference per click binding, with package-visible fields that bind fills in as
   * it goes.
   */
  protected static class InnerUnbinder<T extends PersonalFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already released.
     */
    private T target;

    /**
     * One field per clickable view, each set by bind and read only by unbind(T) to remove that
     * view's listener.
     */
    View settingOnClickView;

    View toolbarMenuOnClickView;

    View userFaceOnClicView;

    View userArrowOnClickView;

    View accountCoinOnClickView;

    View accountCashOnClickView;

    View accountCouponOnClickView;

    View releaseCarOnClickView;

    View onLineOnClickView;

    View offLineOnClickView;

    View collectionGarageOnClickView;

    View businessCertificationOnClickView;

    View personalInviteOnClickView;

    View feedbackOnClickView;

    View customerServiceOnclickView;

    View registerPhoneOnClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so the once-only check cannot be bypassed by a subclass; subclasses override unbind(T)
     * instead.
     */
    @Override
    public final void unbind() {
      // A second call throws IllegalStateException instead of touching views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after unbind(T) returns, so if it throws midway the bindings
      // still count as active.
      target = null;
    }

    /**
     * Undoes bind in the same sequence, removing each listener through its stored view and nulling
     * every bound field. It relies on every stored view being non-null, which holds once bind has
     * returned.
     */
    protected void unbind(T target) {
      settingOnClickView.setOnClickListener(null);
      target.imgToolbarSetting = null;
      target.txtToolbarTitle = null;
      toolbarMenuOnClickView.setOnClickListener(null);
      target.txtToolbarMenu = null;
      target.btnToolbarMenu = null;
      userFaceOnClicView.setOnClickListener(null);
      target.rimgPersonalUserFace = null;
      target.txtPersonalUserNickname = null;
      target.txtBusinessType = null;
      userArrowOnClickView.setOnClickListener(null);
      target.txtUserArrow = null;
      accountCoinOnClickView.setOnClickListener(null);
      target.lltPersonAccountCoin = null;
      accountCashOnClickView.setOnClickListener(null);
      target.lltPersonAccountCash = null;
      accountCouponOnClickView.setOnClickListener(null);
      target.lltPersonAccountCoupon = null;
      releaseCarOnClickView.setOnClickListener(null);
      target.txtGarageReleaseCar = null;
      target.txtGarageOnlineNum = null;
      onLineOnClickView.setOnClickListener(null);
      target.rllGarageOnLine = null;
      target.txtGarageOfflineNum = null;
      offLineOnClickView.setOnClickListener(null);
      target.rllGarageOffLine = null;
      collectionGarageOnClickView.setOnClickListener(null);
      target.rllGarageCollection = null;
      businessCertificationOnClickView.setOnClickListener(null);
      target.rllBusinessCertification = null;
      target.txtBusinessCertification = null;
      personalInviteOnClickView.setOnClickListener(null);
      target.rllPersonalInvite = null;
      feedbackOnClickView.setOnClickListener(null);
      target.rllPersonalFeedback = null;
      customerServiceOnclickView.setOnClickListener(null);
      target.rllPersonalCustomerService = null;
      target.llyAccountMoney = null;
      target.inLine = null;
      registerPhoneOnClickView.setOnClickListener(null);
      target.txtRegisterPhone = null;
    }
  }
}
