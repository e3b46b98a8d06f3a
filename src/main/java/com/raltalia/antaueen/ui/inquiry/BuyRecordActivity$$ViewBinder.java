/*
 * Wires each annotated view and click handler of BuyRecordActivity at bind time, and undoes that
 * wiring later. bind looks up each required view in the source by resource id, casts it to the
 * field's type and stores it on the activity. Views that carry a click handler also get a listener
 * that forwards to the activity method, and they are kept in an InnerUnbinder. Calling unbind on
 * that object clears those listeners and nulls the activity's fields, and it may be called only
 * once.
 */
package com.raltalia.antaueen.ui.inquiry;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

/**
 * Generic over subclasses of the activity, so the same binder fills the fields that any subclass
 * inherits.
 */
public class BuyRecordActivity$$ViewBinder<T extends BuyRecordActivity> implements ViewBinder<T> {
  /**
   * Binding follows field order. If a lookup fails part way, the fields and listeners before it
   * stay set and no unbinder is returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source. The description string only feeds
    // that error message, naming the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'arrowBackOnClick'");
    // castView casts to the declared field type, so a layout with a different widget class under
    // this id fails here rather than at first use.
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    // Kept apart from the field because unbind nulls the field but still needs the view to clear
    // its listener.
    unbinder.arrowBackButton = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches arrowBackOnClick once. p0 is the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.arrowBackOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    // Bound as ViewStub. After the activity inflates one, the stub is replaced in the layout, but
    // this field still holds the stub object itself.
    view = finder.findRequiredView(source, R.id.vstub_inquiry_txt, "field 'vstubRecordTxt'");
    target.vstubRecordTxt = finder.castView(view, R.id.vstub_inquiry_txt, "field 'vstubRecordTxt'");
    view = finder.findRequiredView(source, R.id.vstub_inquiry_img, "field 'vstubRecordImg'");
    target.vstubRecordImg = finder.castView(view, R.id.vstub_inquiry_img, "field 'vstubRecordImg'");
    view = finder.findRequiredView(source, R.id.view_buy_default, "field 'viewBuyDefault'");
    target.viewBuyDefault = finder.castView(view, R.id.view_buy_default, "field 'viewBuyDefault'");
    view = finder.findRequiredView(source, R.id.view_buy_special, "field 'viewBuySpecial'");
    target.viewBuySpecial = finder.castView(view, R.id.view_buy_special, "field 'viewBuySpecial'");
    view = finder.findRequiredView(source, R.id.txt_inquiry_money, "field 'txtInquiryMoney'");
    target.txtInquiryMoney = finder.castView(view, R.id.txt_inquiry_money, "field 'txtInquiryMoney'");
    view = finder.findRequiredView(source, R.id.rll_mayi_coupon, "field 'rllMayiCoupon' and method 'mayiCouponOnClick'");
    target.rllMayiCoupon = finder.castView(view, R.id.rll_mayi_coupon, "field 'rllMayiCoupon'");
    unbinder.mayiCouponButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mayiCouponOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inquiry_coupon, "field 'txtInquiryCoupon'");
    target.txtInquiryCoupon = finder.castView(view, R.id.txt_inquiry_coupon, "field 'txtInquiryCoupon'");
    view = finder.findRequiredView(source, R.id.txt_inquiry_balance, "field 'txtInquiryBalance'");
    target.txtInquiryBalance = finder.castView(view, R.id.txt_inquiry_balance, "field 'txtInquiryBalance'");
    view = finder.findRequiredView(source, R.id.llt_balance_line, "field 'lltBalanceLine'");
    // No cast call here: the field is declared as plain View, so the found view is assigned as is.
    // The same holds for viewBalanceLine below.
    target.lltBalanceLine = view;
    view = finder.findRequiredView(source, R.id.view_balance_line, "field 'viewBalanceLine'");
    target.viewBalanceLine = view;
    view = finder.findRequiredView(source, R.id.txt_inquiry_insufficient, "field 'txtInquiryInsufficient'");
    target.txtInquiryInsufficient = finder.castView(view, R.id.txt_inquiry_insufficient, "field 'txtInquiryInsufficient'");
    view = finder.findRequiredView(source, R.id.txt_inquiry_chong, "field 'txtInquiryChong' and method 'GoToChongOnClick'");
    target.txtInquiryChong = finder.castView(view, R.id.txt_inquiry_chong, "field 'txtInquiryChong'");
    unbinder.chongButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.GoToChongOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inquiry_child_insufficient, "field 'txtChildInsufficient'");
    target.txtChildInsufficient = finder.castView(view, R.id.txt_inquiry_child_insufficient, "field 'txtChildInsufficient'");
    view = finder.findRequiredView(source, R.id.cb_inquiry_zfb, "field 'cbInquiryZfb'");
    target.cbInquiryZfb = finder.castView(view, R.id.cb_inquiry_zfb, "field 'cbInquiryZfb'");
    view = finder.findRequiredView(source, R.id.fl_inquiry_zfb, "field 'flInquiryZfb' and method 'payZFBOnClick'");
    target.flInquiryZfb = finder.castView(view, R.id.fl_inquiry_zfb, "field 'flInquiryZfb'");
    unbinder.zfbButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payZFBOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_inquiry_wechat, "field 'cbInquiryWechat'");
    target.cbInquiryWechat = finder.castView(view, R.id.cb_inquiry_wechat, "field 'cbInquiryWechat'");
    view = finder.findRequiredView(source, R.id.fl_inquiry_wechat, "field 'flInquiryWechat' and method 'payWechatOnClick'");
    target.flInquiryWechat = finder.castView(view, R.id.fl_inquiry_wechat, "field 'flInquiryWechat'");
    unbinder.wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payWechatOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_inquiry_paytype, "field 'lltInquiryPaytype'");
    target.lltInquiryPaytype = finder.castView(view, R.id.llt_inquiry_paytype, "field 'lltInquiryPaytype'");
    view = finder.findRequiredView(source, R.id.curr_bottom, "field 'llyCurrBottom'");
    target.llyCurrBottom = finder.castView(view, R.id.curr_bottom, "field 'llyCurrBottom'");
    view = finder.findRequiredView(source, R.id.txt_record_pay, "field 'txtRecordPay'");
    target.txtRecordPay = finder.castView(view, R.id.txt_record_pay, "field 'txtRecordPay'");
    view = finder.findRequiredView(source, R.id.btn_confirm_buy, "field 'btnComfirmBuy' and method 'confirmBuyOnClick'");
    target.btnComfirmBuy = finder.castView(view, R.id.btn_confirm_buy, "field 'btnComfirmBuy'");
    unbinder.confirmBuyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmBuyOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_buy_special, "field 'btnConfirmBuySpecial' and method 'confirmBuySpecialOnClick'");
    target.btnConfirmBuySpecial = finder.castView(view, R.id.btn_confirm_buy_special, "field 'btnConfirmBuySpecial'");
    unbinder.confirmBuySpecialButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmBuySpecialOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_inquiry_agreement, "field 'cbInquiryAgreement'");
    target.cbInquiryAgreement = finder.castView(view, R.id.cb_inquiry_agreement, "field 'cbInquiryAgreement'");
    view = finder.findRequiredView(source, R.id.rl_new_cardealer, "field 'rlNewCardealer' and method 'newCardealerOnClick'");
    target.rlNewCardealer = finder.castView(view, R.id.rl_new_cardealer, "field 'rlNewCardealer'");
    unbinder.newCardealerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newCardealerOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_new_cardeal_content, "field 'txtNewCardealContent'");
    target.txtNewCardealContent = finder.castView(view, R.id.txt_new_cardeal_content, "field 'txtNewCardealContent'");
    // This id has a click method but no field, so only the unbinder keeps the view, and only to
    // clear its listener later.
    view = finder.findRequiredView(source, R.id.txt_inquiry_agreement, "method 'txtAgreementOnClick'");
    unbinder.agreementButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtAgreementOnClick(p0);
      }
    });
    // The returned object is the only way to clear the nine listeners set above.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an InnerUnbinder subtype. bind fills its view fields
   * either way.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity and every view given a click listener. The view fields are filled directly
   * by bind, not by the constructor.
   */
  protected static class InnerUnbinder<T extends BuyRecordActivity> implements Unbinder {
    /**
     * Non-null until the first unbind. Null doubles as the already-cleared flag.
     */
    private T target;

