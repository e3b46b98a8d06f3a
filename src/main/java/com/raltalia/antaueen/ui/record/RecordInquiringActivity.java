/*
 * Shows the status of one record query. onCreate reads query_id from the intent and posts it to
 * the RECORD_INQUIRING endpoint. The reply fills either a text layout or an image layout, inflated
 * from a ViewStub, plus rows for cost, coupon and net expense. Views are bound before the request,
 * so reqInquiringRecordData can hide payment rows at once for some sub-accounts. The reply handler
 * returns early if the screen is gone, and acts only on code 200. It maps the body with Gson and
 * passes its data to setRecordData. Views inside the stubs exist only after inflation, so
 * setRecordData looks them up with findViewById.
 */
package com.raltalia.antaueen.ui.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.RecordInquiringModel;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordInquiringActivity extends AppCompatActivity {


    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;
    /**
     * These fields are not bound. setRecordData assigns them after a stub is inflated, and they
     * stay null until then.
     */
    ImageView imgInquiryBrandImg;
    TextView txtInquiryVin;
    TextView txtInquiryBrandName;
    TextView txtInquiryType;
    TextView txtInquiryTime;

    @BindView(R.id.txt_inquiring_cost)
    TextView txtInquiringCost;
    @BindView(R.id.txt_inquiring_coupon)
    TextView txtInquiringCoupon;
    @BindView(R.id.txt_inquiring_expend)
    TextView txtInquiringExpend;
    @BindView(R.id.rll_inquiring_payment)
    RelativeLayout rllInquiringPayment;
    @BindView(R.id.rll_inquiring_cost)
    RelativeLayout rllInquiringCost;
    @BindView(R.id.rll_inquiring_coupon)
    RelativeLayout rllInquiringCoupon;
    @BindView(R.id.vstub_inquiry_txt)
    ViewStub vstubInquiryTxt;
    @BindView(R.id.vstub_inquiry_img)
    ViewStub vstubInquiryImg;

    ImageView imgInquiryImg;

    String queryId;
    String brandId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_inquiring);
        ButterKnife.bind(this);
        queryId = getIntent().getStringExtra("query_id");
        brandId = getIntent().getStringExtra("brand_id");
        txtToolbarTitle.setText("查询中");
        reqInquiringRecordData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the analytics session covers only the time this screen is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.img_arrow_back)
    public void arroeBackOnClick(View view) {
        finish();
    }

    private void reqInquiringRecordData() {
        // StringUtils.equals is null-safe. A null or non-"0" parent enters this branch, and only
        // parent type "2" then hides the cost, coupon and payment rows. For example, parent "5"
        // with type "2" hides all three, while parent "0" keeps them.
        if (!StringUtils.equals(CommonConstant.getUserParent(this), "0")) {
            if (StringUtils.equals(CommonConstant.getUserParentType(this), "2")) {
                rllInquiringCost.setVisibility(View.GONE);
                rllInquiringCoupon.setVisibility(View.GONE);
                rllInquiringPayment.setVisibility(View.GONE);

            }
        }

        // The reply comes back through the CallBack. onFaild is empty, so a failed request leaves
        // only the toolbar title on screen.
        VolleyUtil.post(Config.RECORD_INQUIRING)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // Left before the reply came: Glide can't load into a destroyed screen.
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Any other code leaves the inflated area empty. Gson maps the whole
                            // response again into the model.
                            if (obj.getInt("code") == 200) {
                                Gson gson = new Gson();
                                RecordInquiringModel inquiringModel = gson.fromJson(response, RecordInquiringModel.class);
                                setRecordData(inquiringModel.getData());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError volleyError) {

                    }
                })
                .build()
                .addParam("query_id", queryId)
                .start();
    }

    private void setRecordData(RecordInquiringModel.DataBean inquiryData) {

        // is_img 0 picks the text layout; any other value picks the image layout. A ViewStub
        // inflates only once, so setRecordData can fill a screen only once.
        if (inquiryData.getIs_img() == 0) {
            vstubInquiryTxt.inflate();

            // These ids live in the layout the stub just inflated, so they can only be found after
            // inflate().
            txtInquiryVin = (TextView) findViewById(R.id.txt_inquiry_vin);
            imgInquiryBrandImg = (ImageView) findViewById(R.id.img_inquiry_brand_img);
            txtInquiryBrandName = (TextView) findViewById(R.id.txt_inquiry_brand_name);
            txtInquiryType = (TextView) findViewById(R.id.txt_inquiry_type);
            txtInquiryTime = (TextView) findViewById(R.id.txt_inquiry_time);

            txtInquiryVin.setText(inquiryData.getVin());
            // A logo that fails to load falls back to the car_brand_hold drawable.
            Glide.with(this).load(inquiryData.getBrand_img()).error(R.drawable.car_brand_hold).into(imgInquiryBrandImg);

        } else {
            vstubInquiryImg.inflate();
            imgInquiryImg = (ImageView) findViewById(R.id.img_inquiry_img);
            LinearLayout lly_inquiry_vin = (LinearLayout) findViewById(R.id.lly_inquiry_vin);
            // The VIN row is hidden in image mode, which shows a picture instead of a VIN.
            lly_inquiry_vin.setVisibility(View.GONE);
            txtInquiryBrandName = (TextView) findViewById(R.id.txt_inquiry_brand_name);
            txtInquiryType = (TextView) findViewById(R.id.txt_inquiry_type);
            txtInquiryTime = (TextView) findViewById(R.id.txt_inquiry_time);

            // Unlike the brand logo, this image has no fallback drawable if loading fails.
            Glide.with(this).load(inquiryData.getImg_url()).into(imgInquiryImg);

        }

        // isNotBlank counts null, empty and whitespace-only text as absent, and hides the row in
        // those cases.
        if (StringUtils.isNotBlank(inquiryData.getBrand_text())) {
            txtInquiryBrandName.setVisibility(View.VISIBLE);
            txtInquiryBrandName.setText(inquiryData.getBrand_text());
        } else {
            txtInquiryBrandName.setVisibility(View.GONE);
        }
        // Only is_text "1" shows the text-mode label. Any other value, null included, shows the
        // picture-and-text label.
        if (StringUtils.equals(inquiryData.getIs_text(), "1")) {
            txtInquiryType.setText("文字模式");
        } else {
            txtInquiryType.setText("图文模式");
        }
        if (StringUtils.isNotBlank(inquiryData.getExpect_time())) {
            txtInquiryTime.setText(inquiryData.getExpect_time());
        } else {
            // Only a blank time is hidden; otherwise the row keeps its layout visibility.
            txtInquiryTime.setVisibility(View.GONE);
        }
        txtInquiringCost.setText(inquiryData.getQuery_price() + "元");
        if (inquiryData.getTicket_price() > 0) {
            // Follows the cost row, which reqInquiringRecordData hides for parent-type-2 sub-accounts.
            rllInquiringCoupon.setVisibility(rllInquiringCost.getVisibility());
            txtInquiringCoupon.setText("-" + inquiryData.getTicket_price() + "元");
        } else {
            rllInquiringCoupon.setVisibility(View.GONE);
        }
        // The expense is never shown as negative. For example, price 30 with coupon 10 shows
        // "20元", and price 30 with coupon 50 gives -20 and shows "0元".
        int expend = inquiryData.getQuery_price() - inquiryData.getTicket_price();
        txtInquiringExpend.setText(expend >= 0 ? expend + "元" : 0 + "元");

    }


}
