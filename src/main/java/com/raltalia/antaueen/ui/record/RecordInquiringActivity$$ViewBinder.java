/*
 * Wires eleven views of a RecordInquiringActivity and routes back-arrow clicks to its
 * arroeBackOnClick. bind finds each required view by id in source and casts it into the matching
 * field. A missing view fails with a message naming the field. bind then returns an InnerUnbinder.
 * The unbinder keeps its own reference to the arrow view, so unbind can detach the click listener
 * before setting every bound field to null. Bindings can be cleared once; a second unbind throws
 * IllegalStateException.
 */
package com.raltalia.antaueen.ui.record;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class RecordInquiringActivity$$ViewBinder<T extends RecordInquiringActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both bindings.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'arroeBackOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    // This reference is held apart from the target's field, so unbind reaches the view that got
    // the listener even if the field was later reassigned.
    unbinder.imgArrowBackView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.arroeBackOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    // The two stubs are bound as ViewStubs. After one is inflated, it is replaced in the
    // hierarchy, and its field then points at a stub that is no longer attached.
    view = finder.findRequiredView(source, R.id.vstub_inquiry_txt, "field 'vstubInquiryTxt'");
    target.vstubInquiryTxt = finder.castView(view, R.id.vstub_inquiry_txt, "field 'vstubInquiryTxt'");
    view = finder.findRequiredView(source, R.id.vstub_inquiry_img, "field 'vstubInquiryImg'");
    target.vstubInquiryImg = finder.castView(view, R.id.vstub_inquiry_img, "field 'vstubInquiryImg'");
    view = finder.findRequiredView(source, R.id.rll_inquiring_cost, "field 'rllInquiringCost'");
    target.rllInquiringCost = finder.castView(view, R.id.rll_inquiring_cost, "field 'rllInquiringCost'");
    view = finder.findRequiredView(source, R.id.txt_inquiring_cost, "field 'txtInquiringCost'");
    target.txtInquiringCost = finder.castView(view, R.id.txt_inquiring_cost, "field 'txtInquiringCost'");
    view = finder.findRequiredView(source, R.id.rll_inquiring_coupon, "field 'rllInquiringCoupon'");
    target.rllInquiringCoupon = finder.castView(view, R.id.rll_inquiring_coupon, "field 'rllInquiringCoupon'");
    view = finder.findRequiredView(source, R.id.txt_inquiring_coupon, "field 'txtInquiringCoupon'");
    target.txtInquiringCoupon = finder.castView(view, R.id.txt_inquiring_coupon, "field 'txtInquiringCoupon'");
    view = finder.findRequiredView(source, R.id.rll_inquiring_payment, "field 'rllInquiringPayment'");
    target.rllInquiringPayment = finder.castView(view, R.id.rll_inquiring_payment, "field 'rllInquiringPayment'");
    view = finder.findRequiredView(source, R.id.txt_inquiring_expend, "field 'txtInquiringExpend'");
    target.txtInquiringExpend = finder.castView(view, R.id.txt_inquiring_expend, "field 'txtInquiringExpend'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RecordInquiringActivity> implements Unbinder {
    private T target;

    View imgArrowBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is null only after an earlier unbind, so this guards against clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed first, while the view reference is still held.
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.txtToolbarMenu = null;
      target.vstubInquiryTxt = null;
      target.vstubInquiryImg = null;
      target.rllInquiringCost = null;
      target.txtInquiringCost = null;
      target.rllInquiringCoupon = null;
      target.txtInquiringCoupon = null;
      target.rllInquiringPayment = null;
      target.txtInquiringExpend = null;
    }
  }
}
