/*
 * An About screen that shows the installed version, opens an agreement screen and an external web
 * page, and asks a server whether a newer version exists. Tapping the update row reads this
 * package's versionName and posts it with a fixed app_id to the version endpoint through
 * VolleyNetWork. VolleyNetWork is handed the activity's handler, whose handleMessage reads the
 * reply. A status of 1 opens a dialog with the new version's details; any other status opens a "no
 * update" dialog. onResume and onPause bracket each visible session for Umeng analytics.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.Utility;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.ui.common.XieYiActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 关于我们
 * 
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	/**
	 * TitleBar
	 */
	TextView tv_title;
	ImageView title_img_left;
	LinearLayout me_ll_up;
	LinearLayout guangwan;
	
	/**
	 * Version Name
	 */
	TextView txtAboutVersionName; //版本显示
	LinearLayout xieyi;
	
	/**
	 * SharedPreferences
	 */
	SharedPreferences preferences;

	BitmapDisplayConfig config;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		PushAgent.getInstance(getApplicationContext()).onAppStart();// 友盟消息推送统计
		// 初始化数据
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		txtAboutVersionName = (TextView) findViewById(R.id.txt_about_version_name);
		tv_title.setText("关于我们");
		txtAboutVersionName.setText("V " + Utility.GetVersion(this));
		title_img_left.setImageResource(R.drawable.nav_return_gray);
		
		preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		
		// The back arrow uses the separate click listener below, while the three rows route to the
		// activity's own onClick.
		title_img_left.setOnClickListener(click);
		me_ll_up=(LinearLayout) findViewById(R.id.me_ll_up);
		me_ll_up.setOnClickListener(this);
		xieyi =(LinearLayout) findViewById(R.id.xieyi);
		xieyi.setOnClickListener(this);
		guangwan=(LinearLayout) findViewById(R.id.guangwan);
		guangwan.setOnClickListener(this);
	}
	/**
	 * Handles only the back arrow; any other id is ignored.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(final View p_v) {
			switch (p_v.getId()) {
			case R.id.title_img_left:
				finish();
				break;
			default:
				break;
			}
		}
	};

/**
 * Must stay paired with onPause so each Umeng session is opened and closed.
 */
protected void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
	}

	protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
	}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.me_ll_up:
				Version_Update();
				break;
			case R.id.guangwan:
				// Opens the page in whichever installed app handles an http VIEW intent, not
				// inside this app.
				Uri uri = Uri.parse("http://api.app.example/webview/advertising");
				Intent intents =new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intents);
				break;
			case R.id.xieyi:
				Intent intent =new Intent(this,XieYiActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		/**
		 * Looks up this app's own package info to get the version string sent to the server. If
		 * the package lookup fails, only a stack trace is printed and no request is made.
		 */
		private void Version_Update() {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo;
			try {
				packInfo = packageManager.getPackageInfo(getPackageName(), 0);
				String version = packInfo.versionName;
				System.out.println("version:"+version);
				Map<String, String> map = new HashMap<String, String>();
				// The app id is always sent as "1"; only version_id varies.
				map.put("app_id", "1");
				map.put("version_id", version);
				VolleyNetWork netWork = new VolleyNetWork(AboutActivity.this,
						handler, Config.VERSION_UPDATE, map);
				netWork.NetWorkPost();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Receives the result of the version request posted in Version_Update.
		 */
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {

				// A what of 400 is treated as a network failure; any other value is expected to
				// carry the JSON reply as msg.obj.
				if (msg.what == 400) {
					Toast.makeText(AboutActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				} else {
					String res = msg.obj.toString();
					int status;
					try {
						System.out.println("result:" + res);
						JSONObject objc = new JSONObject(res);
						// getInt throws when "status" is missing or not numeric, and that lands in
						// the catch as a parse-failure toast.
						status = objc.getInt("status");
						if (status == 1) {
							// optString yields an empty string for a missing key, so an incomplete
							// reply still shows the dialog with blank fields.
							String apk_url = objc.optString("apk_url");
							String version_id = objc.optString("version_id");
							String update_content = objc.optString("update_content");
							Update(apk_url, version_id, update_content);
						} else {
							NoUpdate();
						}

					} catch (Exception e) {
						Toast.makeText(AboutActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			};
		};

		/**
		 * Shows the new version number as the title and the update notes as the message.
		 */
		private void Update(final String apk_url, final String version_id, final String update_content) throws Exception {
			AlertDialog updateDialog = new AlertDialog.Builder(AboutActivity.this).create();
			updateDialog.setTitle("发现新版本:"+version_id);
			updateDialog.setMessage(update_content);
			// The positive button hands apk_url to an ACTION_VIEW intent, so the download is left
			// to whatever app opens that URL.
			updateDialog.setButton("立即更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 更新操作

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apk_url));
					startActivity(intent);
				}

			});
			// The negative button only closes the dialog.
			updateDialog.setButton2("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			updateDialog.show();
		}

		/**
		 * Shown for every reply whose status is not 1.
		 */
		public void NoUpdate() throws Exception {
			AlertDialog noUpdateDialog = new AlertDialog.Builder(AboutActivity.this).create();
			noUpdateDialog.setTitle("提示");
			noUpdateDialog.setMessage("暂无版本更新");
			noUpdateDialog.setButton("确定", noUpdateDialogListener);
			noUpdateDialog.setButton2("取消", noUpdateDialogListener);
			noUpdateDialog.show();
		}

		/**
		 * Every branch is empty, so either button only dismisses the dialog.
		 */
		DialogInterface.OnClickListener noUpdateDialogListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case AlertDialog.BUTTON_POSITIVE: // "确认"按钮
					break;
				case AlertDialog.BUTTON_NEGATIVE: // "取消"
					break;
				default:
					break;
				}
			}
		};
	}
