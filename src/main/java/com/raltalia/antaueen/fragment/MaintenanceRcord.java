/*
 * Shows the signed-in user's query records as a list grouped by month, with pull-to-refresh,
 * load-more paging and filter updates that arrive by broadcast. The refresh listener, the
 * load-more listener, the broadcast receiver and the initial load in intView each build a
 * parameter map and post it through Httputil. The response comes back to the handler, which parses
 * the JSON rows into list, regroups all of list into month groups in list_recod and rebuilds the
 * adapter. The page field is shared by all of them: page 1 replaces the accumulated rows, and any
 * higher page appends to them. Filter fields such as remark, brand_name, status and is_text
 * persist between requests, so each later refresh or load-more reuses the last filter.
 */
package com.raltalia.antaueen.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.record.AuditActivity;
import com.raltalia.antaueen.ui.record.ResultFailActivity;
import com.raltalia.antaueen.ui.record.ResultOkActivity;
import com.raltalia.antaueen.ui.record.QuickRecordActivity;
import com.raltalia.antaueen.adapter.RecordAdapter;
import com.raltalia.antaueen.info.RecordInfo;
import com.raltalia.antaueen.info.RecordsInfo;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询记录
 *
 */
public class MaintenanceRcord extends Fragment {
    /**
     * Action that the receiver registered in intView listens for; a sender must use this exact
     * string. On API 33 and above the receiver is registered as not exported, so only this app's
     * own broadcasts reach it.
     */
    public static final String ACTION = "com.mayinvw.Rcord";
    private View view;
    View views;
    private XListView record_list;
    private String user_id, status, key;
    private SharedPreferences preferences;
    private List<RecordInfo> list;
    private List<RecordsInfo> list_recod;
    List<String> list_str;
    List<RecordInfo> lists;
    private RecordAdapter mRecordAdapter;
    /**
     * Current page number sent as page_num. It is reset to 1 by refresh and by a broadcast, and
     * raised by load-more; the handler reads it to decide between replacing rows and appending
     * them.
     */
    int page = 1;
    private int index = 0;
    private int indexs = 0;
    /**
     * loadedCount keeps the size of list after the last successful response and becomes the next
     * page's start index.
     */
    private int loadedCount = 0;
    /**
     * Every request posts to this URL, since Httputil always uses this field.
     */
    private String URL = Config.Search_brand; // 请求的URL
    private String brand_id = "";
    String brand_name = "";
    private String is_text="";// 0表示不是文字，1表示文字
    private String remark;// 备注
    TextView tv_noMessege;
    int scrolledX;
    int scrolledY;
    String token;
    /**
     * Holds the yyyy-MM prefix of the record handled just before; it is reset to empty before each
     * regrouping, so the first record always starts a new group.
     */
    String lastMonth = "";// 上一条记录的年月，用于按月分组
    /**
     * 上拉、下拉监听
     */
    private XListView.IXListViewListener list_listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            record_list.stopRefresh();
            record_list.stopLoadMore();
            // Page 1 tells the handler to clear every accumulated list before it adds the new
            // rows.
            page = 1;
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", user_id);
            map.put("page_num", page + "");
            if (remark != null)
                map.put("remark", remark);
            if (!"".equals(brand_name))
                map.put("brand_name", brand_name);
            // status is assigned only by the receiver, so it is null until a filter broadcast
            // arrives; the null check keeps a null value out of the map.
            if (!"".equals(status) && status != null)
                map.put("status", status);
            if (!"".equals(is_text) && is_text != null)
                map.put("is_text", is_text);
            System.out.println("result:page:==" + map.get("user_id") + "==" + map.get("page_num") + "==" + map.get("brand_id") + "==" + map.get("status") + "==" + map.get("is_text") + "==" + map.get("remark"));
            Log.i("res", "page====" + page);
            System.out.println("map:===2:::"+map.get("brand_id")+"=="+map.get("user_id")+"=="+map.get("page_num")+"=="+URL+"=="+map.get("status")+"=="+map.get("is_text"));
            Httputil(map);
        }

        @Override
        public void onLoadMore() {
            record_list.stopRefresh();
            record_list.stopLoadMore();
            // The page is raised before the request, so the handler sees the new page number and
            // appends the rows to list instead of clearing it.
            page++;
            Map<String, String> map = new HashMap<String, String>();
            if (remark != null)
                map.put("remark", remark);
            map.put("user_id", user_id);
            map.put("page_num", page + "");
            if (!"".equals(brand_name))
                map.put("brand_name", brand_name);
            if (!"".equals(status) && status != null)
                map.put("status", status);
            if (!"".equals(is_text) && is_text != null)
                map.put("is_text", is_text);
            Log.i("res", "page====" + page);
            Httputil(map);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_maintenance_rcord, container,
                false);
        intView();
        return view;
    }

    /**
     * Sets up the three working lists before the first request so the handler can clear and fill
     * them, reads user_id and key from the "userinfo" preferences, sends the page-1 request and
     * then registers the filter receiver.
     */
    private void intView() {
        lists = new ArrayList<RecordInfo>();
        list = new ArrayList<RecordInfo>();
        list_str = new ArrayList<String>();
        tv_noMessege = (TextView)view.findViewById(R.id.tv_noMessege);
        record_list = (XListView) view.findViewById(R.id.record_list);
        // Enabling both pull directions makes the list call list_listener's onRefresh and
        // onLoadMore.
        record_list.setPullLoadEnable(true);// 允许加载
        record_list.setPullRefreshEnable(true);
        record_list.setXListViewListener(list_listener);
        list_recod = new ArrayList<RecordsInfo>();

        FragmentActivity activity = getActivity();
        preferences = activity.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        user_id = preferences.getString("user_id", "");
        key = preferences.getString("key", "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("page_num", page + "");
        // remark is added only when URL matches Config.QuerySearch; it is null at this point
        // unless a broadcast has already set it.
        if (URL.equals(Config.QuerySearch))
            map.put("remark", remark);
        System.out.println("brand_id:"+brand_id);
        if (!"".equals(brand_id))
            map.put("brand_id", brand_id);
        System.out.println("result:"+user_id);
        Httputil(map);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // A priority only matters for ordered broadcasts; here it places this receiver first in
        // that order.
        filter.setPriority(Integer.MAX_VALUE);
        // From API 33 the overload with an exported flag is available; NOT_EXPORTED keeps
        // broadcasts from other apps away from this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(myReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // 注销广播
        super.onDestroy();
        // getActivity can be null by this stage, or the receiver may no longer be registered, and
        // either one throws; the empty catch lets onDestroy finish anyway.
        try {
            if (myReceiver != null)
                getActivity().unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Posts the map to URL; the result comes back as a Message to handler, where what 400 means a
     * network failure and obj holds the response text.
     */
    public void Httputil(Map<String, String> map) {
        new VolleyNetWork(getActivity(), handler, URL, map).NetWorkPost();

    }

    /**
     * 广播接收，实时更新查询记录
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        // Applies a new filter from the intent and reloads from page 1. A remark extra takes
        // precedence; otherwise brand_name is taken from the intent only while it is still empty.
        // A targ of 1 then always overwrites brand_name, even with null.
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            // 记录页搜索时的参数：用户和第一页，筛选条件在下面加
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", user_id);
            map.put("page_num", "" + page);

            if (intent.getStringExtra("remark") != null) {
                remark = intent.getStringExtra("remark");
                map.put("remark", remark);
            } else if (brand_name.equals("")) {
                if (intent.getStringExtra("brand_name") != null
                        && !"".equals(intent.getStringExtra("brand_name"))) {
                    brand_name = intent.getStringExtra("brand_name");
                } else {
                    brand_name = "";
                }
            }

            if (intent.getIntExtra("targ", 0) == 1) {
                brand_name = intent.getStringExtra("brand_name");
            }
            // A nonzero which together with targ 2 replaces status and is_text from the intent;
            // when which is 0, the status and is_text stored earlier are sent again.
            if (intent.getIntExtra("which", 0) != 0) {
                if (intent.getIntExtra("targ", 0) == 2) {
                    status = intent.getStringExtra("status");
                    is_text = intent.getStringExtra("is_text");
                    if (status != null) {
                        map.put("status", status);
                        if (!"".equals(is_text))
                            map.put("is_text", is_text);
                    }
                }
            } else {
                if (status != null) {
                    map.put("status", status);
                    if (!"".equals(is_text))
                        map.put("is_text", is_text);
                }
            }
            // brand_name is always put here, even when empty, unlike the refresh and load-more
            // paths, which skip an empty value.
            map.put("brand_name", brand_name);
            System.out.println("map:===" + map.get("brand_name") + "=="
                    + map.get("user_id") + "==" + map.get("page_num") + "=="
                    + URL + "==" + map.get("status") + "==" + map.get("is_text")+"=="+remark);

            Httputil(map);

        }
    };
    /**
     * 更新UI
     */
    Handler handler = new Handler() {
        // The handler is built with the looper of the thread that creates the fragment, so the
        // view updates below run on that thread.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(android.os.Message msg) {
            // A what of 400 shows the network error toast and leaves the list untouched; any other
            // value is parsed as the JSON response body.
            if (msg.what == 400) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                String res = msg.obj.toString();
                System.out.println("result:::" + msg.obj.toString());
                try {
                    JSONObject objc = new JSONObject(res);
                    // Status 1 with a non-empty "list" array means there are rows. An empty or
                    // missing array falls through to the else branch below, which stops load-more.
                    if (objc.getInt("status") == 1) {// 成功
                        JSONArray array = objc.optJSONArray("list");
                        if (array != null&&array.length()!=0) {
                            record_list.setVisibility(View.VISIBLE);
                            record_list.setPullLoadEnable(true);
                            // A first-page response drops every row, group and label gathered
                            // earlier, so a refresh or a new filter starts clean.
                            if (page == 1) {
                                indexs = 0;
                                if (list_recod != null)
                                    list_recod.clear();
                                if (list_str != null)
                                    list_str.clear();
                                if (lists != null)
                                    lists.clear();
                                if (list != null)
                                    list.clear();
                            }
                            // The month groups are always rebuilt from the whole of list, so the
                            // groups from earlier pages are dropped here even when page is above
                            // 1.
                            if (list_recod != null && list_recod.size() > 0) {
                                list_recod.clear();
                            }

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);

                                RecordInfo info = new RecordInfo();
                                // 存储id、logo图片
                                info.setImg_url(obj.getString("img_url"));
                                info.setId(obj.optString("id"));
                                info.setQuery_price(obj.optString("query_price"));
                                info.setTime(obj.optString("time"));
                                // Android's optString returns the text "null" for a JSON null and
                                // "" for a missing key, so both cases count as having no
                                // vin_details. A record with vin_details shows it as its name only
                                // when its status is "2"; every other record shows brand_name.
                                if (obj.optString("vin_details").equals("null") ||obj.optString("vin_details").isEmpty()) {
                                    info.setBrand_name(obj
                                            .optString("brand_name"));

                                } else if (obj.optString("status").equals("2")) {

                                    info.setBrand_name(obj
                                            .optString("vin_details"));

                                } else {
                                    info.setBrand_name(obj
                                            .optString("brand_name"));
                                }
                                info.setStatus(obj.optString("status"));
                                info.setRemark(obj.optString("remark"));
                                info.setIs_text(obj.optString("is_text"));
                                info.setImg_type(obj.optString("img_type"));
                                list.add(info);
                                // The regrouping runs once, after the last row of this page has
                                // been added to list, and it covers every row gathered so far.
                                if (i == array.length() - 1) {
                                    int index = 0;
                                    String previousDate = "";
                                    lastMonth = "";
                                    lists = new ArrayList<RecordInfo>();
                                    for (int j = 0; j < list.size(); j++) {
                                        // Each grouped record is a new RecordInfo copied field by
                                        // field from list, so the groups and list hold separate
                                        // objects.
                                        RecordInfo infos = new RecordInfo();
                                        infos.setImg_url(list.get(j)
                                                .getImg_url());
                                        infos.setId(list.get(j).getId());
                                        infos.setQuery_price(list.get(j)
                                                .getQuery_price());
                                        infos.setTime(list.get(j).getTime());
                                        infos.setBrand_name(list.get(j)
                                                .getBrand_name());
                                        infos.setStatus(list.get(j).getStatus());
                                        infos.setRemark(list.get(j).getRemark());
                                        infos.setIs_text(list.get(j).getIs_text());
                                        infos.setImg_type(list.get(j).getImg_type());
                                        // time holds Unix seconds; multiplying by 1000L gives the
                                        // milliseconds that Date expects, and SimpleDateFormat
                                        // formats the value in the device's default time zone.
                                        long time = Integer.valueOf(
                                                list.get(j).getTime())
                                                .intValue();
                                        SimpleDateFormat sdf = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss");
                                        String date = sdf.format(new Date(
                                                time * 1000L));
                                        if (j > 0) {
                                            long previousTime = Integer.valueOf(
                                                    list.get(j - 1).getTime())
                                                    .intValue();
                                            previousDate = sdf.format(new Date(
                                                    previousTime * 1000L));
                                        }
                                        // Consecutive records are grouped by their yyyy-MM prefix.
                                        // For months A, A, B: r0 opens a group; r1 joins it; r2
                                        // changes the month, which closes group A with r0 and r1
                                        // and opens B; r2 is also the last record, so group B
                                        // closes with r2 alone.
                                        if (!lastMonth.equals(date.substring(0,
                                                7))) {
                                            index++;
                                            // A group is closed only when the month changes, and
                                            // never on the first record. The closed group is
                                            // labelled with the previous record's month (previousDate),
                                            // because it holds that month's records.
                                            if (index > 1) {
                                                RecordsInfo recordsInfo = new RecordsInfo();
                                                // Of a "yyyy-MM" prefix, substring(5) gives the
                                                // two-digit month and substring(0, 4) gives the
                                                // year.
                                                recordsInfo.setMonth(previousDate.substring(0, 7).substring(5));
                                                recordsInfo.setYear(previousDate.substring(0, 7).substring(0, 4));
                                                recordsInfo.setList(lists);
                                                list_recod.add(recordsInfo);
                                                list_str.add(previousDate
                                                        .substring(0, 7));
                                                lists = new ArrayList<RecordInfo>();

                                                if (lists.size() > 0)
                                                    lists.clear();
                                            }
                                            lists.add(infos);
                                            // The last record closes the group it has just opened,
                                            // labelled with its own month, because no later month
                                            // change will close it.
                                            if (j == list.size() - 1) {
                                                RecordsInfo recordsInfo = new RecordsInfo();
                                                recordsInfo.setMonth(date.substring(0, 7).substring(5));
                                                recordsInfo.setYear(date.substring(0, 7).substring(0, 4));
                                                recordsInfo.setList(lists);
                                                list_recod.add(recordsInfo);
                                                list_str.add(date.substring(0, 7));
                                                lists = new ArrayList<RecordInfo>();
                                            }
                                        } else {
                                            // The record is in the same month as the one before
                                            // it, so it joins the open group; if it is the last
                                            // record, that group is closed here.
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
                                                list_recod.add(recordsInfo);

                                                lists = new ArrayList<RecordInfo>();
                                                if (lists.size() > 0)
                                                    lists.clear();
                                                list_str.add(date.substring(0,
                                                        7));

                                            }
                                        }
                                        // Stored after both branches, so the next record is
                                        // compared with this one's month.
                                        lastMonth = date.substring(0, 7);
                                    }

                                }
                            }

                            for (int i = 0; i < list_recod.size(); i++) {
                                System.out.println("recod:"
                                        + list_recod.size());
                            }
                            // index is the size of list before this page arrived, so the adapter
                            // knows where the new rows start. For pages of 10 rows, page 1 gives 0
                            // and page 2 gives 10, and loadedCount then becomes 20.
                            if (page == 1) {
                                index = 0;
                            } else {
                                index = loadedCount;
                            }
                            if (list != null)
                                loadedCount = list.size();
                            else
                                loadedCount = 0;
                            // A new adapter is created for each response with the grouped list,
                            // the flat list and the start index of the new rows; setting it again
                            // moves the list back to its top.
                            mRecordAdapter = new RecordAdapter(getActivity(), list_recod, list, index, record_list);
                            record_list.setAdapter(mRecordAdapter);

                        } else {
                            // An empty page stops further load-more. On page 1 the list is hidden
                            // and the groups are emptied; on later pages the rows already shown
                            // stay in place.
                            record_list.setPullLoadEnable(false);
                            if (page == 1) {
                                record_list.setVisibility(View.GONE);
                                list_recod.clear();
                                if (mRecordAdapter != null)
                                    mRecordAdapter.notifyDataSetChanged();
                                Toast.makeText(getActivity(), "您还没有查询记录哦",
                                        Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(getActivity(), "没有更多数据",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (objc.optInt("status") == -1) {
                        // Runs for status -1; BaseTool receives only the activity.
                        new BaseTool(getActivity());
                    } else if (objc.optInt("status") == 0) {
                        // 暂无数据
                        if (MaintenanceRcord.this != null && MaintenanceRcord.this.isAdded()) {
                            // Status 0 shows the server's message, but only while the fragment is
                            // attached, because getActivity is null after it detaches.
                            Toast.makeText(getActivity(),
                                    objc.optString("message"), Toast.LENGTH_LONG)
                                    .show();
                        }
                        // A status-0 reply stops load-more and hides the list when no groups
                        // remain; on page 1 it also empties the groups before hiding.
                        record_list.setPullLoadEnable(false);
                        if(list_recod!=null&&list_recod.size()==0)
                            record_list.setVisibility(View.GONE);
                        if (page == 1) {
                            list_recod.clear();
                            if (mRecordAdapter != null)
                                mRecordAdapter.notifyDataSetChanged();
                            record_list.setVisibility(View.GONE);
                        }

                    } else {
                        // Any other status only stops load-more and leaves the current rows on
                        // screen.
                        record_list.setPullLoadEnable(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs after every message, network errors included, so the empty-state text tracks
            // whether any month group exists.
            if (list_recod != null) {
                if (list_recod.size() > 0) {
                    tv_noMessege.setVisibility(View.GONE);
                }else{
                    tv_noMessege.setVisibility(View.VISIBLE);
                }
            }
        };
    };

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                long id) {
            Log.i("map", "pos====" + pos);
            Intent intent = new Intent();
            // Positions are read one lower, so pos 1 maps to list index 0. An image record
            // (img_type "3") that is not status "0" and not text opens ResultOkActivity before any
            // of the status checks below are tried.
            if (list.get(pos - 1).getImg_type().equals("3")&&!list.get(pos - 1).getStatus().equals(
                    "0")&&!list.get(pos - 1).getIs_text().equals("1")) {
                intent.setClass(getActivity(), ResultOkActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("id", list.get(pos - 1).getId());
                intent.putExtra("url",
                        list.get(pos - 1).getImg_url());
                startActivity(intent);
            }else if (list.get(pos - 1).getStatus().equals("1")) {
                Toast.makeText(getActivity(), "查询中", Toast.LENGTH_SHORT)
                        .show();
            } else if (list.get(pos - 1).getStatus().equals("2")) {// 成功
                // For a successful query, text records open QuickRecordActivity and all others
                // open ResultOkActivity with the image URL.
                if(list.get(pos - 1).getIs_text().equals("1")){//文字
                    intent.setClass(getActivity(), QuickRecordActivity.class);
                    intent.putExtra("status", 2);
                    intent.putExtra("brandname",
                            list.get(pos - 1).getBrand_name());
                    intent.putExtra("id", list.get(pos - 1).getId());
                    startActivity(intent);
                }else{

                intent.setClass(getActivity(), ResultOkActivity.class);
                intent.putExtra("status", 2);
                intent.putExtra("brand_name",
                        list.get(pos - 1).getBrand_name());
                intent.putExtra("url",
                        list.get(pos - 1).getImg_url());
                intent.putExtra("id", list.get(pos - 1).getId());
                startActivity(intent);
                }

            } else if (list.get(pos - 1).getStatus().equals("3")) {// 失败
                intent.setClass(getActivity(), ResultFailActivity.class);
                intent.putExtra("status", 3);
                intent.putExtra("id", list.get(pos - 1).getId());
                startActivity(intent);

            } else if (list.get(pos - 1).getStatus().equals("4")) {// 审核
                intent.setClass(getActivity(), AuditActivity.class);
                intent.putExtra("status", 4);
                intent.putExtra("id", list.get(pos - 1).getId());
                startActivity(intent);
            } else if (list.get(pos - 1).getStatus().equals("0")) {// 查询
                Toast.makeText(getActivity(), "此订单正在查询中", Toast.LENGTH_SHORT)
                        .show();
            } else if (list.get(pos - 1).getStatus().equals("5")) {
                intent.setClass(getActivity(), ResultOkActivity.class);
                intent.putExtra("status", 5);
                intent.putExtra("url", list.get(pos - 1).getImg_url());
                intent.putExtra("id", list.get(pos - 1).getId());
                startActivity(intent);
            }
        }
    };

    /**
     * Returns the on-screen row when pos is visible, or else a new view built by the adapter with
     * no recycled view. For example, with first visible position 5 and 4 children, positions 5 to
     * 8 are visible, and pos 7 returns child 2.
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
