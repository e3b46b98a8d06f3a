/*
 * Hosts a two-page ViewPager (maintenance records and insurance) under a pair of radio tabs, and
 * turns the user's search text, brand choice and status choice into broadcasts that the pages pick
 * up. Every filter path resets page to 1, rebuilds the static map with user_id and page_num, sets
 * URL and sends either the Rcord or the Insurance action. The filter state lives in fields:
 * brand_name, status, is_texts and whichs are kept between actions, so a later tab switch can send
 * them again. current_index, the page-change listener, the radio-group listener and the Handler
 * keep the tabs, the pager and the rl_top filter bar in step. onCreateView must run setIntView
 * before setFragments, because setFragments uses viewPager and holder.
 */
package com.raltalia.antaueen.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.activity.BrandActivity;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.IosZDialog;
import com.raltalia.antaueen.util.OnSheetMyItemClickListner;
import com.raltalia.antaueen.util.SheetItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens for its own clicks and, through onClickItem, for the status sheet it opens.
 */
public class NewRecordFragment extends Fragment implements View.OnClickListener, OnSheetMyItemClickListner {
    /**
     * Must match the cases in getItem: positions 0 and 1 return a page, and any other position
     * would return null.
     */
    private static final int TAB_COUNT = 2;
    ViewPager viewPager;
    private View view;
    private ViewHolder holder;
    private Fragment fragment_maintenance;

    /**
     * Static, so every instance shares one map. Each filter action replaces it with a fresh
     * HashMap holding user_id, page_num and, when set, remark or brand_name.
     */
    public static Map<String, String> map;
    private Fragment insurance;
    private EditText et_messege;
    private TextView tv_exit;
    RelativeLayout linear_wordsuccess;
    LinearLayout linear_all;
    /**
     * Starts as the list query. A text search on the record page sets it to QuerySearch, and every
     * other filter path sets it to Search_brand.
     */
    String URL = Config.QUERY_LIST;
    /**
     * Reset to 1 by every filter action, so a new query always starts from the first page.
     */
    int page = 1;
    String brand_id = "";
    String brand_name = "";
    /**
     * Filter codes from the last status pick, or "" for all records. The left tab and the exit
     * button send them again.
     */
    String status = "";
    String is_texts = "";
    private TextView tv_wordsucess;
    String key;
    private ImageView iv_search;
    private TextView tv_all;
    SharedPreferences preferences;
    /**
     * Last status code picked from the sheet. It is 0 until a pick is made and is sent again as
     * "which" when the left tab is checked.
     */
    int whichs;

    String user_id ;
    String token;

    /**
     * Inflates the layout, wires the views and listeners, then attaches the pager adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_record, null);

        setIntView();
        //设置Viewpager
        setFragments();
        return view;

    }

    /**
     * Decodes a raw resource in RGB_565, which uses two bytes per pixel instead of four for
     * ARGB_8888, and drops any alpha.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Both purgeable flags apply only to older platform versions, and newer versions ignore
        // them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The finally block closes the stream even when decoding throws. A failure while closing
        // is swallowed, so the decode result or its exception still wins.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    //初始化Fragment
    private void setFragment() {
        // Creates both page fragments but places only the maintenance page, into the maintenance
        // container, through the child manager.
        fragment_maintenance = new MaintenanceRcords();
        insurance = new Insurance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.maintenance, fragment_maintenance).commit();
    }

    /**
     * 设置Fragment
     */
    @SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
    private void setFragments() {
        // The child fragment manager nests the pages inside this fragment, so their lifecycle
        // follows it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return TAB_COUNT;
            }

