/*
 * Shows one vehicle's record report. onCreate binds the views, creates the presenter and, when the
 * intent carries a token, requests the record and queues a loading dialog 300 ms later. The record
 * arrives in receiveHttpEvent, which stores it in mRecordDetails and fills the header, the feature
 * sections, the declaration and, through the presenter, the list adapter; the share, copy, tab,
 * and mileage, engine, module and airbag handlers read that state. Section rows show or hide their
 * detail blocks with a rotating arrow, and other buttons share, copy the VIN, call support or open
 * other screens.
 */
package com.raltalia.antaueen.ui.record;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.Presenter.ProRecordViewPresenter;
import com.raltalia.antaueen.Presenter.impl.ProRecordViewPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.model.httpdata.MaintenanceQuickRecordDetails;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.ShareUtil;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.evaluation.RecordEvaluationActivity;
import com.raltalia.antaueen.ui.insurance.BaoXianActivity;
import com.raltalia.antaueen.ui.record.adapter.RecordProDetailsAdapter;
import com.raltalia.antaueen.ui.record.listener.OnItemPhotoListener;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * The annotated fields and methods below are matched by ProRecordActivity$$ViewBinder by name and
 * id, so renaming one here requires the binder to match.
 */
public class ProRecordActivity extends BaseActivity implements ViewInter {

