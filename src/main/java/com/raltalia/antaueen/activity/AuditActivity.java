/*
 * Shows why an order was rejected and lets the user send a new query from it. onCreate reads the
 * user id and key from the "userinfo" preferences and posts two requests: one for footer text,
 * answered in contactInfoHandler, and one for the order named by the intent's "id" extra, answered
 * in handler. handler stores the order's fields in instance fields, and the query button copies
 * them into an intent for InquireAcyivity. Those fields are set only by a status 1 reply, so a tap
 * before that reply arrives sends null extras.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.VolleyNetWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditActivity extends Activity {
	ImageView title_img_left;
	RelativeLayout rl;
	Button btn_query;
	TextView tv_title, tv_cause, tv_call;
	SharedPreferences preferences;
	String query_id, user_id, key;
	/**
	 * Order fields written only by handler from the reply's "list" object and read only by the
	 * query button; fadongji holds the reply's "engine_num" value.
	 */
	String img_url, brand_name, brand_id, query_price, remark, fadongji,
			is_text;
	String is_engine, is_partner;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actiivty_audit);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_cause = (TextView) findViewById(R.id.tv_cause);
		tv_call = (TextView) findViewById(R.id.tv_call);
		title_img_left.setImageResource(R.drawable.btn_black);
		tv_title.setText("订单驳回");
		btn_query = (Button) findViewById(R.id.btn_query);
		rl = (RelativeLayout) findViewById(R.id.linear_bg);
		rl.setBackgroundColor(getResources().getColor(R.color.white));

		title_img_left.setOnClickListener(click);
		btn_query.setOnClickListener(click);

		// user_id and key fall back to empty strings when these preferences hold no such entries,
		// and the request still goes out with them.
		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");

		// Requests the footer text. Its reply goes to contactInfoHandler, separate from the order
		// query below, and the two replies may arrive in either order.
		new VolleyNetWork(this, contactInfoHandler,
				Config.INFO, null, 1).NetWorkPostMain();

		// The order id comes from the caller's "id" extra, is null if the caller set none, and is
		// posted as "query_id".
		query_id = getIntent().getStringExtra("id");

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);

		String signstr = key + year + user_id;
		String sign = Commons.string2MD5(signstr);
		Map<String, String> map = new HashMap<>();

		map.put("user_id", user_id);
		map.put("query_id", query_id);

		System.out.println("user_id:" + user_id + "==" + query_id);
		new VolleyNetWork(this, handler,
				Config.ImageQuery, map).NetWorkPost();

	}

	/**
	 * Footer reply: a message whose what is 400 shows a toast; any other is parsed as JSON, and
	 * only status 1 changes tv_call. A parse error is printed and the footer keeps its layout
	 * text.
	 */
	Handler contactInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(AuditActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				String res = msg.obj.toString();
				Log.i("map", "pos====" + res);
				try {
					JSONObject objc = new JSONObject(res);
					int status = objc.getInt("status");
					if (status == 1) {
						// "info" is read as a string and parsed again, so the footer text sits one
						// JSON level below the status.
						JSONObject object = new JSONObject(
								objc.getString("info"));
						tv_call.setText(object.getString("query_contents_footer"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Order reply: the status check matches contactInfoHandler. Most fields use optString, which
	 * gives an empty string when a key is missing. "remark" uses getString, so a missing remark
	 * throws JSONException: tv_cause is left unchanged, the fields before it keep their new
	 * values, and brand_id, fadongji, query_price and is_partner keep their old ones.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(AuditActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				String res = msg.obj.toString();
				System.out.println("result:1212:" + res);
				Log.i("map", "pos====" + res);

				try {
					JSONObject objc = new JSONObject(res);
					int status = objc.getInt("status");
					if (status == 1) {
						JSONObject obj = objc.optJSONObject("list");
						brand_name = obj.optString("brand_name");
						String malfunction_num = obj
								.optString("malfunction_num");
						String last_info_time = obj
								.optString("last_info_time");
						String km = obj.optString("km");
						String explain = obj.optString("explain");
						String fail_info = obj.optString("fail_info");
						String reject_info = obj.optString("reject_info");
						is_engine = obj.optString("is_engine");
						is_text = obj.optString("is_text");
						img_url = obj.optString("img_url");
						String item_status = obj.optString("status");
						remark = obj.getString("remark");
						brand_id = obj.optString("brand_id");
						fadongji = obj.optString("engine_num");
						query_price = obj.optString("query_price");
						is_partner = obj.optString("is_partner");
						// The rejection reason from the reply is the visible text of this screen.
						tv_cause.setText(reject_info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * The back image closes the screen; the query button forwards the stored order fields.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_img_left:
				finish();
				break;
			case R.id.btn_query:
				Intent intent = new Intent();
				intent.setClass(AuditActivity.this, InquireAcyivity.class);
				// is_text is sent twice, under "activitycode" and under "is_text", so the next
				// screen can read it by either key.
				intent.putExtra("activitycode", is_text);
				intent.putExtra("imgurl", img_url);
				intent.putExtra("brand_id", brand_id);
				intent.putExtra("query_price", query_price);
				intent.putExtra("brand_name", brand_name);
				intent.putExtra("is_partner", is_partner);
				intent.putExtra("is_engine", is_engine);
				intent.putExtra("engine_num", fadongji);
				intent.putExtra("remark", remark);
				intent.putExtra("is_text", is_text);

				System.out.println("resutl:vin===" + img_url + "==" + brand_id
						+ "==" + query_price + "==" + is_partner + "==" + remark
						+ "---" + fadongji);

				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
