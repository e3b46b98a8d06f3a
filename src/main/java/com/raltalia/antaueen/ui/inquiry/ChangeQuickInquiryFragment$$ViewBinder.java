/*
 * Binds the fragment's view fields from the inflated layout and wires its click handlers. It
 * returns an unbinder that later clears those bindings. bind looks up each required view by id and
 * casts it into the matching target field. For the five clickable views it also records the view
 * in the unbinder and attaches a listener that forwards the click to the fragment's handler
 * method. The unbinder keeps the target until unbind, which detaches those listeners through the
 * recorded views and nulls every bound field; a second unbind throws.
 */
package com.raltalia.antaueen.ui.inquiry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.MyEditTexts;

/**
 * The type bound lets bind assign straight into the fragment's package-visible fields and call its
 * handler methods.
 */
public class ChangeQuickInquiryFragment$$ViewBinder<T extends ChangeQuickInquiryFragment> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field (and handler, if any), which
   * findRequiredView uses in its error when the id is absent from source, so a layout without one
   * of these ids fails here instead of leaving a null field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // at the moment it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_inquiry_banner, "field 'imgInquiryBanner'");
    target.imgInquiryBanner = finder.castView(view, R.id.img_inquiry_banner, "field 'imgInquiryBanner'");
    view = finder.findRequiredView(source, R.id.rll_quick_vin, "field 'rllQuickVin'");
    target.rllQuickVin = finder.castView(view, R.id.rll_quick_vin, "field 'rllQuickVin'");
    view = finder.findRequiredView(source, R.id.edt_inquiry_quick_vin, "field 'edtInquiryQuickVin'");
    target.edtInquiryQuickVin = finder.castView(view, R.id.edt_inquiry_quick_vin, "field 'edtInquiryQuickVin'");
    view = finder.findRequiredView(source, R.id.img_inquiry_camera, "field 'imgInquiryCamera' and method 'inquiryCameraOnClick'");
    target.imgInquiryCamera = finder.castView(view, R.id.img_inquiry_camera, "field 'imgInquiryCamera'");
    // The view is kept in the unbinder so its listener can still be removed after unbind has
    // nulled the target field.
    unbinder.inquiryCameraView = view;
    // DebouncingOnClickListener swallows a click that arrives while an earlier click is still
    // being dispatched, so a quick double tap runs inquiryCameraOnClick once; the same applies to
    // the four handlers below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inquiryCameraOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inquiry_indicator, "field 'txtInquiryIndicator'");
    target.txtInquiryIndicator = finder.castView(view, R.id.txt_inquiry_indicator, "field 'txtInquiryIndicator'");
    view = finder.findRequiredView(source, R.id.rll_quick_photo, "field 'rllQuickPhoto'");
    target.rllQuickPhoto = finder.castView(view, R.id.rll_quick_photo, "field 'rllQuickPhoto'");
    view = finder.findRequiredView(source, R.id.img_quick_photo, "field 'imgQuickPhoto' and method 'quickPhotoOnClick'");
    target.imgQuickPhoto = finder.castView(view, R.id.img_quick_photo, "field 'imgQuickPhoto'");
    unbinder.quickPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quickPhotoOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_inquiry_brand, "field 'rllInquiryBrand'");
    target.rllInquiryBrand = finder.castView(view, R.id.rll_inquiry_brand, "field 'rllInquiryBrand'");
    view = finder.findRequiredView(source, R.id.txt_inquiry_search_brand, "field 'txtInquirySearchBrand' and method 'searchBrandOnClick'");
    target.txtInquirySearchBrand = finder.castView(view, R.id.txt_inquiry_search_brand, "field 'txtInquirySearchBrand'");
    unbinder.searchBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchBrandOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_inquiry_brand, "field 'txtInquiryBrand'");
    target.txtInquiryBrand = finder.castView(view, R.id.txt_inquiry_brand, "field 'txtInquiryBrand'");
    view = finder.findRequiredView(source, R.id.edit_inquiry_engine_no, "field 'editInquiryEngineNo'");
    target.editInquiryEngineNo = finder.castView(view, R.id.edit_inquiry_engine_no, "field 'editInquiryEngineNo'");
    view = finder.findRequiredView(source, R.id.rtl_inquiry_engine, "field 'rtlInquiryEngine'");
    target.rtlInquiryEngine = finder.castView(view, R.id.rtl_inquiry_engine, "field 'rtlInquiryEngine'");
    view = finder.findRequiredView(source, R.id.txt_inquiry_sample_record, "field 'txtInquirySampleRecord' and method 'sampleRecordOnClick'");
    target.txtInquirySampleRecord = finder.castView(view, R.id.txt_inquiry_sample_record, "field 'txtInquirySampleRecord'");
    unbinder.sampleRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sampleRecordOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_inquiry, "field 'btnInquiry' and method 'btnInquiryOnClick'");
    target.btnInquiry = finder.castView(view, R.id.btn_inquiry, "field 'btnInquiry'");
    unbinder.btnInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnInquiryOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangeQuickInquiryFragment> implements Unbinder {
    private T target;

    View inquiryCameraView;

    View quickPhotoView;

    View searchBrandView;

    View sampleRecordView;

    View btnInquiryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes unbind single-use: the first call clears the bindings and drops the
     * target, and any later call throws instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view loses its listener through the reference stored during bind, so the
     * anonymous listeners no longer hold the fragment; the fields are nulled so the fragment stops
     * referencing the old views.
     */
    protected void unbind(T target) {
      target.imgInquiryBanner = null;
      target.rllQuickVin = null;
      target.edtInquiryQuickVin = null;
      inquiryCameraView.setOnClickListener(null);
      target.imgInquiryCamera = null;
      target.txtInquiryIndicator = null;
      target.rllQuickPhoto = null;
      quickPhotoView.setOnClickListener(null);
      target.imgQuickPhoto = null;
      target.rllInquiryBrand = null;
      searchBrandView.setOnClickListener(null);
      target.txtInquirySearchBrand = null;
      target.txtInquiryBrand = null;
      target.editInquiryEngineNo = null;
      target.rtlInquiryEngine = null;
      sampleRecordView.setOnClickListener(null);
      target.txtInquirySampleRecord = null;
      btnInquiryView.setOnClickListener(null);
      target.btnInquiry = null;
    }
  }
}