    @BindView(R.id.img_record_back_arrow)
    ImageView imgRecordBackArrow;
    @BindView(R.id.img_record_share)
    ImageView imgRecordShare;
    @BindView(R.id.sv_pro_record)
    NestedScrollView svProRecord;
    @BindView(R.id.img_record_brand_img)
    ImageView imgRecordBrandImg;
    @BindView(R.id.txt_record_vin)
    TextView txtRecordVin;
    @BindView(R.id.txt_record_brand_name)
    TextView txtRecordBrandName;
    @BindView(R.id.txt_record_move_in)
    TextView txtRecordMoveIn;
    @BindView(R.id.txt_record_describe_title)
    TextView txtRecordDescribeTitle;
    @BindView(R.id.txt_record_describe_content)
    TextView txtRecordDescribeContent;
    @BindView(R.id.txt_record_first_time)
    TextView txtRecordFirstTime;
    @BindView(R.id.txt_record_last_time)
    TextView txtRecordLastTime;
    @BindView(R.id.rll_record_last_time)
    RelativeLayout rllRecordLastTime;
    @BindView(R.id.llt_record_last_mileage)
    RelativeLayout lltRecordLastMileage;
    /**
     * Bound to the id txt_record_last_mileage; setProViewDetails writes the km_max value into it.
     */
    @BindView(R.id.txt_record_last_mileage)
    TextView txtRecordBiggestMileage;
    @BindView(R.id.txt_record_gearbox_title)
    TextView txtRecordGearboxTitle;
    @BindView(R.id.txt_record_gearbox_status)
    TextView txtRecordGearboxStatus;
    @BindView(R.id.img_record_gearbox_arrow)
    ImageView imgRecordGearboxArrow;
    @BindView(R.id.rll_record_gearbox)
    RelativeLayout rllRecordGearbox;
    @BindView(R.id.txt_record_gearbox_content)
    TextView txtRecordGearboxContent;
    @BindView(R.id.rll_record_gearbox_content)
    RelativeLayout rllRecordGearboxContent;
    @BindView(R.id.txt_record_water_title)
    TextView txtRecordWaterTitle;
    @BindView(R.id.txt_record_water_status)
    TextView txtRecordWaterStatus;
    @BindView(R.id.img_record_water_arrow)
    ImageView imgRecordWaterArrow;
    @BindView(R.id.rll_record_water)
    RelativeLayout rllRecordWater;
    @BindView(R.id.txt_record_water_content)
    TextView txtRecordWaterContent;
    @BindView(R.id.rll_record_water_content)
    RelativeLayout rllRecordWaterContent;
    @BindView(R.id.txt_record_fire_title)
    TextView txtRecordFireTitle;
    @BindView(R.id.txt_record_fire_status)
    TextView txtRecordFireStatus;
    @BindView(R.id.img_record_fire_arrow)
    ImageView imgRecordFireArrow;
    @BindView(R.id.rll_record_fire)
    RelativeLayout rllRecordFire;
    @BindView(R.id.txt_record_fire_content)
    TextView txtRecordFireContent;
    @BindView(R.id.rll_record_fire_content)
    RelativeLayout rllRecordFireContent;
    /**
     * Special section containers, made visible by setProViewDetails when a feature with the
     * matching title is in the response.
     */
    @BindView(R.id.lly_special_gearbox)
    LinearLayout llySpecialGearbox;
    @BindView(R.id.lly_special_water)
    LinearLayout llySpecialWater;
    @BindView(R.id.lly_special_fire)
    LinearLayout llySpecialFire;
    @BindView(R.id.llt_record_biggest_mileage)
    RelativeLayout lltRecordBiggestMileage;
    @BindView(R.id.txt_record_mileage_title)
    TextView txtRecordMileageTitle;
    @BindView(R.id.txt_record_mileage_status)
    TextView txtRecordMileageStatus;
    @BindView(R.id.img_record_mileage_arrow)
    ImageView imgRecordMileageArrow;
    @BindView(R.id.rll_record_mileage)
    RelativeLayout rllRecordMileage;
    @BindView(R.id.txt_record_mileage_content)
    TextView txtRecordMileageContent;
    @BindView(R.id.rll_record_mileage_content)
    RelativeLayout rllRecordMileageContent;
    @BindView(R.id.txt_record_engine_title)
    TextView txtRecordEngineTitle;
    @BindView(R.id.txt_record_engine_status)
    TextView txtRecordEngineStatus;
    @BindView(R.id.img_record_engine_arrow)
    ImageView imgRecordEngineArrow;
    @BindView(R.id.rll_record_engine)
    RelativeLayout rllRecordEngine;
    @BindView(R.id.txt_record_engine_content)
    TextView txtRecordEngineContent;
    @BindView(R.id.rll_record_engine_content)
    RelativeLayout rllRecordEngineContent;
    @BindView(R.id.txt_record_modul_title)
    TextView txtRecordModulTitle;
    @BindView(R.id.txt_record_modul_status)
    TextView txtRecordModulStatus;
    @BindView(R.id.img_record_modul_arrow)
    ImageView imgRecordModulArrow;
    @BindView(R.id.rll_record_modul)
    RelativeLayout rllRecordModul;
    @BindView(R.id.txt_record_modul_content)
    TextView txtRecordModulContent;
    @BindView(R.id.rll_record_modul_content)
    RelativeLayout rllRecordModulContent;
    @BindView(R.id.txt_record_airbag_title)
    TextView txtRecordAirbagTitle;
    @BindView(R.id.txt_record_airbag_status)
    TextView txtRecordAirbagStatus;
    @BindView(R.id.img_record_airbag_arrow)
    ImageView imgRecordAirbagArrow;
    @BindView(R.id.rll_record_airbag)
    RelativeLayout rllRecordAirbag;
    @BindView(R.id.txt_record_airbag_content)
    TextView txtRecordAirbagContent;
    @BindView(R.id.rll_record_airbag_content)
    RelativeLayout rllRecordAirbagContent;
    /**
     * Tab labels; the two tab handlers swap their text colours and backgrounds.
     */
    @BindView(R.id.txt_record_normal)
    TextView txtRecordNormal;
    @BindView(R.id.fl_record_normal)
    FrameLayout flRecordNormal;
    @BindView(R.id.txt_record_error)
    TextView txtRecordError;
    @BindView(R.id.fl_record_error)
    FrameLayout flRecordError;
    @BindView(R.id.rlv_record_details_list)
    RecyclerView rlvRecordDetailsList;
    @BindView(R.id.txt_record_declaration)
    TextView txtRecordDeclaration;
    /**
     * Strip whose colour follows the selected tab: blue for the normal tab, red for the error tab.
     */
    @BindView(R.id.view_record_error)
    View viewRecordError;
    /**
     * List title with its count, set by setRecordView and rewritten by both tab handlers.
     */
    @BindView(R.id.txt_record_num)
    TextView txtRecordNum;
    @BindView(R.id.txt_record_insurance)
    TextView txtRecordInsurance;
    @BindView(R.id.txt_record_evaluation)
    TextView txtRecordEvaluation;

    //进入页面跳转参数
    private static final String INTENT_TOKEN_KEY = "token";
    /**
     * Intent extra; when true the VIN is masked on screen and the share URL carries vinHide=1.
     */
    private static final String INTENT_HIDE_VIN = "is_hind_vin";

    /**
     * Set only in receiveHttpEvent; null until the record response arrives, which the share and
     * copy handlers check.
     */
    MaintenanceQuickRecordDetails mRecordDetails;

