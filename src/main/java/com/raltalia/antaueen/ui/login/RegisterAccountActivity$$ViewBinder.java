/*
 * Looks up each view of RegisterAccountActivity by id in source, casts it into the matching field
 * of the target, and attaches click listeners that forward to three of the target's handler
 * methods. bind returns an InnerUnbinder holding those three clickable views, so that unbind can
 * later detach their listeners and null every bound field. Unbinding works once: the unbinder
 * drops its target reference afterwards, and a second call throws IllegalStateException.
 */
package com.raltalia.antaueen.ui.login;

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

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.PhoneEditText;

/**
 * description：butterknife的使用方式
 */

public class RegisterAccountActivity$$ViewBinder<T extends RegisterAccountActivity> implements ViewBinder<T> {
    /**
     * Each view comes from findRequiredView and is then cast to the field's type. The text
     * argument to both calls names the field and any method being bound, for the error that is
     * reported if the lookup fails.
     */
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'backArrowOnClick'");
        target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
        // Only views that carry a click handler are stored on the unbinder, since only their
        // listeners need removing later.
        unbinder.imgArrowBackView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, then calls doClick, which
        // forwards the clicked view to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.backArrowOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
        target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
        view = finder.findRequiredView(source, R.id.prompt_title, "field 'promptTitle'");
        target.promptTitle = finder.castView(view, R.id.prompt_title, "field 'promptTitle'");
        view = finder.findRequiredView(source, R.id.edit_register_phone, "field 'editRegisterPhone'");
        target.editRegisterPhone = finder.castView(view, R.id.edit_register_phone, "field 'editRegisterPhone'");
        view = finder.findRequiredView(source, R.id.btn_get_verify, "field 'btnGetVerify' and method 'registerBtnOnClick'");
        target.btnGetVerify = finder.castView(view, R.id.btn_get_verify, "field 'btnGetVerify'");
        unbinder.btnGetVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // registerBtnOnClick takes no argument, so the clicked view p0 is dropped here.
                target.registerBtnOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_register_account, "field 'activityRegisterAccount'");
        target.activityRegisterAccount = finder.castView(view, R.id.activity_register_account, "field 'activityRegisterAccount'");
        view = finder.findRequiredView(source, R.id.lly_register_phone, "field 'llyRegisterPhone' and method 'kefuPhoneOnClick'");
        target.llyRegisterPhone = finder.castView(view, R.id.lly_register_phone, "field 'llyRegisterPhone'");
        unbinder.llyRegisterPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.kefuPhoneOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_register_phone, "field 'txtRegisterPhone'");
        target.txtRegisterPhone = finder.castView(view, R.id.txt_register_phone, "field 'txtRegisterPhone'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends RegisterAccountActivity> implements Unbinder {
        /**
         * Becomes null after the first unbind, which marks the bindings as cleared.
         */
        private T target;
        View imgArrowBackView;
        View btnGetVerifyView;
        View llyRegisterPhoneView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * This method is final so the once-only check always runs; subclasses extend the per-field
         * clearing in unbind(T) instead.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                // Cleared after the fields are reset, so any repeat call reaches the exception
                // branch.
                this.target = null;
            }
        }

        /**
         * Follows bind's order: it removes the listeners from the three stored views, then nulls
         * every field so the activity stops referencing its views.
         */
        protected void unbind(T target) {
            this.imgArrowBackView.setOnClickListener(null);
            target.imgArrowBack = null;
            target.txtToolbarTitle = null;
            target.promptTitle = null;
            target.editRegisterPhone = null;
            this.btnGetVerifyView.setOnClickListener(null);
            target.btnGetVerify = null;
            target.activityRegisterAccount = null;
            this.llyRegisterPhoneView.setOnClickListener(null);
            target.llyRegisterPhone = null;
            target.txtRegisterPhone = null;
        }
    }
}
