/*
 * Shows the details of one submitted query that has not succeeded. onCreate reads user_id and key
 * from the "userinfo" preferences, sends a Volley request whose reply contactInfoHandler turns
 * into the contact footer, and posts a query-detail request signed with an MD5 token. A successful
 * detail reply sets img_url, builds the popup through InitPup, and fills in the brand, the status
 * texts and the images. The shared click listener handles the back arrow, toggles the popup from
 * the thumbnail and closes it from the popup image, so popup taps only work after a successful
 * detail reply.
 */
package com.raltalia.antaueen.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.ui.common.SeeImage;
import com.raltalia.antaueen.util.Commons;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ResultFailActivity extends Activity {
	TextView tv_resultfail_result;
	TextView tv_resultfail_name;
	TextView tv_title;
	TextView tv_resultfail_cause;
	TextView tv_resultfail_feiyong;
	TextView tv_resultfail_call;
	ImageView title_img_left;
	ImageView img_resultfail;
	/**
	 * Comes from the intent extra "id" and is sent as is in the detail request, even when that
	 * extra is absent.
	 */
	String query_id;
	/**
	 * Set only by a detail reply, where optString gives "" when the field is missing; before that
	 * reply it is null.
	 */
	String img_url;
	/**
	 * Created by InitPup after a successful detail reply; it stays null until then, which the
	 * thumbnail branch of click checks.
	 */
	private PopupWindow popupWindow;
	SharedPreferences preferences;
	String user_id;
	String key;
	BitmapDisplayConfig config;
	BitmapUtils utils;
	TextView tv_vin;
	RelativeLayout rl;
	ImageView iv;
	/**
	 * 友盟页面统计
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page statistics: this call and the one in onPause bracket the time the page is
		// visible.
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
		setContentView(R.layout.activity_resultfail);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		iv = (ImageView) findViewById(R.id.ivs);
		iv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ResultFailActivity.this,
						SeeImage.class);
				intent.putExtra("code", 5);
				// A value containing "http" anywhere is passed unchanged; any other value is
				// appended to the upload base, so "a/b.jpg" becomes the base followed by
				// "a/b.jpg".
				intent.putExtra("path", img_url != null
						&& img_url.indexOf("http") != -1 ? img_url
						: "http://files.example/Uploads/" + img_url);
				startActivity(intent);
			}
		});

		tv_vin = (TextView) findViewById(R.id.tv_vin);
		rl = (RelativeLayout) findViewById(R.id.linear_bg);
		rl.setBackgroundColor(getResources().getColor(R.color.white));
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		title_img_left.setImageResource(R.drawable.btn_black);
		tv_title.setText("查询失败");
		tv_resultfail_name = (TextView) findViewById(R.id.tv_resultfail_name);
		tv_resultfail_result = (TextView) findViewById(R.id.tv_resultfail_result);
		tv_resultfail_call = (TextView) findViewById(R.id.tv_resultfail_call);
		img_resultfail = (ImageView) findViewById(R.id.img_resultfail);
		tv_resultfail_cause = (TextView) findViewById(R.id.tv_resultfail_cause);
		tv_resultfail_feiyong = (TextView) findViewById(R.id.tv_resultfail_feiyong);
		
		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");
		// The reply arrives in contactInfoHandler, which treats what == 400 as a network failure.
		new VolleyNetWork(this, contactInfoHandler, Config.INFO, null,
				1).NetWorkPostMain();
		// Both views share one listener, which switches on the view id.
		title_img_left.setOnClickListener(click);
		img_resultfail.setOnClickListener(click);

		query_id = getIntent().getStringExtra("id");
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// token = MD5(key + 当前年份 + user_id)
		String token = Commons.string2MD5(key + year + user_id);
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("user_id", user_id);
		params.put("query_id", query_id);
		params.put("type", "1");
		HttpUtil.post(Config.QUERY_DETAIL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Decodes the body with the platform default charset.
						String res = new String(responseBody);
						Log.i("map", "pos====" + res);

						try {
							JSONObject objc = new JSONObject(res);
							// getInt throws JSONException when "status" is missing; the catch
							// below only prints it. Any status other than 1 shows the server's
							// "msg" instead.
							if (objc.getInt("status") == 1) {
								JSONObject obj = objc.optJSONObject("list");
								String brand_name = obj.optString("brand_name");
								String malfunction_num = obj
										.optString("malfunction_num");
								String last_info_time = obj
										.optString("last_info_time");
								String km = obj.optString("km");
								String explain = obj.optString("explain");
								String fail_info = obj.optString("fail_info");
								String reject_info = obj.optString("reject_info");
								// Must be assigned before InitPup, because InitPup builds the
								// popup image URL from it.
								img_url = obj.optString("img_url");
								String status = obj.optString("status");
								InitPup();
								// 含"."的视为图片地址,否则当作VIN文本显示
								if (img_url.indexOf(".") != -1) {
									iv.setVisibility(View.VISIBLE);
									tv_vin.setVisibility(View.GONE);
									// Only URL-like values are loaded here; relative paths get the
									// upload base prepended.
									if (img_url.indexOf("http") != -1) {
										ImageLoader.getInstance().displayImage(
												img_url, iv);
									} else {
										ImageLoader.getInstance().displayImage(
												"http://files.example/Uploads/"
														+ img_url, iv);
									}
								} else {
									tv_vin.setText(img_url);
								}

								tv_resultfail_name.setText(brand_name);
								// A status other than "0", "1" or "3" leaves the result and cause
								// texts as the layout set them.
								if (status.equals("1")) {
									tv_resultfail_result.setText("正在处理");
									tv_resultfail_cause
											.setText("工作人员正在查询");
								} else if (status.equals("3")) {
									tv_resultfail_result.setText("查询失败");
									tv_resultfail_cause.setText(fail_info);
								} else if (status.equals("0")) {
									tv_resultfail_result.setText("等待处理");
									tv_resultfail_cause
											.setText("等待工作人员接单");
								}
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.cacheInMemory(true).cacheOnDisc(true)
										.build();
								// The thumbnail uses the "Small" variant of the upload path for
								// relative values, while the popup and SeeImage use the full-size
								// path.
								ImageLoader.getInstance().displayImage(
										img_url.indexOf("http") != -1 ? img_url : "http://files.example/Uploads/Small/"
												+ img_url, img_resultfail,
										options, null);
							} else {
								Toast.makeText(ResultFailActivity.this,
										objc.optString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A malformed reply only prints a stack trace, leaving the page
							// unfilled and popupWindow possibly null.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Any HTTP failure, including a non-2xx status, shows the same
						// network-error toast.
						Toast.makeText(ResultFailActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 联系客服的ui界面
	 */
	Handler contactInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The value 400 is the failure signal sent by VolleyNetWork; any other value is
			// expected to carry the response text in msg.obj.
			if (msg.what == 400) {
				Toast.makeText(ResultFailActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			} else {
				String res = msg.obj.toString();
				Log.i("map", "pos====" + res);

				try {
					JSONObject objc = new JSONObject(res);
					if (objc.getInt("status") == 1) {
						// "info" is read as a string and parsed again as JSON; a missing
						// "query_contents_footer" throws and is caught below.
						JSONObject object = new JSONObject(objc
								.getString("info"));
						tv_resultfail_call.setText(object
								.getString("query_contents_footer"));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * Serves the back arrow, the thumbnail and the popup image (pop_pv) that InitPup registers.
	 */
	View.OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.title_img_left:
				finish();
				break;
			case R.id.img_resultfail:
				// Before a successful detail reply no popup exists, so thumbnail taps are ignored.
				if (popupWindow == null) {
					break;
				}
				// With a non-empty img_url, each tap alternates between showing and dismissing the
				// popup; with an empty one, the tap only dismisses it.
				if (img_url != null && !img_url.equals("")) {
					if (!popupWindow.isShowing()) {
						popupWindow
								.showAtLocation(view, Gravity.CENTER, 0, 0);
					} else {
						popupWindow.dismiss();
					}
				} else {
					popupWindow.dismiss();
				}
				break;

			case R.id.pop_pv:
				// Tapping the enlarged image closes the popup.
				popupWindow.dismiss();

				break;

			default:
				break;
			}
		}
	};
	/**
	 * pop里面的图片
	 */
	private void InitPup() {
		// Builds a new popup on each call; each successful detail reply calls this once and
		// replaces any earlier popup.
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_img, null);
		ImageView pop_im = (ImageView) popupView.findViewById(R.id.pop_pv);
		popupWindow = new PopupWindow(this);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A non-null background lets the popup receive outside touches, so setOutsideTouchable can
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		// Loads the full-size image, with no "Small" path, using memory and disk caching.
		ImageLoader.getInstance().displayImage(img_url.indexOf("http") != -1 ? img_url
				: "http://files.example/Uploads/" + img_url, pop_im,
				options, null);
		// Routes popup-image taps to the pop_pv case of click.
		pop_im.setOnClickListener(click);

	}

	/**
	 * 对页面进行初始化
	 * 
	 */
	Handler handler = new Handler() {
		// Parses the same detail reply format as the HTTP callback in onCreate, but has no
		// VIN-text branch and never sets iv.
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(ResultFailActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			} else {
				String res = msg.obj.toString();
				Log.i("map", "pos====" + res);

				try {
					JSONObject objc = new JSONObject(res);
					if (objc.getInt("status") == 1) {
						JSONObject obj = objc.optJSONObject("list");
						String brand_name = obj.optString("brand_name");
						String malfunction_num = obj
								.optString("malfunction_num");
						String last_info_time = obj
								.optString("last_info_time");
						String km = obj.optString("km");
						String explain = obj.optString("explain");
						String fail_info = obj.optString("fail_info");
						String reject_info = obj.optString("reject_info");
						img_url = obj.optString("img_url");
						String status = obj.optString("status");
						InitPup();
						tv_resultfail_name.setText(brand_name);
						if (status.equals("1")) {
							tv_resultfail_result.setText("正在处理");
							tv_resultfail_cause.setText("工作人员正在查询");
						} else if (status.equals("3")) {
							tv_resultfail_result.setText("查询失败");
							tv_resultfail_cause.setText(fail_info);
						} else if (status.equals("0")) {
							tv_resultfail_result.setText("等待处理");
							tv_resultfail_cause.setText("等待工作人员接单");
						}
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory(true).cacheOnDisc(true).build();
						// Unlike the onCreate callback, this always prepends the Small upload
						// base, even when img_url is already a full http URL.
						ImageLoader.getInstance().displayImage(
								"http://files.example/Uploads/Small/"
										+ img_url, img_resultfail, options,
								null);
					} else {
						Toast.makeText(ResultFailActivity.this,
								objc.optString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};
}
