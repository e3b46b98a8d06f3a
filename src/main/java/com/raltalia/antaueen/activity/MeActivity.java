/*
 * Shows the personal-centre screen: onCreate inflates the layout, sets the title and wires the
 * rows to click listeners, mostly the shared click field, with the activity's own onClick for the
 * recommendation row and a separate listener for the phone row. Row clicks open other screens. The
 * version-check path sends the installed versionName to the update endpoint, and handler turns the
 * reply into either an update dialog or a no-update dialog. The resume and pause callbacks report
 * to the analytics agent, and onCreate also registers the app start with the push agent. The
 * preferences editor opened in onCreate is what the logout branch uses to blank the stored login.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.personal.AboutActivity;
import com.raltalia.antaueen.ui.personal.MeInfoActivity;
import com.raltalia.antaueen.ui.personal.MyWalletActivity;
import com.raltalia.antaueen.ui.personal.PersonalRecordActivityOld;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class MeActivity extends Activity implements View.OnClickListener {
	/**
	 * Static reference set in onCreate to the instance being created, so code outside this class
	 * can reach the screen; it holds whichever MeActivity was created last.
	 */
	public static Activity activity;
	TextView tv_title;
	ImageView title_img_left;
	LinearLayout me_ll_phone,me_ll_tj;
	LinearLayout me_ll_num, me_ll_yu, me_ll_chong, me_ll_record, me_ll_yijian,
			me_ll_guanyu,me_ll_up;
	SharedPreferences preferences;
	/**
	 * Opened once in onCreate; the logout branch in click writes through it, so it must not be
	 * used before onCreate has run.
	 */
	SharedPreferences.Editor editor;

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 友盟统计
		 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 友盟统计
		 */
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; requesting a window feature
		// after content has been added makes the framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me);
		
		PushAgent.getInstance(getApplicationContext()).onAppStart();

		activity = this;

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人中心");

		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		title_img_left.setImageResource(R.drawable.btn_white);
		// click is a field initialiser, so it already exists here; field initialisers run during
		// construction, before any lifecycle callback.
		title_img_left.setOnClickListener(click);
		

		me_ll_phone = (LinearLayout) findViewById(R.id.me_ll_phone);
		/**客服电话*/
		me_ll_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, so it needs
				// the CALL_PHONE permission; without it startActivity throws a SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + "400-0000-000"));
				startActivity(intent);
			}

		});
		
		me_ll_tj = (LinearLayout) findViewById(R.id.me_ll_tj);
		me_ll_tj.setOnClickListener(this);
		me_ll_num = (LinearLayout) findViewById(R.id.me_ll_num);
		me_ll_yu = (LinearLayout) findViewById(R.id.me_ll_yu);
		me_ll_chong = (LinearLayout) findViewById(R.id.me_ll_chong);
		me_ll_record = (LinearLayout) findViewById(R.id.me_ll_record);
		me_ll_yijian = (LinearLayout) findViewById(R.id.me_ll_yijian);
		me_ll_guanyu = (LinearLayout) findViewById(R.id.me_ll_guanyu);
		
		// The same "userinfo" preferences file that MeInfoActivity reads and blanks on logout.
		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		editor = preferences.edit();

		preferences.getString("user_name", "");

		me_ll_num.setOnClickListener(click);
		me_ll_yu.setOnClickListener(click);
		me_ll_chong.setOnClickListener(click);
		me_ll_record.setOnClickListener(click);
		me_ll_yijian.setOnClickListener(click);
		me_ll_guanyu.setOnClickListener(click);
	}
	
	/** 点击 事件处理 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// A fresh Intent is built for every click; only the navigation branches give it a
			// target class, and the other branches ignore it.
			switch (v.getId()) {
			case R.id.me_ll_up:
				Version_Update();
				break;
			case R.id.title_img_left:
				finish();
				break;
			case R.id.me_ll_num:
				intent.setClass(MeActivity.this, MeInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.me_ll_yu:
				intent.setClass(MeActivity.this, MyWalletActivity.class);
				startActivity(intent);
				break;
			case R.id.me_ll_chong:
				intent.setClass(MeActivity.this, ChongActivity.class);
				startActivity(intent);
				break;
			case R.id.me_ll_record:
				intent.setClass(MeActivity.this, PersonalRecordActivityOld.class);
				startActivity(intent);
				break;
			case R.id.me_ll_yijian:
				intent.setClass(MeActivity.this, IdeaActivity.class);
				startActivity(intent);
				break;
			case R.id.me_ll_guanyu:
				intent.setClass(MeActivity.this, AboutActivity.class);
				startActivity(intent);
				break;
			// Logout blanks the three login keys and commits synchronously before closing, so the
			// cleared values are written by the time the screen goes away.
			case R.id.btn_out:
				editor.putString("user_id", "");
				editor.putString("key", "");
				editor.putString("user_name", "");
				editor.commit();
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Created on the main thread during construction, so handleMessage runs there and may touch
	 * views and show dialogs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// what 400 marks a failed request; any other message is expected to carry the reply
			// text in obj.
			if (msg.what == 400) {
				Toast.makeText(MeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				String res = msg.obj.toString();
				try {
					JSONObject objc = new JSONObject(res);

					int status = objc.getInt("status");
					// status 1 means a newer build exists, and the reply then carries its download
					// URL, version and change notes; optString yields an empty string for a
					// missing key instead of throwing.
					if (status == 1) {
						String apk_url = objc.optString("apk_url");
						String version_id = objc.optString("version_id");
						String update_content = objc
								.optString("update_content");
						Update(apk_url,version_id,update_content);
					} else {
						NoUpdate();
					}
					
				} catch (Exception e) {
					// Catches JSON errors as well as anything Update or NoUpdate throw, so a
					// malformed reply only shows a toast.
					Toast.makeText(MeActivity.this, "数据解析失败",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

		};
	};
	
	private void Version_Update(){
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			// Flag 0 asks for no extra package data; only versionName is read from the result.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version=packInfo.versionName;
			
			Map<String, String> map = new HashMap<String, String>();
			map.put("app_id","1");
			map.put("version_id", version);
			// Passes handler together with the endpoint and parameters; handleMessage above is the
			// code that reads either what 400 or the JSON reply.
			new VolleyNetWork(MeActivity.this,handler, Config.VERSION_UPDATE, map).NetWorkPost();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void NoUpdate() throws Exception {
		AlertDialog noUpdateDialog = new AlertDialog.Builder(this).create();
		noUpdateDialog.setTitle("提示");
		noUpdateDialog.setMessage("暂无版本更新");
		noUpdateDialog.setButton("确定", noUpdateDialogListener);
		noUpdateDialog.setButton2("取消", noUpdateDialogListener);
		noUpdateDialog.show();
	}
	
	/**
	 * apk_url is final because the positive button's anonymous listener captures it; pressing that
	 * button hands the URL to whatever app handles ACTION_VIEW.
	 */
	private void Update(final String apk_url,String version_id,String update_content) throws Exception {
		AlertDialog updateDialog = new AlertDialog.Builder(this).create();
		updateDialog.setTitle("发现新版本:"+version_id);
		updateDialog.setMessage(update_content);
		updateDialog.setButton("立即更新",  new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apk_url));
				startActivity(intent);
			}
		});
		// The "later" button has an empty listener because an AlertDialog button dismisses the
		// dialog on its own.
		updateDialog.setButton2("以后再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		updateDialog.show();
	}

	/**
	 * Shared by both buttons of the no-update dialog; every branch is empty, so either button only
	 * dismisses it.
	 */
	DialogInterface.OnClickListener noUpdateDialogListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON1:
				
				break;
			case AlertDialog.BUTTON2:
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Handles only the recommendation row, which was registered with setOnClickListener(this);
		// the other rows go through click.
		switch (v.getId()) {
		case R.id.me_ll_tj:
			Intent intent =new Intent(MeActivity.this,TuiActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	
	}

}
