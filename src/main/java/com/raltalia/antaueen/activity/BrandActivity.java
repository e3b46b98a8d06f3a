/*
 * Lets the user pick a brand and hands it back to the calling activity through setResult. onCreate
 * wires the views, reads user_id and key from the "userinfo" preferences and calls InitData, which
 * posts to Config.NEWBRAND. The reply reaches handler, which fills a hot-brand grid and a
 * letter-sorted brand list indexed by a SideBar. Tapping a list row, or a hot brand in the top
 * grid, posts Config.REBRAND; its reply reaches handler1, which either shows a sub-brand list
 * served by listener1 or closes the activity. The "type" intent extra is read again at each step
 * and decides whether hot brands sit in the fixed top grid (1) or in a list header (anything
 * else), and whether status "0" brands are refused.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.BrandAdapter;
import com.raltalia.antaueen.adapter.BrandAdapters;
import com.raltalia.antaueen.adapter.BrandsAdapetr;
import com.raltalia.antaueen.info.BrandInfo;
import com.raltalia.antaueen.util.BrandVolleyNetWork;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.VolleyNetWork;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.CharacterParser;
import com.raltalia.antaueen.view.MyGradView;
import com.raltalia.antaueen.view.PinyinComparator;
import com.raltalia.antaueen.view.SideBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends Activity {
    /**
     * brand_list is the main letter-indexed list; brand_list_1 is made visible only by handler1,
     * to show sub-brands.
     */
    ListView brand_list, brand_list_1;
    SideBar brand_sideBar;
    TextView mDialogText;
    SharedPreferences preferences;
    /**
     * key is only used to derive token in InitData, and token is sent only with the request made
     * from the top grid myGradView.
     */
    String user_id, key, token;
    TextView catalogs;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * list_1 holds the sub-brands from the latest handler1 reply and is rebuilt on each one;
     * brandList holds the sorted main list that brand_list, the SideBar and listener all index.
     */
    private List<BrandInfo> list_1, brandList;
    private WindowManager mWindowManager;
    LinearLayout back_linear;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    GridView gridView;
    /**
     * Header row inflated from list_headview that holds gridView; it is only added to brand_list
     * when type is not 1.
     */
    View view;
    MyGradView myGradView;
    TextView title;
    /**
     * Hot brands from hot_list, shared by whichever of gridView or myGradView is in use and
     * indexed directly by their click listeners.
     */
    List<BrandInfo> list_data;
    List<BrandInfo> list_data2;
    private LinearLayout linear_top;

    /**
     * Used by both title and back_linear. Every click ends in finish(). Only the title first sets
     * result code 10 with an empty name, so the back area closes with whatever result was set
     * before, if any.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title:
                    Intent intent = new Intent();
                    intent.putExtra("name", "");
                    setResult(10, intent);
                    break;
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_brand);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        catalogs = (TextView) findViewById(R.id.catalogs);
        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_headview, null);
        gridView = (GridView) view.findViewById(R.id.gridview);

        list_data = new ArrayList<BrandInfo>();
        back_linear = (LinearLayout) findViewById(R.id.back_linear);
        myGradView = (MyGradView) findViewById(R.id.grid_img);
        list_data = new ArrayList<BrandInfo>();
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(click);
        linear_top = (LinearLayout) findViewById(R.id.linear_top);
        // With type 1 the fixed top area with myGradView shows hot brands and the header grid is
        // hidden; otherwise the top area is hidden and hot brands go into the list header later.
        if (getIntent().getIntExtra("type", 0) == 1) {
            linear_top.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            linear_top.setVisibility(View.GONE);
        }

        brand_list = (ListView) findViewById(R.id.brand_list);
        brand_list_1 = (ListView) findViewById(R.id.brand_list_1);
        brand_sideBar = (SideBar) findViewById(R.id.brand_sideBar);
        // mDialogText is a floating letter bubble for the SideBar. It is added straight to the
        // WindowManager as a wrap-content, translucent overlay that cannot take touch or focus, so
        // it never blocks the list below it. onDestroy removes it again, so the two calls must
        // stay paired.
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        brand_sideBar.setTextView(mDialogText);

        brandList = new ArrayList<BrandInfo>();

        // Missing preferences give empty strings, and these are still sent as user_id.
        preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = preferences.getString("user_id", "");
        key = preferences.getString("key", "");

        back_linear.setOnClickListener(click);
        // InitData runs last so that the handler's target views and brandList already exist when
        // the reply arrives.
        InitData();

    }

    /**
     * 为listview填充数据
     */

    private void InitData() {
        // token is key, the current calendar year and user_id, concatenated in that order and
        // passed through Commons.string2MD5, so it changes when the year changes. It is kept in
        // the field for the hot-grid click; this request itself sends only user_id.
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        token = Commons.string2MD5(key + currentYear + user_id);
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        System.out.println("result:user_id:" + user_id);
        // VolleyNetWork reports back through handler: what 400 on failure, otherwise the response
        // text in obj.
        new VolleyNetWork(BrandActivity.this, handler, Config.NEWBRAND, map).NetWorkPost();
    }

    /**
     * Handles the NEWBRAND reply. Every outcome except a JSONException binds brandList to
     * brand_list and the SideBar, empty or not, so the list and side bar always get an adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 400 is the network-failure message. The still-empty brandList is bound anyway so
            // the list and side bar have an adapter.
            if (msg.what == 400) {
                Toast.makeText(BrandActivity.this, "网络异常", Toast.LENGTH_SHORT)
                        .show();
                brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
                brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
            } else {
                String result = msg.obj.toString();
                System.out.println("result:" + result);
                Log.i("tag", result);
                try {
                    JSONObject objc = new JSONObject(result);
                    // Status 1 is success, -1 goes to BaseTool, and any other value shows the
                    // server's msg text.
                    if (objc.optInt("status") == 1) {
                        if (getIntent().getIntExtra("type", 0) == 1) {

                            if (getIntent().getIntExtra("type", 0) == 1) {
                                // Hot brands are read with getString, so a missing id, name or
                                // image throws JSONException and jumps to the catch, which also
                                // skips the main list. The other fields fall back to empty
                                // strings.
                                JSONArray array1 = objc.optJSONArray("hot_list");
                                for (int j = 0; j < array1.length(); j++) {
                                    JSONObject jsonObject = array1.optJSONObject(j);
                                    BrandInfo info = new BrandInfo();
                                    info.setBrand_code(jsonObject.getString("id"));
                                    info.setBrand_name(jsonObject.getString("name"));
                                    info.setUrl(jsonObject.getString("image"));
                                    info.setBrand_price(jsonObject.optString("query_price"));
                                    info.setBrand_status(jsonObject
                                            .optString("status"));
                                    info.setBrand_hint(jsonObject.optString("hint"));

                                    list_data.add(info);
                                }
                                System.out.println("list_url1:" + list_data.size() + "==" + (list_data.size() > 2 ? list_data.get(2).getUrl() : ""));
                                myGradView.setAdapter(new BrandAdapters(list_data, getApplicationContext()));
                                catalogs.setVisibility(View.VISIBLE);
                                // A hot brand here both records result 10 and posts REBRAND with
                                // the token and the grid position. The activity stays open until
                                // handler1 finishes it or listener1 picks a sub-brand.
                                myGradView
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int position, long id) {
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("token", token);
                                                map.put("user_id", user_id);
                                                map.put("brand_id", list_data.get(position).getBrand_code());
                                                new BrandVolleyNetWork(BrandActivity.this, handler1, Config.REBRAND, map, position).NetWorkPost();
                                                Intent intent = new Intent();
                                                intent.putExtra("id", list_data
                                                        .get(position).getBrand_code());
                                                intent.putExtra("name", list_data
                                                        .get(position).getBrand_name());
                                                intent.putExtra("price", list_data
                                                        .get(position).getBrand_price());
                                                intent.putExtra("status", list_data
                                                        .get(position).getBrand_status());
                                                intent.putExtra("hint", list_data
                                                        .get(position).getBrand_hint());
                                                intent.putExtra("is_engine", list_data
                                                        .get(position).getIs_Engine());

                                                setResult(10, intent);
                                            }

                                        });
                            }


                        }

                        JSONArray array = objc.optJSONArray("list");

                        // An empty list still binds the empty brandList, but no hot-brand header
                        // and no row listener are set up.
                        if (array.length() == 0) {
                            brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
                            brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
                        } else {

                            for (int i = 0; i < array.length(); i++) {
                                BrandInfo info = new BrandInfo();
                                JSONObject obj = array.optJSONObject(i);
                                info.setBrand_code(obj.optString("id"));
                                info.setBrand_name(obj.optString("name"));
                                info.setBrand_price(obj.optString("query_price"));
                                info.setBrand_status(obj.optString("status"));
                                info.setBrand_hint(obj.optString("hint"));
                                info.setIs_Engine(obj.optString("is_engine"));

                                // The sort letter is the upper-cased first character of
                                // pingyin_name: "baoma" gives "B", an empty name gives "#", and
                                // "3x" gives "3", which fails the [A-Z] test and also becomes "#".
                                String pinyin = obj.optString("pingyin_name");
                                String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1)
                                        .toUpperCase() : "#";

                                // 正则表达式，判断首字母是否是英文字母
                                if (sortString.matches("[A-Z]")) {
                                    info.setLetter(sortString.toUpperCase());
                                } else {
                                    info.setLetter("#");
                                }
                                brandList.add(info);
                            }

                            // Sorting comes before binding, so the SideBar and listener positions
                            // match the displayed order.
                            Collections.sort(brandList, new PinyinComparator());

                            // For any type other than 1 the hot brands go into the header grid
                            // instead of myGradView.
                            if (getIntent().getIntExtra("type", 0) != 1) {

                                JSONArray array1 = objc.optJSONArray("hot_list");
                                for (int j = 0; j < array1.length(); j++) {
                                    JSONObject jsonObject = array1.optJSONObject(j);
                                    BrandInfo info = new BrandInfo();
                                    info.setBrand_code(jsonObject.getString("id"));
                                    info.setBrand_name(jsonObject.getString("name"));
                                    info.setUrl(jsonObject.getString("image"));
                                    info.setBrand_price(jsonObject.optString("query_price"));
                                    info.setBrand_status(jsonObject
                                            .optString("status"));
                                    info.setBrand_hint(jsonObject.optString("hint"));

                                    list_data.add(info);


                                }
                                gridView.setAdapter(new BrandAdapters(list_data, getApplicationContext()));
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {
                                        // A status of "0" shows the brand's hint instead of
                                        // selecting it. Otherwise the hot brand is returned at
                                        // once with result code 7, and no REBRAND request is made.
                                        if (list_data.get(position).getBrand_status().equals("0")) {
                                            Toast.makeText(getApplicationContext(), list_data.get(position).getBrand_hint(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("id", list_data
                                                    .get(position).getBrand_code());
                                            intent.putExtra("name", list_data
                                                    .get(position).getBrand_name());
                                            intent.putExtra("price", list_data
                                                    .get(position).getBrand_price());
                                            intent.putExtra("status", list_data
                                                    .get(position).getBrand_status());
                                            intent.putExtra("hint", list_data
                                                    .get(position).getBrand_hint());
                                            intent.putExtra("is_engine", list_data
                                                    .get(position).getIs_Engine());
                                            setResult(7, intent);
                                            finish();
                                        }
                                    }


                                });


                                // The header is added before setAdapter below, so it becomes row 0
                                // of brand_list; listener subtracts one to map rows back to
                                // brandList.
                                brand_list.addHeaderView(view);
                            }


                            brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
                            brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
                            // Row clicks are only wired when the main list is non-empty.
                            brand_list.setOnItemClickListener(listener);
                        }
                    } else if (objc.optInt("status") == -1) {
                        brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
                        brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
                        // BaseTool is constructed for status -1; what it shows or does is decided
                        // there.
                        new BaseTool(BrandActivity.this);
                    } else {
                        brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
                        brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
                        Toast.makeText(BrandActivity.this,
                                objc.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged, and no adapter is bound on
                    // this path.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handles a tap on the main brand list. The chosen brand is set as result 10 but the activity
     * stays open, and handler1 decides from the REBRAND reply whether to show sub-brands or
     * finish.
     */
    OnItemClickListener listener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                long id) {
            if (getIntent().getIntExtra("type", 0) != 1) {
                // the hot-brand header occupies the first row
                position--;
                // Example with type 0: row 3 maps to brandList index 2, and a tap on the header
                // itself gives -1 and is ignored. With type 1 there is no header, so position is
                // used as is and status "0" brands are not blocked.
                if (position < 0) {
                    return;
                }
                if (brandList.get(position).getBrand_status().equals("0")) {
                    Toast.makeText(getApplicationContext(), brandList.get(position).getBrand_hint(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Unlike the hot-grid request, this REBRAND request carries no token. The position
            // passed to BrandVolleyNetWork is the already adjusted brandList index.
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", user_id);
            map.put("brand_id", brandList.get(position).getBrand_code());
            new BrandVolleyNetWork(BrandActivity.this, handler1, Config.REBRAND, map, position).NetWorkPost();

            Intent intent = new Intent();
            intent.putExtra("id", brandList.get(position).getBrand_code());
            intent.putExtra("name", brandList.get(position).getBrand_name());
            intent.putExtra("price", brandList.get(position).getBrand_price());
            intent.putExtra("status", brandList.get(position).getBrand_status());
            intent.putExtra("hint", brandList.get(position).getBrand_hint());
            intent.putExtra("is_engine", brandList.get(position).getIs_Engine());
            setResult(10, intent);
        }

    };


    /**
     * Handles the REBRAND reply. A network error, a status other than 1 or an empty list each
     * finish the activity, which returns the result 10 set by the click that sent the request.
     * Only a non-empty list keeps the activity open.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 400) {
                finish();
            } else {
                String result = msg.obj.toString();
                System.out.println("result:list:++:2" + result);
                Log.i("tag", result);
                try {
                    JSONObject objc = new JSONObject(result);
                    // list_1 is replaced before the status check, so listener1 always indexes the
                    // latest reply.
                    list_1 = new ArrayList<BrandInfo>();
                    if (objc.optInt("status") == 1) {
                        JSONArray array = objc.optJSONArray("list");

                        // The sub-list replaces the side bar because the side bar indexes
                        // brandList, not list_1.
                        brand_list_1.setVisibility(View.VISIBLE);
                        brand_sideBar.setVisibility(View.GONE);
                        if (array.length() == 0) {
                            finish();
                        } else {

                            // Sub-brands use optString, so missing fields become empty strings.
                            // They get no letter and are not sorted, so they keep the server's
                            // order.
                            for (int i = 0; i < array.length(); i++) {
                                BrandInfo info = new BrandInfo();
                                JSONObject obj = array.optJSONObject(i);
                                info.setBrand_code(obj.optString("id"));
                                info.setBrand_name(obj.optString("name"));
                                info.setBrand_price(obj.optString("query_price"));
                                info.setBrand_status(obj.optString("status"));
                                info.setBrand_hint(obj.optString("hint"));
                                info.setIs_Engine(obj.optString("is_engine"));
                                list_1.add(info);

                            }

                            brand_list_1.setAdapter(new BrandsAdapetr(
                                    BrandActivity.this, list_1));

                            brand_list_1.setOnItemClickListener(listener1);
                        }
                    } else {

                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handles a tap on a sub-brand. It replaces the earlier result 10 with the sub-brand's fields
     * and finishes. For a type other than 1, a status "0" sub-brand shows its hint instead, and
     * the list stays open.
     */
    OnItemClickListener listener1 = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                long id) {
            if (getIntent().getIntExtra("type", 0) != 1) {
                if (list_1.get(position).getBrand_status().equals("0")) {
                    Toast.makeText(getApplicationContext(), list_1.get(position).getBrand_hint(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("id", list_1.get(position).getBrand_code());
            intent.putExtra("name", list_1.get(position).getBrand_name());
            intent.putExtra("price", list_1.get(position).getBrand_price());
            intent.putExtra("status", list_1.get(position).getBrand_status());
            intent.putExtra("hint", list_1.get(position).getBrand_hint());
            intent.putExtra("is_engine", list_1.get(position).getIs_Engine());
            setResult(10, intent);
            finish();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls are paired across the time the activity is
        // in the foreground.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Detaches the letter overlay added in onCreate. Otherwise the WindowManager keeps holding
        // it after the activity is gone.
        mWindowManager.removeView(mDialogText);

    }

}
