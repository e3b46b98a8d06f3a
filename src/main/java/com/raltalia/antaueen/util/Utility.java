/*
 * Gathers static UI helpers: setType routes a tap to a screen by its type code, and
 * setListViewHeightBasedOnChildren sizes a ListView so that all its rows fit. For codes 1 to 6,
 * setType proceeds only when IsLoginUtils.isLogin returns true. Codes 2 and 4 first post the user
 * ID to the profile endpoint and branch on the returned cardealer field inside the asynchronous
 * callback, showing a dialog or opening another screen. Any other code opens picUrl in WebActivity
 * when it is not blank.
 */
package com.raltalia.antaueen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.personal.CarCertificationActivity;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类似集合类 ，可用来存放一些工具性质的静态方法，名称不限。
 * 
 */
public class Utility {


	// 根据type进行跳转

	public static void setType(String type, final Context context, String picUrl,
			final String title, SharedPreferences preferences) {
		// The code is compared with equals on type itself, so a null type throws
		// NullPointerException before any branch is chosen.
		if (type.equals("1")) {
			if (IsLoginUtils.isLogin(context)) {
				Intent intent = new Intent(context, ChongActivity.class);
				context.startActivity(intent);
			}

		} else if (type.equals("2")) {
			if (IsLoginUtils.isLogin(context)) {
				RequestParams params = new RequestParams();
				params.put("user_id", IsLoginUtils.userId(context));
				// The post is asynchronous, so everything below runs later in the callback;
				// context is final so that the callbacks can capture it.
				HttpUtil.post(Config.ShowProfile, params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] responseBody) {
								try {
									JSONObject object = new JSONObject(
											new String(responseBody));
									System.out.println("result_pic:"
											+ new String(responseBody));
									// Nothing happens when data is absent or its cardealer is
									// empty, and optString turns a missing cardealer into "". A
									// data value that is not an object throws JSONException, which
									// is only printed.
									if (object.has("data")) {
										if (!"".equals(object.getJSONObject(
												"data").optString("cardealer"))) {
											final String cardealer = object
													.getJSONObject("data")
													.optString("cardealer");
											// For code 2, cardealer 1 or -1 shows an information
											// dialog with a single OK button; any other non-empty
											// value opens CarCertificationActivity directly.
											if ("1".equals(cardealer)
													|| "-1".equals(cardealer)) {
												final AlertDialog dlg = new AlertDialog.Builder(
														context).create();
												// show() comes before setContentView, since the
												// AlertDialog builds its own content when shown and
												// would otherwise replace the custom layout; the
												// views are looked up only after that.
												dlg.show();

												Window window = dlg.getWindow();
												window.setContentView(R.layout.newdialog_layout);
												TextView dilog_title = (TextView) window
														.findViewById(R.id.dilog_title);

												Button btn_ok = (Button) window
														.findViewById(R.id.btn_ok);
												btn_ok.setText("确认");
												Button btn_cancel = (Button) window
														.findViewById(R.id.btn_cancel);
												btn_cancel
														.setVisibility(View.GONE);
												// -1 gives a certification-in-progress title and 1
												// gives an already-certified title.
												if ("-1".equals(cardealer)) {
													dilog_title
															.setText("车商认证中");
												} else {
													dilog_title
															.setText("您已是星辰车市认证车商");
												}
												btn_ok.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View view) {
														dlg.cancel();
													}
												});
											} else {
												Intent intent = new Intent(
														context,
														CarCertificationActivity.class);
												context.startActivity(intent);
											}
										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {

							}
						});

			}

		} else if (type.equals("3")) {
			if (IsLoginUtils.isLogin(context)) {
				// 打开维护界面
				Intent intent = new Intent("com.raltalia.antaueen_maintenance");
				context.sendBroadcast(intent);
			}

		} else if (type.equals("4")) {
			if (IsLoginUtils.isLogin(context)) {
				RequestParams params = new RequestParams();
				params.put("user_id", IsLoginUtils.userId(context));
				HttpUtil.post(Config.ShowProfile, params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] responseBody) {
								try {
									JSONObject object = new JSONObject(
											new String(responseBody));
									System.out.println("result_pic:"
											+ new String(responseBody));
									if (object.has("data")) {
										if (!"".equals(object.getJSONObject(
												"data").optString("cardealer"))) {
											String cardealer = object
													.getJSONObject("data")
													.optString("cardealer");
											// For code 4 the outcome is the reverse of code 2:
											// only cardealer 1 goes straight to WebActivity with a
											// fixed page URL and type 3, and every other non-empty
											// value gets a dialog.
											if ("1".equals(cardealer)) {
												Intent intent = new Intent(
														context,
														WebActivity.class);
												intent.putExtra("url",
														"http://app.example/web/27");
												intent.putExtra("type", 3);
												context.startActivity(intent);
											} else {
												final AlertDialog dlg = new AlertDialog.Builder(
														context).create();
												dlg.show();
												Window window = dlg.getWindow();
												window.setContentView(R.layout.newdialog_layout);
												TextView dilog_title = (TextView) window
														.findViewById(R.id.dilog_title);
												
												Button btn_ok = (Button) window
														.findViewById(R.id.btn_ok);
												Button btn_cancel = (Button) window
														.findViewById(R.id.btn_cancel);
												// -1 gets a one-button in-progress dialog; any other
												// value keeps both buttons, and OK opens
												// CarCertificationActivity and then dismisses the
												// dialog.
												if ("-1".equals(cardealer)) {
													btn_cancel
															.setVisibility(View.GONE);
													dilog_title
															.setText("车商认证中");
													btn_ok.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															dlg.cancel();
														}
													});
												} else {
													btn_ok.setText("立即前往");
													dilog_title
															.setText("您尚未认证，无法享受惊喜特惠");
													// 点击跳转认证
													btn_ok.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															Intent intent = new Intent(
																	context,
																	CarCertificationActivity.class);
															context.startActivity(intent);
															dlg.cancel();
														}
													});
													btn_cancel.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															dlg.cancel();
														}
													});

												}

											}
										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {

							}
						});

			}

		} else if (type.equals("5")) {
			if (IsLoginUtils.isLogin(context)) {
				Intent toReleaseCarActivity = new Intent(context,
						ReleaseCarActivity.class);
				context.startActivity(toReleaseCarActivity);
			}
		} else if (type.equals("6")) {
			if (IsLoginUtils.isLogin(context)) {
				// picUrl must have no query part of its own because ?user_id= is appended: picUrl
				// "host/page" with user 42 gives "host/page?user_id=42". The page opens with
				// sharing hidden.
				String url = picUrl + "?user_id="
						+ CommonConstant.getUserID(context);
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("type", 6);
				intent.putExtra("titles", title);
				intent.putExtra("url", url);
				intent.putExtra("is_hide_share", true);
				context.startActivity(intent);

			}

		} else {
			// Unknown codes need no login and open picUrl with type 6 but without is_hide_share; a
			// null, empty or whitespace-only URL does nothing.
			if (!StringUtils.isBlank(picUrl)) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("type", 6);
				intent.putExtra("titles", title);
				intent.putExtra("url", picUrl);
				context.startActivity(intent);
			}

		}

	}

	/**
	 * 
	 * 使ListView高度按条目显示
	 * 
	 */

	public static void setListViewHeightBasedOnChildren(ListView listView) {

		// 获取ListView对应的Adapter

		ListAdapter listAdapter = listView.getAdapter();

		// Without an adapter the height is left as it was.
		if (listAdapter == null) {

			return;

		}

		int totalHeight = 0;

		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目

			// Each row is inflated fresh with no convertView, so the work grows with the item
			// count.
			View listItem = listAdapter.getView(i, null, listView);

			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
			// natural height without being held to the width of the list.
			listItem.measure(0, 0); // 计算子项View 的宽高

			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

		}

		// The list must already have layout params, from a parent layout or set in code, or the
		// height assignment below throws NullPointerException.
		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Dividers sit only between rows, hence count - 1: 3 rows of 50 px with 2 px dividers give
		// 150 + 4 = 154. With an empty adapter the result is 0.
		params.height = totalHeight

				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

		// listView.getDividerHeight()获取子项间分隔符占用的高度

		// params.height最后得到整个ListView完整显示需要的高度

		listView.setLayoutParams(params);

	}
}
