/*
 * Shows the logged-in user's evaluation records in a swipe list, and lets the user delete one or
 * pick one to send back to the calling screen. onCreate binds the views and calls initview, which
 * configures the list, shows a blocking progress dialog, and calls setDataListView to post the
 * user id. Its success handler appends the rows to list and then either creates the adapter or
 * notifies the existing one. The adapter's right-swipe callback calls deleteRecord, and the edit
 * text toggles the adapter's isShow flag.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.EvaluationRecordModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.EvaluationRecordAdapter;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.util.JsonToBean;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.view.widget.SwipeAdapter;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价列表界面
 */
public class EvaluationRecord extends Activity {
	/**
	 * Rows loaded so far: setDataListView appends to it, deleteRecord removes from it, and
	 * setListview reads from it by position, so RefreshRecord has to clear it before reloading to
	 * avoid duplicate rows.
	 */
	List<EvaluationRecordModel> list = new ArrayList<>();
	EvaluationRecordAdapter adapter;
	TextView tv_messege;
	ProgressDialog progressDialog;
	@BindView(R.id.listview)
	SwipeListView listview;
	@BindView(R.id.activity_evaluation_record_text)
	TextView activity_evaluation_record_text;
	@BindView(R.id.back_linear)
	LinearLayout back_linear;

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_record);
		// 推送统计
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		ButterKnife.bind(this);
		initview();
	}

	private void initview() {
		tv_messege = (TextView) findViewById(R.id.tv_messege);
		listview = (SwipeListView) findViewById(R.id.listview);
		// 设置上拉刷新和PULLDOWN刷新不可用
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		// 设置侧滑菜单的宽度
		listview.setRightViewWidth(150);
		activity_evaluation_record_text = (TextView) findViewById(R.id.activity_evaluation_record_text);
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		// The user cannot cancel the dialog, so it stays up until a success or failure callback,
		// or onDestroy, dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setContentView(R.layout.layout_my_progress);
		// 获取数据
		setDataListView();

	}

	// 获取数据
	private void setDataListView() {

		RequestParams params = new RequestParams();
		// The user id is the only parameter; the reply is read for code, message and a data array.
		params.put("user_id", IsLoginUtils.userId(this));
		System.out.println("user_id:" + IsLoginUtils.userId(this));
		HttpUtil.post(Config.EvaluationRecord, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// 加载数据时，加载圈消失
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						try {
							JSONObject jsonObject = new JSONObject(new String(
									responseBody));
							if (jsonObject.has("code")) {
								System.out.println("resultss:"
										+ new String(responseBody));
								// Only the string code "1" counts as success; a reply with no code
								// key skips all handling, so the list and the empty-message view
								// keep their current state.
								if (jsonObject.getString("code").equals("1")) {
									if (jsonObject.getJSONArray("data")
											.length() > 0) {

										// Each array element is read as a string and mapped to an
										// EvaluationRecordModel, so a data array of three elements
										// adds three rows after whatever list already holds.
										for (int i = 0; i < jsonObject
												.getJSONArray("data").length(); i++) {
											EvaluationRecordModel model = JsonToBean
													.jsonToBean(
															jsonObject
																	.getJSONArray(
																			"data")
																	.getString(
																			i),
															EvaluationRecordModel.class);
											list.add(model);

										}
										// 对list进行赋值
										if (listview.getAdapter() != null) {// 如果ListView已经设定好数据，那么就更新一下数据
											adapter.notifyDataSetChanged();
										} else {// 否则初始化adapter
											adapter = new EvaluationRecordAdapter(
													EvaluationRecord.this,
													list,
													EvaluationRecord.this,
													150,
													new SwipeAdapter.IOnItemRightClickListener() {
														@Override
														public void onRightClick(
																View v,
																int position) {
															deleteRecord(position);
														}
													});
											listview.setAdapter(adapter);
										}
									} else {
										// 如果没有评价时隐藏list界面提示没有评价
										listview.setVisibility(View.GONE);
										tv_messege.setVisibility(View.VISIBLE);

									}
								} else {
									// 如果没有评价时隐藏list界面提示没有评价
									listview.setVisibility(View.GONE);
									tv_messege.setVisibility(View.VISIBLE);
									// A non-success code also shows the server's message;
									// getString throws when message is absent, which lands in the
									// catch below after the list has already been hidden.
									ToastUtils.toastMsg(
											EvaluationRecord.this,
											jsonObject.getString("message"));
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// On failure only the dialog is closed; the list keeps its previous contents
					// and no message is shown.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// 加载数据失败时，加载圈消失
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

					}
				});
	}

	// 向服务器刷新数据
	public void RefreshRecord() {
		list.clear();
		setDataListView();
	}

	// 删除接口
	public void deleteRecord(final int position) {
		RequestParams params = new RequestParams();
		// The record is captured now. When the server reports success, that record is removed if
		// it is still in the list.
		final EvaluationRecordModel model = list.get(position);
		params.put("id", model.getId());
		params.put("user_id", IsLoginUtils.userId(getApplicationContext()));
		HttpUtil.post(Config.EvaluationRecordDelete, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						JSONObject jsonobject;
						try {
							jsonobject = new JSONObject(new String(responseBody));
							if (jsonobject.has("code")) {
								// Local data changes only when the server answers code "1"; other
								// codes, unparseable replies and network failures leave the row in
								// place without telling the user.
								if (jsonobject.getString("code").equals("1")) {
									list.remove(model);
									adapter.notifyDataSetChanged();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing a dialog that is still showing keeps it from outliving the destroyed activity's
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// 将选中的评价返回给上一界面
	@OnItemClick(R.id.listview)
	void setListview(int position) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The reported position is one higher than the list index, so a click reported at position
		// 1 returns list.get(0).
		bundle.putSerializable("model", list.get(position - 1));
		intent.putExtras(bundle);
		// The caller reads result code 3 and the "model" extra.
		setResult(3, intent);
		finish();
	}

	// 编辑按钮监听事件,点击则出现删除按钮
	@OnClick(R.id.activity_evaluation_record_text)
	void activity_evaluation_record_text(View v) {
		if (adapter != null){
			// isShow flips on each tap, the label reads 取消 while the delete buttons are shown and
			// 编辑 otherwise, and the adapter is notified so every row redraws with the new flag.
			if (adapter.isShow) {
				adapter.isShow = false;
				activity_evaluation_record_text.setText("编辑");
			} else {
				adapter.isShow = true;
				activity_evaluation_record_text.setText("取消");
			}
			adapter.notifyDataSetChanged();
		}

	}

	@OnClick(R.id.back_linear)
	void back_linear(View v) {
		onBackPressed();
	}
}
