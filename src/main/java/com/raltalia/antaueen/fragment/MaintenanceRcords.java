/*
 * Shows the user's query records as an expandable list grouped by year and month, and opens a
 * detail screen when a record is tapped. The first view creation, pull-to-refresh, load-more and
 * an incoming ACTION broadcast each build a parameter map and post it through Httputil. All
 * replies arrive at the shared handler, which parses the JSON, appends records to the flat list,
 * and rebuilds group and child from that whole list. The shared fields page and loadMode tell the
 * handler which page was asked for and which list spinner to stop. A tap posts the record id to
 * mark it read, then setCount broadcasts whether any finished record is still unread.
 */
package com.raltalia.antaueen.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.record.AuditActivity;
import com.raltalia.antaueen.ui.record.ResultFailActivity;
import com.raltalia.antaueen.ui.record.ResultOkActivity;
import com.raltalia.antaueen.ui.record.QuickRecordActivity;
import com.raltalia.antaueen.ui.adapter.MyCusViewAdapter;
import com.raltalia.antaueen.info.RecordInfo;
import com.raltalia.antaueen.info.RecordsInfo;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.CusListView;
import com.raltalia.antaueen.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 维修记录
@SuppressLint("HandlerLeak")
public class MaintenanceRcords extends Fragment {
	/**
	 * Page number sent as page_num, starting at 1. Refresh, the broadcast and intView reset it to
	 * 1, and load-more increments it. A load-more that fails with 400 decrements it while it is
	 * above 1, so the next load-more asks for the same page again.
	 */
	int page = 1;
	private View view;
	private SharedPreferences preferences;
	private CusListView record_list;
	/**
	 * child and group are parallel: for each i, child.get(i) is the same list object as
	 * group.get(i).getList(). The handler rebuilds both from list on every non-empty reply.
	 */
	private List<List<RecordInfo>> child;
	private List<RecordsInfo> group;
	private List<RecordsInfo> list_recod;
	/**
	 * Flat list of every record loaded since the last first-page reply, in server order. It is the
	 * source for regrouping and for the unread check in setCount.
	 */
	private List<RecordInfo> list;
	/**
	 * Bucket filled during regrouping. It is replaced by a new list after each bucket is handed to
	 * a group, so every group keeps its own list.
	 */
	List<RecordInfo> lists;
	/**
	 * Gets one "yyyy-MM" string per group, in the same order as group.
	 */
	List<String> list_str;
	private String user_id;
	private String key;
	private int index = 0;
	private int indexs = 0;
	/**
	 * Running total of records received since the last first-page reply. Load-more uses it to find
	 * the first record of the page just added.
	 */
	private int loadedCount = 0;
	/**
	 * The filters remark, brand_name, status and is_text are set by the broadcast receiver. They
	 * are resent by later refresh and load-more requests until replaced.
	 */
	private String remark = "";
	/**
	 * Endpoint for every request made through Httputil. intView adds remark only when this equals
	 * Config.QuerySearch.
	 */
	private String URL = Config.Search_brand;
	private String brand_id = "";
	String brand_name = "";
	private String is_text = "";
	private String status;
	String lastMonth = "";
	/**
	 * 0 for the first load, 1 for refresh, 2 for load-more. The handler reads it to call the
	 * matching completion method on record_list.
	 */
	private int loadMode = 0;
	private int groupPositions = 0;
	private MyCusViewAdapter mRecordAdapter;
	/**
	 * Action the receiver listens for. A sender's extras (remark, brand_name, brand_names, which,
	 * targ, status, is_text) pick the filters.
	 */
	public static final String ACTION = "com.mayinvw.Rcord";
	int scrolledX;
	int scrolledY;
	TextView tv_noMessege;
	View views;
	HttpUtils httpUtils;
	Intent intent_count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_maintenance_rcords,
				container, false);
		intView();
		return view;
	}

	private void intView() {
		page = 1;
		lists = new ArrayList<RecordInfo>();
		list = new ArrayList<RecordInfo>();
		list_str = new ArrayList<String>();
		httpUtils = new HttpUtils();
		// Reused by setCount, which sets its "tag" extra to "1" or "0" before each broadcast.
		intent_count = new Intent("com.raltalia.count");
		tv_noMessege = (TextView) view.findViewById(R.id.tv_noMessege);
		record_list = (CusListView) view.findViewById(R.id.record_list);
		record_list.setDivider(null);
		record_list.setGroupIndicator(null);
		// Pull-to-refresh and load-more are both wired to listeners that only build a map and post
		// it. All list updates happen later in the handler.
		record_list.setonRefreshListener(list_listener);
		record_list.setonLoadMoreListener(list_load);
		record_list.setOnRemoveListener(null);
		list_recod = new ArrayList<RecordsInfo>();
		child = new ArrayList<List<RecordInfo>>();
		group = new ArrayList<RecordsInfo>();
		// user_id and key come from the private "userinfo" preferences and become empty strings
		// when absent. user_id is sent with every request.
		preferences = getActivity().getSharedPreferences("userinfo",
				getActivity().MODE_PRIVATE);
		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("page_num", "" + page);
		// With the default URL (Config.Search_brand), remark is not sent on the first load.
		if (URL.equals(Config.QuerySearch)) {
			map.put("remark", remark);
		}
		System.out.println("brand_id:" + brand_id);
		if (!"".equals(brand_id)) {
			map.put("brand_id", brand_id);
		}
		System.out.println("result:" + user_id);
		// brand_name is blank here on the first view creation. If it is non-empty, the key is sent
		// with an empty value.
		if (!brand_name.equals("")) {
			map.put("brand_name", "");
		}
		// The filters are cleared after the map is built. Until a broadcast sets them again, later
		// refresh and load-more requests carry no filter.
		remark = "";
		brand_name = "";
		is_text = "";
		status = "";
		System.out.println("mapssss:" + map.get("brand_name") + "==" + brand_name
				+ "==page:" + page);
		// Sends the first page. The reply reaches the handler asynchronously, with loadMode still
		// at its current value.
		Httputil(map);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// The receiver is registered each time the view is created and unregistered when the
		// view is destroyed.
		filter.setPriority(Integer.MAX_VALUE);
		getActivity().registerReceiver(myReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			getActivity().unregisterReceiver(myReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myReceiver != null) {
				getActivity().unregisterReceiver(myReceiver);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Posts map to URL. VolleyNetWork hands the outcome to handler, which treats what == 400 as a
	 * network failure and, for any other message, reads msg.obj as the JSON body.
	 */
	public void Httputil(Map<String, String> map) {
		new VolleyNetWork(getActivity(), handler, URL, map).NetWorkPost();
	}

	private CusListView.OnLoadMoreListener list_load = new CusListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Next page: marks load-more mode, advances page and resends the remembered filters.
			// remark is sent even when it is empty.
			loadMode = 2;
			page++;
			Map<String, String> map = new HashMap<String, String>();
			if (remark != null) {
				map.put("remark", remark);
			}
			map.put("user_id", user_id);
			map.put("page_num", "" + page);
			if (!"".equals(brand_name)) {
				map.put("brand_name", brand_name);
			}
			// "".equals(null) is false, so the null check is what keeps a null status or is_text
			// out of the map.
			if (!"".equals(status) && status != null) {
				map.put("status", status);
			}
			if (!"".equals(is_text) && is_text != null) {
				map.put("is_text", is_text);
			}
			Log.i("res", "page====" + page);
			Httputil(map);
		}
	};

	// listener
	private CusListView.OnRefreshListener list_listener = new CusListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Refresh mode: restarts at page 1 with the remembered filters. The handler then
			// treats the reply as a first page and drops everything accumulated.
			loadMode = 1;
			page = 1;
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("page_num", "" + page);
			if (remark != null) {
				map.put("remark", remark);
			}
			if (!"".equals(brand_name)) {
				map.put("brand_name", brand_name);
			}
			if (!"".equals(status) && status != null) {
				map.put("status", status);
			}
			if (!"".equals(is_text) && is_text != null) {
				map.put("is_text", is_text);
			}
			System.out.println("result:page:==" + map.get("user_id") + "=="
					+ map.get("page_num") + "==" + map.get("brand_id") + "=="
					+ map.get("status") + "==" + map.get("is_text") + "=="
					+ map.get("remark"));
			Log.i("res", "page====" + page);
			System.out.println("map:===2:::" + map.get("brand_id") + "=="
					+ map.get("user_id") + "==" + map.get("page_num") + "=="
					+ URL + "==" + map.get("status") + "==" + map.get("is_text"));
			// The loop only prints each parameter. It does not change the map.
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> mapentry = (Map.Entry<String, String>) iterator
						.next();
				System.out.println("keysss=" + mapentry.getKey()
						+ " and value= " + mapentry.getValue());
			}
			Httputil(map);
		}
	};

	/**
	 * Runs on the main thread for every reply, so it can touch views directly. All of its paths
	 * finish by updating the empty-state text below.
	 */
	Handler handler = new Handler() {
		@Override
		@TargetApi(21)
		public void handleMessage(Message msg) {
			// Network failure: stops whichever spinner loadMode names. For load-more it rolls page
			// back, so a retry repeats the failed page.
			if (msg.what == 400) {
				if (loadMode == 1) {
					record_list.onRefreshComplete();
				} else if (loadMode == 2) {
					record_list.onLoadMoreComplete();
					if (page > 1) {
						page--;
					}
				}
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				String res = msg.obj.toString();
				System.out.println("result:::" + msg.obj.toString());
				try {
					JSONObject objc = new JSONObject(res);

					// getInt throws JSONException when status is absent or not a number. The catch
					// below prints the stack trace, and the empty-state update still runs.
					if (objc.getInt("status") == 1) {
						JSONArray array = objc.optJSONArray("list");
						System.out.println("result:::"
								+ (array != null ? array.length() : 0));
						if (array != null && array.length() != 0) {
							record_list.setVisibility(View.VISIBLE);
							// A first-page response discards everything accumulated, including the
							// running total loadedCount.
							if (page == 1) {
								indexs = 0;
								if (group != null) {
									group.clear();
									child.clear();
								}
								if (list_str != null) {
									list_str.clear();
								}
								if (lists != null) {
									lists.clear();
								}
								if (list != null) {
									list.clear();
								}
								loadedCount = 0;
							}
							// Groups are cleared on every page, not only on page 1, because
							// regrouping rebuilds all groups from list, which holds every loaded
							// record.
							if (group == null || group.size() <= 0) {
							} else {
								group.clear();
								child.clear();
							}
							// For example, after two pages of 20 loadedCount is 40.
							loadedCount = loadedCount + array.length();
							int idx;
							for (idx = 0; idx < array.length(); idx++) {
								JSONObject obj = array.optJSONObject(idx);
								RecordInfo info = new RecordInfo();
								// getString throws when img_url is missing. That aborts the rest
								// of this reply into the catch block.
								info.setImg_url(obj.getString("img_url"));
								info.setId(obj.optString("id"));
								info.setToken(obj.optString("token"));
								info.setQuery_price(obj
										.optString("query_price"));
								info.setTime(obj.optString("time"));
								// Picks the label: vin_details only when status is "2" and
								// vin_details is neither the text "null" nor empty; otherwise
								// brand_name. For example, status "2" with vin_details "A" gives
								// "A", while status "3" gives brand_name.
								if (obj.optString("vin_details").equals("null")
										|| obj.optString("vin_details") == null
										|| !obj.optString("status").equals("2")) {
									info.setBrand_name(obj
											.optString("brand_name"));
								} else if ("".equals(obj
										.optString("vin_details"))) {
									info.setBrand_name(obj
											.optString("brand_name"));
								} else {
									info.setBrand_name(obj
											.optString("vin_details"));
								}

								info.setStatus(obj.optString("status"));
								info.setRemark(obj.optString("remark"));
								info.setIs_text(obj.optString("is_text"));
								info.setImg_type(obj.optString("img_type"));
								info.setIs_read(obj.optString("is_read"));
								list.add(info);
								// Regrouping runs once per reply, after the last record of this
								// page has been appended to list.
								if (idx == array.length() - 1) {
									// 按年月把全部记录重新分组
									int index = 0;
									String previousDate = "";
									lastMonth = "";
									// Consecutive records with the same "yyyy-MM" share a bucket.
									// With months A, A, B: j=0 opens a bucket (index 1) holding
									// r0, and j=1 adds r1. j=2 is month B, so index becomes 2,
									// group A closes with [r0, r1] labelled from r1's date, r2
									// opens a new bucket, and being last it closes as group B.
									// Records of one month that are not adjacent form separate
									// groups.
									for (int j = 0; j < list.size(); j++) {
										// Each record is copied into a new RecordInfo, so group
										// entries are separate objects from those in list. The
										// click handler therefore sets the read flag on both.
										RecordInfo infos = new RecordInfo();
										infos.setImg_url(list.get(j)
												.getImg_url());
										infos.setId(list.get(j).getId());
										infos.setToken(list.get(j).getToken());
										infos.setQuery_price(list.get(j)
												.getQuery_price());
										infos.setTime(list.get(j).getTime());
										infos.setBrand_name(list.get(j)
												.getBrand_name());
										infos.setStatus(list.get(j).getStatus());
										infos.setRemark(list.get(j).getRemark());
										infos.setIs_text(list.get(j)
												.getIs_text());
										infos.setImg_type(list.get(j)
												.getImg_type());
										infos.setIs_read(list.get(j)
												.getIs_read());

										// time is read as whole seconds and multiplied by 1000 for
										// Date. date.substring(0, 7) is "yyyy-MM", from which
										// substring(5) gives the month and substring(0, 4) the
										// year.
										long time = Integer.valueOf(list.get(j)
												.getTime());
										@SuppressLint("SimpleDateFormat")
										SimpleDateFormat sdf = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										String date = sdf
												.format(new Date(time * 1000L));
										// previousDate labels the group being closed when the month changes.
										if (j > 0) {
											long previousTime = Integer.valueOf(list
													.get(j - 1).getTime());
											previousDate = sdf.format(new Date(
													previousTime * 1000L));
										}
										// A record in the same month as the previous one, or a
										// list of just one record, joins the open bucket. If it is
										// the last record, the bucket closes under its own month.
										if (lastMonth.equals(date.substring(0, 7))
												|| list.size() == 1) {
											lists.add(infos);
											if (j == list.size() - 1) {
												RecordsInfo recordsInfo = new RecordsInfo();
												recordsInfo.setMonth(date
														.substring(0, 7)
														.substring(5));
												recordsInfo.setYear(date
														.substring(0, 7)
														.substring(0, 4));
												recordsInfo.setList(lists);
												child.add(recordsInfo.getList());
												group.add(recordsInfo);
												lists = new ArrayList<RecordInfo>();
												if (lists.size() > 0) {
													lists.clear();
												}
												list_str.add(date.substring(0,
														7));
											}
										} else {
											// index counts month changes. The first change happens
											// at j == 0, since lastMonth starts empty, and only opens a
											// bucket. Later changes close the previous bucket
											// first.
											index++;
											if (index > 1) {
												RecordsInfo recordsInfo = new RecordsInfo();
												recordsInfo.setMonth(previousDate
														.substring(0, 7)
														.substring(5));
												recordsInfo.setYear(previousDate
														.substring(0, 7)
														.substring(0, 4));
												recordsInfo.setList(lists);
												child.add(recordsInfo.getList());
												group.add(recordsInfo);
												list_str.add(previousDate.substring(0,
														7));
												lists = new ArrayList<RecordInfo>();
												if (lists.size() > 0) {
													lists.clear();
												}
											}
											// The record opens the new bucket. If it is also the
											// last record, that bucket closes at once as a
											// one-record group.
											lists.add(infos);
											if (j == list.size() - 1) {
												RecordsInfo recordsInfo = new RecordsInfo();
												recordsInfo.setMonth(date
														.substring(0, 7)
														.substring(5));
												recordsInfo.setYear(date
														.substring(0, 7)
														.substring(0, 4));
												recordsInfo.setList(lists);
												child.add(recordsInfo.getList());
												group.add(recordsInfo);
												list_str.add(date.substring(0,
														7));
												lists = new ArrayList<RecordInfo>();
											}
										}

										// lastMonth is updated after each record, so the next
										// iteration compares with this record's month.
										lastMonth = date.substring(0, 7);
									}

								}
							}

							// A new adapter is built over the current group and child lists on
							// every non-empty reply, and the child click listener is set again
							// with it.
							mRecordAdapter = new MyCusViewAdapter(
									getActivity(), group, child);
							record_list.setAdapter(mRecordAdapter);
							record_list
									.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

										@Override
										public boolean onChildClick(
												ExpandableListView parent,
												View v, final int groupPosition,
												final int childPosition, long id) {
											Intent intent = new Intent();
											// 报告页按 token 取报告
											intent.putExtra("token", group.get(groupPosition).getList().get(childPosition).getToken());
											// 进去都是已读
											if (group.get(groupPosition)
													.getList().get(childPosition)
													.getStatus().equals("1")) {
												Toast.makeText(getActivity(),
														"查询中", Toast.LENGTH_SHORT)
														.show();
											} else if (group.get(groupPosition)
													.getList().get(childPosition)
													.getStatus().equals("2")) {
												if (group.get(groupPosition)
														.getList()
														.get(childPosition)
														.getIs_text().equals("1")) {
													Log.i("记录选择", "status-->2    ResultOkWebViewActivity");
													intent.setClass(
															getActivity(),
															QuickRecordActivity.class);
													intent.putExtra("status", 2);
													intent.putExtra(
															"brandname",
															group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getBrand_name());
													intent.putExtra(
															"url",
															group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getImg_url());
													intent.putExtra(
															"id",
															group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getId());
													getActivity()
															.startActivity(
																	intent);
												} else if (group
														.get(groupPosition)
														.getList()
														.get(childPosition)
														.getImg_type().equals("3")) {
													Log.i("记录选择", "type-->3    ResultOkActivity");
													intent.setClass(
															getActivity(),
															ResultOkActivity.class);
													intent.putExtra("type", 3);
													intent.putExtra(
															"id",
															group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getId());
													intent.putExtra(
															"url",
															group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getImg_url());
													getActivity()
															.startActivity(
																	intent);
												} else {
													Log.i("记录选择", "status-->2    ResultOkActivity");
													intent.setClass(
															getActivity(),
															ResultOkActivity.class);
													intent.putExtra("status", 2);
													intent.putExtra(
															"url",
															group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getImg_url());
													intent.putExtra(
															"brand_name",
															group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getBrand_name());
													intent.putExtra(
															"id",
															group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getId());
													getActivity()
															.startActivity(
																	intent);
												}
											} else if (group.get(groupPosition)
													.getList().get(childPosition)
													.getStatus().equals("3")) {
												intent.setClass(getActivity(),
														ResultFailActivity.class);
												intent.putExtra("status", 3);
												intent.putExtra(
														"id",
														group.get(groupPosition)
																.getList()
																.get(childPosition)
																.getId());
												getActivity()
														.startActivity(intent);
											} else if (group.get(groupPosition)
													.getList().get(childPosition)
													.getStatus().equals("4")) {
												intent.setClass(getActivity(),
														AuditActivity.class);
												intent.putExtra("status", 4);
												intent.putExtra(
														"id",
														group.get(groupPosition)
																.getList()
																.get(childPosition)
																.getId());
												getActivity()
														.startActivity(intent);
											} else if (group.get(groupPosition)
													.getList().get(childPosition)
													.getStatus().equals("0")) {
												Toast.makeText(getActivity(),
														"此订单正在查询中",
														Toast.LENGTH_SHORT).show();
											} else if (group.get(groupPosition)
													.getList().get(childPosition)
													.getStatus().equals("5")) {
												Log.i("记录选择", "status-->5    ResultOkActivity");
												intent.setClass(getActivity(),
														ResultOkActivity.class);
												intent.putExtra(
														"url",
														group.get(groupPosition)
																.getList()
																.get(childPosition)
																.getImg_url());
												intent.putExtra("status", 5);
												intent.putExtra(
														"id",
														group.get(groupPosition)
																.getList()
																.get(childPosition)
																.getId());
												getActivity()
														.startActivity(intent);
											}

											// Runs after every branch, toast-only ones included,
											// so any tapped record is posted to the server to be
											// marked read.
											RequestParams params = new RequestParams();
											params.put("id",
													group.get(groupPosition)
															.getList()
															.get(childPosition)
															.getId());
											System.out.println("result:::"
													+ params.toString());
											HttpUtil.post(
													"http://api.carquery.example/index.php/Appjson/updateDot",
													params,
													new AsyncHttpResponseHandler() {
														@Override
														public void onSuccess(
																int statusCode,
																Header[] headers,
																byte[] responseBody) {
															// count is the 1-based position of the clicked
															// record in the flat list. It is the sizes of
															// earlier groups plus childPosition + 1. For
															// example, with groups of 3 and 2, group 1 child 0
															// gives count 4 and list.get(3).
															int count = 0;
															// Sum of the sizes of the groups before
															// groupPosition. With a single group, count is just
															// childPosition + 1.
															int earlierRecords = 0;
															for (int i = 0; i <= groupPosition; i++) {
																if (i == groupPosition
																		&& group.size() != 1) {
																	count = childPosition
																			+ earlierRecords + 1;
																	System.out
																			.println("result:::"
																					+ earlierRecords);
																} else if (group
																		.size() == 1
																		|| i == groupPosition) {
																	count = childPosition + 1;
																} else {
																	earlierRecords += child
																			.get(i)
																			.size();
																	System.out
																			.println("result:::"
																					+ earlierRecords);
																}
															}
															System.out
																	.println("result:::"
																			+ new String(
																					responseBody)
																			+ count);
															// Both copies are flagged read, because setCount
															// reads list while the adapter shows the copies in
															// child.
															child.get(
																	groupPosition)
																	.get(childPosition)
																	.setIs_read("1");
															list.get(count - 1)
																	.setIs_read(
																			"1");
															setCount();
															// The adapter is redrawn only for statuses other
															// than "1" and "0".
															if (group.get(
																	groupPosition)
																	.getList()
																	.get(childPosition)
																	.getStatus()
																	.equals("1")) {

															} else if (group
																	.get(groupPosition)
																	.getList()
																	.get(childPosition)
																	.getStatus()
																	.equals("0")) {

															} else {
																mRecordAdapter
																		.notifyDataSetChanged();
															}
														}

														@Override
														public void onFailure(
																int statusCode,
																Header[] headers,
																byte[] responseBody,
																Throwable error) {
														}
													});
											// Returning true consumes the click.
											return true;
										}
									});

							if (loadMode == 1) {
								record_list.onRefreshComplete();
							} else if (loadMode == 2) {
								record_list.onLoadMoreComplete();
							}
							// Recomputes the unread indicator from the rebuilt list after each
							// successful page.
							setCount();
							int groupCount = group.size();
							// Every group is expanded so all loaded records are visible without
							// tapping the month headers.
							for (idx = 0; idx < groupCount; idx++) {
								record_list.expandGroup(idx);
							}
							// Re-enables load-more after a non-empty page. Only a reply with
							// status 0 turns it off.
							record_list.isHaveMoreDate(true);
							if (loadMode == 2) {
								// This scrolls to the first record of the newly loaded page. For
								// example, loadedCount 40 with a page of 20 gives 20.
								int first = loadedCount - array.length();
								int g = 0;
								// Turns the flat index into a (group, child) pair by subtracting
								// group sizes, stopping at the last group. For example, with sizes
								// 15, 10 and 15 and first 20: 20 ≥ 15 gives 5 in group 1, and 5 <
								// 10 stops, so it selects group 1, child 5.
								while (g < child.size() - 1
										&& first >= child.get(g).size()) {
									first -= child.get(g).size();
									g++;
								}
								record_list.setSelectedChild(g, first, true);
								System.out.println("groupPositions:" + loadedCount);
							}
						} else {
							// An empty list: on page 1 the groups are cleared and the adapter
							// redrawn. On later pages only the "no more data" toast shows, and the
							// loaded records stay.
							if (loadMode == 1) {
								record_list.onRefreshComplete();
							} else if (loadMode == 2) {
								record_list.onLoadMoreComplete();
							}
							if (page == 1) {
								if (group.size() == 0 || child.size() == 0) {
									Toast.makeText(getActivity(), "您还没有查询记录哦",
											Toast.LENGTH_SHORT).show();
								}
								group.clear();
								child.clear();
								if (mRecordAdapter != null) {
									mRecordAdapter.notifyDataSetChanged();
								}

							} else {
								Toast.makeText(getActivity(), "没有更多数据",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else if (objc.optInt("status") == -1) {
						// Status -1 only constructs BaseTool with the activity, and nothing else
						// in this reply is processed.
						new BaseTool(getActivity());
					} else if (objc.optInt("status") == 0) {
						if (MaintenanceRcords.this == null
								|| !isAdded()) {
						}
						// Status 0 stops the spinner and turns off load-more. It hides the list
						// when no group is held, and always on page 1 after clearing the groups.
						if (loadMode == 1) {
							record_list.onRefreshComplete();
						} else if (loadMode == 2) {
							record_list.onLoadMoreComplete();
						}
						record_list.isHaveMoreDate(false);
						if (group != null && group.size() == 0) {
							record_list.setVisibility(View.GONE);
						}

						if (page == 1) {
							group.clear();
							if (mRecordAdapter != null) {
								mRecordAdapter.notifyDataSetChanged();
							}
							record_list.setVisibility(View.GONE);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs after every message, failures included. The "no message" text shows exactly
			// when no group is held.
			if (group != null) {
				if (group.size() > 0) {
					tv_noMessege.setVisibility(View.GONE);
				} else {
					tv_noMessege.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A filter broadcast always restarts at page 1. Its extras are merged with the
			// remembered filters, which are stored back into the fields for later refresh and
			// load-more.
			page = 1;
			// 记录页搜索时的参数：用户和第一页，筛选条件在下面加
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("page_num", "" + page);
			// remark: a non-empty extra replaces the remembered value, an empty extra clears it,
			// and a missing extra resends any remembered non-empty value.
			if (intent.getStringExtra("remark") != null) {
				if (!"".equals(intent.getStringExtra("remark"))) {
					remark = intent.getStringExtra("remark");
					map.put("remark", remark);
				} else {
					remark = "";
				}

			} else if (!remark.equals("")) {
				map.put("remark", remark);
			} else {
				remark = "";
			}
			// brand_name: a non-empty extra replaces it. An empty extra keeps and resends a
			// remembered value. A brand_names extra, when brand_name is absent, clears it without
			// sending it.
			if (intent.getStringExtra("brand_name") != null) {
				if (!"".equals(intent.getStringExtra("brand_name"))) {
					brand_name = intent.getStringExtra("brand_name");
					map.put("brand_name", brand_name);
				} else if (!"".equals(brand_name)) {
					map.put("brand_name", brand_name);
				} else {
					brand_name = "";
				}
			} else if (intent.getStringExtra("brand_names") != null) {
				brand_name = "";
			} else if (!"".equals(brand_name)) {
				map.put("brand_name", brand_name);
			} else {
				brand_name = "";
			}
			// When which is non-zero, only targ 2 sets status and is_text from the intent, and
			// either may come back null. Another targ sends no status at all. When which is 0, the
			// remembered status and is_text are resent.
			if (intent.getIntExtra("which", 0) != 0) {
				if (intent.getIntExtra("targ", 0) == 2) {
					status = intent.getStringExtra("status");
					is_text = intent.getStringExtra("is_text");
					if (status != null) {
						map.put("status", status);
						if (!"".equals(is_text)) {
							map.put("is_text", is_text);
						}
					}
				}
			} else {
				if (status != null) {
					map.put("status", status);
					if (!"".equals(is_text)) {
						map.put("is_text", is_text);
					}
				}
			}
			System.out.println("map:===" + map.get("brand_name") + "=="
					+ map.get("user_id") + "==" + map.get("page_num") + "=="
					+ URL + "==" + map.get("status") + "==" + map.get("is_text")
					+ "==" + remark + "==" + map.get("remark"));
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> mapentry = (Map.Entry<String, String>) iterator
						.next();
				System.out.println("keysss=" + mapentry.getKey()
						+ " and value= " + mapentry.getValue());
			}
			Httputil(map);
		}
	};
	/**
	 * Positions are shifted by one: position 1 maps to list.get(0). An img_type "3" record whose
	 * status is not "0" and whose is_text is not "1" opens ResultOkActivity with type 3 before the
	 * status dispatch is reached.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i("map", "pos====" + position);
			Intent intent = new Intent();
			if (list.get(position - 1).getImg_type().equals("3")
					&& !list.get(position - 1).getStatus().equals("0")
					&& !list.get(position - 1).getIs_text().equals("1")) {
				intent.setClass(getActivity(), ResultOkActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("id", list.get(position - 1).getId());
				intent.putExtra("url", list.get(position - 1).getImg_url());
				startActivity(intent);
			} else {
				if (list.get(position - 1).getStatus().equals("1")) {
					Toast.makeText(getActivity(), "查询中", Toast.LENGTH_SHORT)
							.show();
				} else if (list.get(position - 1).getStatus().equals("2")) {
					if (list.get(position - 1).getIs_text().equals("1")) {
						intent.setClass(getActivity(),
								QuickRecordActivity.class);
						intent.putExtra("status", 2);
						intent.putExtra("brandname", list.get(position - 1)
								.getBrand_name());
						intent.putExtra("id", list.get(position - 1).getId());
						startActivity(intent);
					} else {
						intent.setClass(getActivity(), ResultOkActivity.class);
						intent.putExtra("status", 2);
						intent.putExtra("brand_name", list.get(position - 1)
								.getBrand_name());
						intent.putExtra("url", list.get(position - 1)
								.getImg_url());
						intent.putExtra("id", list.get(position - 1).getId());
						startActivity(intent);
					}
				} else if (list.get(position - 1).getStatus().equals("3")) {
					intent.setClass(getActivity(), ResultFailActivity.class);
					intent.putExtra("status", 3);
					intent.putExtra("id", list.get(position - 1).getId());
					startActivity(intent);
				} else if (list.get(position - 1).getStatus().equals("4")) {
					intent.setClass(getActivity(), AuditActivity.class);
					intent.putExtra("status", 4);
					intent.putExtra("id", list.get(position - 1).getId());
					startActivity(intent);
				} else if (list.get(position - 1).getStatus().equals("0")) {
					Toast.makeText(getActivity(), "此订单正在查询中",
							Toast.LENGTH_SHORT).show();
				} else if (list.get(position - 1).getStatus().equals("5")) {
					intent.setClass(getActivity(), ResultOkActivity.class);
					intent.putExtra("status", 5);
					intent.putExtra("url", list.get(position - 1).getImg_url());
					intent.putExtra("id", list.get(position - 1).getId());
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Broadcasts tag "1" once, on the first unread record whose status is neither "1" nor "0".
	 * After the last record it broadcasts tag "0" if none was found. For example, is_read values
	 * ["1", "0"] with status "2" give tag "1" at i = 1. An empty list broadcasts nothing.
	 */
	public void setCount() {
		int unreadFound = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIs_read().equals("0") && unreadFound == 0
					&& !list.get(i).getStatus().equals("1")
					&& !list.get(i).getStatus().equals("0")) {
				unreadFound = 1;
				intent_count.putExtra("tag", "1");
				if (getActivity() != null) {
					getActivity().sendBroadcast(intent_count);
				}
			}
			if (i == list.size() - 1) {
				// 这里是没有未读的消息当前显示的上一个点消失
				if (unreadFound == 0) {
					intent_count.putExtra("tag", "0");
					if (getActivity() != null) {
						getActivity().sendBroadcast(intent_count);
					}
				}
			}
		}
	}

	/**
	 * The visible range runs from the first visible position to that plus the child count minus
	 * one. For example, first 10 with 5 children covers 10–14, and pos 12 returns child 2. A
	 * position outside the range gets a fresh view from the adapter with no view to reuse.
	 */
	public View getViewByPosition(int pos, XListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

}
