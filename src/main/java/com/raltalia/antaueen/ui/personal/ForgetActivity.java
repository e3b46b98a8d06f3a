/*
 * Drives a password-reset screen: the user enters a phone number, asks for a verification code,
 * then submits that code with a new password typed twice. The code request goes through
 * VolleyUtil, and on success starts a 60-second TimeCount that locks the code button and shows the
 * seconds left. The reset request goes through VolleyNetWork, which reports back through mHandler.
 * That handler reads the JSON reply and closes the screen on status "1". The timer is created in
 * onCreate, so onCreate must run before any click or onDestroy uses it.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.view.PhoneEditText;
import com.raltalia.antaueen.util.Commons;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends Activity{
	ImageView title_img_left;
	PhoneEditText forget_et_user;
	EditText forget_et_yanzheng;
	EditText forget_et_pas;
	EditText forget_et_pastoo;
	Button forget_btn_ok;
	TextView forget_btn_yanzheng;
	/**
	 * One countdown shared by the code request path and onDestroy, created once in onCreate and
	 * started after each successful code request.
	 */
	private TimeCount time;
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
	protected void onDestroy() {
		// Stops pending ticks so onTick and onFinish no longer change the button after the screen
		// is gone.
		time.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		title_img_left=(ImageView)findViewById(R.id.title_img_left);
		forget_et_user=(PhoneEditText)findViewById(R.id.forget_et_user);
		forget_et_yanzheng=(EditText)findViewById(R.id.forget_et_yanzheng);
		forget_et_pas=(EditText)findViewById(R.id.forget_et_pas);
		forget_et_pastoo=(EditText)findViewById(R.id.forget_et_pastoo);
		forget_btn_ok=(Button)findViewById(R.id.forget_btn_ok);
		forget_btn_yanzheng=(TextView)findViewById(R.id.forget_btn_yanzheng);

		forget_btn_ok.setOnClickListener(click);
		forget_btn_yanzheng.setOnClickListener(click);
		title_img_left.setOnClickListener(click);
		// The total is 60000 ms with a tick every 1000 ms, so the first tick shows about 60s and
		// the label counts down once per second.
		time = new TimeCount(60000, 1000);
	}
	/**
	 * One listener serves all three views and dispatches by view id: the back arrow finishes, the
	 * code button requests a code, and OK submits the reset.
	 */
	View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
				case R.id.title_img_left:
					finish();
					break;
				case R.id.forget_btn_yanzheng:
					YanZheng();
					break;
				case R.id.forget_btn_ok:
					submitReset();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Checks run in a fixed order and only the first failing one shows its toast: phone empty,
	 * code empty, password empty, phone format, confirmation empty, then mismatch. Only when all
	 * pass is a POST sent to Config.FINDPASSWORD with phone, verify and password; the reply
	 * arrives in mHandler. Example: a valid phone and code with password "abc" and confirmation
	 * "abd" reach the mismatch toast and send nothing.
	 */
	public void submitReset(){
		String user_name=forget_et_user.getPhoneText();
		String pas=forget_et_pas.getText().toString().trim();
		String yanzheng=forget_et_yanzheng.getText().toString().trim();
		String pastoo=forget_et_pastoo.getText().toString().trim();
		if (user_name!=null&&!user_name.equals("")) {
			if (yanzheng!=null&&!yanzheng.equals("")) {
				if (pas!=null&&!pas.equals("")) {
					if (!Commons.isMobile(user_name)) {
						Toast.makeText(this, "手机格式不对", Toast.LENGTH_SHORT).show();
					}else{
						if (pastoo!=null&&!pastoo.equals("")) {
							// Both values are trimmed first, so " abc " and "abc" count as equal
							// and "abc" is what gets sent.
							if (pastoo.equals(pas)) {

								Map<String,String> map=new HashMap<>();
								map.put("phone",user_name);
								map.put("verify",yanzheng);
								map.put("password",pas);
								VolleyNetWork net=new VolleyNetWork(ForgetActivity.this,mHandler,Config.FINDPASSWORD,map);
								net.NetWorkPost();
							}else{
								Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the phone to Config.POSSVERIFY only if it is non-empty and Commons.isMobile accepts
	 * it. The countdown starts only in onSuccess, so a failed request leaves the button clickable
	 * and shows a network error toast.
	 */
	public void YanZheng(){
		final String user_name=forget_et_user.getPhoneText().trim();
		if (user_name!=null&&!user_name.equals("")) {
			if (!Commons.isMobile(user_name)) {
				Toast.makeText(this, "手机格式不对", Toast.LENGTH_SHORT).show();
			}else{

				VolleyUtil.post(Config.POSSVERIFY)
						.setCallBack(new CallBack() {
							@Override
							public void onSuccess(String result) {
								Log.i("tag",result);
								// The button is not disabled here; the timer's first onTick does
								// that.
								time.start();
							}

							@Override
							public void onFaild(VolleyError error) {
								Toast.makeText(ForgetActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
							}
						}).build().addParam("phone",user_name).start();

			}
		}else{
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Locks the code button while it runs and unlocks it with a retry label when it finishes. It
	 * writes to the button field, so that field must already be bound by onCreate.
	 */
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
			forget_btn_yanzheng.setClickable(false);
			// Integer division truncates, so 59999 ms left shows as 59s.
			forget_btn_yanzheng.setText("重新获取(" + millisUntilFinished /1000 + "s)");
		}
	}
	/**
	 * Handles the VolleyNetWork reply to the reset request. A what of 400 only selects the network
	 * error toast; any other what is treated as a JSON string held in msg.obj.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==400) {
				Toast.makeText(ForgetActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				String result=msg.obj.toString();
				try {
					JSONObject jsonObject=new JSONObject(result);
					String status=jsonObject.optString("status");
					// Only status "1" counts as success and closes the screen. Any other status
					// shows the server's msg, and malformed JSON is logged and shows a network error toast.
					if ("1".equals(status)) {
						Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_LONG).show();
						finish();
					}else{
						Toast.makeText(getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ForgetActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
}
