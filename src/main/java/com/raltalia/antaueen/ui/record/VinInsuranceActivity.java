/*
 * Shows an insurance-claim report for one vehicle. On creation it reads a token and a VIN from the
 * launching intent, shows a loading dialog and asks an InsurancePresenterImpl for the record
 * detail. The reply arrives asynchronously as an HttpEvent on the default EventBus;
 * receiveHttpMessage stores it as a VinInsuranceModel and renders it through setVinInsuranceDetail
 * and setInsuranceRecordList. Rendering also stores brandName and recordNum, which the share
 * action later combines with a masked VIN and a token-based link. A long press on the VIN copies
 * it to the clipboard and vibrates the device.
 */
package com.raltalia.antaueen.ui.record;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.Presenter.IInsurancePresenter;
import com.raltalia.antaueen.Presenter.impl.InsurancePresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.model.httpdata.VinInsuranceModel;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.ShareUtil;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.insurance.adapter.InsuranceRecordAdapter;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VinInsuranceActivity extends AppCompatActivity {

    @BindView(R.id.img_insurance_back_arrow)
    ImageView imgInsuranceBackArrow;
    @BindView(R.id.img_insurance_share)
    ImageView imgInsuranceShare;
    @BindView(R.id.img_insurance_brand)
    ImageView imgInsuranceBrand;
    @BindView(R.id.txt_insurance_vin)
    TextView txtInsuranceVin;
    @BindView(R.id.txt_record_brand_name)
    TextView txtRecordBrandName;
    @BindView(R.id.rll_record_brand)
    RelativeLayout rllRecordBrand;
    @BindView(R.id.txt_insurance_accident_num)
    TextView txtInsuranceAccidentNum;
    @BindView(R.id.rll_insurance_accident_num)
    RelativeLayout rllInsuranceAccidentNum;
    @BindView(R.id.txt_insurance_replace_num)
    TextView txtInsuranceReplaceNum;
    @BindView(R.id.llt_insurance_replace_num)
    RelativeLayout lltInsuranceReplaceNum;
    @BindView(R.id.txt_insurance_repair_num)
    TextView txtInsuranceRepairNum;
    @BindView(R.id.llt_insurance_repair_num)
    RelativeLayout lltInsuranceRepairNum;
    @BindView(R.id.txt_insurance_replace_amount)
    TextView txtInsuranceReplaceAmount;
    @BindView(R.id.llt_insurance_replace_amount)
    RelativeLayout lltInsuranceReplaceAmount;
    @BindView(R.id.txt_insurance_repair_amount)
    TextView txtInsuranceRepairAmount;
    @BindView(R.id.llt_insurance_repair_amount)
    RelativeLayout lltInsuranceRepairAmount;
    @BindView(R.id.txt_insurance_accident_amount)
    TextView txtInsuranceAccidentAmount;
    @BindView(R.id.llt_insurance_accident_amount)
    RelativeLayout lltInsuranceAccidentAmount;
    @BindView(R.id.txt_insurance_record_title)
    TextView txtInsuranceRecordTitle;
    @BindView(R.id.rlv_insurance_record_list)
    RecyclerView rlvInsuranceRecordList;
    @BindView(R.id.txt_record_declaration)
    TextView txtRecordDeclaration;

    /**
     * Read from the intent extra "token". It is sent to the presenter and placed in the share
     * link.
     */
    private String token;
    /**
     * The intent's VIN is used only for the masked share text; the on-screen VIN comes from the
     * response.
     */
    private String brandVIN;
    /**
     * Set only when a response is rendered, so it stays null until then.
     */
    private String brandName;
    /**
     * Size of the claim list in the last rendered response, or 0 before any response arrives.
     */
    private int recordNum;

    /**
     * Kept so that onPause can cancel a vibration that is still running.
     */
    Vibrator vibrator;
    /**
     * Null until a response arrives, which the long-click handler checks before copying.
     */
    private VinInsuranceModel insuranceModel;
    private LoadingDialog loadingDialog;
    IInsurancePresenter iInsurancePresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_insurance);
        // Views are bound before registering with EventBus so that a response event never meets
        // null fields. Registration comes before the request so its reply cannot be posted before
        // this activity listens.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        iInsurancePresenter = new InsurancePresenterImpl();
        // Must run before the request, because the request sends token.
        setIntentData();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        iInsurancePresenter.reqInsuranceRecordDetail(this,token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this finished activity from receiving events. The dialog is dismissed here in case
        // no response arrived to dismiss it.
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops a vibration started by a long press when the activity leaves the foreground.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void setIntentData() {
        token = getIntent().getStringExtra("token");
        brandVIN = getIntent().getStringExtra("vin");
    }

    @OnClick(R.id.img_insurance_back_arrow)
    public void arrowBackOnClick(View v) {
        finish();
    }

    @OnClick(R.id.img_insurance_share)
    public void shareOnClick(View v) {
        // The share text uses fields set when the response was rendered. Before that, brandName is
        // null and recordNum is 0, and both go into the text as they are. For example, with 3
        // records the content is the bracketed count 3 followed by the masked VIN.
        ShareUtil.Builder shareBuilder = new ShareUtil.Builder();
        shareBuilder.setContext(this)
                .setWXTitle(brandName + "出险记录")
                .setMonmentsTitle(brandName + "\\车险报告\\示例车况")
                .setQQTitle(brandName + "\\出险记录")
                .setContent("【" + recordNum + "条】" + createShareTitleVin())
                .setCopyContent(createCopyURL())
                .setURL(createShareURL())
                .setImgResource(R.drawable.share_hold_icon)
                .build();
    }

    @OnLongClick(R.id.curr_vin)
    public boolean vinOnLongClick(View v) {
        // Copies only when a response is present and its VIN is not blank. The copied value is the
        // VIN from the response, not the one from the intent.
        if (insuranceModel != null
                && StringUtils.isNotBlank(insuranceModel.getData().getBaseInfo().getVin())) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("保险VIN码", insuranceModel.getData().getBaseInfo().getVin());
            cm.setPrimaryClip(mClipData);
            ToastUtil.getInstance().showShortToast(this, "复制VIN码到剪贴板");

            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }

        // Returning false reports the long press as not consumed, even when the VIN was copied.
        return false;
    }

    private void setVinInsuranceDetail(VinInsuranceModel.DataBean dataBean) {
        Glide.with(this)
                .load(dataBean.getBaseInfo().getIamgeURL())
                .error(R.drawable.car_brand_hold)
                .into(imgInsuranceBrand);
        // A null VIN becomes a single space, so toUpperCase always has a string to work on.
        txtInsuranceVin.setText(
                checkStringIsNull(dataBean.getBaseInfo().getVin()).toUpperCase());
        txtRecordBrandName.setText(
                checkStringIsNull(dataBean.getBaseInfo().getVehicleModel()));
        // Stored raw, without the null substitution used for the label, for use in the share
        // titles.
        brandName = dataBean.getBaseInfo().getVehicleModel();
        txtInsuranceAccidentNum.setText(
                dataBean.getInsuranceInfo().getClaimCount() + "次");
        txtInsuranceReplaceNum.setText(
                dataBean.getInsuranceInfo().getRenewCount() + "次");
        txtInsuranceRepairNum.setText(
                dataBean.getInsuranceInfo().getRepairCount() + "次");
        txtInsuranceReplaceAmount.setText(
                dataBean.getInsuranceInfo().getRenewMoney().getAmount() + "元");
        txtInsuranceRepairAmount.setText(
                dataBean.getInsuranceInfo().getRepairMoney().getAmount() + "元");
        txtInsuranceAccidentAmount.setText(
                dataBean.getInsuranceInfo().getClaimMoney().getAmount() + "元");
        // The title shows the list size in parentheses after the resource text. For example, 4
        // records give "(4)".
        txtInsuranceRecordTitle.setText(
                getResources().getString(R.string.insurance_show_detail_list) +
                        "(" + dataBean.getCarClaimRecords().size() + ")");
        setInsuranceRecordList(dataBean.getCarClaimRecords());
        // Holds the same size for the share content.
        recordNum = dataBean.getCarClaimRecords().size();
        txtRecordDeclaration.setText(dataBean.getStatement());
    }

    private void setInsuranceRecordList(List<VinInsuranceModel.DataBean.CarClaimRecordsBean> list) {
        // Builds a new adapter, a vertical layout manager and an ItemDivider created with argument
        // 0, and attaches all three to the list on every render.
        InsuranceRecordAdapter adapter = new InsuranceRecordAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ItemDivider itemDecoration = new ItemDivider(0);
        rlvInsuranceRecordList.setAdapter(adapter);
        rlvInsuranceRecordList.setLayoutManager(layoutManager);
        rlvInsuranceRecordList.addItemDecoration(itemDecoration);
    }

    /**
     * Appends the token as the only query parameter to a fixed page address. For example, token
     * abc gives an address ending in ?token=abc.
     */
    private String createShareURL() {
        String shareURL = "http://car.share.example/car/share/insurance/index.html";
        shareURL += "?token=" + token;
        return shareURL;
    }

    /**
     * Places the share link between two fixed text literals to form the copy-link text for the
     * share sheet.
     */
    private String createCopyURL() {
        String copyText = "打开此链接";
        copyText += createShareURL();
        copyText += "查看出险记录详情【示例车况】";
        return copyText;
    }

    // Masks characters 10-13 of the VIN for sharing
    private String createShareTitleVin() {
        // replace(9, 13, ...) swaps indices 9 through 12 for four asterisks, so a 17-character VIN
        // keeps its first 9 and last 4 characters. StringBuilder cuts the end back to the length,
        // so a 10-to-12-character VIN ends in the asterisks. brandVIN must be non-null and at
        // least 9 characters long, or the call throws.
        return new StringBuilder(brandVIN)
                .replace(9, 13, "****")
                .toString();
    }

    /**
     * Used only for labels. Returns a single space for null and returns any other string,
     * including an empty one, unchanged.
     */
    private String checkStringIsNull(String string) {
        if (string == null) {
            return " ";
        }
        return string;
    }

    @Subscribe
    public void receiveHttpMessage(HttpEvent httpEvent) {
        // Every HttpEvent posted on the default bus reaches this method. Only flags 604 and 606
        // act here, and all other flags are ignored.
        switch (httpEvent.getHttpFlag()) {
            case 604:
                loadingDialog.dismiss();
                // The cast expects a 604 event to carry a VinInsuranceModel. A null object leaves
                // the screen unfilled, and the long-click guard still blocks copying.
                insuranceModel = (VinInsuranceModel) httpEvent.getObj();
                if (insuranceModel != null) {
                    setVinInsuranceDetail(insuranceModel.getData());
                }
                break;
            case 606:
                // Flag 606 only closes the dialog, and the views keep their layout defaults.
                loadingDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
