/*
 * Message hub screen with a red-dot badge, an online support-chat entry and an entry to the
 * activity list. The badge starts from the launching intent's type extra. After that, a receiver
 * for the "mayi.code" broadcast keeps it current; the receiver is registered in initView and
 * unregistered in onDestroy. Opening support chat builds chat options whose avatar fields are
 * filled in by an asynchronous profile request.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code数目更新 && 在线客服连接 && 真正的活动列表
 */

public class MessageActivity extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	LinearLayout ll_huodong;
	RelativeLayout ll_kefu;
	ImageView iv_back;
	TextView tv_code;

    Intent intent;
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the receiver that initView registered once; leaving it registered would keep
		// the destroyed activity reachable.
		if (broad_receiver != null) {
			unregisterReceiver(broad_receiver);
		}
	}
	private BroadcastReceiver broad_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("result:" + intent.getIntExtra("count", 0));
			// Only the mayi.code action is handled: a count above zero shows the badge, while zero
			// or a missing extra (default 0) hides it.
			if ("mayi.code".equals(intent.getAction())) {
				if (intent.getIntExtra("count", 0) > 0) {
					tv_code.setVisibility(View.VISIBLE);  //红点
				} else {
					tv_code.setVisibility(View.GONE);   //隐藏!!
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_messege);
		initView();
	}

	private void initView() {


		IntentFilter filter = new IntentFilter("mayi.code");
		// Registered before tv_code is looked up; onReceive runs on the main thread, so it cannot
		// fire until onCreate has returned and tv_code is set.
		registerReceiver(broad_receiver, filter);

		tv_code = (TextView) findViewById(R.id.tv_code);
		intent = getIntent();

		// type 1 shows the badge at start; any other value, including a missing extra, hides it
		// until a broadcast arrives.
		if (intent.getIntExtra("type", 0) == 1) { //1
			tv_code.setVisibility(View.VISIBLE);
		} else { //0
			tv_code.setVisibility(View.GONE);
		}
		ll_huodong = (LinearLayout) findViewById(R.id.ll_huodong);
		ll_huodong.setOnClickListener(this);
		ll_kefu = (RelativeLayout) findViewById(R.id.ll_kefu);
		ll_kefu.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);     //返回
		iv_back.setOnClickListener(this);
	}
    /**
     * 点击"在线客服"
     */
	private YSFOptions options() {

		YSFOptions options = new YSFOptions();
		//init uiCustomization
		final UICustomization uiCustomization = new UICustomization();

		RequestParams params = new RequestParams();
		params.put("user_id", IsLoginUtils.userId(MessageActivity.this));

		// The post is asynchronous: options() returns before the reply arrives, and onSuccess
		// later writes the avatars into the same UICustomization object already stored in options.
		HttpUtil.post(Config.ShowProfile, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					System.out.println("result_pic:" + new String(responseBody));
					// Without a data object the avatars stay unset; a failed request leaves them
					// unset as well.
					if (object.has("data")) {
						uiCustomization.rightAvatar=object.getJSONObject("data").optString("avatar");       //用户头像
						uiCustomization.leftAvatar=object.getJSONObject("data").optString("maxiaoyi_img"); //客服头像
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});

		options.uiCustomization = uiCustomization;
		//省电配置
		options.savePowerConfig = new SavePowerConfig();
		return options;



	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:       //返回
			finish();
			break;

		case R.id.ll_kefu:       //客服连接

			// options() is rebuilt and passed to Unicorn on every tap, so each chat opening starts
			// its own profile request.
			ConsultSource source = new ConsultSource("http://api.demo-app.example", "示例商城", "custom information string");
			Unicorn.updateOptions(options());
			Unicorn.openServiceActivity(getApplicationContext(),"小助手", source);

			break;
		case R.id.ll_huodong:   //真正的活动列表
			Intent activeIntent = new Intent(this,ActiveActivity.class);
			startActivity(activeIntent);
			break;

		default:
			break;
		}
	}

}
