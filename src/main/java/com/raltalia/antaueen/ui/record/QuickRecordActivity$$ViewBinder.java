/*
 * Wires the quick-record activity's layout to its fields and click handlers, then undoes that
 * wiring on request. bind looks up every required view by id from source through the Finder, casts
 * it into the matching field on the activity, and attaches listeners that forward clicks to the
 * activity's handler methods. Each view that gets a listener is also kept in an InnerUnbinder,
 * which bind returns. Calling unbind on that object detaches those listeners and nulls the
 * activity's fields. It can be called only once per bind.
 */
package com.raltalia.antaueen.ui.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

/**
 * T is bounded by QuickRecordActivity so that bind can write that class's package-visible view
 * fields and call its handler methods directly, without reflection.
 */
public class QuickRecordActivity$$ViewBinder<T extends QuickRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first because each listener-bearing view is stored in it as soon as
    // the view is found. If a later lookup throws, the bind stops and this half-filled unbinder is
    // never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup. Each block overwrites it before reading it, so nothing
    // carries over from one id to the next.
    View view;
    // findRequiredView fails the whole bind if the id is absent from source. The description
    // string names both the field and the handler so that the error says which binding was
    // missing.
    view = finder.findRequiredView(source, R.id.img_record_back_arrow, "field 'imgRecordBackArrow' and method 'backArrowOnClick'");
    // castView converts the found view to the field's declared type, here ImageView, inferred from
    // the assignment. A layout view of a different type makes the bind fail here, not at first
    // use.
    target.imgRecordBackArrow = finder.castView(view, R.id.img_record_back_arrow, "field 'imgRecordBackArrow'");
    // Kept in the unbinder so that unbind can clear this listener later. Views bound only to a
    // field are not stored, because nulling the field is all their cleanup needs.
    unbinder.backArrowView = view;
    // DebouncingOnClickListener calls doClick only when no other debounced click is already
    // pending. A fast double tap, or taps on two of these views at once, therefore reach the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the tapped view to the activity. backArrowOnClick ignores it and finishes the
        // screen.
        target.backArrowOnClick(p0);
      }
    });
    // The share button uses the same pattern: a field, a stored view and a debounced listener that
    // calls recordShareOnClick. That handler returns early until the record details have arrived.
    view = finder.findRequiredView(source, R.id.img_record_share, "field 'imgRecordShare' and method 'recordShareOnClick'");
    target.imgRecordShare = finder.castView(view, R.id.img_record_share, "field 'imgRecordShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordShareOnClick(p0);
      }
    });
    // From here the bindings are field-only: each view is looked up and cast, but gets no listener
    // and is not tracked by the unbinder.
    view = finder.findRequiredView(source, R.id.img_record_brand_img, "field 'imgRecordBrandImg'");
    target.imgRecordBrandImg = finder.castView(view, R.id.img_record_brand_img, "field 'imgRecordBrandImg'");
    view = finder.findRequiredView(source, R.id.txt_record_vin, "field 'txtRecordVin'");
    target.txtRecordVin = finder.castView(view, R.id.txt_record_vin, "field 'txtRecordVin'");
    view = finder.findRequiredView(source, R.id.txt_record_brand_name, "field 'txtRecordBrandName'");
    target.txtRecordBrandName = finder.castView(view, R.id.txt_record_brand_name, "field 'txtRecordBrandName'");
    view = finder.findRequiredView(source, R.id.txt_record_move_in, "field 'txtRecordMoveIn'");
    target.txtRecordMoveIn = finder.castView(view, R.id.txt_record_move_in, "field 'txtRecordMoveIn'");
    // The id and the field name differ here (first_time into txtRecordEarliestTime). The mapping
    // follows the activity's @BindView annotation for this id.
    view = finder.findRequiredView(source, R.id.txt_record_first_time, "field 'txtRecordEarliestTime'");
    target.txtRecordEarliestTime = finder.castView(view, R.id.txt_record_first_time, "field 'txtRecordEarliestTime'");
    view = finder.findRequiredView(source, R.id.txt_record_last_time, "field 'txtRecordLastTime'");
    target.txtRecordLastTime = finder.castView(view, R.id.txt_record_last_time, "field 'txtRecordLastTime'");
    view = finder.findRequiredView(source, R.id.txt_record_last_mileage, "field 'txtRecordLastMileage'");
    target.txtRecordLastMileage = finder.castView(view, R.id.txt_record_last_mileage, "field 'txtRecordLastMileage'");
    // The field's declared type decides the cast target. For this id it is a RelativeLayout, so
    // the layout must supply a RelativeLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.llt_record_last_mileage, "field 'lltRecordLastMileage'");
    target.lltRecordLastMileage = finder.castView(view, R.id.llt_record_last_mileage, "field 'lltRecordLastMileage'");
    view = finder.findRequiredView(source, R.id.txt_record_mileage_status, "field 'txtRecordMileageStatus'");
    target.txtRecordMileageStatus = finder.castView(view, R.id.txt_record_mileage_status, "field 'txtRecordMileageStatus'");
    view = finder.findRequiredView(source, R.id.img_record_mileage_arrow, "field 'imgRecordMileageArrow'");
    target.imgRecordMileageArrow = finder.castView(view, R.id.img_record_mileage_arrow, "field 'imgRecordMileageArrow'");
    // The mileage header row is both a field and a click target. The activity uses the field, and
    // the click toggles the mileage detail panel bound further down.
    view = finder.findRequiredView(source, R.id.rll_record_mileage, "field 'rllRecordMileage' and method 'recordMileageOnClick'");
    target.rllRecordMileage = finder.castView(view, R.id.rll_record_mileage, "field 'rllRecordMileage'");
    // Stored so that unbind can remove the row's listener. The same pattern repeats for the
    // engine, structure, airbag, gearbox, water and fire rows.
    unbinder.mileageRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // recordMileageOnClick shows or hides rllRecordMileageContent and rotates
        // imgRecordMileageArrow to match.
        target.recordMileageOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_engine_status, "field 'txtRecordEngineStatus'");
    target.txtRecordEngineStatus = finder.castView(view, R.id.txt_record_engine_status, "field 'txtRecordEngineStatus'");
    view = finder.findRequiredView(source, R.id.img_record_engine_arrow, "field 'imgRecordEngineArrow'");
    target.imgRecordEngineArrow = finder.castView(view, R.id.img_record_engine_arrow, "field 'imgRecordEngineArrow'");
    // The engine row's click reaches recordEngineOnClick, which toggles rllRecordEngineContent.
    // That view is bound only later in this method, which works because no click can be handled
    // until bind has returned.
    view = finder.findRequiredView(source, R.id.rll_record_engine, "field 'rllRecordEngine' and method 'recordEngineOnClick'");
    target.rllRecordEngine = finder.castView(view, R.id.rll_record_engine, "field 'rllRecordEngine'");
    unbinder.engineRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordEngineOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_modul_status, "field 'txtRecordModulStatus'");
    target.txtRecordModulStatus = finder.castView(view, R.id.txt_record_modul_status, "field 'txtRecordModulStatus'");
    view = finder.findRequiredView(source, R.id.img_record_modul_arrow, "field 'imgRecordModulArrow'");
    target.imgRecordModulArrow = finder.castView(view, R.id.img_record_modul_arrow, "field 'imgRecordModulArrow'");
    // Binds the structure row. The odd spelling in the id and field is used exactly as the layout
    // and activity declare it.
    view = finder.findRequiredView(source, R.id.rll_record_modul, "field 'rllRecordModul' and method 'recordModulOnClick'");
    target.rllRecordModul = finder.castView(view, R.id.rll_record_modul, "field 'rllRecordModul'");
    unbinder.modulRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordModulOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_airbag_status, "field 'txtRecordAirbagStatus'");
    target.txtRecordAirbagStatus = finder.castView(view, R.id.txt_record_airbag_status, "field 'txtRecordAirbagStatus'");
    view = finder.findRequiredView(source, R.id.img_record_airbag_arrow, "field 'imgRecordAirbagArrow'");
    target.imgRecordAirbagArrow = finder.castView(view, R.id.img_record_airbag_arrow, "field 'imgRecordAirbagArrow'");
    // The handler name's capitalisation (recordAirBagOnClick) differs from the field
    // (rllRecordAirbag). Only the method name in the activity has to match.
    view = finder.findRequiredView(source, R.id.rll_record_airbag, "field 'rllRecordAirbag' and method 'recordAirBagOnClick'");
    target.rllRecordAirbag = finder.castView(view, R.id.rll_record_airbag, "field 'rllRecordAirbag'");
    unbinder.airbagRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordAirBagOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_normal, "field 'txtRecordNormal'");
    target.txtRecordNormal = finder.castView(view, R.id.txt_record_normal, "field 'txtRecordNormal'");
    // The first of the two tab frames. Its handler switches the details adapter to normal records,
    // and the activity returns early if the adapter does not exist yet.
    view = finder.findRequiredView(source, R.id.fl_record_normal, "field 'flRecordNormal' and method 'recordNormalOnClick'");
    target.flRecordNormal = finder.castView(view, R.id.fl_record_normal, "field 'flRecordNormal'");
    unbinder.normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordNormalOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_error, "field 'txtRecordError'");
    target.txtRecordError = finder.castView(view, R.id.txt_record_error, "field 'txtRecordError'");
    // The second tab frame switches the adapter to abnormal records. Both tab frames share the
    // same early-return guard in the activity.
    view = finder.findRequiredView(source, R.id.fl_record_error, "field 'flRecordError' and method 'recordErrorOnClick'");
    target.flRecordError = finder.castView(view, R.id.fl_record_error, "field 'flRecordError'");
    unbinder.errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordErrorOnClick(p0);
      }
    });
    // The RecyclerView that the presenter fills with the record list once the data event arrives.
    // It is bound here only as a field.
    view = finder.findRequiredView(source, R.id.rlv_record_details_list, "field 'rlvRecordDetailsList'");
    target.rlvRecordDetailsList = finder.castView(view, R.id.rlv_record_details_list, "field 'rlvRecordDetailsList'");
    view = finder.findRequiredView(source, R.id.txt_record_declaration, "field 'txtRecordDeclaration'");
    target.txtRecordDeclaration = finder.castView(view, R.id.txt_record_declaration, "field 'txtRecordDeclaration'");
    view = finder.findRequiredView(source, R.id.txt_record_describe_title, "field 'txtRecordDescribeTitle'");
    target.txtRecordDescribeTitle = finder.castView(view, R.id.txt_record_describe_title, "field 'txtRecordDescribeTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_describe_content, "field 'txtRecordDescribeContent'");
    target.txtRecordDescribeContent = finder.castView(view, R.id.txt_record_describe_content, "field 'txtRecordDescribeContent'");
    view = finder.findRequiredView(source, R.id.txt_record_mileage_content, "field 'txtRecordMileageContent'");
    target.txtRecordMileageContent = finder.castView(view, R.id.txt_record_mileage_content, "field 'txtRecordMileageContent'");
    // Each *_content container is the collapsible panel that the matching row handler shows or
    // hides. The activity sets the text views next to them from the feature list.
    view = finder.findRequiredView(source, R.id.rll_record_mileage_content, "field 'rllRecordMileageContent'");
    target.rllRecordMileageContent = finder.castView(view, R.id.rll_record_mileage_content, "field 'rllRecordMileageContent'");
    view = finder.findRequiredView(source, R.id.txt_record_engine_content, "field 'txtRecordEngineContent'");
    target.txtRecordEngineContent = finder.castView(view, R.id.txt_record_engine_content, "field 'txtRecordEngineContent'");
    view = finder.findRequiredView(source, R.id.rll_record_engine_content, "field 'rllRecordEngineContent'");
    target.rllRecordEngineContent = finder.castView(view, R.id.rll_record_engine_content, "field 'rllRecordEngineContent'");
    view = finder.findRequiredView(source, R.id.txt_record_modul_content, "field 'txtRecordModulContent'");
    target.txtRecordModulContent = finder.castView(view, R.id.txt_record_modul_content, "field 'txtRecordModulContent'");
    view = finder.findRequiredView(source, R.id.rll_record_modul_content, "field 'rllRecordModulContent'");
    target.rllRecordModulContent = finder.castView(view, R.id.rll_record_modul_content, "field 'rllRecordModulContent'");
    view = finder.findRequiredView(source, R.id.txt_record_airbag_content, "field 'txtRecordAirbagContent'");
    target.txtRecordAirbagContent = finder.castView(view, R.id.txt_record_airbag_content, "field 'txtRecordAirbagContent'");
    view = finder.findRequiredView(source, R.id.rll_record_airbag_content, "field 'rllRecordAirbagContent'");
    target.rllRecordAirbagContent = finder.castView(view, R.id.rll_record_airbag_content, "field 'rllRecordAirbagContent'");
    view = finder.findRequiredView(source, R.id.txt_record_mileage_title, "field 'txtRecordMileageTitle'");
    target.txtRecordMileageTitle = finder.castView(view, R.id.txt_record_mileage_title, "field 'txtRecordMileageTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_engine_title, "field 'txtRecordEngineTitle'");
    target.txtRecordEngineTitle = finder.castView(view, R.id.txt_record_engine_title, "field 'txtRecordEngineTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_modul_title, "field 'txtRecordModulTitle'");
    target.txtRecordModulTitle = finder.castView(view, R.id.txt_record_modul_title, "field 'txtRecordModulTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_airbag_title, "field 'txtRecordAirbagTitle'");
    target.txtRecordAirbagTitle = finder.castView(view, R.id.txt_record_airbag_title, "field 'txtRecordAirbagTitle'");
    // No castView is needed because the field is declared as a plain View. The id spelling is used
    // exactly as it stands.
    view = finder.findRequiredView(source, R.id.view_botton_line, "field 'viewBottomLine'");
    target.viewBottomLine = view;
    view = finder.findRequiredView(source, R.id.txt_record_gearbox_title, "field 'txtRecordGearboxTitle'");
    target.txtRecordGearboxTitle = finder.castView(view, R.id.txt_record_gearbox_title, "field 'txtRecordGearboxTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_gearbox_status, "field 'txtRecordGearboxStatus'");
    target.txtRecordGearboxStatus = finder.castView(view, R.id.txt_record_gearbox_status, "field 'txtRecordGearboxStatus'");
    view = finder.findRequiredView(source, R.id.img_record_gearbox_arrow, "field 'imgRecordGearboxArrow'");
    target.imgRecordGearboxArrow = finder.castView(view, R.id.img_record_gearbox_arrow, "field 'imgRecordGearboxArrow'");
    // The gearbox row is wired like the other feature rows. Its surrounding container is bound
    // separately below as llySpecialGearbox.
    view = finder.findRequiredView(source, R.id.rll_record_gearbox, "field 'rllRecordGearbox' and method 'recordGearboxOnClick'");
    target.rllRecordGearbox = finder.castView(view, R.id.rll_record_gearbox, "field 'rllRecordGearbox'");
    unbinder.gearboxRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordGearboxOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_gearbox_content, "field 'txtRecordGearboxContent'");
    target.txtRecordGearboxContent = finder.castView(view, R.id.txt_record_gearbox_content, "field 'txtRecordGearboxContent'");
    view = finder.findRequiredView(source, R.id.rll_record_gearbox_content, "field 'rllRecordGearboxContent'");
    target.rllRecordGearboxContent = finder.castView(view, R.id.rll_record_gearbox_content, "field 'rllRecordGearboxContent'");
    view = finder.findRequiredView(source, R.id.txt_record_water_title, "field 'txtRecordWaterTitle'");
    target.txtRecordWaterTitle = finder.castView(view, R.id.txt_record_water_title, "field 'txtRecordWaterTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_water_status, "field 'txtRecordWaterStatus'");
    target.txtRecordWaterStatus = finder.castView(view, R.id.txt_record_water_status, "field 'txtRecordWaterStatus'");
    view = finder.findRequiredView(source, R.id.img_record_water_arrow, "field 'imgRecordWaterArrow'");
    target.imgRecordWaterArrow = finder.castView(view, R.id.img_record_water_arrow, "field 'imgRecordWaterArrow'");
    // The water row is wired the same way. The activity makes its container visible only when the
    // feature list contains the matching title.
    view = finder.findRequiredView(source, R.id.rll_record_water, "field 'rllRecordWater' and method 'recordWaterOnClick'");
    target.rllRecordWater = finder.castView(view, R.id.rll_record_water, "field 'rllRecordWater'");
    unbinder.waterRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordWaterOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_water_content, "field 'txtRecordWaterContent'");
    target.txtRecordWaterContent = finder.castView(view, R.id.txt_record_water_content, "field 'txtRecordWaterContent'");
    view = finder.findRequiredView(source, R.id.rll_record_water_content, "field 'rllRecordWaterContent'");
    target.rllRecordWaterContent = finder.castView(view, R.id.rll_record_water_content, "field 'rllRecordWaterContent'");
    view = finder.findRequiredView(source, R.id.txt_record_fire_title, "field 'txtRecordFireTitle'");
    target.txtRecordFireTitle = finder.castView(view, R.id.txt_record_fire_title, "field 'txtRecordFireTitle'");
    view = finder.findRequiredView(source, R.id.txt_record_fire_status, "field 'txtRecordFireStatus'");
    target.txtRecordFireStatus = finder.castView(view, R.id.txt_record_fire_status, "field 'txtRecordFireStatus'");
    view = finder.findRequiredView(source, R.id.img_record_fire_arrow, "field 'imgRecordFireArrow'");
    target.imgRecordFireArrow = finder.castView(view, R.id.img_record_fire_arrow, "field 'imgRecordFireArrow'");
    // The fire row is wired the same way as the gearbox and water rows.
    view = finder.findRequiredView(source, R.id.rll_record_fire, "field 'rllRecordFire' and method 'recordFireOnClick'");
    target.rllRecordFire = finder.castView(view, R.id.rll_record_fire, "field 'rllRecordFire'");
    unbinder.fireRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordFireOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_record_fire_content, "field 'txtRecordFireContent'");
    target.txtRecordFireContent = finder.castView(view, R.id.txt_record_fire_content, "field 'txtRecordFireContent'");
    view = finder.findRequiredView(source, R.id.rll_record_fire_content, "field 'rllRecordFireContent'");
    target.rllRecordFireContent = finder.castView(view, R.id.rll_record_fire_content, "field 'rllRecordFireContent'");
    // These three containers wrap the gearbox, water and fire sections. The activity only ever
    // sets them VISIBLE, from inside its feature-list loop.
    view = finder.findRequiredView(source, R.id.lly_special_gearbox, "field 'llySpecialGearbox'");
    target.llySpecialGearbox = finder.castView(view, R.id.lly_special_gearbox, "field 'llySpecialGearbox'");
    view = finder.findRequiredView(source, R.id.lly_special_water, "field 'llySpecialWater'");
    target.llySpecialWater = finder.castView(view, R.id.lly_special_water, "field 'llySpecialWater'");
    view = finder.findRequiredView(source, R.id.lly_special_fire, "field 'llySpecialFire'");
    target.llySpecialFire = finder.castView(view, R.id.lly_special_fire, "field 'llySpecialFire'");
    view = finder.findRequiredView(source, R.id.llt_record_biggest_mileage, "field 'lltRecordBiggestMileage'");
    target.lltRecordBiggestMileage = finder.castView(view, R.id.llt_record_biggest_mileage, "field 'lltRecordBiggestMileage'");
    // Also a plain View. The activity recolours its background when the normal/abnormal tab
    // changes.
    view = finder.findRequiredView(source, R.id.view_record_error, "field 'viewRecordError'");
    target.viewRecordError = view;
    view = finder.findRequiredView(source, R.id.txt_record_num, "field 'txtRecordNum'");
    target.txtRecordNum = finder.castView(view, R.id.txt_record_num, "field 'txtRecordNum'");
    // The insurance button is a field because the activity shows or hides it depending on the
    // insurance status in the response.
    view = finder.findRequiredView(source, R.id.txt_record_insurance, "field 'txtRecordInsurance' and method 'floatInsuranceOnClick'");
    target.txtRecordInsurance = finder.castView(view, R.id.txt_record_insurance, "field 'txtRecordInsurance'");
    unbinder.insuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floatInsuranceOnClick(p0);
      }
    });
    // The evaluation button is a field and a click target. Its handler opens the evaluation
    // screen.
    view = finder.findRequiredView(source, R.id.txt_record_evaluation, "field 'txtRecordEvaluation' and method 'floatEvaluationOnClick'");
    target.txtRecordEvaluation = finder.castView(view, R.id.txt_record_evaluation, "field 'txtRecordEvaluation'");
    unbinder.evaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floatEvaluationOnClick(p0);
      }
    });
    // From here the bindings are method-only: no field is written, so the view is reachable
    // afterwards only through the unbinder, which needs it to clear the listener.
    view = finder.findRequiredView(source, R.id.rll_record_brand, "method 'brandOnClick'");
    unbinder.brandRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brandOnClick(p0);
      }
    });
    // The handler name is spelt as the activity declares it. The click opens the area screen.
    view = finder.findRequiredView(source, R.id.curr_move, "method 'moveLoactionOnClick'");
    unbinder.moveLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveLoactionOnClick(p0);
      }
    });
    // This click starts a phone-call intent in the activity.
    view = finder.findRequiredView(source, R.id.txt_record_expert, "method 'recordServiceOnClick'");
    unbinder.expertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordServiceOnClick(p0);
      }
    });
    // The release-car button is bound by method only.
    view = finder.findRequiredView(source, R.id.txt_record_releaseCar, "method 'floatReleaseCarOnClick'");
    unbinder.releaseCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floatReleaseCarOnClick(p0);
      }
    });
    // A long-click listener, not a debounced one, so repeated long presses are not filtered here.
    view = finder.findRequiredView(source, R.id.curr_vin, "method 'vinOnLongClick'");
    unbinder.vinRowView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The return value is passed through unchanged. vinOnLongClick always returns false, so
        // the long press is reported as not consumed.
        return target.vinOnLongClick(p0);
      }
    });
    // The caller keeps this object and calls unbind on it to release the bindings.
    return unbinder;
  }

  /**
   * A protected hook so a subclass binder can supply its own InnerUnbinder subclass with extra
   * cleanup. The base version just wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a listener during bind. The views are held here
   * because method-only bindings have no activity field to reach them through.
   */
  protected static class InnerUnbinder<T extends QuickRecordActivity> implements Unbinder {
    /**
     * Cleared after the first unbind. The null value doubles as the marker that makes a second
     * unbind fail.
     */
    private T target;

    /**
     * Each of these fields is assigned in bind right after its lookup and read only in unbind(T)
     * to detach the listener.
     */
    View backArrowView;

    View shareView;

    View mileageRowView;

    View engineRowView;

    View modulRowView;

    View airbagRowView;

    View normalView;

    View errorView;

    View gearboxRowView;

    View waterRowView;

    View fireRowView;

    View insuranceView;

    View evaluationView;

    View brandRowView;

    View moveLocationView;

    View expertView;

    View releaseCarView;

    View vinRowView;

    /**
     * Protected so only the binder or a subclass creates it. The target must be the object that
     * bind wrote into.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Enforces single use: the first call clears target, so any later call lands here instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Delegates to the overridable method with the target. A subclass can add its own cleanup
      // and still call super.
      unbind(target);
      // Dropping the reference also lets the activity be collected even while this unbinder is
      // still held.
      target = null;
    }

    /**
     * Walks the bindings in the same order as bind: it detaches the listener from each stored view
     * and nulls each target field. After this, the activity's view fields are null, and its
     * handlers must not be driven by anything still holding the views.
     */
    protected void unbind(T target) {
      // Setting a null listener removes the debounced forwarder, so a late click cannot call into
      // an unbound activity.
      backArrowView.setOnClickListener(null);
      target.imgRecordBackArrow = null;
      shareView.setOnClickListener(null);
      target.imgRecordShare = null;
      // Field-only bindings need just the null assignment, because nothing else refers back to the
      // activity through them.
      target.imgRecordBrandImg = null;
      target.txtRecordVin = null;
      target.txtRecordBrandName = null;
      target.txtRecordMoveIn = null;
      target.txtRecordEarliestTime = null;
      target.txtRecordLastTime = null;
      target.txtRecordLastMileage = null;
      target.lltRecordLastMileage = null;
      target.txtRecordMileageStatus = null;
      target.imgRecordMileageArrow = null;
      mileageRowView.setOnClickListener(null);
      target.rllRecordMileage = null;
      target.txtRecordEngineStatus = null;
      target.imgRecordEngineArrow = null;
      engineRowView.setOnClickListener(null);
      target.rllRecordEngine = null;
      target.txtRecordModulStatus = null;
      target.imgRecordModulArrow = null;
      modulRowView.setOnClickListener(null);
      target.rllRecordModul = null;
      target.txtRecordAirbagStatus = null;
      target.imgRecordAirbagArrow = null;
      airbagRowView.setOnClickListener(null);
      target.rllRecordAirbag = null;
      target.txtRecordNormal = null;
      normalView.setOnClickListener(null);
      target.flRecordNormal = null;
      target.txtRecordError = null;
      errorView.setOnClickListener(null);
      target.flRecordError = null;
      target.rlvRecordDetailsList = null;
      target.txtRecordDeclaration = null;
      target.txtRecordDescribeTitle = null;
      target.txtRecordDescribeContent = null;
      target.txtRecordMileageContent = null;
      target.rllRecordMileageContent = null;
      target.txtRecordEngineContent = null;
      target.rllRecordEngineContent = null;
      target.txtRecordModulContent = null;
      target.rllRecordModulContent = null;
      target.txtRecordAirbagContent = null;
      target.rllRecordAirbagContent = null;
      target.txtRecordMileageTitle = null;
      target.txtRecordEngineTitle = null;
      target.txtRecordModulTitle = null;
      target.txtRecordAirbagTitle = null;
      target.viewBottomLine = null;
      target.txtRecordGearboxTitle = null;
      target.txtRecordGearboxStatus = null;
      target.imgRecordGearboxArrow = null;
      gearboxRowView.setOnClickListener(null);
      target.rllRecordGearbox = null;
      target.txtRecordGearboxContent = null;
      target.rllRecordGearboxContent = null;
      target.txtRecordWaterTitle = null;
      target.txtRecordWaterStatus = null;
      target.imgRecordWaterArrow = null;
      waterRowView.setOnClickListener(null);
      target.rllRecordWater = null;
      target.txtRecordWaterContent = null;
      target.rllRecordWaterContent = null;
      target.txtRecordFireTitle = null;
      target.txtRecordFireStatus = null;
      target.imgRecordFireArrow = null;
      fireRowView.setOnClickListener(null);
      target.rllRecordFire = null;
      target.txtRecordFireContent = null;
      target.rllRecordFireContent = null;
      target.llySpecialGearbox = null;
      target.llySpecialWater = null;
      target.llySpecialFire = null;
      target.lltRecordBiggestMileage = null;
      target.viewRecordError = null;
      target.txtRecordNum = null;
      insuranceView.setOnClickListener(null);
      target.txtRecordInsurance = null;
      evaluationView.setOnClickListener(null);
      target.txtRecordEvaluation = null;
      // Method-only views have no activity field, so clearing the listener is their whole cleanup.
      brandRowView.setOnClickListener(null);
      moveLocationView.setOnClickListener(null);
      expertView.setOnClickListener(null);
      releaseCarView.setOnClickListener(null);
      // The VIN row had a long-click listener, so that is the listener cleared here, not a click
      // listener.
      vinRowView.setOnLongClickListener(null);
    }
  }
}
