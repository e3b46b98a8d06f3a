/*
 * Wires ChangeRemarkActivity's fields and click handlers to the views in its layout, and returns
 * an InnerUnbinder that undoes that wiring. bind looks up each required view by resource id
 * through the Finder and casts it into the matching target field. It attaches debounced click
 * listeners that forward to backOnClick and btnConfirmChangeOnClick. The unbinder keeps the two
 * clickable views so unbind can detach their listeners after the target fields are nulled, and
 * unbind may run once per bind.
 */
package com.raltalia.antaueen.ui.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class ChangeRemarkActivity$$ViewBinder<T extends ChangeRemarkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this view, for the error raised
    // if the view is absent from the layout.
    view = finder.findRequiredView(source, R.id.img_insurance_back_arrow, "field 'imgInsuranceBackArrow' and method 'backOnClick'");
    target.imgInsuranceBackArrow = finder.castView(view, R.id.img_insurance_back_arrow, "field 'imgInsuranceBackArrow'");
    unbinder.backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_record_brand, "field 'imgRecordBrand'");
    target.imgRecordBrand = finder.castView(view, R.id.img_record_brand, "field 'imgRecordBrand'");
    view = finder.findRequiredView(source, R.id.txt_record_brand_name, "field 'txtRecordBrandName'");
    target.txtRecordBrandName = finder.castView(view, R.id.txt_record_brand_name, "field 'txtRecordBrandName'");
    view = finder.findRequiredView(source, R.id.txt_record_vin, "field 'txtRecordVin'");
    target.txtRecordVin = finder.castView(view, R.id.txt_record_vin, "field 'txtRecordVin'");
    view = finder.findRequiredView(source, R.id.edit_record_remark, "field 'editRecordRemark'");
    target.editRecordRemark = finder.castView(view, R.id.edit_record_remark, "field 'editRecordRemark'");
    view = finder.findRequiredView(source, R.id.txt_record_remark_count, "field 'txtRecordRemarkCount'");
    target.txtRecordRemarkCount = finder.castView(view, R.id.txt_record_remark_count, "field 'txtRecordRemarkCount'");
    // The confirm button has no target field; it is looked up only to attach its click handler, so
    // the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.btn_confirm_change, "method 'btnConfirmChangeOnClick'");
    unbinder.confirmChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirmChangeOnClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder, whose unbind(T) can then clear
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChangeRemarkActivity> implements Unbinder {
    private T target;

    View backArrowView;

    View confirmChangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second call throws here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backArrowView.setOnClickListener(null);
      target.imgInsuranceBackArrow = null;
      target.imgRecordBrand = null;
      target.txtRecordBrandName = null;
      target.txtRecordVin = null;
      target.editRecordRemark = null;
      target.txtRecordRemarkCount = null;
      confirmChangeView.setOnClickListener(null);
    }
  }
}
