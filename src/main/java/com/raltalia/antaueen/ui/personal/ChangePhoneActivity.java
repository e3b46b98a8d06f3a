/*
 * Phone-number change screen with a verification code. The code button posts the entered number to
 * Config.VERIFY, and if the reply carries a phone field, a 60-second countdown starts and disables
 * the button. The submit actions post the number, the code, the password, user_id and a year-based
 * token to Config.EDITPHONE. Replies arrive on two Handlers: verifyHandler for the code request
 * and handler for the change, which on status 1 stores the new number under "user_name" in
 * "userinfo" and finishes. The field user_name ties these steps together: clicks rewrite it from
 * the phone box, and handler saves whatever it holds when the reply arrives.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.content.SharedPreferences;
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

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends Activity {
	TextView tv_yes, tv_title, title_tv_right;
	ImageView title_img_left;
	EditText edt_yanzheng, edt_pas,edt_phone;
	Button btn_yanzheng;
	/**
	 * Taken once in onCreate and reused by handler to save the new number after a successful
	 * change.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Created in onCreate with 60000 ms in total and 1000 ms steps. Only verifyHandler starts it,
	 * and onDestroy cancels it.
	 */
	private TimeCount time;
	SharedPreferences preferences;
	String user_id,key;
    /**
     * Rewritten from edt_phone by the tv_yes listener and by every click through the shared
     * listener. handler stores the value it holds at the moment the reply is processed.
     */
    String user_name;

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
		// Cancelling stops pending ticks from calling setText on the button after the screen is
		// destroyed. The null check covers an onCreate that never reached the timer's creation.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changephone);
		
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		tv_yes = (TextView) findViewById(R.id.tv_yes);
		// tv_yes has its own listener, which repeats the checks and the request of the
		// title_tv_right case in click.
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener reads EditTexts that are found later in onCreate. This works
				// because a click can only be delivered after onCreate has returned.
				user_name = edt_phone.getText().toString().trim();
				String pas = edt_pas.getText().toString().trim();
				String yanzheng = edt_yanzheng.getText().toString().trim();

                // The checks run in order: empty number, number format through Commons.isMobile,
                // empty password, then empty code. The first failure shows a toast and sends
                // nothing.
                if(user_name ==null || user_name.equals("")){
                    Toast.makeText(ChangePhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else {
                    if (!Commons.isMobile(user_name)) {
                        Toast.makeText(ChangePhoneActivity.this, "手机格式不对", Toast.LENGTH_SHORT).show();
                    } else {
                        if (pas == null || pas.equals("")) {
                            Toast.makeText(ChangePhoneActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                        } else if (yanzheng == null || yanzheng.equals("")) {
                            Toast.makeText(ChangePhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            // The token is built the same way as in ChangePasActivity: key, year
                            // and user_id joined and passed to Commons.string2MD5.
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            final String token = Commons.string2MD5(key + year + user_id);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("phone", user_name);
                            map.put("verify", yanzheng);
                            map.put("password", pas);
                            map.put("user_id", user_id);
                            map.put("token", token);
                            VolleyNetWork work = new VolleyNetWork(ChangePhoneActivity.this, handler, Config.EDITPHONE,
                                    map);
                            work.NetWorkPost();
                        }
                    }
                }
            }
		});
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		title_tv_right = (TextView) findViewById(R.id.title_tv_right);

		edt_yanzheng = (EditText) findViewById(R.id.edt_yanzheng);
		edt_pas = (EditText) findViewById(R.id.edt_pas);
		edt_phone = (EditText) findViewById(R.id.edt_phone);

		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		editor = preferences.edit();
		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");



		tv_title.setText("修改手机号码");
		// Hidden with GONE, so the title_tv_right branch of click runs only if the view is made
		// visible again.
		title_tv_right.setVisibility(View.GONE);
		title_tv_right.setText("完成");

		btn_yanzheng = (Button) findViewById(R.id.btn_yanzheng);
		// Remaining time is shown using integer division, so 59400 ms left displays "59秒".
		time = new TimeCount(60000, 1000);

		title_img_left.setImageResource(R.drawable.btn_black);
		title_img_left.setOnClickListener(click);
		title_tv_right.setOnClickListener(click);
		btn_yanzheng.setOnClickListener(click);

	}

	/**
	 * Each tick disables the button and shows the whole seconds left; onFinish re-enables it with
	 * the retry text.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			btn_yanzheng.setText("重新验证");
			btn_yanzheng.setClickable(true);// 重新获得点击
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// Disabling happens here rather than before the request. So the button stays clickable
			// until the verify reply has arrived and the timer's first tick has run.
			btn_yanzheng.setClickable(false);// 防止重复点击
			btn_yanzheng.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(ChangePhoneActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				String response = msg.obj.toString();
				System.out.println("phone:" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only status 1 updates the stored user_name and closes the screen. Any other
                    // status shows msg and leaves the inputs as they are.
                    if (obj.optInt("status") == 1) {
                        Toast.makeText(ChangePhoneActivity.this, "修改成功", Toast.LENGTH_SHORT)
                                .show();
                        editor.putString("user_name", user_name);
                        // commit writes synchronously before finish, so the new number is stored
                        // by the time the screen closes.
                        editor.commit();
                        finish();
                    } else {
                        Toast.makeText(ChangePhoneActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

			}

			

		}
	};

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Read before the switch, so every branch, even the back icon, refreshes user_name
			// from the phone box.
			user_name = edt_phone.getText().toString().trim();
			switch (v.getId()) {
			// Sends only the phone number, and its reply goes to verifyHandler rather than
			// handler. No token or user_id is attached to this request.
			case R.id.btn_yanzheng:
                if(user_name == null || user_name.equals("")){
                    Toast.makeText(ChangePhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else{
                    if (!Commons.isMobile(user_name)){
                        Toast.makeText(ChangePhoneActivity.this, "手机格式不对", Toast.LENGTH_SHORT).show();
                    }else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("phone", user_name);
                        VolleyNetWork work = new VolleyNetWork(ChangePhoneActivity.this, verifyHandler, Config.VERIFY,
                                map);
                        work.NetWorkPost();
                    }
                }

				// The countdown does not start here; it starts only when verifyHandler sees a
				// reply with a phone field.
				break; 
			case R.id.title_img_left:
				finish();
				break;
			case R.id.title_tv_right:
				String pas = edt_pas.getText().toString().trim();
				String yanzheng = edt_yanzheng.getText().toString().trim();

                if(user_name == null || user_name.equals("")){
                    Toast.makeText(ChangePhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else{
                    if (!Commons.isMobile(user_name)){
                        Toast.makeText(ChangePhoneActivity.this, "手机格式不对", Toast.LENGTH_SHORT).show();
                    }else{
                        if(pas == null || pas.equals("")){
                            Toast.makeText(ChangePhoneActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }else if(yanzheng == null || yanzheng.equals("")){
                            Toast.makeText(ChangePhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        }else{
                            // Same token and fields as the tv_yes path, and the reply goes to the
                            // same handler.
                            int year = Calendar.getInstance().get(Calendar.YEAR);
                            final String token = Commons.string2MD5(key + year + user_id);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("phone", user_name);
                            map.put("verify", yanzheng);
                            map.put("password", pas);
                            map.put("user_id", user_id);
                            map.put("token", token);
                            VolleyNetWork work = new VolleyNetWork(ChangePhoneActivity.this, handler, Config.EDITPHONE,
                                    map);
                            work.NetWorkPost();
                        }
                    }
                }
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles replies to the code request: it either reports an error or starts the countdown.
	 */
	Handler verifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(ChangePhoneActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				String response = msg.obj.toString();
				System.out.println("phone1:" + response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// optString turns a numeric status into text, so both 1001 and "1001" match.
					// That case shows msg and sends no further request.
					if (jsonObject.optString("status").equals("1001")) {
						Toast.makeText(getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_LONG)
								.show();
						// The early return skips the Log.i call below for this case.
						return;
					} else {
						// isNull is true for a missing key and for JSON null, so the timer starts
						// only when the reply holds a non-null phone value. Otherwise msg is shown
						// and the button stays clickable.
						if (!jsonObject.isNull("phone")) {
							time.start();// 开始计时
						} else {
							Toast.makeText(getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_LONG)
							.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Reached for parsed replies other than 1001 and also after a parse failure,
				// because the catch block only prints the stack trace.
				Log.i("tag", response);

			}
		}
	};

}
