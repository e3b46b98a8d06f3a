/*
 * Collects a vehicle's model, region, first-registration month and mileage, then opens an in-app
 * web page whose query string is built from them. onCreate binds the views with Butter Knife,
 * hooks up the title-bar link and the mileage input filter, and may prefill the frame number from
 * the launching intent. The model and the region come back from picker screens through
 * onActivityResult, which stores their ids and names in fields; the date comes from a dialog that
 * writes year and month. The query handler reads those fields, and it checks the displayed texts
 * first so that it proceeds only once each has been filled.
 */
package com.raltalia.antaueen.ui.evaluation;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import com.raltalia.antaueen.R;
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

public class RecordEvaluationActivity extends AppCompatActivity {

    @BindView(R.id.activity_evaluation_frame_number_edit)  //车架号
    EditText activity_evaluation_frame_number_edit;
    @BindView(R.id.activity_evaluation_models_text) //车型
    TextView activity_evaluation_models_edit;
    @BindView(R.id.activity_evaluation_models_linear)//车类型的显示与隐藏
    LinearLayout activity_evaluation_models_linear;
    @BindView(R.id.activity_evaluation_add_text)//地址
            TextView activity_evaluation_add_text;
    @BindView(R.id.activity_evaluation_date_of_card_text)//上牌时间
            TextView activity_evaluation_date_of_card_text;
    @BindView(R.id.activity_evaluation_button)//查询实价
            Button activity_evaluation_button;
    @BindView(R.id.activity_evaluation_mile_edit)//公里数
            EditText activity_evaluation_mile_edit;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.txt_evaluation_title)
    TextView txtEvaluationTitle;

    /**
     * Starts as an empty bean and is replaced by the model the brand picker returns; its model id
     * is sent as trim_id.
     */
    ModelType.ModelListBean model =new ModelType.ModelListBean();
    @BindView(R.id.curr_indicator)
    LinearLayout llyIndicator;
    DateSelectDialog dateSelectDialog;

    /**
     * Set only by the date dialog's confirm callback, then joined as year-month for buy_car_date.
     */
    String month;
    String year;

    /**
     * Series name from the brand picker; the query puts it directly in front of the displayed
     * model name.
     */
    String names;
    String brand_name;
    String brand_id;

    /**
     * Filled from the city picker result: city_no is sent as city_id and city_name as city.
     */
    String city_no;
    String city_name;
    String pro_name;

    EditUtils editUtils=new EditUtils();
    TextView tv_left,tv_right;
    ImageView rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);



        // These title-bar views have no @BindView, so they are looked up directly; click is
        // already assigned because field initializers run before onCreate.
        tv_left= (TextView) findViewById(R.id.tv_left);
        tv_right= (TextView) findViewById(R.id.tv_right);
        tv_left.setOnClickListener(click);
        tv_right.setOnClickListener(click);
        rl= (ImageView) findViewById(R.id.rl);
        // Must run after setContentView so the annotated ids resolve; the title and indicator
        // calls below depend on the bound fields.
        ButterKnife.bind(this);
        txtEvaluationTitle.setText("精准估价");
      llyIndicator.setVisibility( View.GONE);
        rl.setVisibility(View.GONE);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // Hands the frame-number field to the EditUtils textWatcher and allCapitalLetters helpers.
        editUtils.textWatcher(activity_evaluation_frame_number_edit,this);
        EditUtils.allCapitalLetters(activity_evaluation_frame_number_edit);
        Intent intent= getIntent();
        // A non-empty vin extra prefills the frame number; a missing or empty one leaves the field
        // as laid out.
        if(intent.getStringExtra("vin")!=null&&!intent.getStringExtra("vin").equals("")){
            activity_evaluation_frame_number_edit.setText(intent.getStringExtra("vin"));
        }
        setMileEdit(activity_evaluation_mile_edit);
    }

    /**
     * Handles taps on the title-bar texts; a tap on tv_left opens WebActivity on a fixed page with
     * type 9.
     */
    View.OnClickListener click= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v
                    .getId()) {
                case R.id.tv_left:
                    //查看车300
                    Intent intent = new Intent(RecordEvaluationActivity.this,
                            WebActivity.class);
                    intent.putExtra("url",
                            "http://www.che300.com/mayinvwang");
                    intent.putExtra("type", 9);
                    startActivity(intent);
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics agent sees when this screen is in
        // front.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @OnClick(R.id.iv_back)
    void iv_back(View view){
        finish();
    }

    @OnClick(R.id.activity_evaluation_date_of_card_text)  //上牌时间
    void activity_evaluation_date_of_card_text(View view){
            // A date can be picked only after a model is shown, which matches the order the query
            // checks its inputs.
            if(activity_evaluation_models_edit.getText().toString().trim().equals("")){
                Toast.makeText(this,"请先选择车型",Toast.LENGTH_SHORT).show();
            }else{
                Calendar c = Calendar.getInstance();
                int currYear = c.get(Calendar.YEAR);  //当前时间 年
                // The dialog is built with 2006 and the current year from the device calendar.
                dateSelectDialog = new DateSelectDialog(this, 2006, currYear);
                dateSelectDialog.setDataSelectListener(new DateSelectDialog.DateSelectListener() {
                    @Override
                    public void dateSelectConfirm(String yearString, String monthString) {
                        year = yearString;
                        month = monthString;
                        activity_evaluation_date_of_card_text.setText(yearString + "年" + monthString + "月");
                        activity_evaluation_date_of_card_text.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void dateSelectCancle(AlertDialog dateSelectDialog) {
                        // Cancel empties the text so the query refuses until a date is chosen
                        // again; year and month keep their last confirmed values.
                        activity_evaluation_date_of_card_text.setText("");
                    }
                });
                dateSelectDialog.show();
            }

    }

    @OnClick(R.id.activity_evaluation_button)  //查询实价
    void activity_evaluation_button(View view){
        // Checks run in the order model, region, date, mileage, and only the first empty one is
        // reported.
        if (activity_evaluation_models_edit.getText().toString().trim().equals("")) { //车型
            ToastUtils.toastMsg(RecordEvaluationActivity.this,"请选择车型！");
        } else if(activity_evaluation_add_text.getText().toString().trim().equals("")) { //地址
            ToastUtils.toastMsg(RecordEvaluationActivity.this,"请选择地区！");
        } else if (activity_evaluation_date_of_card_text.getText().toString().trim().equals("")) { //上牌时间
            ToastUtils.toastMsg(RecordEvaluationActivity.this,"请选择年份！");
        }else if(activity_evaluation_mile_edit.getText().toString().trim().equals("")){
            ToastUtils.toastMsg(this,"请输入公里数!");
        } else {
            // The mileage watcher limits the shape of the text but can still leave values such as
            // "." or "0", so parsing and range are checked again here.
            double  mileage;
            try {
                mileage=Double.parseDouble(activity_evaluation_mile_edit.getText().toString().trim());
            } catch (NumberFormatException e) {
                // 无法解析的输入（如单独的"."）按不合法处理
                mileage=0;
            }
            // 0 and anything above 99 are rejected: "12.5" passes, "0.0" parses to 0 and fails,
            // and a pasted "123.4" is above 99 and fails.
            if(mileage==0||mileage>99){
                ToastUtils.toastMsg(this,"行程历程不合法!");
            }else{
                SharedPreferences preferencesUserInfo = getSharedPreferences(
                        "userinfo", 0);
                String user_id = preferencesUserInfo.getString("user_id", "");
                String key = preferencesUserInfo.getString("key", "");
                String c= Calendar.getInstance().get(Calendar.YEAR)+"";
                Commons.string2MD5(key+c+user_id);
                // With year 2015 and month 06 the date part reads buy_car_date=2015-06; the
                // mileage is sent as the trimmed text, not the parsed number.
                String part = "webview=1&city="+city_name+"&name="+names+activity_evaluation_models_edit.getText
                        ().toString().trim()+"&trim_id="+model.getModel_id()+"&buy_car_date="+year+"-"+month+"&mileage="+activity_evaluation_mile_edit.getText().toString
                        ().trim()+"&city_id="+city_no;
                Logger.d(part);
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra(
                        "url",
                        "https://api.carvalue.example/webview/jinzhengu/index.html?"+part  );
                intent.putExtra("type", 8);
                startActivity(intent);
            }

        }
    }

    @OnClick(R.id.activity_evaluation_models_text)  //车型选择
    void activity_evaluation_models_edit(View view){
        Intent intent = new Intent(this,
                BrandSelectActivity.class);
        intent.putExtra("title_name", "选择车型");
        intent.putExtra("is_show_three_level", true);
        intent.putExtra("is_show_header", false);
        //车型下面不能选择全部
        intent.putExtra("can_select_all", false);
        // Request code 2 is matched in onActivityResult together with result code 8.
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.activity_evaluation_add_text)  //城市的选择
    void activity_evaluation_add_text(View view){
        Intent intent = new Intent(this,
                CitySelectActivity.class);
        intent.putExtra("title_name", "选择地区");
        intent.putExtra("is_show_location", false);
        intent.putExtra("is_show_hotcity", false);
        intent.putExtra("is_save_city", false);
        intent.putExtra("can_select_all", false);
        // Request code 3 is matched in onActivityResult together with result code 1.
        startActivityForResult(intent, 3);
    }


    /**
     * 限制行驶公里数输入
     */
    private void setMileEdit(final EditText editMile){
               // Rewrites the text while it changes; each setText re-enters this listener with the
               // corrected text, which then passes unchanged, so the rewrites do not loop.
               editMile.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   /**
                    * 限制公里数格式
                    */
                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {
                       String text = s.toString();
                       if (text.contains(".")) {
                           int dIndex = text.indexOf(".");
                           int lastIndex = text.lastIndexOf(".");
                           // A second dot is removed: "1.2." has its first dot at 1 and its last
                           // at 3, so index 3 is deleted, giving "1.2".
                           if (lastIndex != dIndex) {
                               StringBuilder sb = new StringBuilder(text);
                               sb.deleteCharAt(lastIndex);
                               text = sb.toString();
                               editMile.setText(text);
                           }
                           // Keeps at most two digits after the dot: for "3.456" the dot is at 1,
                           // and 1+3=4 is below the length 5, so it is cut to "3.45".
                           if (dIndex + 3 < text.length()) {
                               text = text.substring(0, dIndex + 3);
                               editMile.setText(text);
                           }
                       } else {
                           //最多两位数字并且首位不能为0
                           if (text.length() > 2) {
                               text = text.substring(0, 2);
                               editMile.setText(text);
                           }
                           // A leading zero blocks a second digit: "05" drops the 5 and stays "0",
                           // so a value below 1 has to be typed as "0." followed by decimals.
                           if ((text.length() == 2 && String.valueOf(text.charAt(0)).equals("0"))&&!String.valueOf(text.charAt(1)).equals(".")) {
                               StringBuilder sb = new StringBuilder(text);
                               sb.deleteCharAt(1);
                               text = sb.toString();
                               editMile.setText(text);
                               editMile.setSelection(text.length());
                           }
                       }
                       // Puts the cursor back at the end after any rewrite above, so typing
                       // continues from there.
                       editMile.setSelection(text.length());
                   }

                   @Override
                   public void afterTextChanged(Editable s) {

                   }
               });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a brand result with code 8 is read; its extras must carry the brand, series and
        // model beans, since each is used directly.
        if (requestCode == 2 && resultCode == 8) {
            Bundle mBundle = data.getExtras();
            BrandEntity.BrandListBean brandModel = (BrandEntity.BrandListBean) mBundle
                    .getSerializable("brand_model");
            BrandTwoEntity.SeriesListBean seriesListBean = (BrandTwoEntity.SeriesListBean) mBundle
                    .getSerializable("brand_series_model");
            model= (ModelType.ModelListBean) mBundle.getSerializable("brand_model_model");
            names = seriesListBean.getSeries_name();
            brand_id = brandModel.getBrand_id();
            brand_name = brandModel.getBrand_name();
            // Showing the model name is what unlocks the date dialog and passes the first query
            // check.
            activity_evaluation_models_edit.setText(model.getModel_name());

        }
        // Only a city result with code 1 is read; the displayed city name is what the region check
        // in the query tests.
        if (requestCode == 3  && resultCode== 1) {
            city_name = data.getStringExtra("city_name");
            city_no = data.getStringExtra("city_id");
            pro_name = data.getStringExtra("pro_name");
            activity_evaluation_add_text.setText(city_name);
        }
    }
}
