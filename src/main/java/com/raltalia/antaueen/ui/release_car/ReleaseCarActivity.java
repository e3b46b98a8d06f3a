/*
 * One form both creates and edits a car listing. The picked brand, series, model, city, province
 * and registration month live in fields set by the brand and city pickers, the date dialog or, in
 * edit mode, the detail request. The text inputs, gear radio, color spinner and record checkbox
 * are read directly at submit time. submit checks required values in order, builds one parameter
 * map and posts it to add or update depending on whether token is set, closing the screen on
 * success.
 */
package com.raltalia.antaueen.ui.release_car;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.Constant;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.common.BrandSelectActivity;
import com.raltalia.antaueen.ui.common.CitySelectActivity;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.dialog.DateSelectDialog;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.ModelType;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布车源（car/add）；extra intentType 1 时编辑 extra token 的车辆（car/update，先取 car/detail 回填）。
 * 发布后车辆即在线：出现在车源列表和“我的车源”。
 */
public class ReleaseCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Base path for detail, add and update; each request appends its action.
     */
    private static final String CAR_API = "http://car.example/car/api/v1/car";

    TextView txtBrand;
    TextView txtCity;
    TextView txtDate;
    EditText editMileage;
    EditText editPrice;
    EditText editDisplacement;
    RadioGroup radioGears;
    Spinner spnColor;
    CheckBox chkRecord;
    EditText editDescription;

    /** 编辑时为车辆 token，发布时为 null */
    String token;
    /**
     * Brand, series and model names from the brand picker or the detail response; all three must
     * be non-blank to submit.
     */
    String brand;
    String vehicle;
    String model;
    /**
     * city holds the city name and position the province name from the city picker; only city is
     * required.
     */
    String city;
    String position;
    /**
     * Registration month text such as 2018年03月, built by the date dialog or copied from the detail
     * response.
     */
    String onTime;
    /**
     * Filter color names minus the first entry; the spinner position indexes this list both when
     * loading and when submitting.
     */
    List<String> colors;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_car);
        txtBrand = (TextView) findViewById(R.id.txt_release_brand);
        txtCity = (TextView) findViewById(R.id.txt_release_city);
        txtDate = (TextView) findViewById(R.id.txt_release_date);
        editMileage = (EditText) findViewById(R.id.edit_release_mileage);
        editPrice = (EditText) findViewById(R.id.edit_release_price);
        editDisplacement = (EditText) findViewById(R.id.edit_release_displacement);
        radioGears = (RadioGroup) findViewById(R.id.radio_release_gears);
        spnColor = (Spinner) findViewById(R.id.spn_release_color);
        chkRecord = (CheckBox) findViewById(R.id.chk_release_record);
        editDescription = (EditText) findViewById(R.id.edit_release_desc);
        for (int id : new int[]{R.id.img_arrow_back, R.id.txt_release_brand, R.id.txt_release_city, R.id.txt_release_date, R.id.btn_release_submit}) {
            findViewById(id).setOnClickListener(this);
        }
        // 颜色取筛选用的颜色表，去掉第一项“不限”
        String[] colorArr = getResources().getStringArray(R.array.filter_moreselect_color);
        // subList is a view over the resource array, so color indexes line up with spinner
        // positions: position 0 is the array's second entry.
        colors = Arrays.asList(colorArr).subList(1, colorArr.length);
        spnColor.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, colors));

        // Any intentType other than 1, including a missing extra, opens an empty form for a new
        // listing.
        if (getIntent().getIntExtra("intentType", 0) == 1) {
            token = getIntent().getStringExtra("token");
            ((TextView) findViewById(R.id.txt_toolbar_title)).setText("编辑车源");
            // The form stays empty until the detail response fills it.
            reqCarInfo();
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
    }

    /** 编辑：取出原车辆信息回填 */
    private void reqCarInfo() {
        VolleyUtil.post(CAR_API + "/detail").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A false or missing success flag shows the server message and leaves the form
                    // as it is.
                    if (!json.optBoolean("success")) {
                        ToastUtil.getInstance().showShortToast(ReleaseCarActivity.this, json.optString("message"));
                        return;
                    }
                    JSONObject car = json.getJSONObject("data");
                    // optString turns missing keys into empty strings, which submit later rejects
                    // as blank.
                    setBrand(car.optString("brand"), car.optString("vehicle"), car.optString("model"));
                    setCity(car.optString("city"), car.optString("position"));
                    onTime = car.optString("on_time");
                    txtDate.setText(onTime);
                    editMileage.setText(car.optString("kilometers"));
                    editPrice.setText(car.optString("presell"));
                    editDisplacement.setText(car.optString("displacement"));
                    // Transmission text maps to the manual or combined radio; any other value,
                    // including an empty one, selects automatic.
                    radioGears.check("手动".equals(car.optString("transmission")) ? R.id.radio_release_manual
                            : "手自一体".equals(car.optString("transmission")) ? R.id.radio_release_amt : R.id.radio_release_auto);
                    // An unknown or missing color gives indexOf -1, clamped to 0, the first listed
                    // color.
                    spnColor.setSelection(Math.max(0, colors.indexOf(car.optString("color"))));
                    chkRecord.setChecked(car.optInt("record") == 1);
                    editDescription.setText(car.optString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                ToastUtil.getInstance().showShortToast(ReleaseCarActivity.this, R.string.common_http_error);
            }
        }).build().addParam("token", StringUtils.defaultString(token)).start();
    }

    private void setBrand(String brand, String vehicle, String model) {
        this.brand = brand;
        this.vehicle = vehicle;
        this.model = model;
        // vehicle falls back to brand only when null, not when empty; brand A with null series and
        // model shows "A ".
        txtBrand.setText(StringUtils.defaultString(vehicle, brand) + " " + StringUtils.defaultString(model));
    }

    private void setCity(String city, String position) {
        this.city = city;
        this.position = position;
        // The province is shown before the city unless blank or equal to it: position P and city C
        // give "P C", while position C and city C give "C".
        txtCity.setText(StringUtils.isBlank(position) || StringUtils.equals(position, city) ? city : position + " " + city);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_arrow_back:
                finish();
                break;
            case R.id.txt_release_brand:
                Intent brandIntent = new Intent(this, BrandSelectActivity.class);
                brandIntent.putExtra("title_name", "选择车型");
                brandIntent.putExtra("is_show_three_level", true);
                brandIntent.putExtra("can_select_all", false);
                // Request code 2 and result code 8 are matched in onActivityResult.
                startActivityForResult(brandIntent, 2);
                break;
            case R.id.txt_release_city:
                Intent cityIntent = new Intent(this, CitySelectActivity.class);
                cityIntent.putExtra("title_name", "选择地区");
                cityIntent.putExtra("is_save_city", false);
                cityIntent.putExtra("can_select_all", false);
                startActivityForResult(cityIntent, Constant.REQUEST_RELEASECAR_PLACE);
                break;
            case R.id.txt_release_date:
                // Years from 2000 up to the current year.
                DateSelectDialog dateSelectDialog = new DateSelectDialog(this, 2000, Calendar.getInstance().get(Calendar.YEAR));
                dateSelectDialog.setDataSelectListener(new DateSelectDialog.DateSelectListener() {
                    @Override
                    public void dateSelectConfirm(String year, String month) {
                        // Non-digits are stripped from the month, 1 is used if nothing parseable
                        // remains, and the result is zero-padded: year 2018 with month "3月"
                        // becomes "2018年03月".
                        onTime = year + "年" + String.format("%02d", NumberUtils.toInt(month.replaceAll("\\D", ""), 1)) + "月";
                        txtDate.setText(onTime);
                    }

                    @Override
                    public void dateSelectCancle(AlertDialog dialog) {
                    }
                });
                dateSelectDialog.show();
                break;
            case R.id.btn_release_submit:
                submit();
                break;
        }
    }

    /** 依次检查必填项，只提示第一个未填的 */
    private void submit() {
        String message = null;
        // isAnyBlank treats null, empty and whitespace-only text as missing, so an empty series or
        // model blocks submission too.
        if (StringUtils.isAnyBlank(brand, vehicle, model)) {
            message = "请选择车型";
        } else if (StringUtils.isBlank(city)) {
            message = "请选择所在地区";
        } else if (StringUtils.isBlank(onTime)) {
            message = "请选择上牌时间";
        } else if (NumberUtils.toDouble(editMileage.getText().toString().trim()) <= 0) {
            message = "请输入行驶里程";
        } else if (NumberUtils.toDouble(editPrice.getText().toString().trim()) <= 0) {
            message = "请输入售价";
        }
        if (message != null) {
            ToastUtil.getInstance().showShortToast(this, message);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("brand", brand);
        params.put("vehicle", vehicle);
        params.put("model", model);
        params.put("city", city);
        params.put("position", StringUtils.defaultString(position));
        params.put("on_time", onTime);
        params.put("kilometers", editMileage.getText().toString().trim());
        params.put("presell", editPrice.getText().toString().trim());
        params.put("displacement", editDisplacement.getText().toString().trim());
        // With no radio checked this falls through to automatic.
        params.put("transmission", radioGears.getCheckedRadioButtonId() == R.id.radio_release_manual ? "手动"
                : radioGears.getCheckedRadioButtonId() == R.id.radio_release_amt ? "手自一体" : "自动");
        params.put("color", colors.get(spnColor.getSelectedItemPosition()));
        params.put("record", chkRecord.isChecked() ? "1" : "0");
        params.put("description", editDescription.getText().toString().trim());
        // token decides the action: set means update with the token sent, null means add, so an
        // edit intent without a token extra posts to add.
        if (token != null) {
            params.put("token", token);
        }
        VolleyUtil.post(CAR_API + (token == null ? "/add" : "/update")).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("success")) {
                        ToastUtil.getInstance().showShortToast(ReleaseCarActivity.this, token == null ? "发布成功" : "保存成功");
                        // On success the screen closes without setting a result.
                        finish();
                    } else {
                        ToastUtil.getInstance().showShortToast(ReleaseCarActivity.this, json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                ToastUtil.getInstance().showShortToast(ReleaseCarActivity.this, R.string.common_http_error);
            }
        }).build().addParamList(params).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Brand result: any of the three serialized beans may be absent and then its name becomes
        // null, which submit rejects.
        if (requestCode == 2 && resultCode == 8) {
            BrandEntity.BrandListBean brandBean = (BrandEntity.BrandListBean) data.getSerializableExtra("brand_model");
            BrandTwoEntity.SeriesListBean seriesBean = (BrandTwoEntity.SeriesListBean) data.getSerializableExtra("brand_series_model");
            ModelType.ModelListBean modelBean = (ModelType.ModelListBean) data.getSerializableExtra("brand_model_model");
            setBrand(brandBean == null ? null : brandBean.getBrand_name(), seriesBean == null ? null : seriesBean.getSeries_name(),
                    modelBean == null ? null : modelBean.getModel_name());
        } else if (requestCode == Constant.REQUEST_RELEASECAR_PLACE && resultCode == 1) {
            // City result: pro_name becomes position, so the province is displayed before the
            // city.
            setCity(data.getStringExtra("city_name"), data.getStringExtra("pro_name"));
        }
    }
}
