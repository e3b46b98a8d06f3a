/*
 * Copies the views of QuickInquiryFragment's layout into the fragment's fields and attaches click
 * handlers that call the fragment's annotated methods, then reverses both on request. bind looks
 * each id up through the Finder and casts the view to the field's type. For views that also carry
 * a handler, it stores the view in an InnerUnbinder. That unbinder holds the target until its
 * unbind runs: unbind removes the stored listeners and nulls every field, and a second call
 * throws.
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
 * T is bounded by QuickInquiryFragment so the generated code can write the fragment's
 * package-private view fields and call its click methods directly.
 */
public class QuickInquiryFragment$$ViewBinder<T extends QuickInquiryFragment>
        implements ViewBinder<T> {
    /**
     * Every id must be present in source: findRequiredView is given a description naming the
     * field, and the method where there is one, for the error it raises when a view is missing.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.rll_quick_vin, "field 'rllQuickVin'");
        // castView converts to the declared field type, so a layout view whose class does not
        // match the field fails here rather than later inside the fragment.
        target.rllQuickVin = finder.castView(view, R.id.rll_quick_vin, "field 'rllQuickVin'");
        view = finder.findRequiredView(source, R.id.img_inquiry_banner, "field 'imgInquiryBanner'");
        target.imgInquiryBanner = finder.castView(view, R.id.img_inquiry_banner, "field 'imgInquiryBanner'");
        view = finder.findRequiredView(source, R.id.edt_inquiry_quick_vin, "field 'edtInquiryQuickVin'");
        target.edtInquiryQuickVin = finder.castView(view, R.id.edt_inquiry_quick_vin, "field 'edtInquiryQuickVin'");
        // This description also names inquiryCameraOnClick because the same view receives a click
        // listener just below.
        view = finder.findRequiredView(source, R.id.img_inquiry_camera, "field 'imgInquiryCamera' and method 'inquiryCameraOnClick'");
        target.imgInquiryCamera = finder.castView(view, R.id.img_inquiry_camera, "field 'imgInquiryCamera'");
        // The raw view is kept in the unbinder because unbind nulls the fragment field and still
        // needs a reference to remove the listener.
        unbinder.imgInquiryCameraView = view;
        // Butter Knife's debouncing ignores further clicks on debounced views until the current
        // one has been dispatched; doClick forwards the clicked view to the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.inquiryCameraOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_inquiry_indicator, "field 'txtInquiryIndicator'");
        target.txtInquiryIndicator = finder.castView(view, R.id.txt_inquiry_indicator, "field 'txtInquiryIndicator'");
        view = finder.findRequiredView(source, R.id.rll_quick_photo, "field 'rllQuickPhoto'");
        target.rllQuickPhoto = finder.castView(view, R.id.rll_quick_photo, "field 'rllQuickPhoto'");
        view = finder.findRequiredView(source, R.id.img_quick_photo, "field 'imgQuickPhoto' and method 'quickPhotoOnClick'");
        target.imgQuickPhoto = finder.castView(view, R.id.img_quick_photo, "field 'imgQuickPhoto'");
        unbinder.imgQuickPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.quickPhotoOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rll_inquiry_brand, "field 'rllInquiryBrand'");
        target.rllInquiryBrand = finder.castView(view, R.id.rll_inquiry_brand, "field 'rllInquiryBrand'");
        view = finder.findRequiredView(source, R.id.txt_inquiry_search_brand, "field 'txtInquirySearchBrand' and method 'brandOnClick'");
        target.txtInquirySearchBrand = finder.castView(view, R.id.txt_inquiry_search_brand, "field 'txtInquirySearchBrand'");
        unbinder.txtInquirySearchBrandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.brandOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_inquiry_brand, "field 'txtInquiryBrand'");
        target.txtInquiryBrand = finder.castView(view, R.id.txt_inquiry_brand, "field 'txtInquiryBrand'");
        view = finder.findRequiredView(source, R.id.edit_inquiry_result, "field 'editInquiryResult'");
        target.editInquiryResult = finder.castView(view, R.id.edit_inquiry_result, "field 'editInquiryResult'");
        // The id rl_pro_result is bound to the field rlQuickResult, so searching by the id name
        // alone will not find where the fragment uses it.
        view = finder.findRequiredView(source, R.id.rl_pro_result, "field 'rlQuickResult'");
        target.rlQuickResult = finder.castView(view, R.id.rl_pro_result, "field 'rlQuickResult'");
        view = finder.findRequiredView(source, R.id.txt_inquiry_prompt, "field 'txtInquiryPrompt'");
        target.txtInquiryPrompt = finder.castView(view, R.id.txt_inquiry_prompt, "field 'txtInquiryPrompt'");
        view = finder.findRequiredView(source, R.id.edit_inquiry_engine_no, "field 'editInquiryEngineNo'");
        target.editInquiryEngineNo = finder.castView(view, R.id.edit_inquiry_engine_no, "field 'editInquiryEngineNo'");
        view = finder.findRequiredView(source, R.id.rtl_inquiry_engine, "field 'rtlInquiryEngine'");
        target.rtlInquiryEngine = finder.castView(view, R.id.rtl_inquiry_engine, "field 'rtlInquiryEngine'");
        view = finder.findRequiredView(source, R.id.txt_inquiry_sample_record, "field 'txtInquirySampleRecord' and method 'sampleRecordOnClick'");
        target.txtInquirySampleRecord = finder.castView(view, R.id.txt_inquiry_sample_record, "field 'txtInquirySampleRecord'");
        unbinder.txtInquirySampleRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.sampleRecordOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_inquiry, "field 'btnInquiry' and method 'btnInquiryOnClick'");
        target.btnInquiry = finder.castView(view, R.id.btn_inquiry, "field 'btnInquiry'");
        unbinder.btnInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.btnInquiryOnClick(v);
            }
        });
        // The caller must keep this unbinder to clear the bindings later.
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can supply a subclass of InnerUnbinder that clears extra
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends QuickInquiryFragment> implements Unbinder {
        /**
         * Non-null while the bindings are live; unbind sets it to null, which is how a repeated
         * unbind is detected.
         */
        private T target;

        /**
         * These five views are written directly by bind and are the only ones whose listeners
         * unbind removes.
         */
        View imgInquiryCameraView;

        View imgQuickPhotoView;

        View txtInquirySearchBrandView;

        View txtInquirySampleRecordView;

        View btnInquiryView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the one-shot guard cannot be skipped: it checks target, delegates the clearing
         * to unbind(T), then drops the target reference.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Each listener is removed through the stored view rather than through the fragment field,
         * so it does not depend on the field that is nulled right after it.
         */
        protected void unbind(T target) {
            target.rllQuickVin = null;
            target.imgInquiryBanner = null;
            target.edtInquiryQuickVin = null;
            imgInquiryCameraView.setOnClickListener(null);
            target.imgInquiryCamera = null;
            target.txtInquiryIndicator = null;
            target.rllQuickPhoto = null;
            imgQuickPhotoView.setOnClickListener(null);
            target.imgQuickPhoto = null;
            target.rllInquiryBrand = null;
            txtInquirySearchBrandView.setOnClickListener(null);
            target.txtInquirySearchBrand = null;
            target.txtInquiryBrand = null;
            target.editInquiryResult = null;
            target.rlQuickResult = null;
            target.txtInquiryPrompt = null;
            target.editInquiryEngineNo = null;
            target.rtlInquiryEngine = null;
            txtInquirySampleRecordView.setOnClickListener(null);
            target.txtInquirySampleRecord = null;
            btnInquiryView.setOnClickListener(null);
            target.btnInquiry = null;
        }
    }
}
