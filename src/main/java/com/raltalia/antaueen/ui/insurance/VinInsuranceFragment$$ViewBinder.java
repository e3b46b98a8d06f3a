/*
 * Binds the insurance fragment's views and click handlers when the fragment inflates its layout,
 * and clears them again on request. bind looks up every required view in the given source, casts
 * it and stores it in the matching fragment field. For five clickable views it also attaches a
 * listener that forwards the click to a fragment method. It then returns an InnerUnbinder that
 * holds the target and those five views. Calling unbind on that object once clears the fields and
 * removes the listeners. A second call throws.
 */
package com.raltalia.antaueen.ui.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.uiimageview.UIImageView;
import com.raltalia.antaueen.view.MyEditTexts;

/**
 * T is bounded by VinInsuranceFragment so the generated code can write the fragment's
 * package-private fields and call its package-private handler methods directly, which only works
 * because both classes share a package.
 */
public class VinInsuranceFragment$$ViewBinder<T extends VinInsuranceFragment> implements ViewBinder<T> {
  /**
   * The unbinder is created first so each clickable view can be recorded in it while the fields
   * are filled in the same pass. The single View local is reused for every lookup.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // inflated layout, so every id below must exist in the layout used by onCreateView.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.sl_view, "field 'slView'");
    target.slView = finder.castView(view, R.id.sl_view, "field 'slView'");
    // This view is both a field and a click target, so the lookup description names both, and the
    // same view object is cast for the field and then kept for its listener.
    view = finder.findRequiredView(source, R.id.btn_select_photo, "field 'btnSelectPhoto' and method 'selectPhotoOnClick'");
    target.btnSelectPhoto = finder.castView(view, R.id.btn_select_photo, "field 'btnSelectPhoto'");
    // Keeping the raw view in the unbinder lets unbind remove the listener after the fragment
    // field has already been nulled.
    unbinder.selectPhotoView = view;
    // The debouncing listener is ButterKnife's guard against rapid repeat clicks; p0 is the
    // clicked view and is passed straight to the fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhotoOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_insurance_input, "field 'rlInsuranceInput'");
    target.rlInsuranceInput = finder.castView(view, R.id.rl_insurance_input, "field 'rlInsuranceInput'");
    view = finder.findRequiredView(source, R.id.fragment_vin_Edit, "field 'fragmentVinEdit'");
    target.fragmentVinEdit = finder.castView(view, R.id.fragment_vin_Edit, "field 'fragmentVinEdit'");
    view = finder.findRequiredView(source, R.id.txt_inquiry_indicator, "field 'txtInquiryIndicator'");
    target.txtInquiryIndicator = finder.castView(view, R.id.txt_inquiry_indicator, "field 'txtInquiryIndicator'");
    view = finder.findRequiredView(source, R.id.ll_select_photo, "field 'llSelectPhoto'");
    target.llSelectPhoto = finder.castView(view, R.id.ll_select_photo, "field 'llSelectPhoto'");
    view = finder.findRequiredView(source, R.id.ll_upload_photo, "field 'llUploadPhoto'");
    target.llUploadPhoto = finder.castView(view, R.id.ll_upload_photo, "field 'llUploadPhoto'");
    view = finder.findRequiredView(source, R.id.img_insurance_photo, "field 'imgInsurancePhoto' and method 'insurancePhotoOnClick'");
    target.imgInsurancePhoto = finder.castView(view, R.id.img_insurance_photo, "field 'imgInsurancePhoto'");
    unbinder.imgInsurancePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insurancePhotoOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_insurance_photo, "field 'rllInsurancePhoto'");
    target.rllInsurancePhoto = finder.castView(view, R.id.rll_insurance_photo, "field 'rllInsurancePhoto'");
    view = finder.findRequiredView(source, R.id.txt_insurance_result, "field 'txtInsuranceResult'");
    target.txtInsuranceResult = finder.castView(view, R.id.txt_insurance_result, "field 'txtInsuranceResult'");
    view = finder.findRequiredView(source, R.id.rl_insurance_result, "field 'rlInsuranceResult'");
    target.rlInsuranceResult = finder.castView(view, R.id.rl_insurance_result, "field 'rlInsuranceResult'");
    view = finder.findRequiredView(source, R.id.txt_insurance_prompt, "field 'txtInsurancePrompt'");
    target.txtInsurancePrompt = finder.castView(view, R.id.txt_insurance_prompt, "field 'txtInsurancePrompt'");
    view = finder.findRequiredView(source, R.id.txt_insurance_sample_record, "field 'txtInsuranceSampleRecord' and method 'insuranceSampleOnClick'");
    target.txtInsuranceSampleRecord = finder.castView(view, R.id.txt_insurance_sample_record, "field 'txtInsuranceSampleRecord'");
    unbinder.sampleRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insuranceSampleOnClick(p0);
      }
    });
    // The handler name setInquire_btn_ok is the fragment's submit method; it is package-private,
    // which is why this binder must stay in the same package.
    view = finder.findRequiredView(source, R.id.inquire_btn_ok, "field 'inquireBtnOk' and method 'setInquire_btn_ok'");
    target.inquireBtnOk = finder.castView(view, R.id.inquire_btn_ok, "field 'inquireBtnOk'");
    unbinder.inquireBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInquire_btn_ok(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inquiry_record_num, "field 'txtInquiryRecordNum'");
    target.txtInquiryRecordNum = finder.castView(view, R.id.txt_inquiry_record_num, "field 'txtInquiryRecordNum'");
    view = finder.findRequiredView(source, R.id.txt_insurance_declaration, "field 'txtInsuranceDeclaration'");
    target.txtInsuranceDeclaration = finder.castView(view, R.id.txt_insurance_declaration, "field 'txtInsuranceDeclaration'");
    // img_insurance_camera has no field on the fragment; only its listener is bound, so cameraView
    // is the sole reference to it.
    view = finder.findRequiredView(source, R.id.img_insurance_camera, "method 'inquiryCameraOnClick'");
    unbinder.cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inquiryCameraOnClick(p0);
      }
    });
    // The caller must keep this unbinder to release the views; nothing else holds the five
    // listener views.
    return unbinder;
  }

  /**
   * Subclasses can override this to supply a different unbinder subclass; bind always goes through
   * it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment until unbind runs, plus the five views that received click listeners.
   */
  protected static class InnerUnbinder<T extends VinInsuranceFragment> implements Unbinder {
    private T target;

