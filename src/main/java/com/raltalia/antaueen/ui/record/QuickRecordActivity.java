/*
 * Shows a vehicle's maintenance record report and acts on the user's taps on it. onCreate binds
 * the views, creates the presenter and, if a non-blank token came with the intent, asks the
 * presenter for the details and shows a loading dialog after 200 ms. The result comes back as an
 * HttpEvent with flag 507. receiveHttpEvent then stores it, closes the dialog and renders the
 * header, the expandable feature rows, the description and the record list through the presenter's
 * adapter. Until that event arrives, mRecordDetails and detailsAdapter are null and the share,
 * copy and tab handlers return without acting. Row taps toggle detail panels with an arrow
 * rotation, and the remaining buttons start other activities.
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
import com.raltalia.antaueen.Presenter.QuickRecordViewPresenter;
import com.raltalia.antaueen.Presenter.impl.QuickRecordViewPresenterImpl;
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
import com.raltalia.antaueen.ui.record.adapter.RecordQuickDetailsAdapter;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Function 维修保养详情
 */

public class QuickRecordActivity extends BaseActivity implements ViewInter{
    @BindView(R.id.img_record_back_arrow)
    ImageView imgRecordBackArrow;
    @BindView(R.id.img_record_share)
    ImageView imgRecordShare;
    @BindView(R.id.img_record_brand_img)
    ImageView imgRecordBrandImg;
    @BindView(R.id.txt_record_brand_name)
    TextView txtRecordBrandName;
    @BindView(R.id.txt_record_move_in)
    TextView txtRecordMoveIn;
    @BindView(R.id.txt_record_first_time)
    TextView txtRecordEarliestTime;
    @BindView(R.id.txt_record_last_time)
    TextView txtRecordLastTime;
    @BindView(R.id.txt_record_last_mileage)
    TextView txtRecordLastMileage;
    @BindView(R.id.llt_record_last_mileage)
    RelativeLayout lltRecordLastMileage;
    @BindView(R.id.txt_record_mileage_status)
    TextView txtRecordMileageStatus;
    @BindView(R.id.img_record_mileage_arrow)
    ImageView imgRecordMileageArrow;
    @BindView(R.id.rll_record_mileage)
    RelativeLayout rllRecordMileage;
    @BindView(R.id.txt_record_engine_status)
    TextView txtRecordEngineStatus;
    @BindView(R.id.img_record_engine_arrow)
    ImageView imgRecordEngineArrow;
    @BindView(R.id.rll_record_engine)
    RelativeLayout rllRecordEngine;
    @BindView(R.id.txt_record_modul_status)
    TextView txtRecordModulStatus;
    @BindView(R.id.img_record_modul_arrow)
    ImageView imgRecordModulArrow;
    @BindView(R.id.rll_record_modul)
    RelativeLayout rllRecordModul;
    @BindView(R.id.txt_record_airbag_status)
    TextView txtRecordAirbagStatus;
    @BindView(R.id.img_record_airbag_arrow)
    ImageView imgRecordAirbagArrow;
    @BindView(R.id.rll_record_airbag)
    RelativeLayout rllRecordAirbag;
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
    @BindView(R.id.txt_record_describe_title)
    TextView txtRecordDescribeTitle;
    @BindView(R.id.txt_record_describe_content)
    TextView txtRecordDescribeContent;
    @BindView(R.id.txt_record_mileage_content)
    TextView txtRecordMileageContent;
    @BindView(R.id.rll_record_mileage_content)
    RelativeLayout rllRecordMileageContent;
    @BindView(R.id.txt_record_engine_content)
    TextView txtRecordEngineContent;
    @BindView(R.id.rll_record_engine_content)
    RelativeLayout rllRecordEngineContent;
    @BindView(R.id.txt_record_modul_content)
    TextView txtRecordModulContent;
    @BindView(R.id.rll_record_modul_content)
    RelativeLayout rllRecordModulContent;
    @BindView(R.id.txt_record_airbag_content)
    TextView txtRecordAirbagContent;
    @BindView(R.id.rll_record_airbag_content)
    RelativeLayout rllRecordAirbagContent;
    @BindView(R.id.txt_record_mileage_title)
    TextView txtRecordMileageTitle;
    @BindView(R.id.txt_record_engine_title)
    TextView txtRecordEngineTitle;
    @BindView(R.id.txt_record_modul_title)
    TextView txtRecordModulTitle;
    @BindView(R.id.txt_record_airbag_title)
    TextView txtRecordAirbagTitle;
    /**
     * Declared as a plain View because only the base View API is needed. The id spelling matches
     * the layout as it stands.
     */
    @BindView(R.id.view_botton_line)
    View viewBottomLine;
    @BindView(R.id.txt_record_vin)
    TextView txtRecordVin;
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
     * The gearbox, water and fire sections are the only ones whose containers setQuickViewDetails
     * makes visible, and only when the feature list names them.
     */
    @BindView(R.id.lly_special_gearbox)
    LinearLayout llySpecialGearbox;
    @BindView(R.id.lly_special_water)
    LinearLayout llySpecialWater;
    @BindView(R.id.lly_special_fire)
    LinearLayout llySpecialFire;
    @BindView(R.id.llt_record_biggest_mileage)
    RelativeLayout lltRecordBiggestMileage;
    /**
     * Recoloured blue or red by the tab handlers to mark which record list is showing.
     */
    @BindView(R.id.view_record_error)
    View viewRecordError;
    /**
     * Holds the tab label with the record count. It is set first from the raw list size and later
     * from the adapter's count.
     */
    @BindView(R.id.txt_record_num)
    TextView txtRecordNum;
    @BindView(R.id.txt_record_insurance)
    TextView txtRecordInsurance;
    @BindView(R.id.txt_record_evaluation)
    TextView txtRecordEvaluation;



