/*
 * Resets a forgotten password in two server steps: request a verification code for a phone number,
 * then submit the phone, the code and the new password. Both steps validate input locally, post
 * through VolleyNetWork, and get the result on a Handler, where what 400 marks a network failure.
 * A successful code request starts TimeCount, which disables the code button for 60 seconds and
 * then re-enables it. A successful reset closes the screen.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.VolleyNetWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetActivity extends Activity {
	ImageView title_img_left;
	EditText forget_et_user, forget_et_yanzheng, forget_et_pas,
			forget_et_pastoo;
	Button forget_btn_ok;
	TextView forget_btn_yanzheng;
	private TimeCount time;

	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The countdown is cancelled before teardown so that its ticks stop updating the code
		// button after the activity is gone; time is always created in onCreate.
		time.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget);
		//推送统计
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		forget_et_user = (EditText) findViewById(R.id.forget_et_user);
		forget_et_yanzheng = (EditText) findViewById(R.id.forget_et_yanzheng);
		forget_et_pas = (EditText) findViewById(R.id.forget_et_pas);
		forget_et_pastoo = (EditText) findViewById(R.id.forget_et_pastoo);
		forget_btn_ok = (Button) findViewById(R.id.forget_btn_ok);
		forget_btn_yanzheng = (TextView) findViewById(R.id.forget_btn_yanzheng);

		forget_btn_ok.setOnClickListener(click);
		forget_btn_yanzheng.setOnClickListener(click);
		title_img_left.setOnClickListener(click);

		// 60000 ms in total with a tick every 1000 ms gives a one-minute wait between code
		// requests, shown in whole seconds.
		time = new TimeCount(60000, 1000);

	}

	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.title_img_left:
				ForgetActivity.this.finish();
				break;
			// 获取验证码
			case R.id.forget_btn_yanzheng:
				YanZheng();
				break;

			// 确认修改密码

			case R.id.forget_btn_ok:

				submitReset();
				break;
			default:
				break;
			}
		}
	};

	public void submitReset() {
		// Every input is trimmed, so an entry made only of spaces counts as empty.
		String user_name = forget_et_user.getText().toString().trim();
		String pas = forget_et_pas.getText().toString().trim();
		String yanzheng = forget_et_yanzheng.getText().toString().trim();
		String pastoo = forget_et_pastoo.getText().toString().trim();
		// Checks run in a fixed order and stop at the first failure: account, code, password,
		// phone format, repeated password, then match; for example, an empty code is reported even
		// when the phone number is also malformed.
		if (user_name == null || user_name.equals("")) {
			Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (yanzheng == null || yanzheng.equals("")) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (pas == null || pas.equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!Commons.isMobile(user_name)) {
			Toast.makeText(this, "手机格式不对", Toast.LENGTH_SHORT).show();
			return;
		}

		if (pastoo == null || pastoo.equals("")) {
			Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!pastoo.equals(pas)) {
			Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		// The repeated password is only compared locally; the request carries just phone, verify
		// and password.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", user_name);
		map.put("verify", yanzheng);
		map.put("password", pas);
		new VolleyNetWork(this, resetHandler, Config.FINDPASSWORD, map)
				.NetWorkPost();
	}

	public void YanZheng() {
		String user_name = forget_et_user.getText().toString().trim();
		if (user_name == null || user_name.equals("")) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!Commons.isMobile(user_name)) {
			Toast.makeText(this, "手机格式不对", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", user_name);
		// The code request reports to handler, which only shows network errors or starts the
		// countdown.
		new VolleyNetWork(this, handler, Config.POSSVERIFY, map).NetWorkPost();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message other than 400 is treated as success: the body is logged but not parsed,
			// and the countdown starts.
			if (msg.what == 400) {
				Toast.makeText(ForgetActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				;
			} else {
				String response = msg.obj.toString();
				Log.i("tag", response);
				time.start();

			}
		}
	};
	
	Handler resetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(ForgetActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				;
			} else {
				String response = msg.obj.toString();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// status must be the string "1"; optString returns an empty string for a
					// missing key, so a reply without status falls to the else branch and shows
					// msg, which may also be empty.
					if ("1".equals(jsonObject.optString("status"))) {
						Toast.makeText(getApplicationContext(), "密码修改成功",
								Toast.LENGTH_LONG).show();
						ForgetActivity.this.finish();

					} else {
						Toast.makeText(getApplicationContext(),
								jsonObject.optString("msg"), Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					// A reply that is not JSON shows a generic server-error toast and leaves the
					// screen open.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "服务器返回异常",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			forget_btn_yanzheng.setText("重新验证");
			forget_btn_yanzheng.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The button stays unclickable on every tick and becomes clickable again only in
			// onFinish; with 42700 ms left, integer division shows 42秒.
			forget_btn_yanzheng.setClickable(false);
			forget_btn_yanzheng.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
