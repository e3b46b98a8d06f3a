/*
 * Binds the BuyInsuranceActivity layout's views to the activity's fields, wires its click handlers
 * and returns an unbinder that undoes this. bind looks up each required view in source and casts
 * it into the matching target field. For the seven views that have a handler, it also stores the
 * view on InnerUnbinder and attaches a debouncing listener that forwards to the activity method.
 * InnerUnbinder.unbind clears those listeners and nulls every bound field, and it may run only
 * once per target.
 */
package com.raltalia.antaueen.ui.insurance;

import android.view.View;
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
 * Generic over T so the same binder serves subclasses of BuyInsuranceActivity. The target's fields
 * and handler methods must not be private, because this class assigns and calls them directly.
 */
public class BuyInsuranceActivity$$ViewBinder<T extends BuyInsuranceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each listener-bearing view can be stored on it as
        // soon as it is bound. createUnbinder is a protected hook that lets a subclass binder
        // supply its own InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error. A layout without one of these ids therefore
        // stops binding at that lookup instead of leaving a null field. The same holds for every
        // lookup below.
        view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'arrowBackOnClick'");
        // castView converts the found view to the field's declared type. Its description string is
        // used only in the error message when the cast fails.
        target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
        // Kept on the unbinder so unbind can reach the view to clear its listener without relying
        // on the target field, which unbind nulls.
        unbinder.imgArrowBackView = view;
        // The debouncing wrapper filters rapid repeat clicks, then passes the clicked view to the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.arrowBackOnClick(v);
            }
        });
        // Display-only views get a field but no listener, and they are not stored on the unbinder.
        view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
        target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
        view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
        target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
        view = finder.findRequiredView(source, R.id.img_inquiry_brand_img, "field 'imgInquiryBrandImg'");
        target.imgInquiryBrandImg = finder.castView(view, R.id.img_inquiry_brand_img, "field 'imgInquiryBrandImg'");
        view = finder.findRequiredView(source, R.id.txt_inquiry_vin, "field 'txtInquiryVin'");
        target.txtInquiryVin = finder.castView(view, R.id.txt_inquiry_vin, "field 'txtInquiryVin'");
        view = finder.findRequiredView(source, R.id.txt_inquiry_brand_name, "field 'txtInquiryBrandName'");
        target.txtInquiryBrandName = finder.castView(view, R.id.txt_inquiry_brand_name, "field 'txtInquiryBrandName'");
        view = finder.findRequiredView(source, R.id.txt_inquiry_money, "field 'txtInquiryMoney'");
        target.txtInquiryMoney = finder.castView(view, R.id.txt_inquiry_money, "field 'txtInquiryMoney'");
        view = finder.findRequiredView(source, R.id.txt_inquiry_insufficient, "field 'txtInquiryInsufficient'");
        target.txtInquiryInsufficient = finder.castView(view, R.id.txt_inquiry_insufficient, "field 'txtInquiryInsufficient'");
        // When a view has both a field and an @OnClick method, the description lists both. Every
        // such view goes through the same four steps: find, cast, store on the unbinder, attach
        // listener.
        view = finder.findRequiredView(source, R.id.txt_inquiry_chong, "field 'txtInquiryChong' and method 'GoToChongOnClick'");
        target.txtInquiryChong = finder.castView(view, R.id.txt_inquiry_chong, "field 'txtInquiryChong'");
        unbinder.txtInquiryChongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.GoToChongOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_inquiry_balance, "field 'txtInquiryBalance'");
        target.txtInquiryBalance = finder.castView(view, R.id.txt_inquiry_balance, "field 'txtInquiryBalance'");
        view = finder.findRequiredView(source, R.id.cb_inquiry_zfb, "field 'cbInquiryZfb'");
        target.cbInquiryZfb = finder.castView(view, R.id.cb_inquiry_zfb, "field 'cbInquiryZfb'");
        view = finder.findRequiredView(source, R.id.fl_inquiry_zfb, "field 'flInquiryZfb' and method 'payZFBOnClick'");
        target.flInquiryZfb = finder.castView(view, R.id.fl_inquiry_zfb, "field 'flInquiryZfb'");
        unbinder.flInquiryZfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payZFBOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_inquiry_wechat, "field 'cbInquiryWechat'");
        target.cbInquiryWechat = finder.castView(view, R.id.cb_inquiry_wechat, "field 'cbInquiryWechat'");
        view = finder.findRequiredView(source, R.id.fl_inquiry_wechat, "field 'flInquiryWechat' and method 'payWechatOnClick'");
        target.flInquiryWechat = finder.castView(view, R.id.fl_inquiry_wechat, "field 'flInquiryWechat'");
        unbinder.flInquiryWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payWechatOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llt_inquiry_paytype, "field 'lltInquiryPaytype'");
        target.lltInquiryPaytype = finder.castView(view, R.id.llt_inquiry_paytype, "field 'lltInquiryPaytype'");
        view = finder.findRequiredView(source, R.id.cb_inquiry_agreement, "field 'cbInquiryAgreement'");
        target.cbInquiryAgreement = finder.castView(view, R.id.cb_inquiry_agreement, "field 'cbInquiryAgreement'");
        view = finder.findRequiredView(source, R.id.txt_inquiry_agreement, "field 'txtInquiryAgreement' and method 'txtAgreementOnClick'");
        target.txtInquiryAgreement = finder.castView(view, R.id.txt_inquiry_agreement, "field 'txtInquiryAgreement'");
        unbinder.txtInquiryAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.txtAgreementOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_record_pay, "field 'txtRecordPay'");
        target.txtRecordPay = finder.castView(view, R.id.txt_record_pay, "field 'txtRecordPay'");
        view = finder.findRequiredView(source, R.id.txt_new_cardeal_content, "field 'txtNewCardealContent'");
        target.txtNewCardealContent = finder.castView(view, R.id.txt_new_cardeal_content, "field 'txtNewCardealContent'");
        view = finder.findRequiredView(source, R.id.rl_new_cardealer, "field 'rlNewCardealer' and method 'newCardealerOnClick'");
        target.rlNewCardealer = finder.castView(view, R.id.rl_new_cardealer, "field 'rlNewCardealer'");
        unbinder.rlNewCardealerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newCardealerOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_confirm_buy, "field 'btnConfirmBuy' and method 'confirmBuyOnClick'");
        target.btnConfirmBuy = finder.castView(view, R.id.btn_confirm_buy, "field 'btnConfirmBuy'");
        unbinder.btnConfirmBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmBuyOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.curr_bottom, "field 'currBottom'");
        target.currBottom = finder.castView(view, R.id.curr_bottom, "field 'currBottom'");
        // The returned unbinder keeps a reference to the target until unbind is called.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus only the views that received a click listener. Plain fields need no
     * stored view, because nulling the field is all their cleanup takes.
     */
    protected static class InnerUnbinder<T extends BuyInsuranceActivity> implements Unbinder {
        private T target;

        View imgArrowBackView;
        View txtInquiryChongView;
        View flInquiryZfbView;
        View flInquiryWechatView;
        View rlNewCardealerView;
        View txtInquiryAgreementView;
        View btnConfirmBuyView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws instead of quietly doing nothing, because the first call
            // cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target after the hook runs is what makes the check above fail on a repeat
            // call.
            target = null;
        }

        /**
         * Protected so that a subclass unbinder can extend the cleanup. It walks the views in the
         * same order as bind, clearing each stored listener before nulling that field. Every
         * stored view is non-null here, because bind sets all seven before it returns.
         */
        protected void unbind(T target) {
            imgArrowBackView.setOnClickListener(null);
            target.imgArrowBack = null;
            target.txtToolbarTitle = null;
            target.txtToolbarMenu = null;
            target.imgInquiryBrandImg = null;
            target.txtInquiryVin = null;
            target.txtInquiryBrandName = null;
            target.txtInquiryMoney = null;
            target.txtInquiryInsufficient = null;
            txtInquiryChongView.setOnClickListener(null);
            target.txtInquiryChong = null;
            target.txtInquiryBalance = null;
            target.cbInquiryZfb = null;
            flInquiryZfbView.setOnClickListener(null);
            target.flInquiryZfb = null;
            target.cbInquiryWechat = null;
            flInquiryWechatView.setOnClickListener(null);
            target.flInquiryWechat = null;
            target.lltInquiryPaytype = null;
            target.cbInquiryAgreement = null;
            txtInquiryAgreementView.setOnClickListener(null);
            target.txtInquiryAgreement = null;
            target.txtRecordPay = null;
            target.txtNewCardealContent = null;
            rlNewCardealerView.setOnClickListener(null);
            target.rlNewCardealer = null;
            btnConfirmBuyView.setOnClickListener(null);
            target.btnConfirmBuy = null;
            target.currBottom = null;


        }
    }
}
