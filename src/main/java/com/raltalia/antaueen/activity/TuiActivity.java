/*
 * Shows the user's referral details. onCreate finds the three text views, then datas reads
 * "user_id" (empty when missing) and posts it to the referral endpoint through VolleyNetWork,
 * which reports back through handler. A message with what 400 shows a network-error toast. Any
 * other message has its obj read as JSON, and its recommend_code, profit_money and count are shown
 * in the three views.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐人界面
 */
public class TuiActivity extends Activity{
	/**
	 * In order, these hold the referral code, the money line and the referral count.
	 */
	TextView id,number,count;
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tui);
		PushAgent.getInstance(getApplicationContext()).onAppStart();

		// intView runs first so the three views are assigned before any reply can reach the
		// handler.
		intView();
		datas();
	}

	private void datas() {
		preferences=getSharedPreferences("userinfo", MODE_PRIVATE);
		String user_id=preferences.getString("user_id", "");
		Map<String, String> map=new HashMap<String, String>();
		map.put("user_id", user_id);
		new VolleyNetWork(TuiActivity.this, handler, Config.Tui, map).NetWorkPost();
	}
	private void intView() {
		id=(TextView) findViewById(R.id.tui_id);
		number=(TextView) findViewById(R.id.tui_number);
		count=(TextView) findViewById(R.id.tui_count);
		findViewById(R.id.title_img_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	SharedPreferences preferences;

	/**
	 * With no looper given, this handler uses the looper of the thread that creates the activity,
	 * so its text updates run on the main thread.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==400)
			{Toast.makeText(TuiActivity.this, "网络异常", Toast.LENGTH_SHORT).show();}
			else {
				String res=msg.obj.toString();
				Log.i("res", "pos===="+res);
				JSONObject objc;
				try {
					// A missing recommend_code, profit_money or count throws JSONException. All
					// values are read before any field is set, so the fields keep their old text.
					objc = new JSONObject(res);
					String code=objc.getString("recommend_code");
					String money=objc.getString("profit_money");
					String cnt=objc.getString("count");
					id.setText(code);
					// The amount is shown as received, with a yen sign in front; for example,
					// profit_money "12.50" shows "￥12.50".
					number.setText("￥"+money);
					count.setText(cnt);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(TuiActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}

			}
		};
	};
}
