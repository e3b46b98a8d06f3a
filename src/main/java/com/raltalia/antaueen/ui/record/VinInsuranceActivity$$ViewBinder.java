/*
 * Connects VinInsuranceActivity's layout views to its fields and listeners, and later undoes that
 * connection. bind looks up each required view id in source through finder, casts it into the
 * matching target field, and attaches debounced click handlers to the back arrow and share icon
 * and a long-click handler to the curr_vin view. It records those three listener-carrying views in
 * an InnerUnbinder, built by the overridable createUnbinder, so that unbind can detach the
 * listeners and null every field. bind must run before any field is read, and unbind may run only
 * once per bind.
 */
package com.raltalia.antaueen.ui.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

/**
 * Each bind call reads the views from source and writes them into the target fields.
 */
public class VinInsuranceActivity$$ViewBinder<T extends VinInsuranceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each view given a listener can be recorded in it
        // as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from source. The description string names
        // the field and the method, so the failure message shows which binding broke. The same
        // view serves as both the field value and the click target.
        view = finder.findRequiredView(source, R.id.img_insurance_back_arrow, "field 'imgInsuranceBackArrow' and method 'arrowBackOnClick'");
        target.imgInsuranceBackArrow = finder.castView(view, R.id.img_insurance_back_arrow, "field 'imgInsuranceBackArrow'");
        unbinder.backArrowView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive too close together before
        // forwarding to doClick, so a fast double tap does not run arrowBackOnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.arrowBackOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_insurance_share, "field 'imgInsuranceShare' and method 'shareOnClick'");
        target.imgInsuranceShare = finder.castView(view, R.id.img_insurance_share, "field 'imgInsuranceShare'");
        unbinder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOnClick(p0);
            }
        });
        // From here on, views are bound to fields only. None of them gets a listener, so none
        // needs to be stored in the unbinder.
        view = finder.findRequiredView(source, R.id.img_insurance_brand, "field 'imgInsuranceBrand'");
        target.imgInsuranceBrand = finder.castView(view, R.id.img_insurance_brand, "field 'imgInsuranceBrand'");
        view = finder.findRequiredView(source, R.id.txt_insurance_vin, "field 'txtInsuranceVin'");
        target.txtInsuranceVin = finder.castView(view, R.id.txt_insurance_vin, "field 'txtInsuranceVin'");
        view = finder.findRequiredView(source, R.id.txt_record_brand_name, "field 'txtRecordBrandName'");
        target.txtRecordBrandName = finder.castView(view, R.id.txt_record_brand_name, "field 'txtRecordBrandName'");
        view = finder.findRequiredView(source, R.id.rll_record_brand, "field 'rllRecordBrand'");
        target.rllRecordBrand = finder.castView(view, R.id.rll_record_brand, "field 'rllRecordBrand'");
        view = finder.findRequiredView(source, R.id.txt_insurance_accident_num, "field 'txtInsuranceAccidentNum'");
        target.txtInsuranceAccidentNum = finder.castView(view, R.id.txt_insurance_accident_num, "field 'txtInsuranceAccidentNum'");
        view = finder.findRequiredView(source, R.id.rll_insurance_accident_num, "field 'rllInsuranceAccidentNum'");
        target.rllInsuranceAccidentNum = finder.castView(view, R.id.rll_insurance_accident_num, "field 'rllInsuranceAccidentNum'");
        view = finder.findRequiredView(source, R.id.txt_insurance_replace_num, "field 'txtInsuranceReplaceNum'");
        target.txtInsuranceReplaceNum = finder.castView(view, R.id.txt_insurance_replace_num, "field 'txtInsuranceReplaceNum'");
        view = finder.findRequiredView(source, R.id.llt_insurance_replace_num, "field 'lltInsuranceReplaceNum'");
        target.lltInsuranceReplaceNum = finder.castView(view, R.id.llt_insurance_replace_num, "field 'lltInsuranceReplaceNum'");
        view = finder.findRequiredView(source, R.id.txt_insurance_repair_num, "field 'txtInsuranceRepairNum'");
        target.txtInsuranceRepairNum = finder.castView(view, R.id.txt_insurance_repair_num, "field 'txtInsuranceRepairNum'");
        view = finder.findRequiredView(source, R.id.llt_insurance_repair_num, "field 'lltInsuranceRepairNum'");
        target.lltInsuranceRepairNum = finder.castView(view, R.id.llt_insurance_repair_num, "field 'lltInsuranceRepairNum'");
        view = finder.findRequiredView(source, R.id.txt_insurance_replace_amount, "field 'txtInsuranceReplaceAmount'");
        target.txtInsuranceReplaceAmount = finder.castView(view, R.id.txt_insurance_replace_amount, "field 'txtInsuranceReplaceAmount'");
        view = finder.findRequiredView(source, R.id.llt_insurance_replace_amount, "field 'lltInsuranceReplaceAmount'");
        target.lltInsuranceReplaceAmount = finder.castView(view, R.id.llt_insurance_replace_amount, "field 'lltInsuranceReplaceAmount'");
        view = finder.findRequiredView(source, R.id.txt_insurance_repair_amount, "field 'txtInsuranceRepairAmount'");
        target.txtInsuranceRepairAmount = finder.castView(view, R.id.txt_insurance_repair_amount, "field 'txtInsuranceRepairAmount'");
        view = finder.findRequiredView(source, R.id.llt_insurance_repair_amount, "field 'lltInsuranceRepairAmount'");
        target.lltInsuranceRepairAmount = finder.castView(view, R.id.llt_insurance_repair_amount, "field 'lltInsuranceRepairAmount'");
        view = finder.findRequiredView(source, R.id.txt_insurance_accident_amount, "field 'txtInsuranceAccidentAmount'");
        target.txtInsuranceAccidentAmount = finder.castView(view, R.id.txt_insurance_accident_amount, "field 'txtInsuranceAccidentAmount'");
        view = finder.findRequiredView(source, R.id.llt_insurance_accident_amount, "field 'lltInsuranceAccidentAmount'");
        target.lltInsuranceAccidentAmount = finder.castView(view, R.id.llt_insurance_accident_amount, "field 'lltInsuranceAccidentAmount'");
        view = finder.findRequiredView(source, R.id.txt_insurance_record_title, "field 'txtInsuranceRecordTitle'");
        target.txtInsuranceRecordTitle = finder.castView(view, R.id.txt_insurance_record_title, "field 'txtInsuranceRecordTitle'");
        view = finder.findRequiredView(source, R.id.rlv_insurance_record_list, "field 'rlvInsuranceRecordList'");
        target.rlvInsuranceRecordList = finder.castView(view, R.id.rlv_insurance_record_list, "field 'rlvInsuranceRecordList'");
        view = finder.findRequiredView(source, R.id.txt_record_declaration, "field 'txtRecordDeclaration'");
        target.txtRecordDeclaration = finder.castView(view, R.id.txt_record_declaration, "field 'txtRecordDeclaration'");
        // curr_vin is bound only for its listener and has no field in the target. The view
        // reference is kept solely so that unbind can remove the long-click listener.
        view = finder.findRequiredView(source, R.id.curr_vin, "method 'vinOnLongClick'");
        unbinder.vinView = view;
        // This is a plain OnLongClickListener with no debouncing, and the activity's boolean
        // result is passed straight back to the framework.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.vinOnLongClick(p0);
            }
        });
        // The caller keeps this unbinder. Calling unbind on it is the only way the listeners set
        // here are removed.
        return unbinder;
    }

    /**
     * A subclass can override this to supply an InnerUnbinder subclass that clears further
     * bindings of its own.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target plus the three views whose listeners must be detached. Views bound only to
     * fields need no reference here, because nulling the field is enough.
     */
    protected static class InnerUnbinder<T extends VinInsuranceActivity> implements Unbinder {
        /**
         * Cleared after the first unbind, which is how a repeated call is detected.
         */
        private T target;

        View backArrowView;

        View shareView;

        View vinView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Declared final so the once-only check and the clearing of target always run. Subclasses
         * customise unbind(T) instead.
         */
        @Override
        public final void unbind() {
            // A second call finds target already null and throws IllegalStateException instead of
            // clearing fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listener removal and field nulling follow the same order as bind. Removing the anonymous
         * listeners matters because each one captured the activity as target.
         */
        protected void unbind(T target) {
            this.backArrowView.setOnClickListener(null);
            target.imgInsuranceBackArrow = null;
            this.shareView.setOnClickListener(null);
            target.imgInsuranceShare = null;
            target.imgInsuranceBrand = null;
            target.txtInsuranceVin = null;
            target.txtRecordBrandName = null;
            target.rllRecordBrand = null;
            target.txtInsuranceAccidentNum = null;
            target.rllInsuranceAccidentNum = null;
            target.txtInsuranceReplaceNum = null;
            target.lltInsuranceReplaceNum = null;
            target.txtInsuranceRepairNum = null;
            target.lltInsuranceRepairNum = null;
            target.txtInsuranceReplaceAmount = null;
            target.lltInsuranceReplaceAmount = null;
            target.txtInsuranceRepairAmount = null;
            target.lltInsuranceRepairAmount = null;
            target.txtInsuranceAccidentAmount = null;
            target.lltInsuranceAccidentAmount = null;
            target.txtInsuranceRecordTitle = null;
            target.rlvInsuranceRecordList = null;
            target.txtRecordDeclaration = null;
            // The long-click view has no target field, so only its listener is cleared.
            this.vinView.setOnLongClickListener(null);
        }
    }
}