    View selectPhotoView;

    View imgInsurancePhotoView;

    View sampleRecordView;

    View inquireBtnOkView;

    View cameraView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks the bindings as cleared, so a second unbind call fails here instead of
     * touching the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Field clearing happens through the overridable method while target is still set; only
      // afterwards is the reference dropped.
      unbind(target);
      target = null;
    }

    /**
     * Walks the bindings in the same order bind created them, nulling each fragment field and
     * clearing each listener on the stored view.
     */
    protected void unbind(T target) {
      target.iv = null;
      target.slView = null;
      selectPhotoView.setOnClickListener(null);
      target.btnSelectPhoto = null;
      target.rlInsuranceInput = null;
      target.fragmentVinEdit = null;
      target.txtInquiryIndicator = null;
      target.llSelectPhoto = null;
      target.llUploadPhoto = null;
      imgInsurancePhotoView.setOnClickListener(null);
      target.imgInsurancePhoto = null;
      target.rllInsurancePhoto = null;
      target.txtInsuranceResult = null;
      target.rlInsuranceResult = null;
      target.txtInsurancePrompt = null;
      sampleRecordView.setOnClickListener(null);
      target.txtInsuranceSampleRecord = null;
      inquireBtnOkView.setOnClickListener(null);
      target.inquireBtnOk = null;
      target.txtInquiryRecordNum = null;
      target.txtInsuranceDeclaration = null;
      // The camera view has no fragment field, so clearing its listener is the only cleanup it
      // needs.
      cameraView.setOnClickListener(null);
    }
  }
}