            // Creates each page lazily and keeps it in its field. A second call for the same
            // position returns the same instance.
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (fragment_maintenance == null) {
                            fragment_maintenance = new MaintenanceRcords();
                        }
                        fragment = fragment_maintenance;
                        break;
                    case 1:
                        if (insurance == null) {
                            insurance = new Insurance();
                        }
                        fragment = insurance;
                        break;
                }
                return fragment;
            }
        });
        // The setter is deprecated in favour of adding a listener, but it still replaces the
        // single listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @SuppressWarnings("deprecation")
            @SuppressLint("ResourceAsColor")
            @Override
            public void onPageSelected(int position) {
                // Page 0 sends what 2, which shows rl_top, and page 1 sends what 1, which hides
                // it. The bar toggles through the Handler rather than directly.
                Message message = new Message();
                if (position == 0) {
                    message.what = 2;
                    handler.sendMessage(message);
                    // Only the other button is unchecked here; the button for the shown page is
                    // styled but not checked.
                    holder.radioButton_right.setChecked(false);
                    // setBackground exists from API 16, so older devices fall back to the
                    // deprecated setBackgroundDrawable with the same drawables.
                    if (Build.VERSION.SDK_INT >= 16) {
                        holder.radioButton_right.setBackground(null);
                        holder.radioButton_left.setBackground(getResources()
                                .getDrawable(R.drawable.tab_red_left));
                    }else {
                        holder.radioButton_right.setBackgroundDrawable(null);
                        holder.radioButton_left.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.tab_red_left));
                    }
                    holder.radioButton_left.setTextColor(getResources()
                            .getColor(R.color.white));
                    holder.radioButton_right.setTextColor(getResources()
                            .getColor(R.color.black));

                } else if (position == 1) {

                    message.what = 1;
                    handler.sendMessage(message);
                    holder.radioButton_left.setChecked(false);
                    if (Build.VERSION.SDK_INT >= 16) {
                        holder.radioButton_left.setBackground(null);
                        holder.radioButton_right.setBackground(getResources()
                                .getDrawable(R.drawable.tab_red_right));
                    }else {
                        holder.radioButton_left.setBackgroundDrawable(null);
                        holder.radioButton_right.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.tab_red_right));
                    }
                    holder.radioButton_right.setTextColor(getResources()
                            .getColor(R.color.white));
                    holder.radioButton_left.setTextColor(getResources()
                            .getColor(R.color.black));
                }
                // Records the shown page so that the search box and the radio listener know which
                // page is in front.
                current_index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Logs the scroll state: 0 idle, 1 dragging, 2 settling.
                System.out.println("visibles:" + state);
            }
        });
    }

    private void setIntView() {
        // Must run before setFragments, which sets the adapter on this pager.
        viewPager = (ViewPager) view.findViewById(R.id.vPager);
        // Missing keys come back as "", so user_id can be empty before anyone has logged in.
        preferences = getActivity().getSharedPreferences("userinfo", getActivity().MODE_PRIVATE);
        user_id = preferences.getString("user_id", "");
        key = preferences.getString("key", "");

        holder = new ViewHolder();
        holder.radioButton_left = (RadioButton) view
                .findViewById(R.id.radioButton_left);
        holder.radioButton_right = (RadioButton) view
                .findViewById(R.id.radioButton_right);
        holder.radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        holder.rl_top = (LinearLayout) view.findViewById(R.id.rl_top);
        linear_wordsuccess = (RelativeLayout) view.findViewById(R.id.linear_wordsuccess);
        linear_all = (LinearLayout) view.findViewById(R.id.linear_all);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        et_messege = (EditText) view.findViewById(R.id.et_messege);
        // Runs on any editor action, without checking actionId, so every action key on the search
        // box sends a query.
        et_messege.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Resets paging and the shared map as every other filter path does, before the
                // target page is chosen.
                page = 1;
                map = null;
                map = new HashMap<String, String>();
                Intent intent = null;
                // The page shown decides the target. The Insurance page gets only the
                // remark. The record page gets the QuerySearch url with empty status and is_text,
                // while the stored status and is_texts fields stay as they are.
                if (current_index == 1) {
                    intent = new Intent("com.mayinvw.Insurance");
                    intent.putExtra("remark", et_messege.getText().toString().trim());
                } else {
                    intent = new Intent("com.mayinvw.Rcord");
                    map.put("remark", et_messege.getText().toString());
                    map.put("user_id", user_id);
                    map.put("page_num", "" + page);
                    // URL keeps this value after the search. A later exit or tab switch sets it
                    // back to Search_brand.
                    URL = Config.QuerySearch;
                    intent.putExtra("url", URL);
                    intent.putExtra("remark", et_messege.getText().toString());
                    intent.putExtra("status", "");
                    intent.putExtra("is_text", "");
                }
                // A global broadcast with only an action string. Whichever page registered for
                // that action does the actual query.
                getActivity().sendBroadcast(intent);
                // 自动关闭键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when the input method is active for this window.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so the default handling of the
                // editor action still runs.
                return false;
            }
        });


        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_wordsucess = (TextView) view.findViewById(R.id.tv_wordsuccess);
        //点击事件
        linear_all.setOnClickListener(this);
        // All four clickable views share onClick, which tells them apart by view id.
        linear_wordsuccess.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        iv_search.setOnClickListener(this);


        // The search icon starts visible. The exit button and the text box appear only after it is
        // tapped.
        iv_search.setBackgroundResource(R.drawable.iconfont_sousuo);

        // current_index is 0 when the view is first built, so the filter bar starts visible with
        // the maintenance page.
        if (current_index == 0) {
            holder.rl_top.setVisibility(View.VISIBLE);
        }

        // Tab taps and pager swipes drive each other. A tap moves the pager only when
        // current_index shows the other page, and the page-change callback then sets current_index
        // again.
        holder.radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @SuppressLint("ResourceAsColor")
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Checking the left tab always sends a fresh record query, even when the
                        // pager is already on page 0.
                        switch (checkedId) {
                            case R.id.radioButton_left:
                                holder.rl_top.setVisibility(View.VISIBLE);
                                holder.radioButton_right.setChecked(false);
                                // On API 16 and up, background is set from a drawable; below that,
                                // from a resource id, where 0 clears it.
                                if (Build.VERSION.SDK_INT >= 16) {
                                    holder.radioButton_left.setBackground(getResources()
                                            .getDrawable(R.drawable.tab_red_left));
                                    holder.radioButton_right.setBackground(null);
                                }else {
                                    holder.radioButton_left.setBackgroundResource(R.drawable.tab_red_left);
                                    holder.radioButton_right.setBackgroundResource(0);
                                }
                                holder.radioButton_left.setTextColor(getResources()
                                        .getColor(R.color.white));
                                holder.radioButton_right.setTextColor(getResources()
                                        .getColor(R.color.black));
                                // Switches the page only when the pager is on insurance, which
                                // avoids re-selecting the page already shown.
                                if (current_index == 1) {
                                    current_index = 0;
                                    viewPager.setCurrentItem(current_index);
                                }
                                page = 1;
                                map = null;
                                map = new HashMap<String, String>();
                                map.put("user_id", user_id);
                                map.put("page_num", "" + page);
                                // targ 2 marks a filtered query. It resends the stored brand_name,
                                // status, is_texts and whichs, so the last sheet pick survives a
                                // tab round trip.
                                Intent intent = new Intent("com.mayinvw.Rcord");
                                intent.putExtra("targ", 2);
                                intent.putExtra("brand_name", brand_name);
                                URL = Config.Search_brand;
                                intent.putExtra("url", URL);
                                intent.putExtra("status", status);
                                intent.putExtra("is_text", is_texts);
                                intent.putExtra("which", whichs);
                                getActivity().sendBroadcast(intent);
                                break;
                            // Checking the right tab hides the filter bar and moves to the
                            // insurance page without sending a query.
                            case R.id.radioButton_right:
                                holder.rl_top.setVisibility(View.GONE);
                                holder.radioButton_left.setChecked(false);
                                // Uses the deprecated setter on every API level, unlike the left
                                // case, which branches on the version.
                                holder.radioButton_right
                                        .setBackgroundDrawable(getResources()
                                                .getDrawable(R.drawable.tab_red_right));
                                holder.radioButton_right.setTextColor(getResources()
                                        .getColor(R.color.white));
                                holder.radioButton_left.setBackgroundDrawable(null);
                                holder.radioButton_left.setTextColor(getResources()
                                        .getColor(R.color.black));
                                if (current_index == 0) {
                                    current_index = 1;
                                    viewPager.setCurrentItem(current_index);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Initialized at construction, so it reads 0 before any view is built. It is only ever 0 or 1.
     */
    private int current_index = 0;

    /**
     * Caches the tab views found in setIntView, so the listeners and the Handler reach them
     * without looking them up again.
     */
    private static class ViewHolder {
        LinearLayout rl_top;
        RadioButton radioButton_left, radioButton_right;
        TextView screen;
        RadioGroup radioGroup;
    }

    /**
     * Created with the thread that constructs the fragment, so handleMessage runs there and may
     * touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 hides the filter bar (insurance page), and what 2 shows it (record page).
            // Other codes are ignored.
            switch (msg.what) {
                case 1:
                    holder.rl_top.setVisibility(View.GONE);
                    System.out.println("rl_top:" + holder.rl_top.getVisibility());
                    break;

                case 2:
                    holder.rl_top.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the brand picker with type 1 and request code 1. onActivityResult matches that
            // code to apply the brand.
            case R.id.linear_all:
                Intent intent = new Intent(getActivity(), BrandActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            // Builds the status sheet. Items show in the order 1, 2, 6, 3, 4, 5, but each carries
            // its own code, and onClickItem maps that code to status and is_text.
            case R.id.linear_wordsuccess:
                IosZDialog iosDialog = new IosZDialog(getActivity());
                ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
                listSheetItems.add(new SheetItem("全部记录", 1));
                listSheetItems.add(new SheetItem("图文成功", 2));
                listSheetItems.add(new SheetItem("文字成功", 6));
                listSheetItems.add(new SheetItem("查询失败", 3));
                listSheetItems.add(new SheetItem("订单驳回", 4));
                listSheetItems.add(new SheetItem("查询无记录", 5));
                // Passes this fragment as the listener along with the label view. The listener
                // interface is implemented by onClickItem.
                iosDialog.setSheetItems(listSheetItems, this, tv_wordsucess);
                iosDialog.show();
                break;
            case R.id.tv_exit:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closing the search hides the keyboard, clears the text and brings back the
                // search icon before resending an unfiltered-text query.
                imm.hideSoftInputFromWindow(et_messege.getWindowToken(), 0); //强制隐藏键盘
                et_messege.setText("");
                tv_exit.setVisibility(View.GONE);
                et_messege.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
                page = 1;
                map = null;
                map = new HashMap<String, String>();
                map.put("user_id", user_id);
                map.put("page_num", "" + page);
                map.put("remark", "");
                Intent intents = null;
                // The filter bar is GONE only while the insurance page is in front, so its
                // visibility picks the target. Example: on page 1 the Insurance action gets an
                // empty remark, and on page 0 the Rcord action gets brand and status again.
                if (holder.rl_top.getVisibility() == View.GONE) {
                    intents = new Intent("com.mayinvw.Insurance");
                    intents.putExtra("remark", "");
                } else {
                    intents = new Intent("com.mayinvw.Rcord");
                    intents.putExtra("targ", 2);
                    URL = Config.Search_brand;
                    intents.putExtra("url", URL);
                    intents.putExtra("remark", "");
                    intents.putExtra("brand_name", brand_name);
                    intents.putExtra("status", status);
                    intents.putExtra("is_text", is_texts);
                }
                getActivity().sendBroadcast(intents);
                break;
            // Tapping the icon only reveals the text box and the exit button. The query is sent
            // from the editor action.
            case R.id.iv_search:
                tv_exit.setVisibility(View.VISIBLE);
                et_messege.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps a sheet code to the status and is_text pair, stores the pair and sends it with targ 2.
     * For example, 2 sends status "2" and is_text "0", 6 sends status "2" and is_text "1", and 1
     * sends both as "".
     */
    @Override
    public void onClickItem(int which) {
        page = 1;
        map = null;
        map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("page_num", "" + page);
        Intent intent = new Intent("com.mayinvw.Rcord");
        intent.putExtra("targ", 2);
        // The brand filter depends on the label text that onActivityResult sets. When the label
        // reads the all-brands text, an empty brand_name is sent and none is put in the map.
        if (tv_all.getText().toString().equals("全部品牌")) {
            intent.putExtra("brand_name", "");
        } else {
            map.put("brand_name", brand_name);
            intent.putExtra("brand_name", brand_name);
        }
        // Codes outside 1 to 6 match no case, so nothing is stored or sent, though map was already
        // rebuilt.
        switch (which) {
            // Clearing status and is_texts here also clears them for later tab switches and exits.
            case 1:
            	whichs=1;
                URL = Config.Search_brand;
                intent.putExtra("url", URL);
                intent.putExtra("status", "");
                intent.putExtra("is_text", "");
                status="";
                is_texts="";
                intent.putExtra("which", which);
                getActivity().sendBroadcast(intent);
                break;
            case 2:
            	whichs=2;
                URL = Config.Search_brand;
                intent.putExtra("url", URL);
                intent.putExtra("status", "2");
                intent.putExtra("is_text", "0");
                status="2";
                is_texts="0";
                intent.putExtra("which", which);
                getActivity().sendBroadcast(intent);
                break;
            case 3:
            	whichs=3;
                URL = Config.Search_brand;
                intent.putExtra("url", URL);
                intent.putExtra("is_text", "0");
                intent.putExtra("status", "3");
                status="3";
                is_texts="0";
                intent.putExtra("which", which);
                getActivity().sendBroadcast(intent);
                break;
            case 4:
            	whichs=4;
                URL = Config.Search_brand;
                intent.putExtra("url", URL);
                intent.putExtra("status", "4");
                intent.putExtra("is_text", "0");
                status="4";
                is_texts="0";
                intent.putExtra("which", which);
                getActivity().sendBroadcast(intent);
                break;
            case 5:
            	whichs=5;
                URL = Config.Search_brand;
                intent.putExtra("url", URL);
                intent.putExtra("status", "5");
                intent.putExtra("is_text", "0");
                status="5";
                is_texts="0";
                intent.putExtra("which", which);
                getActivity().sendBroadcast(intent);
                break;
            case 6:
            	whichs=6;
                URL = Config.Search_brand;
                intent.putExtra("url", URL);
                intent.putExtra("is_text", "1");
                intent.putExtra("status", "2");
                status="2";
                is_texts="1";
                intent.putExtra("which", which);
                getActivity().sendBroadcast(intent);
                break;
        }
    }

    /**
     * The result code is not checked. Any result with data under request code 1 is applied,
     * including a cancel that carries data.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A null data, for example from a back press, leaves the brand and the query
                // unchanged.
                if (data != null) {
                    page = 1;
                    map = null;
                    map = new HashMap<String, String>();
                    map.put("user_id", user_id);
                    map.put("page_num", "" + page);
                    Intent intent = new Intent("com.mayinvw.Rcord");
                    // An empty name selects all brands: the brand is cleared and a brand_names
                    // flag of "1" is sent instead of brand_name. A null name takes the first
                    // branch and stores null.
                    if (!"".equals(data.getStringExtra("name"))) {
                        brand_name = data.getStringExtra("name");
                        brand_id = data.getStringExtra("id");
                        intent.putExtra("brand_name", brand_name);
                        map.put("brand_name", brand_name);
                    } else {
                        brand_name = "";
                        intent.putExtra("brand_names", "1");
                    }
                    // Brand changes send targ 1, while status and tab changes send targ 2. The
                    // stored status is not added here.
                    URL = Config.Search_brand;
                    intent.putExtra("targ", 1);
                    intent.putExtra("url", URL);
                    System.out.println("keysss=:::::::1" + map.get("brand_name"));
                    getActivity().sendBroadcast(intent);
                    // Runs after the broadcast has gone out. The label text set here is what
                    // onClickItem later tests for the all-brands case.
                    if ("".equals(data.getStringExtra("name"))) {
                        tv_all.setText("全部品牌");
                        intent.putExtra("brand_name", "");
                        map.put("brand_name", "");
                        System.out.println("keysss=:::::::2" + data.getStringExtra("name"));
                    } else {
                        intent.putExtra("brand_name", brand_name);
                        tv_all.setText(brand_name);
                        System.out.println("keysss=:::::::::::::::::::::::::::::::::::::::::::::::::" + data.getStringExtra("name"));
                    }

                }
                break;
            default:
                break;
        }
        // Passes the result on, so the default handling still sees it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 序列化map
    public class SerializableMap implements Serializable {

        /**
         * The only state: a map of String keys to Object values, reached through the getter and
         * setter.
         */
        private Map<String, Object> map;

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }
}
