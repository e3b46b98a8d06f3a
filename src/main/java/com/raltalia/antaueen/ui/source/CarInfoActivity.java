/*
 * Shows one car's details and lets the user view its pictures, collect or uncollect it, and dial
 * the seller. onCreate binds the views, reads the "car_info" bundle and posts the token to the
 * detail endpoint. showCarInfo then fills the views from the response's "data" object. It also
 * stores carId, phone, imgURLList and isCollect, which onClick and collect() read later, so the
 * cover, collect and call taps have nothing to act on until a successful detail response arrives.
 * collect() picks add or delete from isCollect, and the flag changes only after the server reports
 * success.
 */
package com.raltalia.antaueen.ui.source;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.common.CarInfoImageActivity;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆详情：extra "car_info" 为 Bundle{car_id, token, title}，按 token 取详情。
 * 点图片看大图（CarInfoImageActivity），可收藏 / 取消收藏（“我的收藏”列出的即这些），可打电话给卖家。
 */
public class CarInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String CAR_API = "http://car.example/car/api/v1/car";

    TextView txtTitle;
    ImageView imgCover;
    TextView txtPicCount;
    TextView txtName;
    TextView txtPrice;
    TextView txtParams;
    TextView txtDescription;
    TextView txtCollect;
    TextView txtCall;

    String token;
    String carId;
    String phone;
    /**
     * Mirrors the server's is_collect and later the last successful collect call; collect() reads
     * it to choose between the add and delete endpoints.
     */
    boolean isCollect;
    /**
     * Filled by showCarInfo and handed to CarInfoImageActivity; it stays empty if the response has
     * no pic_list.
     */
    ArrayList<String> imgURLList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        txtTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        imgCover = (ImageView) findViewById(R.id.img_car_info_cover);
        txtPicCount = (TextView) findViewById(R.id.txt_car_info_pics);
        txtName = (TextView) findViewById(R.id.txt_car_info_name);
        txtPrice = (TextView) findViewById(R.id.txt_car_info_price);
        txtParams = (TextView) findViewById(R.id.txt_car_info_params);
        txtDescription = (TextView) findViewById(R.id.txt_car_info_desc);
        txtCollect = (TextView) findViewById(R.id.txt_car_info_collect);
        txtCall = (TextView) findViewById(R.id.txt_car_info_call);
        // The back arrow, cover image, collect text and call text all go to the single onClick
        // switch below.
        for (View v : new View[]{findViewById(R.id.img_arrow_back), imgCover, txtCollect, txtCall}) {
            v.setOnClickListener(this);
        }

        Bundle carInfo = getIntent().getBundleExtra("car_info");
        // Without the bundle, token and carId stay null; reqCarInfo still posts, sending an empty
        // token through defaultString.
        token = carInfo == null ? null : carInfo.getString("token");
        carId = carInfo == null ? null : carInfo.getString("car_id");
        // The title falls back to "车辆详情" when the bundle is missing or its title is blank.
        txtTitle.setText(carInfo != null && StringUtils.isNotBlank(carInfo.getString("title")) ? carInfo.getString("title") : "车辆详情");
        reqCarInfo();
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
    }

    /**
     * Only a response with success true reaches showCarInfo; otherwise the server's message is
     * toasted. A JSON parse error is only printed, and a network failure shows the common HTTP
     * error toast.
     */
    private void reqCarInfo() {
        VolleyUtil.post(CAR_API + "/detail").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("success")) {
                        showCarInfo(json.getJSONObject("data"));
                    } else {
                        ToastUtil.getInstance().showShortToast(CarInfoActivity.this, json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                ToastUtil.getInstance().showShortToast(CarInfoActivity.this, R.string.common_http_error);
            }
        }).build().addParam("token", StringUtils.defaultString(token)).start();
    }

    private void showCarInfo(JSONObject car) throws JSONException {
        // The id from the response replaces the intent's car_id; if the response has no id, the
        // intent's value is kept.
        carId = car.optString("id", carId);
        phone = car.optString("phone");
        JSONArray pics = car.optJSONArray("pic_list");
        // Clearing first keeps a second detail response from appending duplicate URLs.
        imgURLList.clear();
        // A missing pic_list skips the loop, so the count reads "共0张图片" and taps on the cover do
        // nothing.
        for (int i = 0; pics != null && i < pics.length(); i++) {
            imgURLList.add(pics.getString(i));
        }
        txtPicCount.setText("共" + imgURLList.size() + "张图片");
        Glide.with(this).load(car.optString("cover_pic_url")).placeholder(R.drawable.source_req_holder).into(imgCover);
        // Series wins over brand plus vehicle when it is not blank; with a blank series, brand "A"
        // and vehicle "B" are joined as "AB" between on_time and model.
        txtName.setText(car.optString("on_time") + " " + StringUtils.defaultIfBlank(car.optString("series"), car.optString("brand") + car.optString("vehicle"))
                + " " + car.optString("model"));
        // A missing or zero presell shows "-- 万元"; a presell of 12 shows "￥12.0万元", because
        // optDouble yields a double and it is printed as such.
        txtPrice.setText(car.optDouble("presell", 0) > 0 ? "￥" + car.optDouble("presell") + "万元" : "-- 万元");
        String city = car.optString("city");
        // The city is added after the position only when it is non-blank and differs, e.g.
        // position "P", city "C" gives "P C". A missing kilometers value prints 0.0, and only a
        // record of 1 counts as "有".
        txtParams.setText("上牌时间：" + car.optString("on_time")
                + "\n行驶里程：" + car.optDouble("kilometers", 0) + "万公里"
                + "\n所在地区：" + (StringUtils.isBlank(city) || city.equals(car.optString("position")) ? car.optString("position") : car.optString("position") + " " + city)
                + "\n排量：" + StringUtils.defaultIfBlank(car.optString("displacement"), "--") + "L"
                + "\n变速箱：" + StringUtils.defaultIfBlank(car.optString("transmission"), "--")
                + "\n车身颜色：" + StringUtils.defaultIfBlank(car.optString("color"), "--")
                + "\n4S店保养记录：" + (car.optInt("record") == 1 ? "有" : "无")
                + "\n车源类型：" + car.optString("type"));
        txtDescription.setText(StringUtils.defaultIfBlank(car.optString("description"), "卖家暂未填写车况描述"));
        // Syncs the collect label and the isCollect flag with the server's is_collect, which is
        // false when absent.
        setCollect(car.optBoolean("is_collect"));
    }

    private void setCollect(boolean collect) {
        isCollect = collect;
        txtCollect.setText(collect ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_arrow_back:
                finish();
                break;
            case R.id.img_car_info_cover:
                // With no pictures nothing opens; the viewer always starts at index 0.
                if (!imgURLList.isEmpty()) {
                    Intent intent = new Intent(this, CarInfoImageActivity.class);
                    intent.putStringArrayListExtra("imgURLList", imgURLList);
                    intent.putExtra("current_position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.txt_car_info_collect:
                // Collecting needs a car id and a logged-in user; otherwise the tap is ignored
                // here.
                if (carId != null && IsLoginUtils.isLogin(this)) {
                    collect();
                }
                break;
            case R.id.txt_car_info_call:
                // ACTION_DIAL only opens the dialer with the number filled in; a blank phone (no
                // detail yet, or none sent) ignores the tap.
                if (StringUtils.isNotBlank(phone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
        }
    }

    /** 收藏：collection/add；取消：与“我的收藏”相同的 collection/deleteCars */
    private void collect() {
        // The direction is captured once so the callback applies the state it requested, not
        // whatever isCollect holds when the response arrives.
        final boolean add = !isCollect;
        VolleyUtil.post(CAR_API + (add ? "/collection/add" : "/collection/deleteCars")).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("success")) {
                        setCollect(add);
                        ToastUtil.getInstance().showShortToast(CarInfoActivity.this, add ? "收藏成功" : "已取消收藏");
                    } else {
                        ToastUtil.getInstance().showShortToast(CarInfoActivity.this, json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                ToastUtil.getInstance().showShortToast(CarInfoActivity.this, R.string.common_http_error);
            }
        }).build().addParam(add ? "car_id" : "carIdArr", carId).start();
    }
}
