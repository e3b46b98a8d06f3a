/*
 * Lists the user's VIN query history and lets records be deleted or reopened. initView shows a
 * non-cancelable progress dialog, reads "user_id" from "userinfo", starts the history request and
 * builds the SwipeAdapter over the shared list. A reply with code "1" appends each parsed record
 * and refreshes the adapter, while code "0" hides the list and shows the empty message. A
 * right-side or icon click deletes that record on the server and drops it from the list. A row
 * click opens CheXinActivity with the record's VIN and closes this screen.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.VinHistoryModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.util.JsonToBean;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.record.CheXinActivity;
import com.raltalia.antaueen.ui.view.widget.SwipeAdapter;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VinHistoryActivity extends Activity implements OnClickListener {
	SwipeListView mListView;
	ImageView iv_back;
	private TextView tv;
	/**
	 * One list instance shared by the adapter and both network callbacks; records are appended on
	 * load and removed on delete.
	 */
	List<VinHistoryModel> list = new ArrayList<VinHistoryModel>();
	ProgressDialog progressDialog;
	private String user_id;
	private SharedPreferences preferences;
	SwipeAdapter adapter;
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


	TextView activtiy_history_edit_text,tv_messege;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_peccancy_history_record);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		initView();

	}

	private void initView() {
		activtiy_history_edit_text = (TextView) findViewById(R.id.activtiy_history_edit_text);
		tv_messege = (TextView) findViewById(R.id.tv_messege);
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		// Because it cannot be cancelled, the dialog stays up until a reply of either kind or
		// onDestroy dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setContentView(R.layout.layout_my_progress);
		preferences = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		user_id = preferences.getString("user_id", "");
		tv = (TextView) findViewById(R.id.activtiy_history_edit_text);
		tv.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		mListView = (SwipeListView) findViewById(R.id.listview);

		// The request is asynchronous, so setListView runs before any reply arrives and the
		// adapter already exists when onSuccess checks getAdapter.
		setHttpRequest();
		setListView();
	}

	private void setHttpRequest() {
		RequestParams params=new RequestParams();
		params.put("user_id", user_id);
		HttpUtil.post(Config.VIN_HISTORY, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(progressDialog!=null)
				{progressDialog.dismiss();}
				JSONObject json;
				try {
					json = new JSONObject(new String(responseBody));
					System.out.println("result_select:"+new String(responseBody));
					// A body without "code", or with a code other than "1" or "0", only dismisses
					// the dialog; malformed JSON also shows the network-error toast.
					if (json.has("code")) {
						if (json.getString("code").equals("1")) {
							JSONArray jsonArray=new JSONArray(json.getString("data"));
							// An empty "data" array under code "1" leaves the list, its visibility
							// and the edit label as they were.
							if(jsonArray!=null&&jsonArray.length()>0){
								activtiy_history_edit_text.setClickable(true);
								mListView.setVisibility(View.VISIBLE);
								for(int i=0;i<jsonArray.length();i++){
									// Records are appended to what list already holds, each string
									// element converted by JsonToBean into a VinHistoryModel.
									list.add(JsonToBean.jsonToBean(jsonArray.getString(i), VinHistoryModel.class));
								}
								if(mListView.getAdapter()!=null){
									adapter.notifyDataSetChanged();
								}else{
									setListView();
								}
							}
						}else if(json.getString("code").equals("0")){
							tv_messege.setVisibility(View.VISIBLE);
							activtiy_history_edit_text.setClickable(false);
							mListView.setVisibility(View.GONE);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toastErrorHttp(getApplicationContext());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(progressDialog!=null&&progressDialog.isShowing())
				{progressDialog.dismiss();}
				ToastUtils.toastErrorHttp(getApplicationContext());
			}
		});
	}

	private void deleteHistoryRecord(final int position) {
		RequestParams params=new RequestParams();
		params.put("user_id", user_id);
		// `position` is the adapter index. The record at that index is removed from list after a
		// successful delete.
		final VinHistoryModel item = list.get(position);
		params.put("id", item.getId());
		System.out.println("result:userid:"+params.toString());
		HttpUtil.post(Config.VIN_DELETE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				System.out.println("result:responb:"+new String(responseBody));
				// The captured object is removed rather than an index, so the clicked record is
				// dropped even if the list changed while the request ran; any success status
				// removes it, whatever the body says.
				list.remove(item);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtils.toastErrorHttp(getApplicationContext());
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}

	private void setListView() {
		 adapter = new SwipeAdapter(VinHistoryActivity.this,
				150, new SwipeAdapter.IOnItemRightClickListener() {
			@Override
			public void onRightClick(View v, int position) {
				deleteHistoryRecord(position);
			}
		}, list, new SwipeAdapter.OnItemIconClickListener() {
			@Override
			public void onIconClick(View v, int position) {
				deleteHistoryRecord(position);
			}
		}, 1);
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setRightViewWidth(150);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(list!=null&&list.size()>0){
					Intent intent = new Intent(VinHistoryActivity.this,CheXinActivity.class);
					// The list index is the row position minus one, so position 1 opens
					// list.get(0) and position 3 opens list.get(2).
					intent.putExtra("vin", list.get(position-1).getVin());
					startActivity(intent);
					finish();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.activtiy_history_edit_text:
			// Each tap flips isShow and switches the label between "编辑" and "取消";
			// notifyDataSetChanged then redraws the rows so the adapter applies the new flag.
			if (adapter.isShow) {
				adapter.isShow = false;
				tv.setText("编辑");
			} else {
				adapter.isShow = true;
				tv.setText("取消");
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
}