    /**
     * Nine views are kept, one per click binding, each matching a listener set in bind.
     */
    View arrowBackButton;

    View chongButton;

    View zfbButton;

    View wechatButton;

    View newCardealerButton;

    View agreementButton;

    View confirmBuyButton;

    View mayiCouponButton;

    View confirmBuySpecialButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard and the clearing of target cannot be skipped. A second call throws
     * IllegalStateException instead of touching nulled fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the hook runs, so unbind(T) still receives the live activity.
      target = null;
    }

    /**
     * Clears each click listener, which drops the anonymous listener that captures the activity,
     * and nulls every bound field. Every kept view is dereferenced without a null check, so this
     * assumes bind ran to the end.
     */
    protected void unbind(T target) {
      arrowBackButton.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.txtToolbarMenu = null;
      target.vstubRecordTxt = null;
      target.vstubRecordImg = null;
      target.viewBuyDefault = null;
      target.viewBuySpecial = null;
      target.txtInquiryMoney = null;
      mayiCouponButton.setOnClickListener(null);
      target.rllMayiCoupon = null;
      target.txtInquiryCoupon = null;
      target.txtInquiryBalance = null;
      target.lltBalanceLine = null;
      target.viewBalanceLine = null;
      target.txtInquiryInsufficient = null;
      chongButton.setOnClickListener(null);
      target.txtInquiryChong = null;
      target.txtChildInsufficient = null;
      target.cbInquiryZfb = null;
      zfbButton.setOnClickListener(null);
      target.flInquiryZfb = null;
      target.cbInquiryWechat = null;
      wechatButton.setOnClickListener(null);
      target.flInquiryWechat = null;
      target.lltInquiryPaytype = null;
      target.llyCurrBottom = null;
      target.txtRecordPay = null;
      confirmBuyButton.setOnClickListener(null);
      target.btnComfirmBuy = null;
      confirmBuySpecialButton.setOnClickListener(null);
      target.btnConfirmBuySpecial = null;
      target.cbInquiryAgreement = null;
      newCardealerButton.setOnClickListener(null);
      target.rlNewCardealer = null;
      target.txtNewCardealContent = null;
      agreementButton.setOnClickListener(null);
    }
  }
}
