/*
 * Shows a user's query records as an expandable list grouped by calendar month, loaded page by
 * page, with a brand filter, a status filter, pull-to-refresh, load-more and a 30-second
 * background reload. initView, the refresh and load-more listeners, the status-sheet listener and
 * onActivityResult each build a parameter map and send it through Httputil. Every reply is parsed
 * in handler, which appends the records to list, regroups the whole of list into month buckets in
 * group and child, rebuilds the adapter and wires up child taps. page, loadType, status, is_text
 * and brand_name are shared state: the senders set them before a request, and handler reads page
 * and loadType to decide whether to start over, which indicator to stop and where to scroll.
 * onResume starts the timer that drives refreshHandler and onPause cancels it; refreshHandler
 * reloads only page 1 and only while no filter is shown.
 */
package com.raltalia.antaueen.ui.personal;

import android.annotation.TargetApi;
import android.app.Activity;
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

import com.android.volley.VolleyError;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.RecordInfo;
import com.raltalia.antaueen.info.RecordsInfo;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.adapter.MyCusViewAdapter;
import com.raltalia.antaueen.ui.record.AuditActivity;
import com.raltalia.antaueen.ui.record.BrandActivity;
import com.raltalia.antaueen.ui.record.ProRecordActivity;
import com.raltalia.antaueen.ui.record.QuickRecordActivity;
import com.raltalia.antaueen.ui.record.RecordInquiringActivity;
import com.raltalia.antaueen.ui.record.ResultOkActivity;
import com.raltalia.antaueen.util.IosZDialog;
import com.raltalia.antaueen.util.OnSheetMyItemClickListner;
import com.raltalia.antaueen.util.SheetItem;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.CusListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心查询记录
 */
public class PersonalRecordActivityOld extends Activity {

	/**
	 * Opened in initView on the "userinfo" file. Its "user_id" entry is used whenever the starting
	 * Intent carries no non-empty name.
	 */
	private SharedPreferences preferences;
	/**
	 * The Intent that started the screen. A non-empty "name" extra sets the title, and the
	 * Intent's "user_id" extra then replaces the stored one.
	 */
	Intent intents;
	ImageView iv_back;
	TextView tv_title;
	/**
	 * Shows the chosen brand. refreshHandler compares its text with the label onActivityResult
	 * sets when the brand is cleared, to tell whether a brand filter is on.
	 */
	TextView tv_all;
	/**
	 * Handed to IosZDialog along with the status sheet. refreshHandler reloads only while its text
	 * equals the label of sheet item 1.
	 */
	TextView tv_wordsuccess;
	LinearLayout linear_all;
	LinearLayout linear_wordsuccess;
	/**
	 * A single Intent with action "com.raltalia.count", reused by every setCount broadcast. Its
	 * "tag" extra is overwritten before each send, so each broadcast carries only the latest
	 * value.
	 */
	Intent intent_count;
	/**
	 * Created on each onResume and cancelled on onPause. A cancelled java.util.Timer cannot
	 * schedule again, so every resume needs a new one.
	 */
	private Timer reqNewRecordTimer;

	/**
	 * loadType is 0 for the first load, 1 for pull-to-refresh and 2 for load-more. It selects which
	 * list indicator a response stops.
	 */
	private int loadType = 0;
	/**
	 * Endpoint for every Httputil request. Every assignment in this class uses
	 * Config.SEARCH_BRAND_3_1, so all filters post to the same address and differ only in their
	 * parameters.
	 */
	private String URL = Config.SEARCH_BRAND_3_1;
	/**
	 * 1-based page number, sent as page_num. handler treats page 1 as a fresh result set and wipes
	 * the accumulated records. Load-more raises it before sending, a network error during
	 * load-more lowers it again, and refresh, a sheet choice or a brand result reset it to 1.
	 */
	int page = 1;
	/**
	 * Brand filter, sent as the "remark" parameter. Empty means no brand filter. It is set only by
	 * onActivityResult.
	 */
	String brand_name = "";
	/**
	 * Text-type filter read by refresh, load-more and the brand result. It is copied from is_texts
	 * at the end of each sheet choice.
	 */
	private String is_text = "";
	/**
	 * Text-type value picked in the status sheet: "" for sheet item 1, "1" for item 6 and "0" for
	 * items 2 to 5.
	 */
	private String is_texts = "";
	/**
	 * loadedCount is the number of records loaded since the last page 1.
	 */
	private int loadedCount = 0;

	/**
	 * Custom expandable list. It also fires the pull-to-refresh and load-more callbacks and owns
	 * their progress indicators, which the replies must stop.
	 */
	private CusListView record_list;
	/**
	 * Replaced by a new adapter on every successful non-empty reply in handler. It stays null
	 * until the first such reply, so the null checks before notifyDataSetChanged matter.
	 */
	private MyCusViewAdapter mRecordAdapter;
	/**
	 * Month headers, one RecordsInfo per bucket, rebuilt from list on every non-empty reply.
	 */
	private List<RecordsInfo> group;
	private List<RecordsInfo> list_recod;
	/**
	 * Per-month record lists, index-aligned with group. The adapter and the read-position
	 * arithmetic in the click listener both rely on child.get(i) belonging to group.get(i).
	 */
	private List<List<RecordInfo>> child;
	/**
	 * Every record loaded since the last page 1, in server order. The month buckets are rebuilt
	 * from it, and setCount reads the read flags from it.
	 */
	private List<RecordInfo> list;
	/**
	 * Status filter. It is null until a sheet choice is made and "" after item 1. Refresh,
	 * load-more and the brand result send it only when it is non-null and non-empty.
	 */
	private String status;
	/**
	 * Sent with every request. It comes from the starting Intent when that carries a non-empty
	 * name, otherwise from preferences, defaulting to "".
	 */
	private String user_id;
	/**
	 * Parameter map built by the sheet listener and by onActivityResult. initView, refresh and
	 * load-more build local maps instead.
	 */
	public Map<String, String> map;
	/**
	 * monthKeys holds the "yyyy-MM" keys of the buckets, in bucket order.
	 */
	List<String> monthKeys;
	/**
	 * monthBucket is the month bucket being filled during grouping.
	 */
	List<RecordInfo> monthBucket;

