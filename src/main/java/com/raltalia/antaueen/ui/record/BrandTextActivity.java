/*
 * Lets the user pick a car brand and then, when the server offers one, a sub-brand. onCreate posts
 * user_id to the brand endpoint. handler builds brandList with a section letter per brand and
 * sorts it, fills a hot-brand grid header, and binds both to brand_list and the letter side bar.
 * Tapping a brand posts for its sub-list and sets result 3. handler1 either finishes at once or
 * shows the sub-list in brand_list_1, where listener1 finishes with result 3. A tap on a hot-brand
 * grid item finishes with result 7. At each of these clicks, items whose status is "0" only show
 * their hint. A floating letter view is added to the window in onCreate and removed in onDestroy.
 */
package com.raltalia.antaueen.ui.record;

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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.adapter.BrandAdapter;
import com.raltalia.antaueen.ui.adapter.BrandAdapters;
import com.raltalia.antaueen.ui.adapter.BrandsAdapetr;
import com.raltalia.antaueen.info.BrandInfo;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.CharacterParser;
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

public class BrandTextActivity extends Activity {
    LinearLayout back_linear;
    TextView catalogs, catalog, tv_title;
    ListView brand_list, brand_list_1;
    GridView gridView;
    SideBar brand_sideBar;
    TextView mDialogText;
    private WindowManager mWindowManager;
    SharedPreferences preferences;
    /**
     * user_id and key come from the "userinfo" preferences; token is derived from both in
     * InitData.
     */
    String user_id, key, token;
    private CharacterParser characterParser;
    private List<BrandInfo> brandList;
    private PinyinComparator pinyinComparator;
    ImageView title_img_left;
    /**
     * Hot brands for the grid header; brandList is the main sorted list, and list_1 is the
     * sub-list for the tapped brand.
     */
    List<BrandInfo> list_data;
    View view;
    private List<BrandInfo> list_1;
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(BrandTextActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BrandTextActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_brand);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // The header is inflated detached, holding the hot-brand grid; it is attached to
        // brand_list only when the brand list comes back non-empty.
        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_headview, null);
        gridView = (GridView) view.findViewById(R.id.gridview);
        list_data = new ArrayList<BrandInfo>();
        back_linear = (LinearLayout) findViewById(R.id.back_linear);
        back_linear.setOnClickListener(click);
        catalogs = (TextView) findViewById(R.id.catalogs);
        catalog = (TextView) findViewById(R.id.catalog);
        tv_title = (TextView) findViewById(R.id.title);
        brand_list = (ListView) findViewById(R.id.brand_list);
        brand_list_1 = (ListView) findViewById(R.id.brand_list_1);
        brand_sideBar = (SideBar) findViewById(R.id.brand_sideBar);
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The floating letter view is not focusable or touchable, so touches pass through to the
        // list; the side bar writes the current letter into it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // This window view must be removed in onDestroy, or the window manager keeps a leaked
        // view.
        mWindowManager.addView(mDialogText, lp);
        brand_sideBar.setTextView(mDialogText);
        brandList = new ArrayList<BrandInfo>();
        preferences = BrandTextActivity.this.getSharedPreferences("userinfo",
                BrandTextActivity.MODE_PRIVATE);
        // Missing preferences default to an empty string.
        user_id = preferences.getString("user_id", "");
        key = preferences.getString("key", "");


        tv_title.setVisibility(View.GONE);
        catalogs.setVisibility(View.GONE);
        catalog.setVisibility(View.GONE);

        InitData();
    }

    private void InitData() {
        // token is the MD5 of key, then the current year, then user_id, joined as one string. It
        // is sent only with the sub-brand request in listener, not with this one.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        token = Commons.string2MD5(key + year + user_id);
        Log.i("token", token);
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        // The reply reaches handler, which treats what 400 as a network failure and anything else
        // as a JSON body in obj.
        new VolleyNetWork(BrandTextActivity.this, handler, Config.TextBRAND, map).NetWorkPost();
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BrandTextActivity.this.finish();
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On failure the still-empty brandList is bound, so the list and side bar always have
            // an adapter.
            if (msg.what == 400) {
                Toast.makeText(BrandTextActivity.this, "网络异常", Toast.LENGTH_SHORT)
                        .show();
                brand_list.setAdapter(new BrandAdapter(BrandTextActivity.this,
                        brandList));
                brand_sideBar.setListView(brand_list, BrandTextActivity.this,
                        brandList);

            } else {
                String res = msg.obj.toString();
                System.out.println("res:" + res);
                Log.i("tag", res);
                try {
                    JSONObject objc = new JSONObject(res);
                    // Status 1 is success and -1 is handed to BaseTool. Any other status shows the
                    // server's msg. Every non-success branch binds the empty brandList, the same as
                    // the network-failure case.
                    if (objc.optInt("status") == 1) {
                        JSONArray array = objc.optJSONArray("list");
                        if (array.length() == 0) {
                            brand_list.setAdapter(new BrandAdapter(
                                    BrandTextActivity.this, brandList));
                            brand_sideBar.setListView(brand_list, BrandTextActivity.this, brandList);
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
                                // Only the first character of pingyin_name sets the section
                                // letter. For example "aodi" gives "A", while an empty name, a
                                // digit or any non-Latin first character falls under "#".
                                String pinyinName = obj.optString("pingyin_name");
                                String sortString = pinyinName.length() > 0 ? pinyinName.substring(0, 1).toUpperCase() : "#";

                                // sortString is already upper case here; the regex accepts exactly
                                // one letter from A to Z.
                                if (sortString.matches("[A-Z]")) {
                                    info.setLetter(sortString.toUpperCase());
                                } else {
                                    info.setLetter("#");
                                }
                                brandList.add(info);
                            }
                            // Sorted in place before binding, so list order and side-bar sections
                            // follow PinyinComparator.
                            Collections.sort(brandList, new PinyinComparator());
                            // hot_list is read only when list is non-empty. id, name and image use
                            // getString, so a missing key throws JSONException and skips the
                            // header and click listener below. The catch still binds brandList.
                            JSONArray array1 = objc.optJSONArray("hot_list");
                            for (int j = 0; j < array1.length(); j++) {
                                JSONObject jsonObject = array1
                                        .optJSONObject(j);
                                BrandInfo info = new BrandInfo();
                                info.setBrand_code(jsonObject.getString("id"));
                                info.setBrand_name(jsonObject.getString("name"));
                                info.setUrl(jsonObject.getString("image"));
                                info.setBrand_price(jsonObject.optString("query_price"));
                                info.setBrand_status(jsonObject.optString("status"));
                                info.setBrand_hint(jsonObject.optString("hint"));
                                list_data.add(info);

                            }
                            gridView.setAdapter(new BrandAdapters(list_data, getApplicationContext()));
                            // Hot items with status "0" only show their hint; any other hot item
                            // returns its fields with result code 7 and closes the screen.
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if(list_data.get(position).getBrand_status().equals("0")){
                                        Toast.makeText(getApplicationContext(), list_data.get(position).getBrand_hint(),Toast.LENGTH_LONG).show();
                                    }else{
                                        Intent intent = new Intent();
                                        intent.putExtra("id", list_data.get(position).getBrand_code());
                                        intent.putExtra("name", list_data.get(position).getBrand_name());
                                        intent.putExtra("price", list_data.get(position).getBrand_price());
                                        intent.putExtra("status", list_data.get(position).getBrand_status());
                                        intent.putExtra("hint",list_data.get(position).getBrand_hint());
                                        intent.putExtra("is_engine", list_data.get(position).getIs_Engine());
                                        setResult(7, intent);
                                        finish();
                                    }
                                }
                            });
                            // The header is added before setAdapter, which older Android ListView
                            // versions require for header views.
                            brand_list.addHeaderView(view);
                            brand_list.setAdapter(new BrandAdapter(
                                    BrandTextActivity.this, brandList));
                            brand_sideBar.setListView(brand_list, BrandTextActivity.this, brandList);

                            // Set only here, where the header exists, so position - 1 in listener
                            // maps back to brandList.
                            brand_list.setOnItemClickListener(listener);
                        }
                    } else if (objc.optInt("status") == -1) {
                        brand_list.setAdapter(new BrandAdapter(
                                BrandTextActivity.this, brandList));
                        brand_sideBar.setListView(brand_list, BrandTextActivity.this, brandList);
                        new BaseTool(BrandTextActivity.this);
                    } else {
                        brand_list.setAdapter(new BrandAdapter(
                                BrandTextActivity.this, brandList));
                        brand_sideBar.setListView(brand_list, BrandTextActivity.this, brandList);
                        Toast.makeText(BrandTextActivity.this,
                                objc.optString("msg"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    brand_list.setAdapter(new BrandAdapter(
                            BrandTextActivity.this, brandList));
                    brand_sideBar.setListView(brand_list, BrandTextActivity.this, brandList);
                }
            }

        }
    };
    // Positions are shifted by one because of the hot-brand header view.
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The request carries token, user_id and the tapped brand's id.
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", token);
            map.put("user_id", user_id);
            // Index 0 in brandList is row 1 of brand_list.
            map.put("brand_id", brandList.get(position - 1).getBrand_code());
            // Status "0" marks a brand that cannot be picked; only its hint is shown and no
            // request is sent.
            if (brandList.get(position - 1).getBrand_status().equals("0")) {
                Toast.makeText(getApplicationContext(), brandList.get(position - 1).getBrand_hint(), Toast.LENGTH_LONG).show();
            } else {
                // position - 1 is passed along with the request; the reply is handled by handler1.
                new VolleyNetWork(
                        BrandTextActivity.this, handler1, Config.REBRAND, map,
                        position - 1).NetWorkPost();
                Intent intent = new Intent();
                intent.putExtra("id", brandList.get(position - 1).getBrand_code());
                intent.putExtra("name", brandList.get(position - 1).getBrand_name());
                intent.putExtra("price", brandList.get(position - 1).getBrand_price());
                intent.putExtra("status", brandList.get(position - 1).getBrand_status());
                intent.putExtra("hint", brandList.get(position - 1).getBrand_hint());
                intent.putExtra("is_engine", brandList.get(position - 1).getIs_Engine());
                // The result is set now without finishing. If handler1 later finishes on failure,
                // on an empty sub-list or on a non-1 status, the caller still receives this brand.
                setResult(3, intent);
            }
        }
    };
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 400) {

                // Finishes with whatever result listener already set for the tapped brand.
                BrandTextActivity.this.finish();
            } else {
                String obj = msg.obj.toString();
                Log.i("tag", obj);
                try {
                    JSONObject objc = new JSONObject(obj);
                    // Replaced on every reply, so listener1 only sees the latest sub-list.
                    list_1 = new ArrayList<BrandInfo>();
                    if (objc.optInt("status") == 1) {
                        JSONArray array = objc.optJSONArray("list");
                        // The sub-list is shown and the letter side bar is hidden, since the side
                        // bar indexes brandList, not list_1.
                        brand_list_1.setVisibility(View.VISIBLE);
                        brand_sideBar.setVisibility(View.GONE);
                        if (array.length() == 0) {
                            // No sub-brands, so the screen closes and the brand result set in
                            // listener is returned.
                            finish();

                        } else {
                            for (int i = 0; i < array.length(); i++) {
                                BrandInfo info = new BrandInfo();
                                JSONObject object = array.optJSONObject(i);
                                info.setBrand_code(object.optString("id"));
                                info.setBrand_name(object.optString("name"));
                                info.setBrand_price(object.optString("query_price"));
                                info.setIs_Engine(object.optString("is_engine"));
                                info.setBrand_status(object.optString("status"));
                                info.setBrand_hint(object.optString("hint"));
                                list_1.add(info);
                            }

                            brand_list_1.setAdapter(new BrandsAdapetr(BrandTextActivity.this, list_1));
                            // brand_list_1 has no header, so listener1 uses position directly as
                            // the list_1 index.
                            brand_list_1.setOnItemClickListener(listener1);
                        }
                    } else {
                        // Any status other than 1 closes the screen, again returning the brand
                        // result already set.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    AdapterView.OnItemClickListener listener1 = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sub-items with status "0" only show their hint and keep the screen open.
            if (list_1.get(position).getBrand_status().equals("0")) {
                Toast.makeText(getApplicationContext(), list_1.get(position).getBrand_hint(), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("id", list_1.get(position).getBrand_code());
                intent.putExtra("name", list_1.get(position).getBrand_name());
                intent.putExtra("price", list_1.get(position).getBrand_price());
                intent.putExtra("status", list_1.get(position).getBrand_status());
                intent.putExtra("hint", list_1.get(position).getBrand_hint());
                intent.putExtra("is_engine", list_1.get(position).getIs_Engine());
                // Uses the same code 3 as a brand tap and replaces that intent, so the caller
                // receives the sub-item's fields instead.
                setResult(3, intent);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the floating letter view added in onCreate before the activity is torn down.
        mWindowManager.removeView(mDialogText);
        super.onDestroy();
    }

}
