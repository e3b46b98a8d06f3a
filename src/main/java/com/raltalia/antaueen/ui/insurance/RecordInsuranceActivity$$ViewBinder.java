/*
 * Binds RecordInsuranceActivity's view fields and click handlers to views found in a source
 * object, and returns an unbinder that undoes the binding. bind looks up seven required views by
 * id and casts each into the matching field on the target. For three of them (back arrow,
 * sample-record text, inquiry button) it also attaches a debouncing click listener that calls the
 * target's handler method. The unbinder keeps those three views so it can detach their listeners
 * later, and it works only once: a second unbind throws.
 */
package com.raltalia.antaueen.ui.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.MyEditTexts;

public class RecordInsuranceActivity$$ViewBinder<T extends RecordInsuranceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as it is bound;
    // createUnbinder is the overridable hook that chooses the unbinder class.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the handler method, so a failed lookup reports
    // everything that needed this view.
    view = finder.findRequiredView(source, R.id.img_record_back_arrow, "field 'imgRecordBackArrow' and method 'imgArrowBackOnClick'");
    target.imgRecordBackArrow = finder.<ImageView>castView(view, R.id.img_record_back_arrow, "field 'imgRecordBackArrow'");
    unbinder.backArrowView = view;
    // The listener captures target, which is why target is final; DebouncingOnClickListener
    // forwards each accepted click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgArrowBackOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_vin_Edit, "field 'fragmentVinEdit'");
    target.fragmentVinEdit = finder.<MyEditTexts>castView(view, R.id.fragment_vin_Edit, "field 'fragmentVinEdit'");
    view = finder.findRequiredView(source, R.id.txt_inquiry_indicator, "field 'txtInquiryIndicator'");
    target.txtInquiryIndicator = finder.<TextView>castView(view, R.id.txt_inquiry_indicator, "field 'txtInquiryIndicator'");
    view = finder.findRequiredView(source, R.id.txt_insurance_sample_record, "field 'txtInsuranceSampleRecord' and method 'insuranceSampleOnClick'");
    target.txtInsuranceSampleRecord = finder.<TextView>castView(view, R.id.txt_insurance_sample_record, "field 'txtInsuranceSampleRecord'");
    unbinder.sampleRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insuranceSampleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_insurance_inquiry, "field 'btnInsuranceInquiry' and method 'btnInquiryOnClick'");
    target.btnInsuranceInquiry = finder.<Button>castView(view, R.id.btn_insurance_inquiry, "field 'btnInsuranceInquiry'");
    unbinder.inquiryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInquiryOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inquiry_record_num, "field 'txtInquiryRecordNum'");
    target.txtInquiryRecordNum = finder.<TextView>castView(view, R.id.txt_inquiry_record_num, "field 'txtInquiryRecordNum'");
    view = finder.findRequiredView(source, R.id.txt_insurance_declaration, "field 'txtInsuranceDeclaration'");
    target.txtInsuranceDeclaration = finder.<TextView>castView(view, R.id.txt_insurance_declaration, "field 'txtInsuranceDeclaration'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three views that received listeners, because their
   * fields on the target are nulled during unbind.
   */
  protected static class InnerUnbinder<T extends RecordInsuranceActivity> implements Unbinder {
    private T target;

    View backArrowView;

    View sampleRecordView;

    View inquiryButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call fails here instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener attached in bind is detached and every bound field is nulled, so neither the
      // views nor the activity keep references to each other through this binding.
      backArrowView.setOnClickListener(null);
      target.imgRecordBackArrow = null;
      target.fragmentVinEdit = null;
      target.txtInquiryIndicator = null;
      sampleRecordView.setOnClickListener(null);
      target.txtInsuranceSampleRecord = null;
      inquiryButtonView.setOnClickListener(null);
      target.btnInsuranceInquiry = null;
      target.txtInquiryRecordNum = null;
      target.txtInsuranceDeclaration = null;
    }
  }
}
