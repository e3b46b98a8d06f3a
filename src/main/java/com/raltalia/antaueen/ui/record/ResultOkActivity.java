/*
 * Shows one query result. initView looks up the title bar and the result fields, then a single
 * post with the token extra fetches the brand, VIN, last info time, malfunction count and mileage
 * into them. Umeng push start and session tracking run in the lifecycle callbacks.
 */
package com.raltalia.antaueen.ui.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询结果页面
 *
 */
public class ResultOkActivity extends Activity implements OnClickListener {
    /**
     * Views found in initView; getHttp's callback writes into tv_title, tv_carNo, time, count and
     * km.
     */
    ImageView title_img_left;
    TextView title_tv_right;
    TextView tv_title, tv_carNo, time, count, km;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_result);
        // Runs on every creation, including recreation after a configuration change.
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计代码
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计代码
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
    }

    private void getHttp() {
        RequestParams params = new RequestParams();
        params.put("token", getIntent().getStringExtra("token"));
        // The handler's callbacks run on the thread that made the request, here the main thread,
        // so they can update views directly.
        HttpUtil.post(Config.Search_detail_v2, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // The raw body is logged to standard output before parsing.
                System.out.println("result:" + new String(responseBody));
                // optString returns "" for a missing key, so absent fields show as empty text.
                try {
                    // Decoded with the platform default charset; since optString renders a numeric
                    // status as "1", the status check accepts both number and string forms.
                    JSONObject jsonObject = new JSONObject(new String(
                            responseBody));
                    // Only status "1" fills the views. If "list" is missing, getJSONObject throws
                    // and the catch below leaves the views as they are.
                    if (jsonObject.optString("status").equals("1")) {
                        JSONObject json_one = jsonObject.getJSONObject("list");
                        tv_title.setText(json_one.optString("brand_name"));
                        tv_carNo.setText(json_one.optString("vin_code"));
                        time.setText(json_one.optString("last_info_time"));
                        count.setText(json_one.optString("malfunction_num"));
                        km.setText(json_one.optString("km"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Any failure, whatever the status code, only shows this toast and the views keep
                // their layout defaults.
                Toast.makeText(ResultOkActivity.this, "网络请求失败，请稍后重试",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * getHttp is called last because onSuccess writes to all five text views, so they must be
     * looked up first.
     */
    private void initView() {
        title_img_left = (ImageView) findViewById(R.id.title_img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The left title image serves as the back button.
        title_img_left.setImageResource(R.drawable.btn_white);
        title_img_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv_right = (TextView) findViewById(R.id.title_tv_right);
        // The right title text becomes a visible share label whose clicks go to this activity's
        // onClick.
        title_tv_right.setText("分享");
        title_tv_right.setVisibility(View.VISIBLE);
        title_tv_right.setOnClickListener(this);
        tv_carNo = (TextView) findViewById(R.id.tv_carNo);
        // The layout ids differ from the field names: km is the distance view, count the number
        // view and time the time view.
        km = (TextView) findViewById(R.id.tv_resultok_distance);
        count = (TextView) findViewById(R.id.tv_resultok_num);
        time = (TextView) findViewById(R.id.tv_resultok_time);
        getHttp();
    }

}
