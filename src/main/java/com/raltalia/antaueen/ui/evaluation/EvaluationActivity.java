/*
 * Screen that collects a vehicle model, a region, a first-registration month and a mileage, then
 * opens a web valuation page with them in the query string. onCreate sets up the layout, loads a
 * banner image over HTTP, binds views through ButterKnife and limits the format of the mileage
 * input. The model and region are picked in other activities started for a result, and
 * onActivityResult stores their returned values in fields. The date dialog writes year and month
 * into fields as well. The submit handler reads all of these fields, so every picker has to have
 * returned before the URL is built.
 */
package com.raltalia.antaueen.ui.evaluation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.ProvinceModel;
import com.raltalia.antaueen.ui.common.BrandSelectActivity;
import com.raltalia.antaueen.ui.common.CitySelectActivity;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.common.dialog.DateSelectDialog;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.ModelType;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.util.EditUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationActivity extends Activity {

    @BindView(R.id.activity_evaluation_frame_number_edit)
    EditText activity_evaluation_frame_number_edit;
    @BindView(R.id.activity_evaluation_models_text)
    TextView activity_evaluation_models_edit;

    @BindView(R.id.activity_evaluation_models_linear)
    LinearLayout activity_evaluation_models_linear;

    @BindView(R.id.activity_evaluation_add_text)
    TextView activity_evaluation_add_text;

    @BindView(R.id.activity_evaluation_date_of_card_text)
    TextView activity_evaluation_date_of_card_text;

    @BindView(R.id.activity_evaluation_button)
    Button activity_evaluation_button;

    @BindView(R.id.activity_evaluation_mile_edit)
    EditText activity_evaluation_mile_edit;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Banner image view, found by id and not bound through ButterKnife, so the HTTP callback can
     * use it even though the fetch starts before bind.
     */
    ImageView rl;
    /**
     * Filled only by the date dialog's confirm callback; they stay null until the user confirms a
     * date.
     */
    String year, month;
    DateSelectDialog dateSelectDialog;
    /**
     * Starts as an empty bean, so model.getModel_id() can be read before a model has been picked;
     * onActivityResult replaces it with the picked one.
     */
    ModelType.ModelListBean model = new ModelType.ModelListBean();
    String names;
    ProvinceModel.CitiesEntity citiesEntity = new ProvinceModel.CitiesEntity();
    String brand_id;
    String brand_name;
    String city_name;
    String city_no;
    String pro_name;
    EditUtils editUtils = new EditUtils();
    TextView tv_left;
    TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left.setOnClickListener(click);
        tv_right.setOnClickListener(click);
        rl = (ImageView) findViewById(R.id.rl);
        // The banner URL comes back as JSON; a non-empty "url" field is loaded into rl, and on
        // failure the screen simply has no banner.
        HttpUtil.get("http://api.carapp.example/index.php/AppjsonPublic/banner_set/type/2", new AsyncHttpResponseHandler() {
          
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
               System.out.println("resultCode:" + new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // getString throws JSONException when "url" is absent, which the catch below
                    // logs, so the image is loaded only when the key exists and is not empty.
                    if (!"".equals(jsonObject.getString("url"))) {
                        BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
                        bitmapUtils.display(rl, jsonObject.optString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
          
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                
            }
        });
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // The @BindView fields are null until this call, so the lines after it that use the frame
        // number and mileage fields depend on running after it.
        ButterKnife.bind(this);
        editUtils.textWatcher(activity_evaluation_frame_number_edit, this);
        EditUtils.allCapitalLetters(activity_evaluation_frame_number_edit);
        Intent intent = getIntent();
        // A "vin" extra that is missing or empty leaves the frame number field blank; any other
        // value is shown there, and the watchers set up above apply to it.
        if (intent.getStringExtra("vin") != null && !intent.getStringExtra("vin").equals("")) {
            activity_evaluation_frame_number_edit.setText(intent.getStringExtra("vin"));

        }
        setMileEdit(activity_evaluation_mile_edit);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        //页面开始
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        //页面结束
        MobclickAgent.onPause(this);
    }
    
    
    /**
     * Only tv_left has an action, which opens the fixed web page with type 9; taps on tv_right
     * fall through to default and do nothing.
     */
    View.OnClickListener click = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_left:
                    Intent intent = new Intent(EvaluationActivity.this, WebActivity.class);
                    intent.putExtra("url", "http://www.che300.com/carapp");
                    intent.putExtra("type", 9);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    
    @OnClick(R.id.iv_back)
    void iv_back(View view) {
        finish();
    }
    
    @OnClick(R.id.activity_evaluation_date_of_card_text)
    void activity_evaluation_date_of_card_text(View view) {
        // The date can be picked only after a model, which the check enforces by testing whether
        // the model label's text is empty.
        if (activity_evaluation_models_edit.getText().toString().trim().equals("")) {
            Toast.makeText(EvaluationActivity.this, "请先选择车型", Toast.LENGTH_SHORT).show();
        } else {
            Calendar cale = null;
            cale = Calendar.getInstance();
            int currYear = cale.get(Calendar.YEAR);
            // The dialog offers years from 2006 through the current calendar year; confirming, for
            // example, year "2015" and month "6" shows "2015年6月" and keeps both parts for the URL.
            dateSelectDialog = new DateSelectDialog(EvaluationActivity.this, 2006, currYear);
            dateSelectDialog.setDataSelectListener(new DateSelectDialog.DateSelectListener() {
                @Override
                public void dateSelectConfirm(String y, String m) {
                    year = y;
                    month = m;
                    activity_evaluation_date_of_card_text.setText(year + "年" + month + "月");
                    activity_evaluation_date_of_card_text.setTextColor(getResources().getColor(R.color.black));
                }
                
                @Override
                public void dateSelectCancle(AlertDialog dialo) {
                    // Cancel empties the label, so the submit check that follows treats the date
                    // as not chosen, although year and month keep any earlier values.
                    activity_evaluation_date_of_card_text.setText("");
                }
            });
            dateSelectDialog.show();
        }
        
        
    }
    
    @OnClick(R.id.activity_evaluation_button)
    void activity_evaluation_button(View view) {
        
        // Checks run in a fixed order: model, region, date, mileage present, mileage range. Only
        // the first failure is shown.
        if (activity_evaluation_models_edit.getText().toString().trim().equals("")) {
            ToastUtils.toastMsg(EvaluationActivity.this, "请选择车型！");
        } else if (activity_evaluation_add_text.getText().toString().trim().equals("")) {
            ToastUtils.toastMsg(EvaluationActivity.this, "请选择地区！");
        } else if (activity_evaluation_date_of_card_text.getText().toString().trim().equals("")) {
            ToastUtils.toastMsg(EvaluationActivity.this, "请选择年份！");
        } else if (activity_evaluation_mile_edit.getText().toString().trim().equals("")) {
            ToastUtils.toastMsg(EvaluationActivity.this, "请输入公里数!");
        } else if (NumberUtils.toDouble(activity_evaluation_mile_edit.getText().toString().trim()) == 0 || NumberUtils.toDouble(activity_evaluation_mile_edit.getText().toString().trim()) > 99) {
            ToastUtils.toastMsg(EvaluationActivity.this, "行程历程不合法!");
        } else {
            SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
            String user_id = preferences.getString("user_id", "");
            String key = preferences.getString("key", "");
            Calendar cale = null;
            cale = Calendar.getInstance();
            int Mytime = cale.get(Calendar.YEAR);
            Commons.string2MD5(key + Mytime + user_id);
            // Parameters are joined as raw text, and the series name is placed directly before the
            // model label. For example, city "A", series "S", model "M", id 7, 2015-6, mileage 3.5
            // and city id 10 give
            // "webview=1&city=A&name=SM&trim_id=7&buy_car_date=2015-6&mileage=3.5&city_id=10".
            String url = "webview=1&city=" + city_name + "&name=" + names + activity_evaluation_models_edit.getText().toString().trim() + "&trim_id=" + model.getModel_id() + "&buy_car_date=" + year + "-" + month + "&mileage=" + activity_evaluation_mile_edit.getText().toString().trim() + "&city_id=" + city_no;
            Logger.d(url);
            Intent intent = new Intent(EvaluationActivity.this, WebActivity.class);
            intent.putExtra("url", "https://api.carapp.example/webview/jinzhengu/index.html?" + url);
            intent.putExtra("type", 8);
            startActivity(intent);
        }
        
        
    }
    
    
    /**
     * Request code 2 pairs with the branch in onActivityResult that expects result code 8 and the
     * three serializable brand, series and model extras.
     */
    @OnClick(R.id.activity_evaluation_models_text)
    void activity_evaluation_models_edit(View view) {
        Intent i = new Intent(EvaluationActivity.this, BrandSelectActivity.class);
        i.putExtra("title_name", "选择车型");
        i.putExtra("is_show_three_level", true);
        i.putExtra("is_show_header", false);
        i.putExtra("can_select_all", false);
        startActivityForResult(i, 2);
    }
    
    /**
     * Request code 3 pairs with the branch in onActivityResult that expects result code 1 and the
     * city name and id extras.
     */
    @OnClick(R.id.activity_evaluation_add_text)
    void activity_evaluation_add_text(View view) {
        Intent intent = new Intent(EvaluationActivity.this, CitySelectActivity.class);
        intent.putExtra("title_name", "选择地区");
        intent.putExtra("is_show_location", false);
        intent.putExtra("is_show_hotcity", false);
        intent.putExtra("is_save_city", false);
        intent.putExtra("can_select_all", false);
        startActivityForResult(intent, 3);
    }
    
    
    // Limits mileage input to two integer digits and two decimal places
    private void setMileEdit(final EditText editMile) {
        // setText inside onTextChanged calls this watcher again with the shortened text, and that
        // text already passes every check, so the second pass changes nothing more.
        editMile.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.contains(".")) {
                    int index = text.indexOf(".");
                    int lastIndex = text.lastIndexOf(".");
                    // A second dot is removed at its last position, so "1.2.3" becomes "1.23".
                    // Index still points to the first dot, which is unchanged.
                    if (lastIndex != index) {
                        StringBuilder sb = new StringBuilder(text);
                        sb = sb.deleteCharAt(lastIndex);
                        text = sb.toString();
                        editMile.setText(text);
                    }
                    // Two digits after the dot are kept, so "12.345" (dot at 2, length 6) is cut
                    // to "12.34".
                    if (index + 3 < text.length()) {
                        text = text.substring(0, index + 3);
                        editMile.setText(text);
                    }
                } else {
                    // Without a dot, at most two digits are kept, so "123" becomes "12". This
                    // gives the range that the submit check's limit of 99 expects.
                    if (text.length() > 2) {
                        text = text.substring(0, 2);
                        editMile.setText(text);
                    }
                    // A leading zero followed by another digit loses the second digit, so "05"
                    // becomes "0" and a whole value cannot start with zero.
                    if (text.length() == 2) {
                        if (String.valueOf(text.charAt(0)).equals("0") && !String.valueOf(text.charAt(1)).equals(".")) {
                            StringBuilder sb = new StringBuilder(text);
                            sb = sb.deleteCharAt(1);
                            text = sb.toString();
                            editMile.setText(text);
                            editMile.setSelection(text.length());
                        }
                    }
                }
                
                // The cursor is moved to the end after every change, because setText would
                // otherwise leave it at the start.
                editMile.setSelection(text.length());
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code pair, such as a picker closed without a choice, leaves
        // the stored selections unchanged. This branch reads all three extras and fails if any of
        // them is missing.
        if (requestCode == 2 && resultCode == 8) {
            Bundle mBundle = data.getExtras();
            BrandEntity.BrandListBean brandBean = (BrandEntity.BrandListBean) mBundle.getSerializable("brand_model");
            BrandTwoEntity.SeriesListBean seriesBean = (BrandTwoEntity.SeriesListBean) mBundle.getSerializable("brand_series_model");
            model = (ModelType.ModelListBean) mBundle.getSerializable("brand_model_model");
            // Only the series name and the model are used when the URL is built; the brand id and
            // name are stored but not read in this class.
            names = seriesBean.getSeries_name();
            brand_id = brandBean.getBrand_id();
            brand_name = brandBean.getBrand_name();
            
            activity_evaluation_models_edit.setText(model.getModel_name());
            
        }
        // The region label shows only the city name, while the city id is kept separately for the
        // city_id parameter.
        if (requestCode == 3 && resultCode == 1) {
            
            city_name = data.getStringExtra("city_name");
            city_no = data.getStringExtra("city_id");
            pro_name = data.getStringExtra("pro_name");
            activity_evaluation_add_text.setText(city_name);
        }
    }
    
    
}
