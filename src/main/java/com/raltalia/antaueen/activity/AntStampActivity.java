/*
 * Shows the user's ant-coin account: an avatar loaded from the imgUrl extra, the total and
 * next-day coin counts, and a pageable list of coin records. initView wires the views and requests
 * page 1. Each successful response appends its records to list, creates or refreshes the
 * AntAdapter, and stores the account data in antCoinModel. It then posts a message so
 * setAntNumHandler writes the two counts. Load-more raises currentPageNum and fetches the next
 * page, and a failed request rolls that counter back.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.model.httpdata.AntCoinAccountModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.AntAdapter;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.view.CusListView;
import com.raltalia.antaueen.view.XListView;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AntStampActivity extends Activity implements OnClickListener {

	ImageView iv_back;
	TextView antRule;
	RoundedImageView iv;
	Intent intent;
	TextView allAntCoinNum;
	TextView nextAntCoinNum;
	SwipeListView listView;
	AntAdapter adapter;

	/**
	 * Starts empty and is replaced by each successful response's data; the counts are read only
	 * after that replacement.
	 */
	AntCoinAccountModel.DataBean antCoinModel = new AntCoinAccountModel.DataBean();
	/**
	 * Last page requested, starting at 1; this is the value sent as pageNum.
	 */
	int currentPageNum = 1;
	private CusListView.OnLoadMoreListener list_load = new CusListView.OnLoadMoreListener() {


		@Override
		public void onLoadMore() {

		}
	};
	/**
	 * Built as a field, so it runs on the thread that creates the activity and the counts are set
	 * there; message code 1 is the only one acted on.
	 */
	Handler setAntNumHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				allAntCoinNum.setText(antCoinModel.getAntCoinAccount() + " 个");
				nextAntCoinNum.setText(antCoinModel.getTomorrowAccount() + " 个");
			}
			return false;
		}
	});
	List<AntCoinAccountModel.DataBean.RecordsBean> list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ant);
		initView();
	}

	private  void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		antRule = (TextView) findViewById(R.id.tv_rules);
		antRule.setOnClickListener(this);
		allAntCoinNum = (TextView) findViewById(R.id.all_ant_coinnum);
		nextAntCoinNum = (TextView) findViewById(R.id.get_ant_coinnum);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AntStampActivity.this.finish();
			}
		});
		intent = getIntent();
		iv = (RoundedImageView) findViewById(R.id.imageView);
		list = new ArrayList<>();

		//显示头像
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.build();
		// The image URL comes from the launching intent; with memory and disc caching on, a repeat
		// visit can show it without downloading again.
		ImageLoader.getInstance().displayImage(intent.getStringExtra("imgUrl"), iv, options, null);

		listView = (SwipeListView) findViewById(R.id.listView);
		// Only load-more is enabled; pulling down to refresh is turned off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setRightViewWidth(0);
		listView.setXListViewListener(antCoinListListener);
		getAntCoinListData(currentPageNum);


	}
	//获取蚂蚁币信息列表
	private void getAntCoinListData(final int pageNum) {

		VolleyUtil.post("http://car.example/car/api/v1/pay/query_ant_record").setCallBack(new CallBack() {
			@Override
			public void onSuccess(String result) {
				Log.i("蚂蚁币", result);
				try {
					JSONObject object = new JSONObject(result);
					// getBoolean throws JSONException when "success" is missing, which the catch
					// below logs; a false value leaves the list and counts as they were.
					boolean isSuccess = object.getBoolean("success");
					if (isSuccess) {
						Gson gson = new Gson();
						AntCoinAccountModel coinRecordModel = gson.fromJson(result, AntCoinAccountModel.class);
						if (coinRecordModel.getData() != null) {
							// Each page's records are appended, so list holds every page loaded so
							// far. The adapter is set once and then told the list has changed.
							list.addAll(coinRecordModel.getData().getRecords());
							if (adapter == null) {
								adapter = new AntAdapter(getApplicationContext(), list);
								listView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							// Stored before the message is sent so the handler reads the new
							// totals.
							antCoinModel = coinRecordModel.getData();
							Message message = new Message();
							message.what = 1;
							setAntNumHandler.sendMessage(message);
						}



					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFaild(VolleyError volleyError) {
				// Only the latest request rolls the counter back: if page 3 fails while
				// currentPageNum is 3, it returns to 2 so the next load-more asks for 3 again; a
				// failure of an older page leaves a newer counter alone.
				if (pageNum == currentPageNum) {
					currentPageNum = pageNum - 1;
				}
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
			}
		}).build().addParam("pageNum", "" + pageNum).start();

	}

	XListView.IXListViewListener antCoinListListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			listView.stopRefresh();
			currentPageNum = 1;
			list.clear();
			getAntCoinListData(currentPageNum);

		}

		@Override
		public void onLoadMore() {
			// The footer is stopped at once, before the response arrives; the counter is raised
			// before the call so the request asks for the following page.
			listView.stopLoadMore();
			currentPageNum++;
			getAntCoinListData(currentPageNum);

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_rules:
			// Reuses the intent that opened this screen, so its extras, such as imgUrl, travel
			// with it to the rules screen.
			intent.setClass(AntStampActivity.this,AntRuleActivity.class);
			startActivity(intent);
			break;
		}
	}
}
