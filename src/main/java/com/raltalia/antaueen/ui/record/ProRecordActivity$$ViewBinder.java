/*
 * Wires ProRecordActivity to its inflated layout. bind asks the Finder for each view by id within
 * source, casts it into the matching field on target, and for views that have a handler installs a
 * listener that forwards the event to the activity's method. Each view that receives a listener is
 * also stored on an InnerUnbinder, which bind returns. Calling that unbinder's unbind once removes
 * those listeners and sets the target's view fields back to null; a second call throws, so the
 * order is bind, then at most one unbind.
 */
package com.raltalia.antaueen.ui.record;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
 * Generic in T so a subclass of ProRecordActivity can be bound by the same code, with the same
 * field and method names.
 */
public class ProRecordActivity$$ViewBinder<T extends ProRecordActivity> implements ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order and fails fast: findRequiredView throws when an id is absent
   * from source, and castView throws when the found view is not of the field's type. A layout
   * change that drops or retypes any bound view therefore surfaces here, not later as a null or
   * cast error inside the activity. The quoted description strings only feed those error messages.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each view that gets a listener can be recorded on it as soon as it is
    // bound; the same object is returned at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every lookup; after each step only the field on target and, for views with
    // listeners, the unbinder keep a reference to the view.
    View view;
    // The description names both the field and the handler because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.img_record_back_arrow, "field 'imgRecordBackArrow' and method 'backArrowOnClick'");
    // castView checks the view against the declared ImageView field type, so a layout that changes
    // this view's class fails here.
    target.imgRecordBackArrow = finder.castView(view, R.id.img_record_back_arrow, "field 'imgRecordBackArrow'");
    // Kept on the unbinder because unbind nulls the target field, and it still needs a reference
    // to the view to detach the listener.
    unbinder.backArrowView = view;
    // Butter Knife's debouncing listener clears a flag shared by all such listeners on a click and
    // restores it from a runnable posted to the view. Further clicks on any debounced view before
    // that runnable runs are dropped, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // doClick runs only for clicks that pass the debouncing check.
      @Override public void doClick(View p0) {
        // The clicked view itself is handed to the handler; target is captured by this listener
        // until unbind removes it.
        target.backArrowOnClick(p0);
      }
    });
    // Same pattern as the back arrow: field plus debounced handler, with the view kept on the
    // unbinder as shareView.
    view = finder.findRequiredView(source, R.id.img_record_share, "field 'imgRecordShare' and method 'recordShareOnClick'");
    target.imgRecordShare = finder.castView(view, R.id.img_record_share, "field 'imgRecordShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordShareOnClick(p0);
      }
    });
    // Field-only bindings like this one need no unbinder entry, since unbind only has to null the
    // target field.
    view = finder.findRequiredView(source, R.id.sv_pro_record, "field 'svProRecord'");
    target.svProRecord = finder.castView(view, R.id.sv_pro_record, "field 'svProRecord'");
    // Header views from here down to the mileage text are bound as fields only, with no listener.
    view = finder.findRequiredView(source, R.id.img_record_brand_img, "field 'imgRecordBrandImg'");
    target.imgRecordBrandImg = finder.castView(view, R.id.img_record_brand_img, "field 'imgRecordBrandImg'");
    view = finder.findRequiredView(source, R.id.txt_record_vin, "field 'txtRecordVin'");
    target.txtRecordVin = finder.castView(view, R.id.txt_record_vin, "field 'txtRecordVin'");
    view = finder.findRequiredView(source, R.id.txt_record_brand_name, "field 'txtRecordBrandName'");
    target.txtRecordBrandName = finder.castView(view, R.id.txt_record_brand_name, "field 'txtRecordBrandName'");
    view = finder.findRequiredView(source, R.id.txt_record_move_in, "field 'txtRecordMoveIn'");
    target.txtRecordMoveIn = finder.castView(view, R.id.txt_record_move_in, "field 'txtRecordMoveIn'");
    view = finder.findRequiredView(source, R.id.txt_record_describe_title, "field 'txtRecordDescribeTitle'");
    target.txtRecordDescribeTitle = finder.castView(view, R.id.txt_record_describe_title, "field 'txtRecordDescribeTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_describe_content, "field 'txtRecordDescribeContent'");
    target.txtRecordDescribeContent = finder.castView(view, R.id.txt_record_describe_content, "field 'txtRecordDescribeContent'");
    view = finder.findRequiredView(source, R.id.txt_record_first_time, "field 'txtRecordFirstTime'");
    target.txtRecordFirstTime = finder.castView(view, R.id.txt_record_first_time, "field 'txtRecordFirstTime'");
    view = finder.findRequiredView(source, R.id.txt_record_last_time, "field 'txtRecordLastTime'");
    target.txtRecordLastTime = finder.castView(view, R.id.txt_record_last_time, "field 'txtRecordLastTime'");
    view = finder.findRequiredView(source, R.id.rll_record_last_time, "field 'rllRecordLastTime'");
    target.rllRecordLastTime = finder.castView(view, R.id.rll_record_last_time, "field 'rllRecordLastTime'");
    view = finder.findRequiredView(source, R.id.llt_record_last_mileage, "field 'lltRecordLastMileage'");
    target.lltRecordLastMileage = finder.castView(view, R.id.llt_record_last_mileage, "field 'lltRecordLastMileage'");
    // The id and the field name differ here. The description string quotes the field name, so a
    // lookup error for this id mentions txtRecordBiggestMileage.
    view = finder.findRequiredView(source, R.id.txt_record_last_mileage, "field 'txtRecordBiggestMileage'");
    target.txtRecordBiggestMileage = finder.castView(view, R.id.txt_record_last_mileage, "field 'txtRecordBiggestMileage'");
    // Gearbox section: title, status and arrow are plain fields; the row container bound next also
    // carries the toggle handler.
    view = finder.findRequiredView(source, R.id.txt_record_gearbox_title, "field 'txtRecordGearboxTitle'");
    target.txtRecordGearboxTitle = finder.castView(view, R.id.txt_record_gearbox_title, "field 'txtRecordGearboxTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_gearbox_status, "field 'txtRecordGearboxStatus'");
    target.txtRecordGearboxStatus = finder.castView(view, R.id.txt_record_gearbox_status, "field 'txtRecordGearboxStatus'");
    view = finder.findRequiredView(source, R.id.img_record_gearbox_arrow, "field 'imgRecordGearboxArrow'");
    target.imgRecordGearboxArrow = finder.castView(view, R.id.img_record_gearbox_arrow, "field 'imgRecordGearboxArrow'");
    // Row container whose click the activity uses to show or hide the content block bound right
    // after it.
    view = finder.findRequiredView(source, R.id.rll_record_gearbox, "field 'rllRecordGearbox' and method 'recordGearboxOnClick'");
    target.rllRecordGearbox = finder.castView(view, R.id.rll_record_gearbox, "field 'rllRecordGearbox'");
    // Unbinder field names do not follow the target field names, so match them by id when editing
    // either method.
    unbinder.rllGearboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordGearboxOnClick(p0);
      }
    });
    // Content text and its container; the container is the part the row's click shows and hides.
    view = finder.findRequiredView(source, R.id.txt_record_gearbox_content, "field 'txtRecordGearboxContent'");
    target.txtRecordGearboxContent = finder.castView(view, R.id.txt_record_gearbox_content, "field 'txtRecordGearboxContent'");
    view = finder.findRequiredView(source, R.id.rll_record_gearbox_content, "field 'rllRecordGearboxContent'");
    target.rllRecordGearboxContent = finder.castView(view, R.id.rll_record_gearbox_content, "field 'rllRecordGearboxContent'");
    // The water section follows the same title, status, arrow, clickable row, content sequence as
    // the gearbox.
    view = finder.findRequiredView(source, R.id.txt_record_water_title, "field 'txtRecordWaterTitle'");
    target.txtRecordWaterTitle = finder.castView(view, R.id.txt_record_water_title, "field 'txtRecordWaterTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_water_status, "field 'txtRecordWaterStatus'");
    target.txtRecordWaterStatus = finder.castView(view, R.id.txt_record_water_status, "field 'txtRecordWaterStatus'");
    view = finder.findRequiredView(source, R.id.img_record_water_arrow, "field 'imgRecordWaterArrow'");
    target.imgRecordWaterArrow = finder.castView(view, R.id.img_record_water_arrow, "field 'imgRecordWaterArrow'");
    // Clickable water row, routed to recordWaterOnClick and kept on the unbinder as rllWaterView.
    view = finder.findRequiredView(source, R.id.rll_record_water, "field 'rllRecordWater' and method 'recordWaterOnClick'");
    target.rllRecordWater = finder.castView(view, R.id.rll_record_water, "field 'rllRecordWater'");
    unbinder.rllWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordWaterOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_water_content, "field 'txtRecordWaterContent'");
    target.txtRecordWaterContent = finder.castView(view, R.id.txt_record_water_content, "field 'txtRecordWaterContent'");
    view = finder.findRequiredView(source, R.id.rll_record_water_content, "field 'rllRecordWaterContent'");
    target.rllRecordWaterContent = finder.castView(view, R.id.rll_record_water_content, "field 'rllRecordWaterContent'");
    // The fire section repeats the same sequence again.
    view = finder.findRequiredView(source, R.id.txt_record_fire_title, "field 'txtRecordFireTitle'");
    target.txtRecordFireTitle = finder.castView(view, R.id.txt_record_fire_title, "field 'txtRecordFireTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_fire_status, "field 'txtRecordFireStatus'");
    target.txtRecordFireStatus = finder.castView(view, R.id.txt_record_fire_status, "field 'txtRecordFireStatus'");
    view = finder.findRequiredView(source, R.id.img_record_fire_arrow, "field 'imgRecordFireArrow'");
    target.imgRecordFireArrow = finder.castView(view, R.id.img_record_fire_arrow, "field 'imgRecordFireArrow'");
    view = finder.findRequiredView(source, R.id.rll_record_fire, "field 'rllRecordFire' and method 'recordFireOnClick'");
    target.rllRecordFire = finder.castView(view, R.id.rll_record_fire, "field 'rllRecordFire'");
    unbinder.rllFireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordFireOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_fire_content, "field 'txtRecordFireContent'");
    target.txtRecordFireContent = finder.castView(view, R.id.txt_record_fire_content, "field 'txtRecordFireContent'");
    view = finder.findRequiredView(source, R.id.rll_record_fire_content, "field 'rllRecordFireContent'");
    target.rllRecordFireContent = finder.castView(view, R.id.rll_record_fire_content, "field 'rllRecordFireContent'");
    // Outer containers of the gearbox, water and fire sections, bound as fields only so the
    // activity can change their visibility.
    view = finder.findRequiredView(source, R.id.lly_special_gearbox, "field 'llySpecialGearbox'");
    target.llySpecialGearbox = finder.castView(view, R.id.lly_special_gearbox, "field 'llySpecialGearbox'");
    view = finder.findRequiredView(source, R.id.lly_special_water, "field 'llySpecialWater'");
    target.llySpecialWater = finder.castView(view, R.id.lly_special_water, "field 'llySpecialWater'");
    view = finder.findRequiredView(source, R.id.lly_special_fire, "field 'llySpecialFire'");
    target.llySpecialFire = finder.castView(view, R.id.lly_special_fire, "field 'llySpecialFire'");
    // The mileage, engine, module and airbag sections repeat the title, status, arrow, row,
    // content sequence.
    view = finder.findRequiredView(source, R.id.llt_record_biggest_mileage, "field 'lltRecordBiggestMileage'");
    target.lltRecordBiggestMileage = finder.castView(view, R.id.llt_record_biggest_mileage, "field 'lltRecordBiggestMileage'");
    view = finder.findRequiredView(source, R.id.txt_record_mileage_title, "field 'txtRecordMileageTitle'");
    target.txtRecordMileageTitle = finder.castView(view, R.id.txt_record_mileage_title, "field 'txtRecordMileageTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_mileage_status, "field 'txtRecordMileageStatus'");
    target.txtRecordMileageStatus = finder.castView(view, R.id.txt_record_mileage_status, "field 'txtRecordMileageStatus'");
    view = finder.findRequiredView(source, R.id.img_record_mileage_arrow, "field 'imgRecordMileageArrow'");
    target.imgRecordMileageArrow = finder.castView(view, R.id.img_record_mileage_arrow, "field 'imgRecordMileageArrow'");
    // Mileage row, kept on the unbinder as mileageView.
    view = finder.findRequiredView(source, R.id.rll_record_mileage, "field 'rllRecordMileage' and method 'recordMileageOnClick'");
    target.rllRecordMileage = finder.castView(view, R.id.rll_record_mileage, "field 'rllRecordMileage'");
    unbinder.mileageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordMileageOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_mileage_content, "field 'txtRecordMileageContent'");
    target.txtRecordMileageContent = finder.castView(view, R.id.txt_record_mileage_content, "field 'txtRecordMileageContent'");
    view = finder.findRequiredView(source, R.id.rll_record_mileage_content, "field 'rllRecordMileageContent'");
    target.rllRecordMileageContent = finder.castView(view, R.id.rll_record_mileage_content, "field 'rllRecordMileageContent'");
    view = finder.findRequiredView(source, R.id.txt_record_engine_title, "field 'txtRecordEngineTitle'");
    target.txtRecordEngineTitle = finder.castView(view, R.id.txt_record_engine_title, "field 'txtRecordEngineTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_engine_status, "field 'txtRecordEngineStatus'");
    target.txtRecordEngineStatus = finder.castView(view, R.id.txt_record_engine_status, "field 'txtRecordEngineStatus'");
    view = finder.findRequiredView(source, R.id.img_record_engine_arrow, "field 'imgRecordEngineArrow'");
    target.imgRecordEngineArrow = finder.castView(view, R.id.img_record_engine_arrow, "field 'imgRecordEngineArrow'");
    view = finder.findRequiredView(source, R.id.rll_record_engine, "field 'rllRecordEngine' and method 'recordEngineOnClick'");
    target.rllRecordEngine = finder.castView(view, R.id.rll_record_engine, "field 'rllRecordEngine'");
    unbinder.engineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordEngineOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_engine_content, "field 'txtRecordEngineContent'");
    target.txtRecordEngineContent = finder.castView(view, R.id.txt_record_engine_content, "field 'txtRecordEngineContent'");
    view = finder.findRequiredView(source, R.id.rll_record_engine_content, "field 'rllRecordEngineContent'");
    target.rllRecordEngineContent = finder.castView(view, R.id.rll_record_engine_content, "field 'rllRecordEngineContent'");
    view = finder.findRequiredView(source, R.id.txt_record_modul_title, "field 'txtRecordModulTitle'");
    target.txtRecordModulTitle = finder.castView(view, R.id.txt_record_modul_title, "field 'txtRecordModulTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_modul_status, "field 'txtRecordModulStatus'");
    target.txtRecordModulStatus = finder.castView(view, R.id.txt_record_modul_status, "field 'txtRecordModulStatus'");
    view = finder.findRequiredView(source, R.id.img_record_modul_arrow, "field 'imgRecordModulArrow'");
    target.imgRecordModulArrow = finder.castView(view, R.id.img_record_modul_arrow, "field 'imgRecordModulArrow'");
    view = finder.findRequiredView(source, R.id.rll_record_modul, "field 'rllRecordModul' and method 'recordModulOnClick'");
    target.rllRecordModul = finder.castView(view, R.id.rll_record_modul, "field 'rllRecordModul'");
    unbinder.modulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordModulOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_modul_content, "field 'txtRecordModulContent'");
    target.txtRecordModulContent = finder.castView(view, R.id.txt_record_modul_content, "field 'txtRecordModulContent'");
    view = finder.findRequiredView(source, R.id.rll_record_modul_content, "field 'rllRecordModulContent'");
    target.rllRecordModulContent = finder.castView(view, R.id.rll_record_modul_content, "field 'rllRecordModulContent'");
    view = finder.findRequiredView(source, R.id.txt_record_airbag_title, "field 'txtRecordAirbagTitle'");
    target.txtRecordAirbagTitle = finder.castView(view, R.id.txt_record_airbag_title, "field 'txtRecordAirbagTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_airbag_status, "field 'txtRecordAirbagStatus'");
    target.txtRecordAirbagStatus = finder.castView(view, R.id.txt_record_airbag_status, "field 'txtRecordAirbagStatus'");
    view = finder.findRequiredView(source, R.id.img_record_airbag_arrow, "field 'imgRecordAirbagArrow'");
    target.imgRecordAirbagArrow = finder.castView(view, R.id.img_record_airbag_arrow, "field 'imgRecordAirbagArrow'");
    view = finder.findRequiredView(source, R.id.rll_record_airbag, "field 'rllRecordAirbag' and method 'recordAirBagOnClick'");
    target.rllRecordAirbag = finder.castView(view, R.id.rll_record_airbag, "field 'rllRecordAirbag'");
    unbinder.airbagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordAirBagOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_airbag_content, "field 'txtRecordAirbagContent'");
    target.txtRecordAirbagContent = finder.castView(view, R.id.txt_record_airbag_content, "field 'txtRecordAirbagContent'");
    view = finder.findRequiredView(source, R.id.rll_record_airbag_content, "field 'rllRecordAirbagContent'");
    target.rllRecordAirbagContent = finder.castView(view, R.id.rll_record_airbag_content, "field 'rllRecordAirbagContent'");
    // Normal and error tabs: the label texts are fields, and each surrounding FrameLayout carries
    // the click handler that switches the list mode.
    view = finder.findRequiredView(source, R.id.txt_record_normal, "field 'txtRecordNormal'");
    target.txtRecordNormal = finder.castView(view, R.id.txt_record_normal, "field 'txtRecordNormal'");
    view = finder.findRequiredView(source, R.id.fl_record_normal, "field 'flRecordNormal' and method 'recordNormalOnClick'");
    target.flRecordNormal = finder.castView(view, R.id.fl_record_normal, "field 'flRecordNormal'");
    unbinder.normalFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordNormalOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_error, "field 'txtRecordError'");
    target.txtRecordError = finder.castView(view, R.id.txt_record_error, "field 'txtRecordError'");
    // Error tab frame, kept on the unbinder as errorFrameView.
    view = finder.findRequiredView(source, R.id.fl_record_error, "field 'flRecordError' and method 'recordErrorOnClick'");
    target.flRecordError = finder.castView(view, R.id.fl_record_error, "field 'flRecordError'");
    unbinder.errorFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordErrorOnClick(p0);
      }
    });
    // The RecyclerView the activity passes to its presenter when the record list is built.
    view = finder.findRequiredView(source, R.id.rlv_record_details_list, "field 'rlvRecordDetailsList'");
    target.rlvRecordDetailsList = finder.castView(view, R.id.rlv_record_details_list, "field 'rlvRecordDetailsList'");
    view = finder.findRequiredView(source, R.id.txt_record_declaration, "field 'txtRecordDeclaration'");
    target.txtRecordDeclaration = finder.castView(view, R.id.txt_record_declaration, "field 'txtRecordDeclaration'");
    // The field's declared type is View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_record_error, "field 'viewRecordError'");
    target.viewRecordError = view;
    view = finder.findRequiredView(source, R.id.txt_record_num, "field 'txtRecordNum'");
    target.txtRecordNum = finder.castView(view, R.id.txt_record_num, "field 'txtRecordNum'");
    // Insurance and evaluation texts are both fields and click targets.
    view = finder.findRequiredView(source, R.id.txt_record_insurance, "field 'txtRecordInsurance' and method 'floatInsuranceOnClick'");
    target.txtRecordInsurance = finder.castView(view, R.id.txt_record_insurance, "field 'txtRecordInsurance'");
    unbinder.insuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.floatInsuranceOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_evaluation, "field 'txtRecordEvaluation' and method 'floatEvaluationOnClick'");
    target.txtRecordEvaluation = finder.castView(view, R.id.txt_record_evaluation, "field 'txtRecordEvaluation'");
    unbinder.evaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.floatEvaluationOnClick(p0);
      }
    });
    // From here the ids are bound only to methods: no field on target receives these views, so the
    // unbinder reference is the only one kept, and the description names only the method.
    view = finder.findRequiredView(source, R.id.rll_record_brand, "method 'brandOnClick'");
    unbinder.brandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.brandOnClick(p0);
      }
    });
    // Method-only binding for the expert text.
    view = finder.findRequiredView(source, R.id.txt_record_expert, "method 'recordExpertOnClick'");
    unbinder.expertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordExpertOnClick(p0);
      }
    });
    // The handler name starts with a capital letter; the binder calls it exactly as declared.
    view = finder.findRequiredView(source, R.id.curr_move, "method 'MoveLocationOnClick'");
    unbinder.moveLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MoveLocationOnClick(p0);
      }
    });
    // Method-only binding for the release-car text.
    view = finder.findRequiredView(source, R.id.txt_record_releaseCar, "method 'floatReleaseCarOnClick'");
    unbinder.releaseCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.floatReleaseCarOnClick(p0);
      }
    });
    // The long press uses the platform View.OnLongClickListener rather than the debouncing
    // listener, and returns the handler's boolean so the activity decides whether the long press
    // counts as consumed.
    view = finder.findRequiredView(source, R.id.curr_vin, "method 'vinOnLongClick'");
    unbinder.currVinView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.vinOnLongClick(p0);
      }
    });
    // The caller owns this unbinder; the listeners stay attached until its unbind is called.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an InnerUnbinder subclass that clears
   * extra bindings in its own unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus each view that got a listener, because method-only views have no field
   * on the target through which they could be reached later.
   */
  protected static class InnerUnbinder<T extends ProRecordActivity> implements Unbinder {
    /**
     * Non-null while bindings are live; null marks them as cleared and is the state unbind()
     * checks.
     */
    private T target;

    /**
     * Set directly by bind from the outer class; each view field here is read once by unbind(T) to
     * detach its listener.
     */
    View backArrowView;

    View shareView;

    View rllGearboxView;

    View rllWaterView;

    View rllFireView;

    View mileageView;

    View engineView;

    View modulView;

    View airbagView;

    View normalFrameView;

    View errorFrameView;

    View insuranceView;

    View evaluationView;

    View brandLayoutView;

    View expertView;

    View moveLocationView;

    View releaseCarView;

    View currVinView;

    /**
     * Only stores the target; bind fills in the view fields afterwards.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the single-use check cannot be bypassed; subclasses override unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call lands here because the first one leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Hands over the stored target so the protected overload can clear its fields.
      unbind(target);
      // Dropped after clearing, so the unbinder no longer references the activity and later calls
      // throw.
      target = null;
    }

    /**
     * Clears bindings in the same order bind created them, removing each listener before nulling
     * the matching field. The unbinder's own view fields stay set; only listeners and target
     * fields are cleared.
     */
    protected void unbind(T target) {
      // Removing the listener releases the anonymous listener, which holds target, from the view.
      backArrowView.setOnClickListener(null);
      target.imgRecordBackArrow = null;
      shareView.setOnClickListener(null);
      target.imgRecordShare = null;
      // Field-only bindings need just the null assignment.
      target.svProRecord = null;
      target.imgRecordBrandImg = null;
      target.txtRecordVin = null;
      target.txtRecordBrandName = null;
      target.txtRecordMoveIn = null;
      target.txtRecordDescribeTitle = null;
      target.txtRecordDescribeContent = null;
      target.txtRecordFirstTime = null;
      target.txtRecordLastTime = null;
      target.rllRecordLastTime = null;
      target.lltRecordLastMileage = null;
      target.txtRecordBiggestMileage = null;
      target.txtRecordGearboxTitle = null;
      target.txtRecordGearboxStatus = null;
      target.imgRecordGearboxArrow = null;
      rllGearboxView.setOnClickListener(null);
      target.rllRecordGearbox = null;
      target.txtRecordGearboxContent = null;
      target.rllRecordGearboxContent = null;
      target.txtRecordWaterTitle = null;
      target.txtRecordWaterStatus = null;
      target.imgRecordWaterArrow = null;
      rllWaterView.setOnClickListener(null);
      target.rllRecordWater = null;
      target.txtRecordWaterContent = null;
      target.rllRecordWaterContent = null;
      target.txtRecordFireTitle = null;
      target.txtRecordFireStatus = null;
      target.imgRecordFireArrow = null;
      rllFireView.setOnClickListener(null);
      target.rllRecordFire = null;
      target.txtRecordFireContent = null;
      target.rllRecordFireContent = null;
      target.llySpecialGearbox = null;
      target.llySpecialWater = null;
      target.llySpecialFire = null;
      target.lltRecordBiggestMileage = null;
      target.txtRecordMileageTitle = null;
      target.txtRecordMileageStatus = null;
      target.imgRecordMileageArrow = null;
      mileageView.setOnClickListener(null);
      target.rllRecordMileage = null;
      target.txtRecordMileageContent = null;
      target.rllRecordMileageContent = null;
      target.txtRecordEngineTitle = null;
      target.txtRecordEngineStatus = null;
      target.imgRecordEngineArrow = null;
      engineView.setOnClickListener(null);
      target.rllRecordEngine = null;
      target.txtRecordEngineContent = null;
      target.rllRecordEngineContent = null;
      target.txtRecordModulTitle = null;
      target.txtRecordModulStatus = null;
      target.imgRecordModulArrow = null;
      modulView.setOnClickListener(null);
      target.rllRecordModul = null;
      target.txtRecordModulContent = null;
      target.rllRecordModulContent = null;
      target.txtRecordAirbagTitle = null;
      target.txtRecordAirbagStatus = null;
      target.imgRecordAirbagArrow = null;
      airbagView.setOnClickListener(null);
      target.rllRecordAirbag = null;
      target.txtRecordAirbagContent = null;
      target.rllRecordAirbagContent = null;
      target.txtRecordNormal = null;
      normalFrameView.setOnClickListener(null);
      target.flRecordNormal = null;
      target.txtRecordError = null;
      errorFrameView.setOnClickListener(null);
      target.flRecordError = null;
      target.rlvRecordDetailsList = null;
      target.txtRecordDeclaration = null;
      target.viewRecordError = null;
      target.txtRecordNum = null;
      insuranceView.setOnClickListener(null);
      target.txtRecordInsurance = null;
      evaluationView.setOnClickListener(null);
      target.txtRecordEvaluation = null;
      // Method-only bindings have no target field to null, so only their listeners are removed.
      brandLayoutView.setOnClickListener(null);
      expertView.setOnClickListener(null);
      moveLocationView.setOnClickListener(null);
      releaseCarView.setOnClickListener(null);
      // The long-press binding is cleared through setOnLongClickListener, matching how it was
      // installed.
      currVinView.setOnLongClickListener(null);
    }
  }
}
