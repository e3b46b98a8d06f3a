/*
 * Shows a user's query records, fetched page by page from the server, as an expandable list
 * grouped by year and month. initView picks the user id and posts page 1 through Httputil. Pull to
 * refresh, load more, the brand picker result and the status sheet each build a new parameter map
 * and post again, and every reply comes back to the one handler. The handler appends each page to
 * the flat list, regroups the whole list into group and child by month, sets a new adapter and
 * expands every group. Tapping a record opens a screen chosen by its status, reports the record as
 * read to the server and then rebroadcasts the unread flag through setCount.
 */
package com.raltalia.antaueen.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.MyCusViewAdapter;
import com.raltalia.antaueen.info.RecordInfo;
import com.raltalia.antaueen.info.RecordsInfo;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.IosZDialog;
import com.raltalia.antaueen.util.OnSheetMyItemClickListner;
import com.raltalia.antaueen.util.SheetItem;
import com.raltalia.antaueen.util.VolleyNetWork;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.CusListView;
import com.umeng.analytics.MobclickAgent;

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

public class PersonalRecordActivity extends Activity {
	/**
	 * Month headers shown by the list. group.get(i).getList() is the same list object as
	 * child.get(i), so a change made through either one is seen by both.
	 */
	private List<RecordsInfo> group;
	private List<List<RecordInfo>> child;

	LinearLayout linear_all, linear_wordsuccess;
	private SharedPreferences preferences;
	private String user_id;
	/**
	 * Every record received since the last page-1 reply, in server order across pages. The grouped
	 * lists hold separate copies built from it, and setCount reads the read state from here.
	 */
	private List<RecordInfo> list;
	Intent intents, intent_count;
	/**
	 * Year-month key ("yyyy-MM") of the record just visited while regrouping; it is empty before
	 * the first record.
	 */
	String prevMonthKey = "";
	private CusListView record_list;
	private MyCusViewAdapter mRecordAdapter;
	private List<RecordsInfo> list_recod;

