/*
 * Shows the home screen, whose three buttons open the inquiry, the record list and the personal
 * page, each behind a login check. onCreate runs json(), which parses a status document. It stores
 * contact fields in the "userinfo" preferences and fills the hint text, a daily start/end time
 * window and the status code. Version_Update() then posts the installed version name, and its
 * reply goes to updateHandler, which may open an update dialog. The click listener reads the
 * fields json() filled, so if parsing did not reach status 1 or 2 the times stay null and every
 * button only shows the network-error toast. A second back press within two seconds closes the
 * screen.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.ModelIndexImage;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.util.JsonToBean;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.ui.login.LologinActivity;
import com.raltalia.antaueen.ui.personal.PersonalRecordActivityOld;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {
	private Bitmap bitmaps;
	private ImageView image;
	/**
	 * Time of the back press that last showed the exit toast; it starts at 0, so the first press
	 * always shows the toast instead of closing.
	 */
	private long exit_time = 0;// 用于记录用户按返回键的第一次时间
	TextView home_tv_wx;
	TextView tv_title;
	TextView home_rl_start;
	TextView home_rl_record;
	TextView home_rl_my;
	String hint;
	SharedPreferences preferences;
	SharedPreferences.Editor edit;
	/**
	 * Start and end of the daily window as "H:MM" text, null until json() reads them; the click
	 * listener treats null as a network failure.
	 */
	String StartTimen;
	String EndTime;
	/**
	 * Set from the parsed status; 0 means the server demands an update.
	 */
	int stats;// 接口返回码判断是否强制更新

	/**
	 * Sets the downloaded bitmap as the background of image; going through this handler, created
	 * as an activity field on the main thread, keeps the view change on that thread whichever
	 * thread sends message 1.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				image.setBackgroundDrawable(new BitmapDrawable(bitmaps));
				
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		home_tv_wx = (TextView) findViewById(R.id.home_tv_wx);
		home_rl_start = (TextView) findViewById(R.id.home_rl_start);
		home_rl_record = (TextView) findViewById(R.id.home_rl_record);
		home_rl_my = (TextView) findViewById(R.id.home_rl_my);
		// preferences and edit must exist before json() runs below, since json() writes through
		// edit.
		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		edit = preferences.edit();
		image = (ImageView) findViewById(R.id.image);

		home_rl_start.setOnClickListener(click);
		home_rl_record.setOnClickListener(click);
		home_rl_my.setOnClickListener(click);
		json();
		Version_Update();
	}

	// 加载首页图片
	private void ImageUrl() {
		String url = Config.URL + Config.InedxImage;
		HttpUtil.post(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				ModelIndexImage modelIndexImage = JsonToBean
						.jsonToBean(new String(responseBody),
								ModelIndexImage.class);
				if (modelIndexImage.getStatus().equals("1")) {
					// 后处理器拿到图片后交给handler设置为ImageView的背景
					BitmapProcessor bitmapProcessor = new BitmapProcessor() {
						@Override
						public Bitmap process(Bitmap bitmap) {
							bitmaps = bitmap;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);

							return null;
						}
					};
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.postProcessor(bitmapProcessor).cacheInMemory(true)
							.cacheOnDisc(true).build();
					ImageLoader.getInstance().displayImage(
							modelIndexImage.getIndex_image().get(3), image,
							options, null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Parses the status document and branches on its status: 1 or 2 fill the fields and
	 * preferences, 0 only warns, anything else toasts the server's msg.
	 */
	private void json() {

		String res = "{\n" + "  \"status\": 1,\n" + "  \"info\": {\n"
				+ "    \"id\": \"1\",\n"
				+ "    \"wechat_name\": \"官方微信:examplewechat 客服电话:400-0000-000\",\n"
				+ "    \"wechat_code\": \"/Uploads/goods/2015-04-16/552f1c0b5ed20.jpg\",\n"
				+ "    \"phone\": \"\",\n" + "    \"time\": \"1442486277\",\n"
				+ "    \"hint\": \"蚂蚁女王工作时间为9:00-18:00,您提交的订单将在明日 9:00-9:30发送给您\",\n"
				+ "    \"query_contents_footer\": \"如有疑问 联系蚂蚁女王客服：400-0000-000\\r\\n以上查询记录仅供参考 具体车况 以实地看车为准\\r\\n\",\n"
				+ "    \"start_hint_time\": \"9:00\",\n"
				+ "    \"end_hint_time\": \"18:00\"\n" + "  }\n" + "}";
		Log.i("res",res);
		try {
			JSONObject objc = new JSONObject(res);
			// Kept for the start button, which checks it again before opening the inquiry.
			stats = objc.getInt("status");
			if (objc.getInt("status") == 1 || objc.getInt("status") == 2) {
				JSONObject obj = objc.optJSONObject("info");
				String wechat_name = obj.optString("wechat_name");
				String wechat_code = obj.optString("wechat_code");
				String phone = obj.optString("phone");
				String time = obj.optString("time");
				String query_contents_footer = obj
						.optString("query_contents_footer");
				hint = obj.optString("hint");
				StartTimen = obj.optString("start_hint_time");
				EndTime = obj.optString("end_hint_time");
				// Only the contact and footer fields are persisted; hint and the time window live
				// only in this activity instance and are read again on each onCreate.
				edit.putString("wechat_name", wechat_name);
				edit.putString("wechat_code", wechat_code);
				edit.putString("phone", phone);
				edit.putString("query_contents_footer", query_contents_footer);
				edit.commit();
				home_tv_wx.setText(wechat_name);
			} else if (objc.getInt("status") == 0) { // status=0服务器要求更新
				// Status 0 leaves StartTimen and EndTime null, so the buttons later report a
				// network error instead of this message.
				Toast.makeText(HomeActivity.this,
						"您必须更新最新版才能继续使用！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(HomeActivity.this, objc.optString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// On a parse failure the fields keep their earlier values, which are null on the first
			// run, so every button shows the network toast.
			e.printStackTrace();
		}
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.home_rl_start:
				//判断网络是否正常
				if(StartTimen!=null&&EndTime!=null){
					if(stats == 0){
						Toast.makeText(HomeActivity.this, "您必须更新最新版才能继续使用！", Toast.LENGTH_SHORT).show();
				    	return;
				    }
					//判断查询时间
					String[] StartTimens = StartTimen.split(":");
					String[] EndTimes = EndTime.split(":");
					Calendar c = Calendar.getInstance();
					int hour = c.get(Calendar.HOUR_OF_DAY);// 时
					int minute = c.get(Calendar.MINUTE);// 分
					int start_hour = Integer.valueOf(StartTimens[0]);
					int start_minute = Integer.valueOf(StartTimens[1].trim());
					int end_hour = Integer.valueOf(EndTimes[0]);
					int end_minute = Integer.valueOf(EndTimes[1].trim());
					// 判断用户是否登陆
					if (preferences.getString("user_id", null) == null
							|| preferences.getString("user_id", null)
									.equals("")) {
						intent.setClass(HomeActivity.this, LologinActivity.class);
						startActivity(intent);
					}else {
						// Inside the window means at or after start and at or before end, both
						// minute-inclusive. With 9:00–18:00: 9:00 passes (hour equals start,
						// minute 0 ≥ 0), 18:00 passes (minute 0 ≤ 0), 18:01 fails (1 > 0), 8:59
						// fails (8 < 9).
						if(hour >= start_hour && (hour !=start_hour || minute >= start_minute)
								&& hour <= end_hour && (hour != end_hour || minute <= end_minute)){//在时间内
							intent.setClass(HomeActivity.this, InquireAcyivity.class);
							intent.putExtra("activitycode", 0);
							startActivity(intent);
						}else {
							// Outside the window the user sees the server hint in a dialog whose
							// OK button still opens the inquiry screen.
							showHintAlert(hint);
						}
					}
				}else {
					Toast.makeText(HomeActivity.this, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case R.id.home_rl_record:
				// Records and the personal page need only the loaded times and a non-empty
				// user_id; they ignore the time window and the status code.
				if(StartTimen!=null&&EndTime!=null){
					// 判断用户是否登陆
					if (preferences.getString("user_id", null) == null
							|| preferences.getString("user_id", null)
									.equals("")) {
						intent.setClass(HomeActivity.this, LologinActivity.class);
						startActivity(intent);
					}else {
						intent.setClass(HomeActivity.this, PersonalRecordActivityOld.class);
						startActivity(intent);
					}  
				}else {
					Toast.makeText(HomeActivity.this, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
					return;
				}
				
				break;
			case R.id.home_rl_my:
				if(StartTimen!=null&&EndTime!=null){
					// 判断用户是否登陆
					if (preferences.getString("user_id", null) == null
							|| preferences.getString("user_id", null)
									.equals("")) {
						intent.setClass(HomeActivity.this, LologinActivity.class);
						startActivity(intent);
					}else {
						intent.setClass(HomeActivity.this, MeActivity.class);
						startActivity(intent);
					}
				}else {
					Toast.makeText(HomeActivity.this, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
					return;
				}
				
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Receives the version-check reply; a message with what 400 is ignored, any other is read as
	 * JSON and status 1 opens the update dialog.
	 */
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 400) {

			} else { // 成功
				String res = msg.obj.toString();
				
				try {
					JSONObject objc = new JSONObject(res);
					if (objc.getInt("status") == 1) {
						String apk_url = objc.optString("apk_url");
						String version_id = objc.optString("version_id");
						String update_content = objc.optString("update_content");
						Update(apk_url,version_id,update_content);
					}
				} catch (Exception e) {
					Toast.makeText(HomeActivity.this, "数据解析失败", Toast.LENGTH_SHORT)
					.show();
					e.printStackTrace();
				}
			}
		}
	};
	//弹出提示框
	private void showHintAlert(String text) {
        // Builds a two-button dialog from the mydialog_layout layout with text as its body.
        final AlertDialog dlg = new AlertDialog.Builder(HomeActivity.this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The custom layout is installed after show(), since AlertDialog sets up its own content
        // when first shown and would replace a layout set earlier.
        window.setContentView(R.layout.mydialog_layout);
        TextView view = (TextView) window.findViewById(R.id.dilog_title);
        TextView dilog_tv = (TextView) window.findViewById(R.id.dilog_tv);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        dilog_tv.setText(text);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				Intent intent = new Intent();
				// Same target and activitycode extra as the in-window path, so confirming the hint
				// continues to the inquiry.
				intent.setClass(HomeActivity.this, InquireAcyivity.class);
				intent.putExtra("activitycode", 0);
				startActivity(intent);
                dlg.cancel();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

	// 监听返回键点击事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Presses more than 2000 ms apart only show the toast and restart the timer; a press
			// within 2000 ms of the last toast finishes the activity.
			if ((System.currentTimeMillis() - exit_time) > 2000) {
				Toast.makeText(HomeActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exit_time = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Sends app_id "1" and the installed versionName to the version endpoint; VolleyNetWork hands
	 * the reply to updateHandler. If the package lookup fails, nothing is sent.
	 */
	private void Version_Update() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version = packInfo.versionName;
			Map<String, String> map = new HashMap<String, String>();
			map.put("app_id","1");
			map.put("version_id", version);
			new VolleyNetWork(this, updateHandler, Config.VERSION_UPDATE, map, 1)
					.NetWorkPostMain();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a dialog titled with the new version and its change text. "Update now" opens apk_url
	 * through an ACTION_VIEW intent, so another app handles the download.
	 */
	private void Update(final String apk_url,String version_id,String update_content) throws Exception {
		AlertDialog updateDialog = new AlertDialog.Builder(HomeActivity.this).create();
		// 设置对话框标题
		updateDialog.setTitle("发现新版本:"+version_id);
		// 设置对话框消息
		updateDialog.setMessage(update_content);
		// 添加选择按钮并注册监听
		updateDialog.setButton("立即更新",  new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(apk_url));
				startActivity(intent);
			}
		});
		// The "later" button does nothing itself; AlertDialog buttons dismiss the dialog when
		// clicked.
		updateDialog.setButton2("以后再说", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		// 显示对话框
		updateDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
}