    /**
     * Receives the replies of Httputil requests on the thread that created it, the one the
     * Activity runs on. what 400 is treated as a network failure; any other message must carry the
     * reply body in obj.
     */
    Handler handler = new Handler() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(android.os.Message msg) {
            // On a network failure only the active gesture's indicator is stopped. For load-more,
            // page is lowered so the next load-more asks for the same page again. The first load
            // (loadType 0) just shows the toast.
            if (msg.what == 400) {
                Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                if (loadType == 1) {
                    record_list.onRefreshComplete();
                } else if (loadType == 2) {
                    record_list.onLoadMoreComplete();
                    page--;
                }
            } else {
                // msg.obj must not be null here, because toString is called on it.
                String res = msg.obj.toString();
                System.out.println("result:::" + msg.obj.toString());
                JSONObject objc;
                try {
                    // getInt throws JSONException when "status" is missing or not numeric. The
                    // catch at the end only prints it, so nothing on screen changes.
                    objc = new JSONObject(res);
                    if (objc.getInt("status") == 1) {
                        JSONArray array = objc.optJSONArray("list");
                        // A non-empty list is appended. An empty one means there are no records at
                        // all on page 1, or no more pages later on.
                        if (array != null && array.length() != 0) {
                            record_list.setVisibility(View.VISIBLE);
                            // Page 1 starts a fresh result set, so every accumulated collection
                            // and loadedCount are reset before appending.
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
                            // Even on later pages group and child are emptied, because the loop
                            // below rebuilds every bucket from the whole of list instead of
                            // extending the old ones.
                            if (group != null && group.size() > 0) {
                                group.clear();
                                child.clear();
                            }
                            // loadedCount is the total number of records loaded since the last page 1. It
                            // is used below to scroll to the first row of a newly loaded page.
                            loadedCount = loadedCount + array.length();
                            for (int i = 0; i < array.length(); i++) {
                                // getString throws JSONException when img_url is missing, which
                                // ends the parse. Records added before it stay in list, but this
                                // reply's groups are never rebuilt or shown. The other fields use
                                // optString, which gives "" for a missing key.
                                JSONObject obj = array.optJSONObject(i);
                                RecordInfo info = new RecordInfo();
                                info.setImg_url(obj.getString("img_url"));
                                info.setId(obj.optString("id"));
                                info.setToken(obj.optString("token"));
                                info.setQuery_price(obj.optString("query_price"));
                                info.setTime(obj.optString("time"));
                                // vin_details is shown as the name only for status "2" records
                                // whose vin_details is neither empty nor the text "null"; every
                                // other record shows brand_name. For example, a status "2" record
                                // with vin_details "" falls back to brand_name.
                                if (!obj.optString("vin_details").equals("null") && obj.optString("vin_details") != null && obj.optString("status").equals("2")) {
                                    if (!"".equals(obj.optString("vin_details"))) {
                                        info.setBrand_name(obj.optString("vin_details"));
                                    } else {
                                        info.setBrand_name(obj.optString("brand_name"));
                                    }
                                } else {
                                    info.setBrand_name(obj.optString("brand_name"));
                                }
                                info.setBrand_id(obj.optString("brand_id"));
                                info.setStatus(obj.optString("status"));
                                info.setRemark(obj.optString("remark"));
                                info.setIs_text(obj.optString("is_text"));
                                info.setImg_type(obj.optString("img_type"));
                                info.setIs_read(obj.optString("is_read"));
                                // list holds the originals and the buckets receive copies, so a
                                // later change to a read flag has to be made on both.
                                list.add(info);
                                if (i == array.length() - 1) {
                                    // Once the last record of this response is added, every month
                                    // bucket is rebuilt from the whole of list, not just this
                                    // page. index counts month changes. A bucket is closed when
                                    // the next record's month differs, and it is labelled with the
                                    // previous record's date.
                                    int index = 0;
                                    String prevDate = "";
                                    prevMonthKey = "";
                                    // Example with records in months A, A, B. At j=0 the month
                                    // differs from the empty prevMonthKey, so index becomes 1 and
                                    // r0 opens the bucket. r1 matches and joins it. r2 differs, so
                                    // index becomes 2, the bucket [r0, r1] is closed under r1's
                                    // month A, and r2 opens a bucket that is closed as B because
                                    // r2 is last. Only consecutive records share a bucket, so a
                                    // month that reappears later gets a second group.
                                    for (int j = 0; j < list.size(); j++) {
                                        // Each bucket entry is a field-by-field copy, a separate
                                        // object from the one in list.
                                        RecordInfo recordCopy = new RecordInfo();
                                        recordCopy.setImg_url(list.get(j)
                                                .getImg_url());
                                        recordCopy.setId(list.get(j).getId());
                                        recordCopy.setToken(list.get(j).getToken());
                                        recordCopy.setQuery_price(list.get(j)
                                                .getQuery_price());
                                        recordCopy.setTime(list.get(j).getTime());
                                        recordCopy.setBrand_name(list.get(j)
                                                .getBrand_name());
                                        recordCopy.setStatus(list.get(j).getStatus());
                                        recordCopy.setRemark(list.get(j).getRemark());
                                        recordCopy.setIs_text(list.get(j).getIs_text());
                                        recordCopy.setImg_type(list.get(j)
                                                .getImg_type());
                                        recordCopy.setIs_read(list.get(j).getIs_read());
                                        // time must be epoch seconds written as decimal text that
                                        // fits in an int; it is multiplied by 1000 because Date
                                        // takes milliseconds. Non-numeric text makes
                                        // Integer.valueOf throw NumberFormatException, which the
                                        // JSONException catch does not handle.
                                        long time = Integer.valueOf(
                                                list.get(j).getTime()).intValue();
                                        // The format uses the device's default time zone, so a
                                        // record near a month boundary can land in different
                                        // months in different zones. substring(0, 7) of the result
                                        // is the yyyy-MM key, its substring(5) is the month and
                                        // its substring(0, 4) the year.
                                        SimpleDateFormat sdf = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss");
                                        String date = sdf.format(new Date(time * 1000L));
                                        // prevDate is the previous record's formatted date. It
                                        // labels a bucket when that bucket is closed on a month
                                        // change.
                                        if (j > 0) {
                                            long prevTime = Integer.valueOf(
                                                    list.get(j - 1).getTime())
                                                    .intValue();
                                            prevDate = sdf.format(new Date(
                                                    prevTime * 1000L));
                                        }
                                        // A one-record list skips this branch. The else branch
                                        // adds the record and closes its bucket at once, because
                                        // that record is also the last.
                                        if (!prevMonthKey
                                                .equals(date.substring(0, 7))
                                                && list.size() != 1) {
                                            index++;
                                            // The first month change (index 1) comes from the
                                            // first record, which only opens the first bucket.
                                            // Every later change closes the running bucket before
                                            // the record is added.
                                            if (index > 1) {
                                                RecordsInfo recordsInfo = new RecordsInfo();
                                                recordsInfo.setMonth(prevDate
                                                        .substring(0, 7)
                                                        .substring(5));
                                                recordsInfo.setYear(prevDate
                                                        .substring(0, 7).substring(0,
                                                                4));
                                                recordsInfo.setList(monthBucket);
                                                child.add(recordsInfo.getList());
                                                group.add(recordsInfo);
                                                monthKeys.add(prevDate.substring(0, 7));
                                                // monthBucket is replaced rather than cleared, so
                                                // that adding the next month's records leaves the
                                                // list just passed to recordsInfo.setList untouched.
                                                monthBucket = new ArrayList<RecordInfo>();
                                                if (monthBucket.size() > 0) {
                                                    monthBucket.clear();
                                                }
                                            }
                                            monthBucket.add(recordCopy);
                                            // When the record that changed the month is also the
                                            // last, its one-record bucket is closed at once and
                                            // labelled with its own date.
                                            if (j == list.size() - 1) {
                                                RecordsInfo recordsInfo = new RecordsInfo();
                                                recordsInfo.setMonth(date
                                                        .substring(0, 7)
                                                        .substring(5));
                                                recordsInfo.setYear(date.substring(
                                                        0, 7).substring(0, 4));
                                                recordsInfo.setList(monthBucket);
                                                child.add(recordsInfo.getList());
                                                group.add(recordsInfo);
                                                monthBucket = new ArrayList<RecordInfo>();
                                                monthKeys.add(date.substring(0, 7));
                                            }
                                        } else {
                                            // Same month as the previous record, so the record
                                            // joins the open bucket. The bucket is closed here
                                            // only if this is the last record.
                                            monthBucket.add(recordCopy);
                                            if (j == list.size() - 1) {
                                                RecordsInfo recordsInfo = new RecordsInfo();
                                                recordsInfo.setMonth(date
                                                        .substring(0, 7)
                                                        .substring(5));
                                                recordsInfo.setYear(date.substring(
                                                        0, 7).substring(0, 4));
                                                recordsInfo.setList(monthBucket);
                                                child.add(recordsInfo.getList());
                                                group.add(recordsInfo);
                                                monthBucket = new ArrayList<RecordInfo>();
                                                if (monthBucket.size() > 0) {
                                                    monthBucket.clear();
                                                }
                                                monthKeys.add(date.substring(0, 7));
                                            }
                                        }
                                        // Stored here so the next record's month-change test
                                        // compares against this record.
                                        prevMonthKey = date.substring(0, 7);
                                    }
                                }
                            }
                            // A fresh adapter and child-click listener are attached on every
                            // non-empty reply, bound to group and child as just rebuilt.
                            mRecordAdapter = new MyCusViewAdapter(getApplicationContext(), group, child);
                            record_list.setAdapter(mRecordAdapter);
                            record_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v,
                                                            final int groupPosition, final int childPosition, long id) {
                                    // The group position selects the month and the child position
                                    // the record within it, both read from group as it is at tap
                                    // time.
                                    String brandId = group.get(groupPosition).getList().get(childPosition).getBrand_id();
                                    String token = group.get(groupPosition).getList().get(childPosition).getToken();
                                    String queryId = group.get(groupPosition).getList().get(childPosition).getId();
                                    Intent intent = new Intent();
                                    // Routing by status: "0" and "1" open the in-progress screen
                                    // with brand and query id. "2" opens the quick screen when
                                    // is_text is "1", otherwise the pro screen when img_type is
                                    // "3", otherwise the result screen. "3", "4" and "5" open the
                                    // audit screen with that number and the id. Any other status
                                    // opens nothing, but the tap is still reported below.
                                    if (group.get(groupPosition).getList().get(childPosition).getStatus()
                                            .equals("1")) {
                                        Toast.makeText(getApplicationContext(), "查询中", Toast.LENGTH_SHORT).show();
                                        intent.setClass(PersonalRecordActivityOld.this, RecordInquiringActivity.class);
                                        intent.putExtra("brand_id", brandId);
                                        intent.putExtra("query_id", queryId);
                                        startActivity(intent);
                                    } else if (group.get(groupPosition).getList().get(childPosition).getStatus()
                                            .equals("2")) {
                                        if (group.get(groupPosition).getList().get(childPosition).getIs_text()
                                                .equals("1")) {
                                            intent.setClass(PersonalRecordActivityOld.this, QuickRecordActivity.class);
                                            intent.putExtra("token", token);
                                            startActivity(intent);
                                        } else if (group.get(groupPosition).getList().get(childPosition).getImg_type()
                                                .equals("3")) {
                                            intent.setClass(PersonalRecordActivityOld.this, ProRecordActivity.class);
                                            intent.putExtra("token", token);
                                            startActivity(intent);
                                        } else {
                                            intent.setClass(PersonalRecordActivityOld.this, ResultOkActivity.class);
                                            intent.putExtra("status", 2);
                                            intent.putExtra("url", group.get(groupPosition).getList()
                                                    .get(childPosition).getImg_url());
                                            intent.putExtra("brand_name", group.get(groupPosition).getList()
                                                    .get(childPosition).getBrand_name());
                                            intent.putExtra("token", token);
                                            startActivity(intent);
                                        }
                                    } else if (group.get(groupPosition).getList().get(childPosition).getStatus()
                                            .equals("3")) {
                                        intent.setClass(PersonalRecordActivityOld.this, AuditActivity.class);
                                        intent.putExtra("status", 3);
                                        intent.putExtra("id", queryId);
                                        startActivity(intent);
                                    } else if (group.get(groupPosition).getList().get(childPosition).getStatus()
                                            .equals("4")) {
                                        intent.setClass(PersonalRecordActivityOld.this, AuditActivity.class);
                                        intent.putExtra("status", 4);
                                        intent.putExtra("id", queryId);
                                        startActivity(intent);
                                    } else if (group.get(groupPosition).getList().get(childPosition).getStatus()
                                            .equals("0")) {
                                        Toast.makeText(getApplicationContext(), "查询中", Toast.LENGTH_SHORT).show();
                                        intent.setClass(PersonalRecordActivityOld.this, RecordInquiringActivity.class);
                                        intent.putExtra("brand_id", brandId);
                                        intent.putExtra("query_id", queryId);
                                        startActivity(intent);
                                    } else if (group.get(groupPosition).getList().get(childPosition).getStatus()
                                            .equals("5")) {
                                        intent.setClass(PersonalRecordActivityOld.this, AuditActivity.class);
                                        intent.putExtra("status", 5);
                                        intent.putExtra("id", queryId);
                                        startActivity(intent);
                                    }
                                    // The tapped record's id is posted whatever its status. The
                                    // read flag changes only after a success callback; a failure
                                    // leaves the record unread and shows nothing.
                                    RequestParams param = new RequestParams();
                                    param.put("id", group.get(groupPosition).getList().get(childPosition).getId());
                                    System.out.println("result:::" + param.toString());
                                    HttpUtil.post("http://api.records.example/index.php/Appjson/updateDot", param, new AsyncHttpResponseHandler() {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            // count becomes the 1-based position of the tapped
                                            // record in the flat list: the sizes of all earlier
                                            // groups plus childPosition + 1. With groups of 3 and
                                            // 4 entries, tapping group 1, child 2 gives 3 + 2 + 1
                                            // = 6, which is list index 5. This holds only while
                                            // list and the groups keep the same order.
                                            int count = 0;
                                            // groupPosition and childPosition were captured at tap
                                            // time, so this arithmetic assumes group and child
                                            // have not been rebuilt while the post was in flight.
                                            int earlierCount = 0;
                                            for (int i = 0; i <= groupPosition; i++) {

                                                // With a single group, the last branch sets count to
                                                // childPosition + 1 directly: tapping child 2 gives
                                                // 3, which is list index 2.
                                                if (i == groupPosition && group.size() != 1) {
                                                    count = childPosition + earlierCount + 1;
                                                    System.out.println("result:::" + earlierCount);
                                                } else if (group.size() != 1 && !(i == groupPosition)) {
                                                    earlierCount += child.get(i).size();
                                                    System.out.println("result:::" + earlierCount);
                                                } else {
                                                    count = childPosition + 1;
                                                }
                                            }

                                            System.out.println("result:::" + new String(responseBody) + count);
                                            // The copy in child and the original in list are
                                            // separate objects, so both are marked read: child for
                                            // the row, list for setCount.
                                            child.get(groupPosition).get(childPosition).setIs_read("1");
                                            list.get(count - 1).setIs_read("1");
                                            // setCount runs after both flags change, so the
                                            // broadcast already counts this record as read.
                                            setCount();
                                            // Rows with status "0" or "1" are not redrawn here.
                                            // Every other status redraws so the row shows its new
                                            // read flag.
                                            if (!group.get(groupPosition).getList().get(childPosition).getStatus().equals("1")
                                                    && !group.get(groupPosition).getList().get(childPosition).getStatus().equals("0")) {
                                                mRecordAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                                              Throwable error) {
                                        }
                                    });
                                    // Returning true marks the child click as handled.
                                    return true;
                                }
                            });
                            // loadType tells which gesture started the request, so only that indicator
                            // is stopped. The first load (loadType 0) stops neither.
                            if (loadType == 1) {
                                record_list.onRefreshComplete();
                            } else if (loadType == 2) {
                                record_list.onLoadMoreComplete();
                            }
                            // setCount now walks a list that includes this reply's records.
                            setCount();
                            // Every month group is expanded, so all records are visible without
                            // tapping the headers.
                            int groupCount = group.size();
                            for (int i = 0; i < groupCount; i++) {
                                record_list.expandGroup(i);
                            }
                            // Any non-empty page keeps load-more enabled. Only a status 0 reply
                            // turns it off.
                            record_list.isHaveMoreDate(true);
                            if (loadType == 2) {
                                // Moves the selection to the first record of the page just
                                // appended. After two pages of 10, loadedCount is 20 and the selection is
                                // 10.
                                record_list.setSelection(loadedCount - array.length());
                                System.out.println("groupPositions:" + loadedCount);
                            }
                        } else if (page == 1) {
                            // An empty first page clears the shown groups and redraws an existing
                            // adapter before its toast.
                            group.clear();
                            child.clear();
                            if (mRecordAdapter != null) {
                                mRecordAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(getApplicationContext(), "您还没有查询记录哦", Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty later page stops the load-more indicator and shows its
                            // toast.
                            record_list.onLoadMoreComplete();
                            Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else if (objc.optInt("status") == -1) {
                        // Status -1 only constructs a BaseTool with the application context;
                        // nothing else is changed here.
                        new BaseTool(getApplicationContext());
                    } else if (objc.optInt("status") == 0) {
                        // Status 0 shows the server's message, stops the active gesture's
                        // indicator and disables load-more. The list is hidden when no groups
                        // remain, and on page 1 the groups are also emptied and the list hidden.
                        Toast.makeText(getApplicationContext(),
                                objc.optString("message"), Toast.LENGTH_LONG).show();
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
                    // Parse failures are only printed as a stack trace.
                    e.printStackTrace();
                }

            }
        }
    };

	/**
	 * prevMonthKey is the month key of the previous record during grouping. It is reset before each
	 * rebuild.
	 */
	String prevMonthKey = "";
	/**
	 * Shared by the two filter bars. The brand bar opens BrandActivity for request code 1, which
	 * onActivityResult answers; the status bar opens a sheet whose choice goes to listner.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.linear_all:
					Intent intent = new Intent(PersonalRecordActivityOld.this,
							BrandActivity.class);
					// type 1 is passed to BrandActivity. Request code 1 is the only code
					// onActivityResult handles.
					intent.putExtra("type", 1);
					startActivityForResult(intent, 1);
					break;
				case R.id.linear_wordsuccess:
					IosZDialog iosDialog = new IosZDialog(
							PersonalRecordActivityOld.this);
					// Each sheet item's number is the which value handled in listner. Display
					// order differs from numbering, so item 6 is shown third.
					ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
					listSheetItems.add(new SheetItem("全部记录", 1));
					listSheetItems.add(new SheetItem("图文成功", 2));
					listSheetItems.add(new SheetItem("文字成功", 6));
					listSheetItems.add(new SheetItem("查询失败", 3));
					listSheetItems.add(new SheetItem("订单驳回", 4));
					listSheetItems.add(new SheetItem("查询无记录", 5));
					// tv_wordsuccess goes to the dialog together with listner, which receives the
					// chosen number.
					iosDialog.setSheetItems(listSheetItems, listner,
							tv_wordsuccess);
					iosDialog.show();
					break;
				default:
					break;
			}
		}

	};
	/**
	 * Applies a status filter by resetting to page 1 and sending user_id, page_num, remark and the
	 * chosen status and is_text. loadType keeps the last gesture's value, so handler treats the
	 * reply as that gesture's. After a load-more, loadType 2 makes handler call
	 * setSelection(loadedCount - array.length()), which is 0 on a fresh page 1.
	 */
	OnSheetMyItemClickListner listner = new OnSheetMyItemClickListner() {

		@Override
		public void onClickItem(int which) {
			page = 1;
			map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("page_num", page + "");
			// Here remark is always sent, empty when no brand is chosen, whereas refresh and
			// load-more omit an empty one.
			if (brand_name.equals("")) {
				map.put("remark", "");
			} else {
				map.put("remark", brand_name);
			}

			// 下面要添加状态传参
			switch (which) {
				// 全部
				case 1:
					// Item 1 clears both filters, but the empty values are still sent as
					// parameters.
					status = "";
					is_texts = "";
					URL = Config.SEARCH_BRAND_3_1;
					map.put("status", status);
					map.put("is_text", is_texts);
					Httputil(map);
					break;
				// Item 2 asks for status "2" with is_text "0"; item 6 asks for status "2" with
				// is_text "1".
				case 2:
					// 图文成功
					status = "2";
					is_texts = "0";
					URL = Config.SEARCH_BRAND_3_1;
					map.put("status", status);
					map.put("is_text", is_texts);
					Httputil(map);
					break;
				// Items 3, 4 and 5 send their own number as status with is_text "0". They leave
				// URL as it is, which is always the same endpoint anyway.
				case 3:
					// 查询失败
					status = "3";
					is_texts = "0";
					map.put("is_text", is_texts);
					map.put("status", status);
					Httputil(map);
					break;
				case 4:
					// 订单驳回
					status = "4";
					is_texts = "0";
					map.put("status", status);
					map.put("is_text", is_texts);
					Httputil(map);
					break;
				case 5:
					// 查询无记录
					status = "5";
					is_texts = "0";
					map.put("status", status);
					map.put("is_text", is_texts);
					Httputil(map);
					break;
				case 6:
					// 文字成功
					status = "2";
					is_texts = "1";
					map.put("is_text", is_texts);
					map.put("status", status);
					Httputil(map);
					break;
				// An unknown number sends nothing, and the copy below then keeps the previous
				// is_texts.
				default:
					break;
			}
			// Copied last, so later refresh, load-more and brand requests repeat the chosen
			// text-type filter.
			is_text = is_texts;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView. initView then loads the first
		// page.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personalrecord);
		initView();
	}

    /**
     * 初始化视图
     */
	private void initView() {
		intents = getIntent();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		intent_count = new Intent("com.raltalia.count");
		linear_all = (LinearLayout) findViewById(R.id.linear_all);
		linear_all.setOnClickListener(listener);
		linear_wordsuccess = (LinearLayout) findViewById(R.id.linear_wordsuccess);
		linear_wordsuccess.setOnClickListener(listener);
		tv_wordsuccess = (TextView) findViewById(R.id.tv_wordsuccess);
		tv_all = (TextView) findViewById(R.id.tv_all);
		// ====下拉列表
		record_list = (CusListView) findViewById(R.id.record_list);
		// Divider and group indicator are removed. The refresh and load-more listeners set
		// loadType before sending, and loadType decides which indicator handler stops.
		record_list.setDivider(null);
		record_list.setGroupIndicator(null);
		record_list.setonRefreshListener(list_listener);
		record_list.setonLoadMoreListener(list_load);
		// =========集合
		monthKeys = new ArrayList<String>();
		// The collections are created before the request at the end of this method, because
		// handler clears and fills them.
		monthBucket = new ArrayList<RecordInfo>();
		list = new ArrayList<RecordInfo>();
		list_recod = new ArrayList<RecordsInfo>();
		child = new ArrayList<List<RecordInfo>>();
		group = new ArrayList<RecordsInfo>();
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PersonalRecordActivityOld.this.finish();
			}
		});
		// user_id comes from the starting Intent only when it carries a non-empty name, which also
		// becomes the title. Otherwise it is the stored user_id, or "" if none is stored.
		preferences = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		// This local map hides the field map. The first request carries no filters, so it lists
		// every record.
		Map<String, String> map = new HashMap<String, String>();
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
		map.put("page_num", page + "");
		// loadType is still 0 here, so the first reply stops no indicator.
		Httputil(map);
	}

	/**
	 * Only calls super. The timer has already been cancelled in onPause.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * 下拉刷新监听器
     */
	private CusListView.OnRefreshListener list_listener = new CusListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// loadType 1 marks a pull-to-refresh, so the response stops the refresh indicator.
			loadType = 1;
			// Refresh goes back to page 1, so handler discards the accumulated records before
			// appending.
			page = 1;

			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("page_num", page + "");
			// Only non-empty filters are sent. status is also checked for null because it stays
			// null until a sheet choice is made.
			if (!"".equals(brand_name)) {
				map.put("remark", brand_name);
			}
			if (!"".equals(status) && (status != null)) {
				map.put("status", status);
			}
			// is_text goes out only when it is non-empty and status is non-null.
			if (!"".equals(is_text) && (status != null)) {
				map.put("is_text", is_text);
			}
			System.out.println("result:page:==" + map.get("user_id") + "=="
					+ map.get("page_num") + "==" + map.get("brand_id")
					+ "==" + map.get("status") + "==" + map.get("is_text")
					+ "==" + map.get("remark"));
			Log.i("res", "page====" + page);
			System.out.println("map:===2:::" + map.get("brand_id") + "=="
					+ map.get("user_id") + "==" + map.get("page_num")
					+ "==" + URL + "==" + map.get("status")+"=="+map.get("is_text"));
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String mapKey = entry.getKey();
				String mapValue = entry.getValue();
				System.out.println("keysss=" + mapKey + " and value= "
						+ mapValue);
			}

			// The reply reaches handler with loadType 1, which stops the refresh indicator.
			Httputil(map);
		}
	};
    /**
     * 上拉加载监听器
     */
	private CusListView.OnLoadMoreListener list_load = new CusListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// loadType 2 marks a load-more. page is advanced before the request, and the response
			// scrolls to the new rows.
			loadType = 2;
			page++;
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("page_num", page + "");
			if (!"".equals(brand_name)) {
				map.put("remark", brand_name);
			}
			// The same filter rules as refresh apply, so every page is fetched with the filters
			// that produced page 1.
			if (!"".equals(status) && (status != null)) {
				map.put("status", status);
			}
			if (!"".equals(is_text) && (is_text != null)) {
				map.put("is_text", is_text);
			}
			Log.i("res", "page====" + page);
			// On a network failure handler lowers page again, so this page can be retried.
			Httputil(map);
		}
	};

    /**
     * Http请求方法
     * @param map
     */
	public void Httputil(Map<String, String> map) {
		// Posts map to the current URL and passes handler along. The parsing of every reply is in
		// handler.handleMessage.
		new VolleyNetWork(PersonalRecordActivityOld.this, handler, URL,
				map).NetWorkPost();
	}

	/**
	 * Broadcasts "com.raltalia.count" with tag "1" when at least one record is unread and not still
	 * being queried (status "0" or "1"), otherwise with tag "0". An empty list sends nothing.
	 */
	public void setCount() {
		// Example: three records with is_read "1", "0", "0" and statuses "2", "1", "3". Index 1 is
		// skipped for status "1", index 2 sends tag "1", and the last-index check then sends
		// nothing more. If all three were read, index 2 would send tag "0".
		int target = 0;
		for (int i = 0; i < list.size(); i++) {
			// getIs_read and getStatus must not return null. Records built in this class get
			// optString values, which are never null.
			if (list.get(i).getIs_read().equals("0") && target == 0 && (!list.get(i).getStatus().equals("1"))
					&& (!list.get(i).getStatus().equals("0"))) {
				target = 1;
				intent_count.putExtra("tag", "1");
				sendBroadcast(intent_count);
			}
			if (i == list.size() - 1 && target == 0) {
				intent_count.putExtra("tag", "0");
				sendBroadcast(intent_count);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 1 with returned data reloads. resultCode is not checked, so any result
		// that returns an Intent reloads page 1 with the current status filters and the returned
		// brand.
		switch (requestCode) {
			case 1:
				if (data != null) {
					page = 1;
					map = new HashMap<String, String>();
					map.put("user_id", user_id);
					map.put("page_num", page + "");
					if (!"".equals(status) && (status != null)) {
						map.put("status", status);
					}
					if (!"".equals(is_text) && (is_text != null)) {
						map.put("is_text", is_text);
					}
					// An empty name clears the brand filter and restores the label that
					// refreshHandler checks for; this branch sends a "brand_name" key rather than
					// "remark". A non-empty name becomes both the remark filter and the label.
					if ("".equals(data.getStringExtra("name"))) {
						brand_name = "";
						tv_all.setText("全部品牌");
						map.put("brand_name", "");
						System.out.println("keysss=:::::::2"
								+ data.getStringExtra("name"));
					} else {
						brand_name = data.getStringExtra("name");
						map.put("remark", data.getStringExtra("name"));
						tv_all.setText(data.getStringExtra("name"));
						System.out.println(
								"keysss=:::::::::::::::::::::::::::::::::::::::::::::::::"
										+ data.getStringExtra("name"));
					}
					// loadType is not reset, so handler treats the reply like that of the last
					// gesture.
					Httputil(map);
				}
				break;
			default:
				break;
		}
		// super is called after the reload has been sent.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume here and onPause below mark the visible period for analytics.
		MobclickAgent.onResume(this);
		// The periodic reload restarts on every resume. Its first tick comes 30 seconds later.
		timingReqNewRecord();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Cancelling stops further ticks while paused. A message already posted to refreshHandler
		// can still arrive.
		reqNewRecordTimer.cancel();
	}

    /**
     * Runs on the Activity's thread and receives the timer's what 1 ticks.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reloads only while page 1 is shown and both filter labels show their no-filter text.
            // The request below carries only user_id and page_num 1, so running it at other times
            // would put an unfiltered first page in place of a filtered or extended list.
            if (msg.what != 1 || page != 1 || !StringUtils.equals(tv_all.getText().toString
                    (), "全部品牌") || !StringUtils.equals(tv_wordsuccess.getText().toString(),
                    "全部记录")) {
                return;
            }
            Logger.d("刷新");
            // Uses VolleyUtil with its own callback instead of handler, so the adapter, the click
            // listener and the scroll position are left as they are.
            VolleyUtil.post(Config.SEARCH_BRAND_3_1).setCallBack(new CallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject objc = new JSONObject(response);
                        if (objc.getInt("status") == 1) {
                            JSONArray array = objc.optJSONArray("list");
                            if (array != null && array.length() != 0) {
                                record_list.setVisibility(View.VISIBLE);
                                // page is read again when the reply arrives, because a gesture may
                                // have changed it while the request was out.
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
                                if (group != null && group.size() > 0) {
                                    group.clear();
                                    child.clear();
                                }
                                loadedCount = loadedCount + array.length();
                                // Records are parsed and regrouped exactly as in handler. Unlike
                                // handler, this path does not call setCount and does not expand
                                // the groups.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    RecordInfo info = new RecordInfo();
                                    info.setImg_url(obj.getString("img_url"));
                                    info.setId(obj.optString("id"));
                                    info.setToken(obj.optString("token"));
                                    info.setQuery_price(obj.optString("query_price"));
                                    info.setTime(obj.optString("time"));
                                    if (!obj.optString("vin_details").equals("null") && obj.optString("vin_details") != null && obj.optString("status").equals("2")) {
                                        if (!"".equals(obj.optString("vin_details"))) {
                                            info.setBrand_name(obj.optString("vin_details"));
                                        } else {
                                            info.setBrand_name(obj.optString("brand_name"));
                                        }
                                    } else {
                                        info.setBrand_name(obj.optString("brand_name"));
                                    }
                                    info.setBrand_id(obj.optString("brand_id"));
                                    info.setStatus(obj.optString("status"));
                                    info.setRemark(obj.optString("remark"));
                                    info.setIs_text(obj.optString("is_text"));
                                    info.setImg_type(obj.optString("img_type"));
                                    info.setIs_read(obj.optString("is_read"));
                                    list.add(info);
                                    // As in handler, the buckets are rebuilt from the whole of
                                    // list once this reply's last record has been added.
                                    if (i == array.length() - 1) {
                                        int index = 0;
                                        String prevDate = "";
                                        prevMonthKey = "";
                                        for (int j = 0; j < list.size(); j++) {
                                            RecordInfo recordCopy = new RecordInfo();
                                            recordCopy.setImg_url(list.get(j)
                                                    .getImg_url());
                                            recordCopy.setId(list.get(j).getId());
                                            recordCopy.setToken(list.get(j).getToken());
                                            recordCopy.setQuery_price(list.get(j)
                                                    .getQuery_price());
                                            recordCopy.setTime(list.get(j).getTime());
                                            recordCopy.setBrand_name(list.get(j)
                                                    .getBrand_name());
                                            recordCopy.setStatus(list.get(j).getStatus());
                                            recordCopy.setRemark(list.get(j).getRemark());
                                            recordCopy.setIs_text(list.get(j).getIs_text());
                                            recordCopy.setImg_type(list.get(j)
                                                    .getImg_type());
                                            recordCopy.setIs_read(list.get(j).getIs_read());
                                            long time = Integer.valueOf(
                                                    list.get(j).getTime()).intValue();
                                            SimpleDateFormat sdf = new SimpleDateFormat(
                                                    "yyyy-MM-dd HH:mm:ss");
                                            String date = sdf.format(new Date(time * 1000L));
                                            if (j > 0) {
                                                long prevTime = Integer.valueOf(
                                                        list.get(j - 1).getTime())
                                                        .intValue();
                                                prevDate = sdf.format(new Date(
                                                        prevTime * 1000L));
                                            }
                                            if (!prevMonthKey
                                                    .equals(date.substring(0, 7))
                                                    && list.size() != 1) {
                                                index++;
                                                if (index > 1) {
                                                    RecordsInfo recordsInfo = new RecordsInfo();
                                                    recordsInfo.setMonth(prevDate
                                                            .substring(0, 7)
                                                            .substring(5));
                                                    recordsInfo.setYear(prevDate
                                                            .substring(0, 7).substring(0,
                                                                    4));
                                                    recordsInfo.setList(monthBucket);
                                                    child.add(recordsInfo.getList());
                                                    group.add(recordsInfo);
                                                    monthKeys.add(prevDate.substring(0, 7));
                                                    monthBucket = new ArrayList<RecordInfo>();
                                                    if (monthBucket.size() > 0) {
                                                        monthBucket.clear();
                                                    }
                                                }
                                                monthBucket.add(recordCopy);
                                                if (j == list.size() - 1) {
                                                    RecordsInfo recordsInfo = new RecordsInfo();
                                                    recordsInfo.setMonth(date
                                                            .substring(0, 7)
                                                            .substring(5));
                                                    recordsInfo.setYear(date.substring(
                                                            0, 7).substring(0, 4));
                                                    recordsInfo.setList(monthBucket);
                                                    child.add(recordsInfo.getList());
                                                    group.add(recordsInfo);
                                                    monthBucket = new ArrayList<RecordInfo>();
                                                    monthKeys.add(date.substring(0, 7));
                                                }
                                            } else {
                                                monthBucket.add(recordCopy);
                                                if (j == list.size() - 1) {
                                                    RecordsInfo recordsInfo = new RecordsInfo();
                                                    recordsInfo.setMonth(date
                                                            .substring(0, 7)
                                                            .substring(5));
                                                    recordsInfo.setYear(date.substring(
                                                            0, 7).substring(0, 4));
                                                    recordsInfo.setList(monthBucket);
                                                    child.add(recordsInfo.getList());
                                                    group.add(recordsInfo);
                                                    monthBucket = new ArrayList<RecordInfo>();
                                                    if (monthBucket.size() > 0) {
                                                        monthBucket.clear();
                                                    }
                                                    monthKeys.add(date.substring(0, 7));
                                                }
                                            }
                                            prevMonthKey = date.substring(0, 7);
                                        }
                                    }
                                }
                                // mRecordAdapter is created only in handler, so nothing is
                                // redrawn until a first response has been shown.
                                if (mRecordAdapter != null) {
                                    mRecordAdapter.notifyDataSetChanged();
                                }
                            } else if (page == 1) {
                                // An empty first page clears the groups as in handler.
                                group.clear();
                                child.clear();
                                if (mRecordAdapter != null) {
                                    mRecordAdapter.notifyDataSetChanged();
                                }
                                Toast.makeText(getApplicationContext(), "您还没有查询记录哦", Toast.LENGTH_SHORT).show();
                            } else {
                                // Reached only if page moved past 1 while the request was out.
                                Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        } else if (objc.optInt("status") == -1) {
                            // Status -1 is handled as in handler.
                            new BaseTool(getApplicationContext());
                        } else if (objc.optInt("status") == 0) {
                            Toast.makeText(getApplicationContext(),
                                    objc.optString("message"), Toast.LENGTH_LONG).show();
                            // loadType still holds the last gesture's value, so a status 0 reply
                            // here stops that gesture's indicator.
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
                        e.printStackTrace();
                    }
                }

                // Failures are ignored. The next tick tries again if the conditions still hold.
                @Override
                public void onFaild(VolleyError error) {

                }
            }).build().addParam("user_id", user_id).addParam("page_num", "1").start();
        }
    };

    /**
     * TimerTask.run executes on the Timer's own background thread, so it only posts a message. The
     * request and the list changes happen in refreshHandler on the Activity's thread.
     */
    private void timingReqNewRecord() {
        reqNewRecordTimer = new Timer();
        // schedule with a delay and a period runs first after 30000 ms and then with 30000 ms
        // between runs.
        reqNewRecordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A new Message is created for each tick, with what 1, which refreshHandler
                // requires before doing anything.
                Message refreshMessage = new Message();
                refreshMessage.what = 1;
                refreshHandler.sendMessage(refreshMessage);
            }
        }, 30000, 30000);
    }
}
