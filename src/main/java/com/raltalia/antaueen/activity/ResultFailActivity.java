/*
 * Shows the detail of one query, taken from the "id" extra, whose status is waiting, in progress
 * or failed. onCreate sends two requests: a contact-info post whose reply reaches
 * contactInfoHandler and fills the footer text, and a detail post whose reply fills the brand,
 * status, cause and images. The detail reply sets img_url. The thumbnail popup built by InitPup
 * and the full-size viewer both read img_url, so they only work once that reply has arrived. Image
 * names without "http" are resolved against the upload server, using the Small/ folder for the
 * thumbnail.
 */
package com.raltalia.antaueen.activity;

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
import com.raltalia.antaueen.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.VolleyNetWork;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询失败
 */
public class ResultFailActivity extends Activity {

	ImageView title_img_left;
	TextView tv_title,tv_resultfail_name, tv_resultfail_result, tv_resultfail_call,
			tv_resultfail_cause, tv_resultfail_feiyong;
	ImageView img_resultfail;
	RelativeLayout rl;
	SharedPreferences preferences;
	/**
	 * user_id and key come from the "userinfo" preferences and sign the detail request; query_id
	 * is the "id" extra.
	 */
	String user_id, key, query_id;
	/**
	 * Stays null until the first successful detail reply, when InitPup builds it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Set from the detail reply. A value containing "http" is an absolute URL, one containing a
	 * dot is an image name, and any other value is plain text shown in tv_vin.
	 */
	String img_url;
	TextView tv_vin;
    ImageView iv;
	BitmapDisplayConfig config;
	BitmapUtils utils;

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
		setContentView(R.layout.activity_resultfail);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
        iv=(ImageView)findViewById(R.id.ivs);
        // Opens SeeImage with code 5 and the full-size path; relative names get the plain uploads
        // prefix rather than the Small/ one.
        iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(ResultFailActivity.this,SeeImage.class);
				intent.putExtra("code",5);
				intent.putExtra("path",img_url.indexOf("http")!=-1 ? img_url : "http://guanli.carquery.example/Uploads/"+img_url);
				startActivity(intent);
			}
		});
        tv_vin = (TextView) findViewById(R.id.tv_vin);
		rl=(RelativeLayout)findViewById(R.id.linear_bg);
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
		// When no login data is stored, empty strings are used and both requests are still sent
		// with them.
		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");
		
		// The reply is delivered to contactInfoHandler, which already exists here because field
		// initializers run before onCreate.
		new VolleyNetWork(this, contactInfoHandler,
				Config.INFO, null,1).NetWorkPostMain();
		
		title_img_left.setOnClickListener(click);
		img_resultfail.setOnClickListener(click);
		Intent intent = getIntent();
		query_id = intent.getStringExtra("id");
		// The token is the hash of key, the current year and user_id joined as text. For example,
		// key "k1" and user "7" hash "k1", then the year's digits, then "7", so the token changes
		// when the calendar year changes.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		String token = Commons.string2MD5(key + year + user_id);
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("user_id", user_id);
		params.put("query_id", query_id);
		params.put("type", "1");
		HttpUtil.post(Config.QUERY_DETAIL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] arg1,
							byte[] responseBody) {
						String res = new String(responseBody);
						Log.i("map", "pos====" + res);
						try {
							JSONObject objc = new JSONObject(res);
							// Only status 1 carries a "list" object; any other status shows the
							// server's msg in a toast.
							if (objc.getInt("status") == 1) {
								JSONObject obj = objc.optJSONObject("list");
								String brand_name = obj.optString("brand_name");
                                String malfunction_num=obj.optString("malfunction_num");
                                String last_info_time=obj.optString("last_info_time");
                                String km=obj.optString("km");
                                String explain=obj.optString("explain");
								String fail_info = obj.optString("fail_info");
                                String reject_info=obj.optString("reject_info");
								img_url = obj.optString("img_url");
								String status = obj.optString("status");
								// InitPup reads img_url, so it runs only after the field is
								// assigned above; each successful reply replaces the previous
								// popup.
								InitPup();
                                // A dot marks an image name or URL, so the photo view is shown and
                                // the text hidden. Without a dot the value is text: "ABC123" goes
                                // into tv_vin, and iv keeps its layout visibility.
                                if(img_url.indexOf(".")!=-1){
                                    iv.setVisibility(View.VISIBLE);
                                    tv_vin.setVisibility(View.GONE);
                                    if(img_url.indexOf("http")!=-1){
                                        ImageLoader.getInstance().displayImage(img_url, iv);
                                    }else{
                                        ImageLoader.getInstance().displayImage("http://guanli.carquery.example/Uploads/" + img_url, iv);
                                    }
                                }else{
                                    tv_vin.setText(img_url);
                                }
								tv_resultfail_name.setText(brand_name);
								// Status "1" shows in progress, "3" shows failed with fail_info as
								// the cause, and "0" shows waiting. Any other value leaves both
								// texts as they are in the layout.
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
								// The thumbnail is cached in memory and on disk. A relative name
								// such as "a.jpg" loads from the Small/ upload folder, while the
								// popup and viewer load the full-size file.
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.cacheInMemory(true).cacheOnDisc(true)
										.build();
								ImageLoader.getInstance().displayImage(
										img_url.indexOf("http")!=-1 ? img_url : "http://guanli.carquery.example/Uploads/Small/" + img_url,
										img_resultfail, options, null);
							} else {
								Toast.makeText(ResultFailActivity.this,
										objc.optString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Transport failures and error status replies land here and show a generic
					// network error toast.
					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Toast.makeText(ResultFailActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	/**
	 * Handles the contact-info reply. A msg.what of SC_BAD_REQUEST signals failure, and any other
	 * what carries the reply text in msg.obj.
	 */
	Handler contactInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == HttpStatus.SC_BAD_REQUEST) {
				Toast.makeText(ResultFailActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				String res = msg.obj.toString();
				Log.i("map", "pos====" + res);
				JSONObject objc;
				try {
					objc = new JSONObject(res);
					if (objc.getInt("status") == 1) {
						// "info" is read as a string and parsed again, which accepts either a
						// nested object or an object encoded as a JSON string.
						JSONObject object = new JSONObject(objc
								.getString("info"));
						tv_resultfail_call.setText(object
								.getString("query_contents_footer"));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};
	/**
	 * Parses the same detail reply shape as the inline response handler, but always takes the
	 * thumbnail from Small/ and leaves iv and tv_vin untouched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == HttpStatus.SC_BAD_REQUEST) {
				Toast.makeText(ResultFailActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				String res = msg.obj.toString();
				Log.i("map", "pos====" + res);
				JSONObject objc;
				try {
					objc = new JSONObject(res);
					if (objc.getInt("status") == 1) {
						JSONObject obj = objc.optJSONObject("list");
						String brand_name = obj.optString("brand_name");
                        String malfunction_num=obj.optString("malfunction_num");
                        String last_info_time=obj.optString("last_info_time");
                        String km=obj.optString("km");
                        String explain=obj.optString("explain");
						String fail_info = obj.optString("fail_info");
                        String reject_info=obj.optString("reject_info");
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
						ImageLoader.getInstance().displayImage(
								"http://guanli.carquery.example/Uploads/Small/" + img_url,
								img_resultfail, options, null);
					} else {
						Toast.makeText(ResultFailActivity.this,
								objc.optString("msg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.title_img_left:
				finish();
				break;
			case R.id.img_resultfail:
				// The popup exists only after a successful detail reply, so thumbnail taps before
				// then do nothing.
				if (popupWindow == null) {
					break;
				}
				// With no image name the popup is only dismissed; otherwise each tap toggles it,
				// centred over the window.
				if (img_url == null || img_url.equals("")) {
					popupWindow.dismiss();
				} else {

					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
					}
				}
				break;

			// pop_pv is the enlarged image inside the popup, wired to this listener by InitPup, so
			// tapping it closes the popup.
			case R.id.pop_pv:
				popupWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void InitPup() {
		View view = LayoutInflater.from(ResultFailActivity.this).inflate(
				R.layout.pop_img, null);
		ImageView pop_im = (ImageView) view.findViewById(R.id.pop_pv);
		popupWindow = new PopupWindow(ResultFailActivity.this);
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(img_url.indexOf("http")!=-1 ? img_url : "http://guanli.carquery.example/Uploads/" + img_url,
				pop_im, options, null);
		pop_im.setOnClickListener(click);
	}
}