	public Map<String, String> map;
	/**
	 * 0 for the first load, 1 after a pull to refresh, 2 after a load more; the handler uses it to
	 * pick which list completion call to make.
	 */
	private int loadType = 0;
	private String URL = Config.Search_brand;
	/**
	 * 1-based page sent as page_num. Load more increments it, and the handler steps it back when
	 * that page fails or comes back empty, so the next load more asks for the same page again.
	 */
	int page = 1;
	ImageView iv_back;
	/**
	 * brand_name, is_texts and status are the filters that refresh and load more reuse; an empty
	 * value leaves that key out of those requests.
	 */
	String brand_name = "";
	private String is_text = "";
	private String is_texts = "";
	private String status;
	List<String> monthKeys;
	/**
	 * Records collected for the month being built while regrouping. Once handed to a RecordsInfo
	 * as its list, the bucket is replaced with a new list rather than reused.
	 */
	List<RecordInfo> monthBucket;
	TextView tv_wordsuccess, tv_all;
	/**
	 * Running count of records received since the last page-1 reply, used to scroll to the first
	 * record of a newly loaded page.
	 */
	private int loadedCount = 0;
	TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		setContentView(R.layout.activity_personalrecord);
		initView();

	}

	/**
	 * Binds views and listeners, creates the empty lists that the handler fills, chooses the user
	 * id and requests page 1 with no filters.
	 */
	@SuppressWarnings("unchecked")
	private void initView() {
		intents = getIntent();

		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// Reused for every unread-flag broadcast in setCount; only its tag extra changes between
		// sends.
		intent_count = new Intent("com.raltalia.count");

		linear_all = (LinearLayout) findViewById(R.id.linear_all);
		linear_all.setOnClickListener(listener);
		linear_wordsuccess = (LinearLayout) findViewById(R.id.linear_wordsuccess);
		linear_wordsuccess.setOnClickListener(listener);
		tv_wordsuccess = (TextView) findViewById(R.id.tv_wordsuccess);
		tv_all = (TextView) findViewById(R.id.tv_all);

		record_list = (CusListView) findViewById(R.id.record_list);
		record_list.setDivider(null);
		record_list.setGroupIndicator(null);
		record_list.setonRefreshListener(list_listener);
		record_list.setonLoadMoreListener(list_load);
		monthKeys = new ArrayList<String>();
		monthBucket = new ArrayList<RecordInfo>();
		list = new ArrayList<RecordInfo>();
		list_recod = new ArrayList<RecordsInfo>();
		child = new ArrayList<List<RecordInfo>>();
		group = new ArrayList<RecordsInfo>();
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		Map<String, String> map = new HashMap<String, String>();
		// A non-empty name extra sets the title and takes user_id from the intent. A missing or
		// empty one falls back to the user_id stored in the "userinfo" preferences, or to empty if
		// none is stored.
		if (intents.getStringExtra("name") != null) {

			if (!"".equals(intents.getStringExtra("name"))) {
				tv_title.setText(intents.getStringExtra("name"));
				user_id = intents.getStringExtra("user_id");

				System.out.println("usersss:" + user_id);
			} else {
				user_id = preferences.getString("user_id", "");
			}
		} else {
			user_id = preferences.getString("user_id", "");

		}
		map.put("user_id", user_id);

		map.put("page_num", "" + page);
		Httputil(map);
	}

	/**
	 * Pull to refresh restarts at page 1 with the current brand, status and is_text filters,
	 * leaving out empty ones. The handler then clears all accumulated records before rebuilding.
	 */
	private CusListView.OnRefreshListener list_listener = new CusListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			loadType = 1;
			page = 1;
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("page_num", "" + page);
			if (!"".equals(brand_name)) {
				map.put("brand_name", brand_name);
			}
			if (!"".equals(status) && status != null) {
				map.put("status", status);
			}
			if (!"".equals(is_texts) && status != null) {
				map.put("is_text", is_texts);
			}
			System.out.println("result:page:==" + map.get("user_id") + "=="
					+ map.get("page_num") + "==" + map.get("brand_id") + "=="
					+ map.get("status") + "==" + map.get("is_text") + "=="
					+ map.get("remark"));
			Log.i("res", "page====" + page);
			System.out.println("map:===2:::" + map.get("brand_id") + "=="
					+ map.get("user_id") + "==" + map.get("page_num") + "=="
					+ URL + "==" + map.get("status") + "=="
					+ map.get("is_text"));
			// Only logs each request parameter; it has no effect on the request.
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object keys = entry.getKey();
				Object values = entry.getValue();
				System.out.println("keysss=" + keys + " and value= " + values);
			}
			Httputil(map);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Posts the parameter map to URL. The reply or a network error reaches handler, which is the
	 * only place results are applied to the list.
	 */
	public void Httputil(Map<String, String> map) {
		new VolleyNetWork(PersonalRecordActivity.this, handler, URL, map)
				.NetWorkPost();
	}

	/**
	 * Handles both outcomes of every request: what 400 is a network error, and anything else
	 * carries the response body in msg.obj. On an error, a refresh is completed, and a load more
	 * is completed with page stepped back.
	 */
	Handler handler = new Handler() {
		@Override
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				if (loadType == 1) {
					record_list.onRefreshComplete();
				} else if (loadType == 2) {
					record_list.onLoadMoreComplete();
					page--;
				}
			} else {
				String res = msg.obj.toString();
				System.out.println("result:::" + msg.obj.toString());
				try {
					JSONObject objc = new JSONObject(res);
					// Status 1 is success. Status -1 goes to BaseTool, status 0 shows the server
					// message and stops further loading, and any other status changes nothing.
					if (objc.getInt("status") == 1) {
						JSONArray array = objc.optJSONArray("list");
						// An empty or missing list on page 1 means the user has no records, so the
						// shown groups are cleared. On a later page it means the end of the data,
						// so page is stepped back.
						if (array == null || array.length() == 0) {
							if (page == 1) {

								group.clear();
								child.clear();
								if (mRecordAdapter != null) {
									mRecordAdapter.notifyDataSetChanged();
								}
								Toast.makeText(getApplicationContext(),
										"您还没有查询记录哦", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										"没有更多数据", Toast.LENGTH_SHORT).show();
								page--;
							}
							if (loadType == 1) {
								record_list.onRefreshComplete();
							} else if (loadType == 2) {
								record_list.onLoadMoreComplete();
							}
						} else {
							record_list.setVisibility(View.VISIBLE);
							// A page-1 reply replaces everything, so all accumulated state,
							// including loadedCount, is reset before the new records are appended.
							if (page == 1) {

								if (group != null) {
									group.clear();
									child.clear();
								}
								if (monthKeys != null) {
									monthKeys.clear();
								}
								if (monthBucket != null) {
									monthBucket.clear();
								}
								if (list != null) {
									list.clear();
								}
								loadedCount = 0;
							}

							// The groups are always rebuilt from the whole list below, so groups
							// from the previous page are dropped here even on load more.
							if (group != null && group.size() > 0) {
								group.clear();
								child.clear();
							}
							// Example: 20 records already loaded and a page of 10 gives loadedCount
							// 30. Load more then selects position 20.
							loadedCount = loadedCount + array.length();

							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.optJSONObject(i);
								RecordInfo info = new RecordInfo();
								// getString throws JSONException when img_url is missing, which
								// abandons the rest of this reply in the catch below. The other
								// fields use optString and default to empty.
								info.setImg_url(obj.getString("img_url"));
								info.setId(obj.optString("id"));
								info.setQuery_price(obj.optString("query_price"));
								info.setTime(obj.optString("time"));

								// status=2时有vin_details就用它作为品牌名
								if (!obj.optString("vin_details").equals("null")
										&& obj.optString("vin_details") != null
										&& obj.optString("status").equals("2")) {
									// Reached only for status "2" when vin_details is not the text
									// "null", which optString returns for a JSON null. An empty
									// vin_details still falls back to brand_name.
									if (!"".equals(obj.optString("vin_details"))) {
										info.setBrand_name(obj
												.optString("vin_details"));
									} else {
										info.setBrand_name(obj
												.optString("brand_name"));
									}
								} else {
									info.setBrand_name(obj
											.optString("brand_name"));
								}
								info.setStatus(obj.optString("status"));
								info.setRemark(obj.optString("remark"));
								info.setIs_text(obj.optString("is_text"));
								info.setImg_type(obj.optString("img_type"));
								info.setIs_read(obj.optString("is_read"));

								// The record is added to the flat list first; the grouping below
								// sees only records already added.
								list.add(info);
								// Regrouping runs once per reply, after the last record of the
								// page, so it covers the whole accumulated list.
								if (i == array.length() - 1) {
									// 按年月把全部记录重新分组
									RecordsInfo recordsInfo;
									int j = 0, count = 0;
									String prevDate = "";
									// Reset so that the first record of the list always starts a
									// new month.
									prevMonthKey = "";
									for (j = 0; j < list.size(); j++) {
										// The groups hold copies, so marking a record read later
										// must update both the copy and the entry in list.
										RecordInfo recordCopy = new RecordInfo();
										recordCopy.setImg_url(list.get(j)
												.getImg_url());
										recordCopy.setId(list.get(j).getId());
										recordCopy.setQuery_price(list.get(j)
												.getQuery_price());
										recordCopy.setTime(list.get(j).getTime());
										recordCopy.setBrand_name(list.get(j)
												.getBrand_name());
										recordCopy.setStatus(list.get(j).getStatus());
										recordCopy.setRemark(list.get(j).getRemark());
										recordCopy.setIs_text(list.get(j)
												.getIs_text());
										recordCopy.setImg_type(list.get(j)
												.getImg_type());
										recordCopy.setIs_read(list.get(j)
												.getIs_read());

										// time must be Unix seconds as a decimal string within int
										// range; a non-numeric value throws NumberFormatException
										// rather than JSONException. The date is formatted in the
										// device's default time zone, and its first seven
										// characters, "yyyy-MM", are the month key.
										long time = Integer.valueOf(list.get(j)
												.getTime());
										SimpleDateFormat sdf = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										String date = sdf.format(new Date(
												time * 1000L));
										
										// prevDate holds the previous record's timestamp and gives
										// the year and month of the group being closed.
										if (j>0) {
											long prevTime = Integer.valueOf(list.get(j-1).getTime());
											prevDate = sdf.format(new Date(
													prevTime * 1000L));
										}
										
										// A record joins the open bucket when its month matches
										// the previous record's, or when the list holds one
										// record. Example for months A, A, B: at j=0 the key
										// differs from empty, count becomes 1 and the bucket is
										// [r0]. At j=1 the key is the same, giving [r0, r1]. At
										// j=2 the key changes and count becomes 2, so [r0, r1] is
										// flushed under A, and r2 starts a new bucket that is
										// flushed under B because it is last.
										if (prevMonthKey.equals(date.substring(0, 7))
												|| (list.size() == 1)) {
											monthBucket.add(recordCopy);
											// The last record closes the open bucket under its own
											// month, which in this branch is the bucket's month.
											if (j == list.size() - 1) {
												recordsInfo = new RecordsInfo();
												// substring(5) of "yyyy-MM" is the two-digit month,
												// and substring(0, 4) is the year.
												recordsInfo.setMonth(date
														.substring(0, 7)
														.substring(5));
												recordsInfo.setYear(date
														.substring(0, 7)
														.substring(0, 4));
												recordsInfo.setList(monthBucket);
												child.add(recordsInfo.getList());
												group.add(recordsInfo);
												monthBucket = new ArrayList<RecordInfo>();
												if (monthBucket.size() > 0) {
													monthBucket.clear();
												}
												monthKeys.add(date.substring(0,
														7));
											}

										} else {
											// The first month change is at j == 0, because
											// prevMonthKey starts empty and nothing has been
											// collected yet. Only later changes flush the collected
											// records as a group.
											count++;
											if (count > 1) {
												// The bucket being closed belongs to the previous
												// record's month, so its header comes from prevDate,
												// not from date.
												recordsInfo = new RecordsInfo();
												recordsInfo.setMonth(prevDate
														.substring(0, 7)
														.substring(5));
												recordsInfo.setYear(prevDate
														.substring(0, 7)
														.substring(0, 4));
												recordsInfo.setList(monthBucket);
												child.add(recordsInfo.getList());
												group.add(recordsInfo);
												monthKeys.add(prevDate.substring(0,
														7));
												monthBucket = new ArrayList<RecordInfo>();
												if (monthBucket.size() > 0) {
													monthBucket.clear();
												}

											}
											monthBucket.add(recordCopy);
											// A month change on the last record leaves that record
											// alone in a new bucket, which is flushed here as a
											// one-record group.
											if (j == list.size() - 1) {
												recordsInfo = new RecordsInfo();
												recordsInfo.setMonth(date.substring(0, 7).substring(5));
												recordsInfo.setYear(date.substring(0, 7).substring(0, 4));
												recordsInfo.setList(monthBucket);
												child.add(recordsInfo.getList());
												group.add(recordsInfo);
												monthBucket = new ArrayList<RecordInfo>();
												monthKeys.add(date.substring(0, 7));
											}

										}
										// Stored after each record so that the next record
										// compares against this month.
										prevMonthKey = date.substring(0, 7);
									}
								}
							}

							// The adapter is rebuilt over the same group and child lists after
							// every successful page, and the child click listener below is set
							// again each time.
							mRecordAdapter = new MyCusViewAdapter(
									getApplicationContext(), group, child);
							record_list.setAdapter(mRecordAdapter);
							// 点击事件
							record_list
									.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

										@Override
										public boolean onChildClick(
												ExpandableListView parent,
												View v,
												final int groupPosition,
												final int childPosition,
												long id) {


											// The tapped record's status picks the screen. "1" and
											// "0" only show a toast, "2" opens a result screen
											// chosen by is_text and img_type, "3" opens the
											// failure screen, "4" the audit screen and "5" a
											// result screen with status 5. Any other value opens
											// nothing.
											Intent intent = new Intent();
											if (group.get(groupPosition)
													.getList()
													.get(childPosition)
													.getStatus().equals("1")) {

												Toast.makeText(
														getApplicationContext(),
														"查询中", Toast.LENGTH_SHORT).show();

											} else if (group
													.get(groupPosition)
													.getList()
													.get(childPosition)
													.getStatus().equals("2")) {

												// Within status 2, is_text "1" is checked first and
												// opens the web view result. Otherwise img_type "3"
												// is sent with type 3 and the image url, and any
												// other type is sent with status 2, url and
												// brand_name.
												if (group
														.get(groupPosition)
														.getList()
														.get(childPosition)
														.getIs_text()
														.equals("1")) {
													intent.setClass(PersonalRecordActivity.this,
															ResultOkWebViewActivity.class);
													intent.putExtra("status", 2);
													intent.putExtra(
															"brandname",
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
													startActivity(intent);

												} else if (group
														.get(groupPosition)
														.getList()
														.get(childPosition)
														.getImg_type().equals("3")) {
													intent.setClass(PersonalRecordActivity.this,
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
													startActivity(intent);
												
												} else {
													intent.setClass(PersonalRecordActivity.this,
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
													startActivity(intent);

												}

											} else if (group
													.get(groupPosition)
													.getList()
													.get(childPosition)
													.getStatus().equals("3")) {

												intent.setClass(PersonalRecordActivity.this,
														ResultFailActivity.class);
												intent.putExtra("status", 3);
												intent.putExtra(
														"id",
														group.get(groupPosition)
																.getList()
																.get(childPosition)
																.getId());
												startActivity(intent);

											} else if (group
													.get(groupPosition)
													.getList()
													.get(childPosition)
													.getStatus().equals("4")) {

												intent.setClass(PersonalRecordActivity.this,
														AuditActivity.class);
												intent.putExtra("status", 4);
												intent.putExtra(
														"id",
														group.get(groupPosition)
																.getList()
																.get(childPosition)
																.getId());
												startActivity(intent);

											} else if (group
													.get(groupPosition)
													.getList()
													.get(childPosition)
													.getStatus().equals("0")) {
												Toast.makeText(
														getApplicationContext(),
														"此订单正在查询中", Toast.LENGTH_SHORT).show();
											} else if (group
													.get(groupPosition)
													.getList()
													.get(childPosition)
													.getStatus().equals("5")) {

												intent.setClass(PersonalRecordActivity.this,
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
												startActivity(intent);
											}

											// The read report is posted for every tap, whatever
											// the status, including taps that only showed a toast.
											RequestParams params = new RequestParams();
											params.put("id", group.get(
													groupPosition).getList()
													.get(childPosition).getId());
											System.out.println("result:::"
													+ params.toString());
											HttpUtil.post(
													"http://api.records.example/index.php/Appjson/updateDot",
													params,
													new AsyncHttpResponseHandler() {

														@Override
														public void onSuccess(
																int statusCode,
																Header[] headers,
																byte[] responseBody) {
															// 计算被点击条目在 list 中的位置
															int earlierCount = 0;
															int count = 0;
															// Sums the sizes of the groups before the tapped one
															// to get a 1-based index into list; this works
															// because groups are built from list in order.
															// Example: with group sizes 3 and 2, tapping group 1
															// child 1 makes earlierCount 3 and count 1 + 3 + 1 =
															// 5, so list.get(4) is updated.
															for (int i = 0; i <= groupPosition; i++) {
																if (i == groupPosition
																		&& group.size() != 1) {

																	count = childPosition
																			+ earlierCount + 1;

																	System.out
																			.println("result:::"
																					+ earlierCount);

																}else{
																	if (group.size() != 1 && i != groupPosition) {
																		earlierCount = child.get(i).size() + earlierCount;

																		System.out
																				.println("result:::"
																						+ earlierCount);
																	} else {
																		// With a single group, the child position maps
																		// directly: count = childPosition + 1.
																		count = childPosition + 1;
																	}
																}

															}

															
															System.out
																	.println("result:::"
																			+ new String(responseBody)
																			+ count);
															// The grouped copy and the flat entry are separate
															// objects, so both are marked read. child's list is
															// the one the adapter shows.
															child.get(
																	groupPosition)
																	.get(childPosition)
																	.setIs_read("1");
															list.get(count - 1)
																	.setIs_read("1");
															
															// setCount recomputes the unread flag from list,
															// which now includes this read mark.
															setCount();
															
															// The adapter is refreshed only for statuses other
															// than "1" and "0".
															if (group
																	.get(groupPosition)
																	.getList()
																	.get(childPosition)
																	.getStatus()
																	.equals("1")
																	|| group.get(groupPosition)
																			.getList()
																			.get(childPosition)
																			.getStatus()
																			.equals("0")) {
															
															}else{
																mRecordAdapter.notifyDataSetChanged();
															}
															
														}

														// A failed report changes nothing, so the record
														// stays unread locally.
														@Override
														public void onFailure(
																int statusCode,
																Header[] headers,
																byte[] responseBody,
																Throwable error) {

														}
													});

											return true;
										}
									});

							// Ends whichever refresh or load more started this request; loadType 0
							// needs neither call.
							if (loadType == 1) {
								record_list.onRefreshComplete();
							} else if (loadType == 2) {
								record_list.onLoadMoreComplete();
							}
							setCount();
							int groupCount = group.size();
							// Every month group is expanded, so every record is visible without
							// tapping a header.
							for (int i = 0; i < groupCount; ++i) {
								record_list.expandGroup(i);
							}
							record_list.isHaveMoreDate(true);
							if (loadType == 2) {
								record_list.setSelection(loadedCount - array.length());
								System.out.println("groupPositions:" + loadedCount);
							}

						}

					} else if (objc.optInt("status") == -1) {
						// Status -1 only constructs BaseTool with the application context. The
						// list is left as it was, and no completion call is made.
						new BaseTool(getApplicationContext());
					} else if (objc.optInt("status") == 0) {
						Toast.makeText(getApplicationContext(),
								objc.optString("message"), Toast.LENGTH_LONG)
								.show();
						// Status 0 ends the pending gesture and turns off load more. The list is
						// hidden when no groups remain, and a page-1 reply also clears the groups.
						if (loadType == 1) {
							record_list.onRefreshComplete();
						} else if (loadType == 2) {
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
					// Malformed JSON or a missing img_url ends here. Lists already cleared or
					// appended stay that way, and no completion call is made.
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Load more asks for the next page with the same filters as refresh. The handler appends that
	 * page to list and regroups, or steps page back when the page fails or is empty.
	 */
	private CusListView.OnLoadMoreListener list_load = new CusListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			loadType = 2;
			page++;
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("page_num", "" + page);
			if (!"".equals(brand_name)) {
				map.put("brand_name", brand_name);
			}
			if (!"".equals(status) && status != null) {
				map.put("status", status);
			}
			if (!"".equals(is_texts) && is_texts != null) {
				map.put("is_text", is_texts);
			}

			Log.i("res", "page====" + page);
			Httputil(map);
		}
	};

	/**
	 * The brand row opens BrandActivity for a result with request code 1, which onActivityResult
	 * answers. The status row opens a sheet whose choices reach listner.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.linear_all:
				Intent intent = new Intent(PersonalRecordActivity.this,
						BrandActivity.class);
				intent.putExtra("type", 1);
				startActivityForResult(intent, 1);
				break;
			case R.id.linear_wordsuccess:
				@SuppressWarnings("deprecation")
				IosZDialog iosDialog = new IosZDialog(PersonalRecordActivity.this);
				ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();

				// The second argument of each item is the code that listner receives. The codes
				// are not in display order, so the text-success item is 6.
				listSheetItems.add(new SheetItem("全部记录", 1));
				listSheetItems.add(new SheetItem("图文成功", 2));
				listSheetItems.add(new SheetItem("文字成功", 6));
				listSheetItems.add(new SheetItem("查询失败", 3));
				listSheetItems.add(new SheetItem("订单驳回", 4));
				listSheetItems.add(new SheetItem("查询无记录", 5));

				iosDialog.setSheetItems(listSheetItems, listner, tv_wordsuccess);

				iosDialog.show();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Broadcasts "com.raltalia.count" once: tag "1" if any finished record (status other than "0" or
	 * "1") has is_read "0", otherwise tag "0". Nothing is sent when the list is empty.
	 */
	public void setCount() {
		int target = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIs_read().equals("0") && (target == 0) && !list.get(i).getStatus().equals("1") && !list.get(i).getStatus()
					.equals("0")) {
				target = 1;
				// intent_count is one shared instance, so this tag overwrites the value left by
				// the previous broadcast.
				intent_count.putExtra("tag", "1");
				sendBroadcast(intent_count);
			}
			if (i == list.size() - 1 && target == 0) {
				intent_count.putExtra("tag", "0");
				sendBroadcast(intent_count);
			}
		}
		
	}
	/**
	 * Applies a status sheet choice. Each handled choice restarts at page 1, stores status and
	 * is_texts for later refresh and load more, and sends brand_name, status and is_text even when
	 * they are empty. loadType is left unchanged, so the handler's completion branch follows the
	 * last refresh or load more gesture.
	 */
	OnSheetMyItemClickListner listner = new OnSheetMyItemClickListner() {

		@Override
		public void onClickItem(int i) {
			page = 1;
			map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("page_num", "" + page);

			if (brand_name.equals("")) {
				map.put("brand_name", "");
			} else {
				map.put("brand_name", brand_name);
			}

			// Code 1 clears both filters, 2 is status 2 with is_text 0, 6 is status 2 with is_text
			// 1, and 3, 4 and 5 are that status with is_text 0. Any other code sends no request.
			switch (i) {
			case 1:
				status = "";
				is_texts = "";
				URL = Config.Search_brand;
				map.put("status", status);
				map.put("is_text", is_texts);

				Httputil(map);
				break;
			case 2:
				status = "2";
				is_texts = "0";
				URL = Config.Search_brand;
				map.put("status", status);
				map.put("is_text", is_texts);
				Httputil(map);
				break;
			case 3:
				status = "3";
				is_texts = "0";
				map.put("is_text", is_texts);
				map.put("status", status);
				Httputil(map);
				break;
			case 4:
				status = "4";
				is_texts = "0";
				map.put("status", status);
				map.put("is_text", is_texts);
				Httputil(map);
				break;
			case 5:
				status = "5";
				is_texts = "0";
				map.put("status", status);
				map.put("is_text", is_texts);
				Httputil(map);
				break;
			case 6:
				status = "2";
				is_texts = "1";
				map.put("is_text", is_texts);
				map.put("status", status);
				Httputil(map);
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Request code 1 is the brand picker. Its name extra becomes the brand filter, with an empty
	 * name meaning all brands, and page 1 is requested with the kept status and is_text filters.
	 * resultCode is not checked; only a null data skips the request.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:

			if (data != null) {
				page = 1;

				map = new HashMap<String, String>();
				map.put("user_id", user_id);
				map.put("page_num", "" + page);
				if (!"".equals(status) && status != null) {
					map.put("status", status);
				}
				if (!"".equals(is_texts) && is_texts != null) {
					map.put("is_text", is_texts);
				}
				if ("".equals(data.getStringExtra("name"))) {
					brand_name = "";
					tv_all.setText("全部品牌");
					map.put("brand_name", "");
					System.out.println("keysss=:::::::2"
							+ data.getStringExtra("name"));
				} else {
					brand_name = data.getStringExtra("name");
					map.put("brand_name", data.getStringExtra("name"));
					tv_all.setText(data.getStringExtra("name"));
					System.out
							.println("keysss=:::::::::::::::::::::::::::::::::::::::::::::::::"
									+ data.getStringExtra("name"));
				}

				Httputil(map);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the Umeng analytics session for this screen and must stay paired with the onPause
		// call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