    /**
     * Assigned after initDateView has queued showLoading; showLoading, onDestroy and
     * receiveHttpEvent all use it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there;
     * it posts only showLoading, so onDestroy can remove that one runnable.
     */
    private final Handler mHandler = new Handler();

    ProRecordViewPresenter mRecordViewPresenter;

    /**
     * Kept so onPause can stop a vibration started by the VIN long press; null until the first
     * successful copy.
     */
    Vibrator vibrator;

    /**
     * Record token from the intent, used for the request and as the token parameter of the share
     * URL.
     */
    String token;
    /**
     * Filled from the response; passed to the brand screen and the photo viewer.
     */
    String carVinCode;
    String carNameStr;
    /**
     * Created by the presenter once the record arrives; null before that, which the tab handlers
     * check.
     */
    RecordProDetailsAdapter detailsAdapter;

    private boolean isHideVin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before the presenter exists, and the presenter exists
        // before initDateView uses it to send the request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_record);
        // Fills the @BindView fields and installs the click and long-click handlers through the
        // generated binder.
        ButterKnife.bind(this);
        mRecordViewPresenter = new ProRecordViewPresenterImpl(this);
        // This runs before loadingDialog is assigned. That is only fine because initDateView posts
        // the show with a delay instead of calling it directly; by the time showLoading runs,
        // onCreate has returned and the dialog exists.
        initDateView();
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Returns the activity itself as the Context for ViewInter callers.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with MobclickAgent.onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops any vibration still running when the activity leaves the foreground.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a still-pending showLoading so the dialog is not shown on a destroyed activity,
        // e.g. when the screen is closed within 300 ms of opening.
        mHandler.removeCallbacks(showLoading);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Lets the presenter release what it holds for this view.
        mRecordViewPresenter.onDestroy();
    }

    /**
     * Without a token neither the request nor the loading dialog is started, so the page keeps its
     * unfilled layout state and the handlers that check for loaded data stay inert.
     */
    private void initDateView() {

        token = getIntent().getStringExtra(INTENT_TOKEN_KEY);
        // Logs the received token, including null when the extra is missing.
        Logger.d("当前token" + token);

        if (token != null) {
            // The request is sent with the token and the stored user id.
            String userId = CommonConstant.getUserID(this);
            // The record itself is read in receiveHttpEvent, from the HttpEvent with flag 508.
            mRecordViewPresenter.reqRecordDetailsInfo(token, userId);

            //延时加载弹框
            mHandler.postDelayed(showLoading, 300);
        }

        // Read once here; only setCarVinHide and creatShareURL use it afterwards.
        isHideVin = getIntent().getBooleanExtra(INTENT_HIDE_VIN, false);
    }

    /**
     * Called once mRecordDetails is set; fills the header and feature sections via
     * setProViewDetails, then has the presenter build the list adapter, so detailsAdapter stays
     * null until this point.
     */
    private void setRecordView() {

        // The count is the size of query_text, e.g. 12 entries give a label ending in (12); the
        // tab handlers later rewrite it from the adapter.
        txtRecordNum.setText("原始记录(" + mRecordDetails.getList().getQuery_text().size() + ")");

        // Glide loads the brand logo asynchronously and shows the placeholder drawable if the load
        // fails.
        Glide.with(this).load(mRecordDetails.getList().getBrand_img_url()).error(R.drawable.car_brand_hold).into(imgRecordBrandImg);

        setProViewDetails();

        detailsAdapter = mRecordViewPresenter.createRecordQuickList(rlvRecordDetailsList, mRecordDetails.getList().getQuery_text());
        // Photo taps in the list go to ProPhotoListener, which opens the image viewer.
        detailsAdapter.setPhotoListener(new ProPhotoListener());
    }

    /**
     * 设置专业记录信息
     */
    private void setProViewDetails() {

        MaintenanceQuickRecordDetails.ListBean recordDetailsBean = mRecordDetails.getList();

        //车型信息，跳转车信时需要vin码
        carVinCode = recordDetailsBean.getVin_code();
        // Kept in fields because brandOnClick and the photo viewer need them after this method
        // returns.
        carNameStr = recordDetailsBean.getVin_details();

        //设置vin码
        txtRecordVin.setText(setCarVinHide(carVinCode));
        // The VIN text set just above may be masked by setCarVinHide; carVinCode keeps the full
        // value.
        txtRecordBrandName.setText(carNameStr);
        txtRecordMoveIn.setText(recordDetailsBean.getEmissions_standards());
        // A blank first_time leaves the layout's existing text in place instead of showing an
        // empty field.
        if (StringUtils.isNotBlank(recordDetailsBean.getFirst_time())) {
            txtRecordFirstTime.setText(recordDetailsBean.getFirst_time());
        }
        txtRecordLastTime.setText(recordDetailsBean.getLast_info_time());

        // A unit suffix is appended to the raw number, e.g. km_max 123456 shows as 123456公里.
        txtRecordBiggestMileage.setText(recordDetailsBean.getKm_max() + "公里");

        setRecordDescribeView(recordDetailsBean);

        // Each feature entry is routed by its title to one section; titles with no case are
        // ignored, and a repeated title overwrites that section's texts with the later entry.
        List<MaintenanceQuickRecordDetails.ListBean.FeatureListBean> featureListBeen = recordDetailsBean.getFeature_list();
        for (MaintenanceQuickRecordDetails.ListBean.FeatureListBean specialItem : featureListBeen) {
            switch (specialItem.getTitle()) {
                case "里程数":
                    setDescribeContent(txtRecordMileageTitle, txtRecordMileageStatus, imgRecordMileageArrow, txtRecordMileageContent, specialItem);
                    break;
                case "发动机":
                    setDescribeContent(txtRecordEngineTitle, txtRecordEngineStatus, imgRecordEngineArrow, txtRecordEngineContent, specialItem);
                    break;
                case "变速箱":
                    // Only the gearbox, water and fire containers are switched to visible here;
                    // the mileage, engine, module and airbag sections keep the visibility the
                    // layout gives them.
                    llySpecialGearbox.setVisibility(View.VISIBLE);
                    setDescribeContent(txtRecordGearboxTitle, txtRecordGearboxStatus, imgRecordGearboxArrow, txtRecordGearboxContent, specialItem);
                    break;
                case "结构部件":
                    setDescribeContent(txtRecordModulTitle, txtRecordModulStatus, imgRecordModulArrow, txtRecordModulContent, specialItem);
                    break;
                case "安全气囊":
                    setDescribeContent(txtRecordAirbagTitle, txtRecordAirbagStatus, imgRecordAirbagArrow, txtRecordAirbagContent, specialItem);
                    break;
                case "疑似泡水":
                    llySpecialWater.setVisibility(View.VISIBLE);
                    setDescribeContent(txtRecordWaterTitle, txtRecordWaterStatus, imgRecordWaterArrow, txtRecordWaterContent, specialItem);
                    break;
                case "疑似火烧":
                    llySpecialFire.setVisibility(View.VISIBLE);
                    setDescribeContent(txtRecordFireTitle, txtRecordFireStatus, imgRecordFireArrow, txtRecordFireContent, specialItem);
                    break;
                default:
                    break;
            }
        }

        txtRecordDeclaration.setText(recordDetailsBean.getAgreement().getInfo());

        // The insurance button is hidden when insurance_status is 0 and shown for any other value.
        if (mRecordDetails.getInsurance_status() == 0) {
            txtRecordInsurance.setVisibility(View.GONE);
        } else {
            txtRecordInsurance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置厂商描述
     *
     * @param recordDetailsBean
     */
    private void setRecordDescribeView(MaintenanceQuickRecordDetails.ListBean recordDetailsBean) {

        // Joins the explain lines with newlines and no trailing one, e.g. the lines A, B, C become
        // A, newline, B, newline, C.
        List<String> explains = recordDetailsBean.getExplain();
        // An empty list hides both the title and the content instead of showing an empty block.
        if (recordDetailsBean.getExplain().size() > 0) {
            //显示
            if(explains.size() == 1){
                // A single line is set as is, without going through the builder.
                txtRecordDescribeContent.setText(explains.get(0));
            }else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < explains.size(); i++) {
                    builder.append(explains.get(i));
                    // The separator goes only between items, so the text never ends in a blank
                    // line.
                    if(i != explains.size() - 1){
                        builder.append("\n");
                    }
                }
                txtRecordDescribeContent.setText(builder.toString());
            }
        } else {
            //隐藏
            txtRecordDescribeContent.setVisibility(View.GONE);
            txtRecordDescribeTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 详情报告设置
     *
     * @param itemStart
     * @param itemContent
     * @param feature
     */
    private void setDescribeContent(TextView itemStart, TextView itemEnd, ImageView itemArrow, TextView itemContent, MaintenanceQuickRecordDetails.ListBean.FeatureListBean feature) {

        // Starts true, so a status that is neither of the two known values gets no abnormal icon,
        // while the status view keeps whatever text it already had.
        boolean isOk = true;
        // StringUtils.equals is null-safe, so a null status matches neither branch instead of
        // throwing.
        if (StringUtils.equals(feature.getStatus(), "正常")) {
            itemEnd.setText("正常");
            itemEnd.setTextColor(getResources().getColor(R.color.tc_black_333));
        } else if (StringUtils.equals(feature.getStatus(), "异常")) {
            isOk = false;
            itemEnd.setText("异常");
            itemEnd.setTextColor(getResources().getColor(R.color.main_red));
        }

        itemContent.setText(feature.getDetail());

        // The title chooses which abnormal icon goes left of the section title; for a normal
        // status nothing changes there.
        switch (feature.getTitle()) {
            case "里程数":
                if (!isOk) {
                    Drawable mileageDraw = getResources().getDrawable(R.drawable.report_mileage_abnormal);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // from its minimum size first; with empty bounds the icon would not appear.
                    mileageDraw.setBounds(0, 0, mileageDraw.getMinimumWidth(), mileageDraw.getMinimumHeight());
                    itemStart.setCompoundDrawables(mileageDraw, null, null, null);
                }
                break;
            case "发动机":
                if (!isOk) {
                    Drawable engineDraw = getResources().getDrawable(R.drawable.report_engine_abnormal);
                    engineDraw.setBounds(0, 0, engineDraw.getMinimumWidth(), engineDraw.getMinimumHeight());
                    itemStart.setCompoundDrawables(engineDraw, null, null, null);
                }
                break;
            case "结构部件":
                if (!isOk) {
                    Drawable structDraw = getResources().getDrawable(R.drawable.report_structural_abnormal);
                    structDraw.setBounds(0, 0, structDraw.getMinimumWidth(), structDraw.getMinimumHeight());
                    itemStart.setCompoundDrawables(structDraw, null, null, null);
                }
                break;
            case "安全气囊":
                if (!isOk) {
                    Drawable airBagDraw = getResources().getDrawable(R.drawable.report_airbag_abnormal);
                    airBagDraw.setBounds(0, 0, airBagDraw.getMinimumWidth(), airBagDraw.getMinimumHeight());
                    itemStart.setCompoundDrawables(airBagDraw, null, null, null);
                }
                break;
            case "变速箱":
                if (!isOk) {
                    Drawable gearDraw = getResources().getDrawable(R.drawable.report_gearbox_abnormal);
                    gearDraw.setBounds(0, 0, gearDraw.getMinimumWidth(), gearDraw.getMinimumHeight());
                    itemStart.setCompoundDrawables(gearDraw, null, null, null);
                }
                break;
            case "疑似泡水":
                if (!isOk) {
                    Drawable waterDraw = getResources().getDrawable(R.drawable.report_flooded_abnormal);
                    waterDraw.setBounds(0, 0, waterDraw.getMinimumWidth(), waterDraw.getMinimumHeight());
                    itemStart.setCompoundDrawables(waterDraw, null, null, null);
                }
                break;
            case "疑似火烧":
                if (!isOk) {
                    Drawable fireDraw = getResources().getDrawable(R.drawable.report_burned_abnormal);
                    fireDraw.setBounds(0, 0, fireDraw.getMinimumWidth(), fireDraw.getMinimumHeight());
                    itemStart.setCompoundDrawables(fireDraw, null, null, null);
                }
                break;
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_record_back_arrow)
    public void backArrowOnClick(View view) {
        // Closes this screen and returns to the previous one.
        finish();
    }

    /**
     * 分享报告
     *
     * @param view
     */
    @OnClick(R.id.img_record_share)
    public void recordShareOnClick(View view) {
        // Nothing to share until the record has loaded, since the title uses the brand name.
        if (mRecordDetails == null) {
            return;
        }

        ShareUtil.Builder builder = new ShareUtil.Builder();
        // creatShareURL is called twice, once for the link and once for the copy text; both give
        // the same string because token and isHideVin are set only during onCreate.
        builder.setContext(ProRecordActivity.this).setContent("二手车交易必查！极速识别调表、火烧、水淹、事故车。")
                .setImgResource(R.drawable.share_hold_icon).setTitle(mRecordDetails.getList().getBrand_name() + "|汽车历史报告|示例车况")
                .setURL(creatShareURL()).setCopyContent(createCopyContent(creatShareURL())).build();
    }


    /**
     * 复制vin码到剪贴板
     *
     * @param view
     * @return
     */
    @OnLongClick(R.id.curr_vin)
    public boolean vinOnLongClick(View view) {

        // Copies only when the record is loaded and its VIN is not blank. The copied value is the
        // full VIN from the response, not the possibly masked text on screen.
        if (mRecordDetails != null && StringUtils.isNotBlank(mRecordDetails.getList().getVin_code())) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("保险VIN码", mRecordDetails.getList().getVin_code()));
            ToastUtil.getInstance().showShortToast(ProRecordActivity.this, "复制VIN码到剪贴板");

            //实例化Vibrator
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 100 ms as feedback; onPause cancels it if it is still running.
            vibrator.vibrate(100); //震动毫秒
        }
        // Returns false in every case, so the long press is reported as not consumed.
        return false;
    }

    /**
     * 车型
     *
     * @param view
     */
    @OnClick(R.id.rll_record_brand)
    public void brandOnClick(View view) {
        // carVinCode is null until the record has loaded, in which case the extra is sent as null.
        Intent intent = new Intent(this, CheXinActivity.class);
        intent.putExtra("vin", carVinCode);
        startActivity(intent);
    }

    /**
     * 查看行车专家
     *
     * @param view
     */
    @OnClick(R.id.txt_record_expert)
    public void recordExpertOnClick(View view) {
        // Calls the support number; see callKefuPhone.
        callKefuPhone(view);
    }

    /**
     * 查看迁入区域
     *
     * @param view
     */
    @OnClick(R.id.curr_move)
    public void MoveLocationOnClick(View view) {
        // Opens the area screen with no extras.
        Intent intent_area = new Intent(this, AreaActivity.class);
        startActivity(intent_area);
    }

    /**
     * 专业版动态布局
     */
    @OnClick(R.id.rll_record_mileage)
    public void recordMileageOnClick(View view) {

        // Logs the matching feature info from mRecordDetails before toggling, so this handler
        // expects the record to be loaded.
        Logger.d(mRecordDetails.getList().getFeature().getKilm().getInfo());
        // Toggle: visible content is hidden and the arrow turns back from 90 to 0 degrees; hidden
        // content is shown and the arrow turns from 0 to 90.
        if (rllRecordMileageContent.getVisibility() == View.VISIBLE) {
            rllRecordMileageContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordMileageArrow, false);
        } else {
            rllRecordMileageContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordMileageArrow, true);
        }
    }

    @OnClick(R.id.rll_record_engine)
    public void recordEngineOnClick(View view) {
        // Same pattern as the mileage toggle, logging the engine feature info first.
        Logger.d(mRecordDetails.getList().getFeature().getEngine().getInfo());
        if (rllRecordEngineContent.getVisibility() == View.VISIBLE) {
            rllRecordEngineContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordEngineArrow, false);
        } else {
            rllRecordEngineContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordEngineArrow, true);
        }
    }

    @OnClick(R.id.rll_record_modul)
    public void recordModulOnClick(View view) {
        Logger.d(mRecordDetails.getList().getFeature().getStructure().getInfo());
        if (rllRecordModulContent.getVisibility() == View.VISIBLE) {
            rllRecordModulContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordModulArrow, false);
        } else {
            rllRecordModulContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordModulArrow, true);
        }
    }

    @OnClick(R.id.rll_record_airbag)
    public void recordAirBagOnClick(View view) {
        Logger.d(mRecordDetails.getList().getFeature().getSafety_bag().getInfo());
        if (rllRecordAirbagContent.getVisibility() == View.VISIBLE) {
            rllRecordAirbagContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordAirbagArrow, false);
        } else {
            rllRecordAirbagContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordAirbagArrow, true);
        }
    }


    @OnClick(R.id.rll_record_gearbox)
    public void recordGearboxOnClick(View view) {
        // The gearbox, water and fire toggles do the same without reading mRecordDetails, so they
        // work before the record loads.
        if (rllRecordGearboxContent.getVisibility() == View.VISIBLE) {
            rllRecordGearboxContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordGearboxArrow, false);
        } else {
            rllRecordGearboxContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordGearboxArrow, true);
        }
    }

    @OnClick(R.id.rll_record_water)
    public void recordWaterOnClick(View view) {
        if (rllRecordWaterContent.getVisibility() == View.VISIBLE) {
            rllRecordWaterContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordWaterArrow, false);
        } else {
            rllRecordWaterContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordWaterArrow, true);
        }
    }

    @OnClick(R.id.rll_record_fire)
    public void recordFireOnClick(View view) {
        if (rllRecordFireContent.getVisibility() == View.VISIBLE) {
            rllRecordFireContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordFireArrow, false);
        } else {
            rllRecordFireContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordFireArrow, true);
        }
    }

    /**
     * 全部记录切换
     *
     * @param view
     */
    @OnClick(R.id.fl_record_normal)
    public void recordNormalOnClick(View view) {
        // Ignored until setRecordView has created the adapter.
        if (detailsAdapter == null) {
            return;
        }
        txtRecordNormal.setTextColor(getResources().getColor(R.color.main_white));
        txtRecordNormal.setBackgroundResource(R.drawable.report_leftbtn_press);
        txtRecordError.setTextColor(getResources().getColor(R.color.tc_black_333));
        txtRecordError.setBackgroundResource(R.drawable.report_rightbtn_normal);
        // The mode is switched before the count is read, so the label shows the count the adapter
        // reports for the newly selected mode.
        detailsAdapter.setIsShowNormalDetails(true);
        viewRecordError.setBackgroundColor(getResources().getColor(R.color.main_blue));
        txtRecordNum.setText("原始记录(" + detailsAdapter.getItemCount() + ")");
    }

    /**
     * 异常记录显示
     *
     * @param view
     */
    @OnClick(R.id.fl_record_error)
    public void recordErrorOnClick(View view) {
        // Ignored until setRecordView has created the adapter.
        if (detailsAdapter == null) {
            return;
        }
        txtRecordError.setTextColor(getResources().getColor(R.color.main_white));
        txtRecordError.setBackgroundResource(R.drawable.report_rightbtn_press);
        txtRecordNormal.setTextColor(getResources().getColor(R.color.tc_black_333));
        txtRecordNormal.setBackgroundResource(R.drawable.report_leftbtn_normal);
        // Mirror of recordNormalOnClick: mode set first, then the count read for the label.
        detailsAdapter.setIsShowNormalDetails(false);
        viewRecordError.setBackgroundColor(getResources().getColor(R.color.main_red));
        txtRecordNum.setText("异常记录(" + detailsAdapter.getItemCount() + ")");
    }

    /**
     * 悬浮免费保险
     *
     * @param view
     */
    @OnClick(R.id.txt_record_insurance)
    public void floatInsuranceOnClick(View view) {
        // Opens the insurance screen with no extras.
        Intent intent = new Intent(this, BaoXianActivity.class);
        startActivity(intent);
    }

    /**
     * 悬浮评估/鉴定
     *
     * @param view
     */
    @OnClick(R.id.txt_record_evaluation)
    public void floatEvaluationOnClick(View view) {
        Intent intent = new Intent(this, RecordEvaluationActivity.class);
        startActivity(intent);
    }

    /**
     * 悬浮发布车源
     *
     * @param view
     */
    @OnClick(R.id.txt_record_releaseCar)
    public void floatReleaseCarOnClick(View view) {
        Intent intent = new Intent(this, ReleaseCarActivity.class);
        startActivity(intent);
    }

    /**
     * 生成分享链接
     *
     * @return
     */
    private String creatShareURL() {

        // Base address, then the token, then the vinHide flag; with token abc and isHideVin true
        // the query ends in token=abc&vinHide=1.
        StringBuilder urlBuilder = new StringBuilder("https://api.carreport.example/webview/oldTuwens/?token=");
        urlBuilder.append(token);

        if (isHideVin) {
            urlBuilder.append("&vinHide=" + 1);
        } else {
            urlBuilder.append("&vinHide=" + 0);
        }

        return urlBuilder.toString();
    }

    /**
     * vin码是否隐藏中间位
     *
     * @param vin
     * @return
     */
    private String setCarVinHide(String vin) {
        // Masks the characters at indices 9 to 12, e.g. the 17-character VIN ABCDEFGHJ12345678
        // becomes ABCDEFGHJ****5678. When masking, vin must be non-null and at least 9 characters
        // long, since StringBuilder.replace clamps the end to the length but throws when the start
        // is past it.
        if (isHideVin) {
            StringBuilder builder = new StringBuilder(vin);
            builder.replace(9, 13, "****");
            vin = builder.toString();
        }
        return vin;
    }

    /**
     * 生成复制到剪贴板的分享文案
     *
     * @param url
     * @return
     */
    private String createCopyContent(String url) {
        StringBuilder builder = new StringBuilder();

        // The share URL is embedded between the two fixed texts.
        builder.append("打开此链接").append(url).append("查看维修保养记录详情【示例车况】");

        return builder.toString();
    }

    /**
     * Reused by all arrows; each call replaces it with a new animation, so it holds only the most
     * recent one.
     */
    Animation RotationAnim;

    /**
     * 箭头旋转动画
     */
    private void createRotationAnimation(ImageView image, boolean open) {
        // The pivot is the image centre, e.g. a 48 by 48 pixel arrow turns about (24, 24); before
        // layout the size is 0 and the pivot falls on the top-left corner.
        float width = image.getWidth();
        float height = image.getHeight();


        // Opening rotates from 0 to 90 degrees, closing from 90 back to 0, so the arrow ends where
        // the matching toggle expects it.
        if (open) {
            RotationAnim = new RotateAnimation(0f, 90f, width / 2, height / 2);
        } else {
            RotationAnim = new RotateAnimation(90f, 0f, width / 2, height / 2);
        }

        RotationAnim.setDuration(200);
        RotationAnim.setInterpolator(new LinearInterpolator());
        // Keeps the end angle after the 200 ms run, so the arrow stays turned until the next
        // toggle replaces the animation.
        RotationAnim.setFillAfter(true);
        // setAnimation does not start it at once; with its default start time the animation begins
        // on the view's next draw.
        image.setAnimation(RotationAnim);
    }

    /**
     * 拨打客服电话
     */
    private void callKefuPhone(View v) {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only when the app holds the CALL_PHONE permission; the number comes from a string
        // resource.
        Intent intent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + getResources().getString(R.string.common_kefu_phone_call)));
        startActivity(intent);
    }

    /**
     * Posted 300 ms after the request; onDestroy removes it if it is still pending.
     */
    Runnable showLoading = new Runnable() {
        public void run() {
            loadingDialog.show();
        }
    };

    /**
     * 点击记录查看图片
     *
     */
    private class ProPhotoListener implements OnItemPhotoListener {
        /**
         * Opens the image viewer only when the entry has at least one image; taps on entries
         * without images do nothing.
         */
        @Override
        public void itemShowPhoto(int position, MaintenanceQuickRecordDetails.ListBean.QueryTextBean queryTextBean) {

            if (queryTextBean.getImgList() != null
                    && queryTextBean.getImgList().size() > 0) {
                //跳转展示图片
                Intent intent = new Intent(ProRecordActivity.this, ImagePagerActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("other", queryTextBean.getOther());
                intent.putExtra("cailiao", queryTextBean.getCailiao());
                intent.putExtra("messege", queryTextBean.getDetail());
                intent.putExtra("carNo", carVinCode);
                // Cast to ArrayList because putStringArrayListExtra needs one; the cast throws if
                // getImgList returns another List type.
                intent.putStringArrayListExtra("urls", (ArrayList<String>) queryTextBean.getImgList());
                // The tapped position as given to itemShowPhoto.
                intent.putExtra("pos", position);
                intent.putExtra("code", 0);
                startActivity(intent);
            }
        }
    }

    //接受协议返回参数
    @Subscribe
    public void receiveHttpEvent(HttpEvent event) {
        // Only flag 508 is handled; events with any other flag pass through without effect.
        switch (event.getHttpFlag()) {

            //获取专业记录
            case 508:
                // Stored before setRecordView, which reads it, and before the handlers that check
                // it for null.
                mRecordDetails = (MaintenanceQuickRecordDetails) event.getObj();
                Logger.d(mRecordDetails.getList().getBrand_name());
                setRecordView();
                loadingDialog.dismiss();
                // The first dismiss can run before showLoading has shown the dialog. If the response
                // lands at 120 ms, the dialog still appears at 300 ms, and this check at 620 ms
                // closes it. Any arrival time t works, because t + 500 is always later than 300.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Checks isShowing, so a dialog that the first dismiss already closed is
                        // left alone.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }, 500);
                break;
        }
    }
}