    /**
     * One shared field, replaced on every row toggle. Only the most recent animation is
     * referenced, though each arrow keeps its own through setAnimation.
     */
    Animation RotationAnim;
    /**
     * Created in onCreate with this activity as its view. It builds the list adapter and is told
     * to clean up in onDestroy.
     */
    QuickRecordViewPresenter mRecordViewPresenter;
    /**
     * Stays null until the flag 507 event arrives. recordShareOnClick and vinOnLongClick
     * dereference it, and the tab handlers use detailsAdapter, which is created at the same
     * moment. All of them do nothing until the details have been rendered.
     */
    private MaintenanceQuickRecordDetails mRecordDetails;
    private RecordQuickDetailsAdapter detailsAdapter;
    /**
     * Read once from the intent. It is sent with the details request and appended to the share
     * URL.
     */
    private String token;
    /**
     * When true, the VIN is shown partly masked and the share URL carries vinHide=1.
     */
    private boolean isHideVin;
    //    车辆vin
    String carVinCode;
    //    车辆名字
    String carNameStr;
    //    震动
    Vibrator vibrator;
    //    加载框
    private LoadingDialog loadingDialog;
    /**
     * Bound to the main thread at construction. It delays showLoading, and onDestroy removes that
     * callback if it is still pending.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted with a 200 ms delay so that a fast response never flashes the dialog.
     */
    Runnable showLoading = new Runnable() {
        @Override
        public void run() {
            // loadingDialog is assigned in onCreate only after initViewData has posted this
            // runnable. The delay ensures the field is set before run() reads it.
            loadingDialog.show();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, because binding looks up every
        // annotated id in that layout and fails on any that is missing.
        setContentView(R.layout.activity_quick_record);
        ButterKnife.bind(this);
        // The presenter is created before initViewData because that method immediately sends the
        // details request through it.
        mRecordViewPresenter = new QuickRecordViewPresenterImpl(this);
        initViewData();
        // Created last. It works because showLoading reads this field only after its 200 ms delay.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page as resumed to the analytics agent. onPause sends the matching pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The vibrator is only obtained on a VIN long press, so it stays null unless the user
        // copied the VIN.
        if (vibrator != null){
            vibrator.cancel();//停止震动
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a show that is still pending, so the dialog is not opened on a finishing activity.
        mHandler.removeCallbacks(showLoading);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Lets the presenter release whatever it holds for this view.
        mRecordViewPresenter.onDestroy();
    }

    @Override
    public Context getActivityContext() {
        // Part of the ViewInter contract, which gives the presenter a Context without depending on
        // the activity type.
        return getContext();
    }

    private void initViewData() {
        // A blank or missing token skips both the request and the loading dialog. The screen then
        // keeps its layout defaults and the data-dependent handlers stay inert.
        token = getIntent().getStringExtra("token");
        Logger.d("当前token "+token);
        if (StringUtils.isNotBlank(token)) {
            // The user id is read from shared app constants and sent alongside the token.
            String userId = CommonConstant.getUserID(this);
            mRecordViewPresenter.reqRecordDetailsInfo(token, userId);
            // Scheduled after the request is sent. If the response arrives first, receiveHttpEvent
            // handles the late show.
            mHandler.postDelayed(showLoading,200);
        }
        // The extra key is used exactly as it stands. A missing extra leaves the VIN unmasked.
        isHideVin = getIntent().getBooleanExtra("is_hind_vin",false);
    }

    /**
     * Runs only after mRecordDetails is set by the 507 event. Every step reads from it, so calling
     * it earlier would throw.
     */
    private void setRecordView() {
            // The initial count is the full raw list size, before either tab has filtered it.
            txtRecordNum.setText("原始记录(" + mRecordDetails.getList().getQuery_text().size() + ")");
            //        加载品牌图片
            Glide.with(this).load(mRecordDetails.getList().getBrand_img_url()).
                    error(R.drawable.car_brand_hold).into(imgRecordBrandImg);
            setQuickViewDetails();
            //        加载维修保养详细列表
            detailsAdapter = mRecordViewPresenter.createRecordQuickList(rlvRecordDetailsList, mRecordDetails.getList().getQuery_text());
    }

    /**
     * Fills the header text, the description, the feature rows, the disclaimer and the insurance
     * button from the response's list bean.
     */
    private void setQuickViewDetails() {
        MaintenanceQuickRecordDetails.ListBean recordDetailsBean = mRecordDetails.getList();
        //        车辆基本信息
        txtRecordVin.setText(setCarVinHide(recordDetailsBean.getVin_code()));
        txtRecordBrandName.setText(recordDetailsBean.getVin_details());
        txtRecordMoveIn.setText(recordDetailsBean.getEmissions_standards());
        txtRecordEarliestTime.setText(recordDetailsBean.getFirst_time());
        txtRecordLastTime.setText(recordDetailsBean.getLast_info_time());
        // km_max is concatenated with the unit as is. For example, 52000 is shown as "52000公里".
        txtRecordLastMileage.setText(recordDetailsBean.getKm_max() + "公里");
        //        车辆特征描述
        setRecordDescribeView(recordDetailsBean);
        // Each feature is routed by its exact title string to the row of views for that feature.
        // Titles that match no case are ignored, rows whose title never appears keep their layout
        // text, and a repeated title overwrites the earlier entry's text.
        for (MaintenanceQuickRecordDetails.ListBean.FeatureListBean specialItem : recordDetailsBean.getFeature_list()) {
            switch (specialItem.getTitle()) {
                case "里程数":
                    setDescribeContent(txtRecordMileageTitle, txtRecordMileageStatus, imgRecordMileageArrow, txtRecordMileageContent, specialItem);
                    break;
                case "发动机":
                    setDescribeContent(txtRecordEngineTitle, txtRecordEngineStatus, imgRecordEngineArrow, txtRecordEngineContent, specialItem);
                    break;
                case "变速箱":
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
        //        底部免责说明
        txtRecordDeclaration.setText(recordDetailsBean.getAgreement().getInfo());

        // Kept unmasked, so that brandOnClick passes the real VIN to the brand screen even when
        // the display is masked.
        carVinCode = recordDetailsBean.getVin_code();
        carNameStr = recordDetailsBean.getVin_details();
        //        0不显示保险，其他显示
        if (mRecordDetails.getInsurance_status() == 0){
            txtRecordInsurance.setVisibility(View.GONE);
        }else{
            txtRecordInsurance.setVisibility(View.VISIBLE);
        }
    }

    //    车辆描述
    private void setRecordDescribeView(MaintenanceQuickRecordDetails.ListBean recordDetailsBean) {
        // The explain lines are joined with newlines and no trailing separator, so ["A","B","C"]
        // becomes "A\nB\nC". An empty list hides both the description title and its content.
        List<String> explains = recordDetailsBean.getExplain();
        if (recordDetailsBean.getExplain().size() > 0) {
            if (explains.size() == 1) {
                txtRecordDescribeContent.setText(explains.get(0));
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < explains.size(); i++) {
                    builder.append(explains.get(i));
                    if (i != explains.size() - 1) {
                        builder.append("\n");
                    }
                }
                txtRecordDescribeContent.setText(builder.toString());
            }
        } else {
            txtRecordDescribeContent.setVisibility(View.GONE);
            txtRecordDescribeTitle.setVisibility(View.GONE);
        }
    }

    //    设置车辆特征解析内容
    private void setDescribeContent(TextView itemStart, TextView itemEnd, ImageView itemArrow, TextView itemContent, MaintenanceQuickRecordDetails.ListBean.FeatureListBean feature) {
        // Starts as true, so a status that is neither 正常 nor 异常 leaves the status text untouched
        // and adds no warning icon.
        boolean isOk = true;
        if (StringUtils.equals(feature.getStatus(), "正常")) {
            itemEnd.setText("正常");
            itemEnd.setTextColor(getResources().getColor(R.color.tc_black_333));
        } else if (StringUtils.equals(feature.getStatus(), "异常")) {
            isOk = false;
            itemEnd.setText("异常");
            itemEnd.setTextColor(getResources().getColor(R.color.main_red));
        }
        // The detail text is set whatever the status, so a collapsed panel is already filled when
        // the row is expanded.
        itemContent.setText(feature.getDetail());

        // The warning icon is chosen by title and set only for abnormal status. A normal status
        // never clears an icon, so each row is expected to be filled at most once.
        switch (feature.getTitle()) {
            case "里程数":
                if (!isOk) {
                    Drawable drawable = getResources().getDrawable(R.drawable.report_mileage_abnormal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置大小，否则不显示
                    itemStart.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case "发动机":
                if (!isOk) {
                    Drawable drawable = getResources().getDrawable(R.drawable.report_engine_abnormal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置大小，否则不显示
                    itemStart.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case "结构部件":
                if (!isOk) {
                    Drawable drawable = getResources().getDrawable(R.drawable.report_structural_abnormal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置大小，否则不显示
                    itemStart.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case "安全气囊":
                if (!isOk) {
                    Drawable drawable = getResources().getDrawable(R.drawable.report_airbag_abnormal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置大小，否则不显示
                    itemStart.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case "变速箱":
                if (!isOk) {
                    Drawable drawable = getResources().getDrawable(R.drawable.report_gearbox_abnormal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置大小，否则不显示
                    itemStart.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case "疑似泡水":
                if (!isOk) {
                    Drawable drawable = getResources().getDrawable(R.drawable.report_flooded_abnormal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置大小，否则不显示
                    itemStart.setCompoundDrawables(drawable, null, null, null);
                }
                break;
            case "疑似火烧":
                if (!isOk) {
                    Drawable drawable = getResources().getDrawable(R.drawable.report_burned_abnormal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//一定要设置大小，否则不显示
                    itemStart.setCompoundDrawables(drawable, null, null, null);
                }
                break;
        }
    }

    @OnClick(R.id.img_record_back_arrow)
    public void backArrowOnClick(View view) {
        finish();
    }

    @OnClick(R.id.img_record_share)
    public void recordShareOnClick(View view) {
        // The share title needs the loaded brand name, so sharing does nothing until the data
        // event has arrived.
        if (mRecordDetails == null) {
            return;
        }
        ShareUtil.Builder builder = new ShareUtil.Builder();
        // The share URL is built twice: once for the link and once inside the copy text. Both
        // builds give the same string because token and isHideVin are fixed after onCreate.
        builder.setContext(this)
                .setContent("二手车交易必查！极速识别调表、火烧、水淹、事故车。")
                .setImgResource(R.drawable.share_hold_icon)
                .setTitle(mRecordDetails.getList().getBrand_name() + "|汽车历史报告|示例车报")
                .setURL(creatShareURL())
                .setCopyContent(createCopyContent(creatShareURL()))
                .build();
    }

    //    复制车身Vin码
    @OnLongClick(R.id.curr_vin)
    public boolean vinOnLongClick(View view) {
        // Copies the full VIN, never the masked display text, and does nothing before the data has
        // loaded or if the VIN is blank.
        if (mRecordDetails != null && StringUtils.isNotBlank(mRecordDetails.getList().getVin_code())) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("保险VIN码", mRecordDetails.getList().getVin_code()));
            ToastUtil.getInstance().showShortToast(this, "复制VIN码到剪贴板");
            //        调用系统震动
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);//震动100毫秒
        }
        // Always false, so the long press is reported as not consumed.
        return false;
    }

    //    车辆品牌
    @OnClick(R.id.rll_record_brand)
    public void brandOnClick(View view) {
        // carVinCode is null until the data event, so an early tap starts the brand screen with a
        // null vin extra.
        Intent intent = new Intent(this, CheXinActivity.class);
        intent.putExtra("vin",carVinCode);
        startActivity(intent);
    }
    //    车辆调档位置
    @OnClick(R.id.curr_move)
    public void moveLoactionOnClick(View view) {
        Intent intent_area = new Intent(this, AreaActivity.class);
        startActivity(intent_area);
    }

    //    拨打客服电话
    @OnClick(R.id.txt_record_expert)
    public void recordServiceOnClick(View view) {
        // ACTION_CALL dials directly, without going through the dialer's confirm step.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
        startActivity(intent);
    }

    //    里程数
    @OnClick(R.id.rll_record_mileage)
    public void recordMileageOnClick(View view) {
        // Only VISIBLE counts as open. GONE or INVISIBLE both lead to the expand branch, which
        // shows the panel and rotates the arrow to 90 degrees.
        if (rllRecordMileageContent.getVisibility() == View.VISIBLE) {
            rllRecordMileageContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordMileageArrow, false);
        } else {
            rllRecordMileageContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordMileageArrow, true);
        }
    }

    //    发动机
    @OnClick(R.id.rll_record_engine)
    public void recordEngineOnClick(View view) {
        if (rllRecordEngineContent.getVisibility() == View.VISIBLE) {
            rllRecordEngineContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordEngineArrow, false);
        } else {
            rllRecordEngineContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordEngineArrow, true);
        }
    }


    //    结构部件
    @OnClick(R.id.rll_record_modul)
    public void recordModulOnClick(View view) {
        if (rllRecordModulContent.getVisibility() == View.VISIBLE) {
            rllRecordModulContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordModulArrow, false);
        } else {
            rllRecordModulContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordModulArrow, true);
        }
    }

    //    安全气囊
    @OnClick(R.id.rll_record_airbag)
    public void recordAirBagOnClick(View view) {
        if (rllRecordAirbagContent.getVisibility() == View.VISIBLE) {
            rllRecordAirbagContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordAirbagArrow, false);
        } else {
            rllRecordAirbagContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordAirbagArrow, true);
        }
    }

    //    变速箱
    @OnClick(R.id.rll_record_gearbox)
    public void recordGearboxOnClick(View view) {
        if (rllRecordGearboxContent.getVisibility() == View.VISIBLE) {
            rllRecordGearboxContent.setVisibility(View.GONE);
            createRotationAnimation(imgRecordGearboxArrow, false);
        } else {
            rllRecordGearboxContent.setVisibility(View.VISIBLE);
            createRotationAnimation(imgRecordGearboxArrow, true);
        }
    }

    //    泡水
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

    //    火烧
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


    //    正常记录
    @OnClick(R.id.fl_record_normal)
    public void recordNormalOnClick(View view) {
        // The adapter exists only after the data event, so tab taps before then change neither the
        // styling nor the list.
        if (detailsAdapter == null) {
            return;
        }
        txtRecordNormal.setTextColor(getResources().getColor(R.color.main_white));
        txtRecordNormal.setBackgroundResource(R.drawable.report_leftbtn_press);
        txtRecordError.setTextColor(getResources().getColor(R.color.tc_black_333));
        txtRecordError.setBackgroundResource(R.drawable.report_rightbtn_normal);
        // The adapter is switched before its count is read, so the label shows the count for the
        // mode just selected.
        detailsAdapter.setIsShowNormalDetails(true);
        viewRecordError.setBackgroundColor(getResources().getColor(R.color.main_blue));
        txtRecordNum.setText("原始记录(" + detailsAdapter.getItemCount() + ")");
    }

    //    异常记录
    @OnClick(R.id.fl_record_error)
    public void recordErrorOnClick(View view) {
        // Same guard as the normal tab. The two handlers are mirror images that swap the tab
        // colours and the indicator colour.
        if (detailsAdapter == null) {
            return;
        }
        txtRecordError.setTextColor(getResources().getColor(R.color.main_white));
        txtRecordError.setBackgroundResource(R.drawable.report_rightbtn_press);
        txtRecordNormal.setTextColor(getResources().getColor(R.color.tc_black_333));
        txtRecordNormal.setBackgroundResource(R.drawable.report_leftbtn_normal);
        detailsAdapter.setIsShowNormalDetails(false);
        viewRecordError.setBackgroundColor(getResources().getColor(R.color.main_red));
        txtRecordNum.setText("异常记录(" + detailsAdapter.getItemCount() + ")");
    }
    //    底部保险
    @OnClick(R.id.txt_record_insurance)
    public void floatInsuranceOnClick(View view) {
        Intent intent = new Intent(this,BaoXianActivity.class);
        startActivity(intent);
    }
    //    底部评估
    @OnClick(R.id.txt_record_evaluation)
    public void floatEvaluationOnClick(View view) {
        Intent intent = new Intent(this, RecordEvaluationActivity.class);
        startActivity(intent);
    }
    //    底部发布车辆
    @OnClick(R.id.txt_record_releaseCar)
    public void floatReleaseCarOnClick(View view) {
        Intent intent = new Intent(this, ReleaseCarActivity.class);
        startActivity(intent);
    }

    /**
     * Rotates the arrow about its own centre, using the size it has at the moment of the tap; a
     * 24×24 image pivots at (12, 12). Opening turns it 0→90 degrees and closing turns it 90→0,
     * over 200 ms at a linear rate. fillAfter keeps it at the end angle after the animation
     * finishes.
     */
    private void createRotationAnimation(ImageView img, boolean isOpen) {
        float width = img.getWidth();
        float height = img.getHeight();
        if (isOpen) {
            RotationAnim = new RotateAnimation(0, 90, width / 2, height / 2);
        } else {
            RotationAnim = new RotateAnimation(90, 0, width / 2, height / 2);
        }
        // 持续时长
        RotationAnim.setDuration(200);
        // 线性插值器
        RotationAnim.setInterpolator(new LinearInterpolator());
        // 动画停留到结束位置
        RotationAnim.setFillAfter(true);
        // 把设置好属性的动画设置给图片
        img.setAnimation(RotationAnim);
    }
    /**
     * Appends the token exactly as received, then vinHide=1 or vinHide=0 according to isHideVin.
     */
    private String creatShareURL() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.carreport.example/webview/oldTuwens/?token=").append(token);
        if (isHideVin){
            stringBuilder.append("&vinHide=1");
        }else{
            stringBuilder.append("&vinHide=0");
        }
        return stringBuilder.toString();
    }
    //    设置VIN码隐藏
    private String setCarVinHide(String vin){
        // Replaces the characters at indices 9 to 12 with four asterisks. A 17-character VIN keeps
        // its length with those four masked. For shorter input, StringBuilder.replace cuts the end
        // index down to the length.
        if (isHideVin){
            StringBuilder builder = new StringBuilder(vin);
            builder.replace(9, 13, "****");
            vin = builder.toString();
        }
        return vin;
    }
    /**
     * Wraps the share URL in fixed lead-in and trailing text to form the clipboard message offered
     * by the share builder.
     */
    private String createCopyContent(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append("打开此链接").append(url).append("查看维修保养记录详情【示例车报】");
        return builder.toString();
    }
    /**
     * Receives HttpEvents through EventBus. Only flag 507 is handled, and every other flag falls
     * through the switch unchanged.
     */
    @Subscribe
    public void receiveHttpEvent(HttpEvent event) {
        switch (event.getHttpFlag()) {
            case 507:
                // The cast assumes a 507 event always carries a MaintenanceQuickRecordDetails. Any
                // other payload type throws here.
                mRecordDetails = (MaintenanceQuickRecordDetails) event.getObj();
                // If the response arrives within 200 ms, showLoading can still show the dialog after
                // this dismiss. The check 500 ms later closes it.
                loadingDialog.dismiss();
                //                500毫秒后再次确认关闭加载框
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                },500);
                // Rendering happens after the dialog is closed. It is what creates detailsAdapter
                // and unlocks the tab, share and copy handlers.
                setRecordView();
                break;
        }
    }

}
