/*
 * Lists the logged-in user's tickets under three tabs and lets the user switch tabs, pull to
 * refresh, go back, or open the rules page. Each tab click moves a cursor image, sets the shared
 * used/Is_over/tag fields and calls reqTickets. reqTickets posts those fields and, on a "200"
 * reply for the still-selected tab, refills the shared list that NewAntAdatper displays. initView
 * sets tab 1's values and creates the list before the first reqTickets, and the adapter is created
 * only once and then reused.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.AntModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.NewAntAdatper;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.view.XListView;
import com.raltalia.antaueen.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蚂蚁券页面
 *
 */
public class NewAntStampActivity extends Activity {
    ImageView iv_back, iv_guize;
    XListView listView;
    List<AntModel> list;
    NewAntAdatper adatper;
    TextView tv_nomayi, tv_unuse, tv_use, tv_used;
    /**
     * Posted verbatim as request parameters, always set as a pair per tab: "0"/"0" for tv_unuse,
     * "1"/"all" for tv_use, "all"/"1" for tv_used.
     */
    String used, Is_over;

    /**
     * Selected tab, 1 to 3. setUsed reads it, it is copied into each AntModel, and reqTickets
     * compares it with the value captured at send time.
     */
    int tag = 1;
    private ImageView cursor = null;// 动画图片
    private int lineWidth = 0; // 图片宽度
    /**
     * Left margin that centres the cursor line within one third of the screen width.
     */
    private int offset = 0; // 动画图片偏移量
    private final int TAB_COUNT = 3; // tab的个数
    /**
     * Zero-based tab the cursor currently rests on; used as the animation's start position.
     */
    private int current_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newantstamp);
        initView();
    }

    private void initImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.aline2);
        lineWidth = bmp.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取分辨率宽度
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        Matrix matrix = new Matrix();
        // Centres the line in the first third. With a 1080 px screen and a 120 px line: (1080/3 -
        // 120)/2 = 120, so the cursor starts at x = 120.
        offset = (int) ((screenW / (TAB_COUNT * 1.0f) - lineWidth) / 2.0f);
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置初始偏移量
    }

    OnClickListener click = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Distance between the same point of adjacent tabs. With the figures above, 2*120 +
            // 120 = 360, one third of the screen.
            int int_offset = offset * 2 + lineWidth;
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_guize:
                    Intent intent = new Intent(NewAntStampActivity.this,WebActivity.class);
                    intent.putExtra("title", "蚂蚁券规则");
                    intent.putExtra("url", "http://api.stampshop.example/webview/mayiquanRules/");
                    intent.putExtra("type", 5);
                    startActivity(intent);
                    break;
                case R.id.tv_unuse:
                    // The cursor animates only when the tab changes, but the data is reloaded even
                    // if the same tab is clicked again.
                    if (current_index != 0) {
                        // Animates from the old tab's x to tab 0. From tab 2 this is 720 to 0 with
                        // the figures above; setFillAfter keeps the cursor there.
                        Animation animation = new TranslateAnimation(
                                int_offset * current_index, int_offset * 0, 0f, 0f);
                        // Updated before the animation starts, so the next click animates from
                        // this tab.
                        current_index = 0;
                        animation.setFillAfter(true);// True:图片停在动画结束位置
                        animation.setDuration(300);
                        cursor.startAnimation(animation);
                    }
                    // reqTickets sends used and Is_over as they are, so both must be set before it
                    // is called.
                    used = "0";
                    Is_over = "0";
                    tag = 1;
                    setUsed(tag);
                    reqTickets();
                    break;
                case R.id.tv_use:
                    if (current_index != 1) {
                        Animation animation = new TranslateAnimation(
                                int_offset * current_index, int_offset * 1, 0f, 0f);
                        current_index = 1;
                        animation.setFillAfter(true);// True:图片停在动画结束位置
                        animation.setDuration(300);
                        cursor.startAnimation(animation);
                    }
                    used = "1";
                    Is_over = "all";
                    tag = 2;
                    setUsed(tag);
                    reqTickets();
                    break;
                case R.id.tv_used:
                    if (current_index != 2) {
                        Animation animation = new TranslateAnimation(
                                int_offset * current_index, int_offset * 2, 0f, 0f);
                        current_index = 2;
                        animation.setFillAfter(true);// True:图片停在动画结束位置
                        animation.setDuration(500);
                        cursor.startAnimation(animation);
                    }
                    used = "all";
                    Is_over = "1";
                    tag = 3;
                    setUsed(tag);
                    reqTickets();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Marks exactly one tab view as selected; a tag outside 1 to 3 leaves the selection unchanged.
     */
    public void setUsed(int tag) {
        if (tag == 1) {
            tv_unuse.setSelected(true);
            tv_use.setSelected(false);
            tv_used.setSelected(false);
        } else if (tag == 2) {
            tv_unuse.setSelected(false);
            tv_use.setSelected(true);
            tv_used.setSelected(false);
        } else if (tag == 3) {
            tv_unuse.setSelected(false);
            tv_use.setSelected(false);
            tv_used.setSelected(true);
        }
    }

    /**
     * Sends the request and returns at once; the list is updated later in onSuccess.
     */
    public void reqTickets() {
        RequestParams params = new RequestParams();
        params.put("user_id", IsLoginUtils.userId(getApplicationContext()));
        params.put("used", used);
        params.put("Is_over", Is_over);
        System.out.println("result:"+params.toString());
        String url = "http://api.stampshop.example/Ticket/myTicket";
        // Captured so that a reply arriving after the user switched tabs is dropped. Example: the
        // user taps tab 2, then tab 3; tab 2's reply carries requestTag 2 while tag is 3, so it
        // returns without touching the list.
        final int requestTag = tag;
        HttpUtil.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                System.out.println("result:" + new String(responseBody));
                if (requestTag != tag) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Any other code leaves the list as it was. A missing "data" array throws
                    // JSONException, which is caught and likewise leaves the list unchanged.
                    if ("200".equals(json.optString("code"))) {
                        JSONArray jsonArray = json.getJSONArray("data");
                        // Clears the previous tab's entries so the new results replace them rather
                        // than append.
                        if (list != null && list.size() > 0) {
                            list.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_date = jsonArray.getJSONObject(i);
                            AntModel model = new AntModel();
                            model.setPrice(json_date.optString("rule_money"));
                            model.setDate("有效期至" + json_date.optString("etime"));
                            model.setDesc(json_date.optString("rule_desc"));
                            model.setTicket_id(json_date.optString("ticket_id"));
                            model.setTitle(json_date.optString("rule_title"));
                            // Equal to requestTag here, because of the check above.
                            model.setTag(tag);
                            list.add(model);
                        }
                        // The empty-state view shows only when the server returns zero tickets.
                        if (jsonArray.length() == 0) {
                            tv_nomayi.setVisibility(View.VISIBLE);
                        } else {
                            tv_nomayi.setVisibility(View.GONE);
                        }
                        // The adapter holds this same list object, so later replies only notify
                        // it. The list must be cleared and refilled, never replaced.
                        if (adatper == null) {
                            adatper = new NewAntAdatper(
                                    getApplicationContext(), list,
                                    "ticket_id", null);
                            listView.setAdapter(adatper);
                        } else {
                            adatper.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the previous tab's tickets stay on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
            }
        });

    }

    private void initView() {
        // Runs first so that offset and lineWidth are set before any tab click computes
        // int_offset.
        initImageView();
        tv_nomayi = (TextView) findViewById(R.id.iv_nomayi);
        iv_guize = (ImageView) findViewById(R.id.iv_guize);
        iv_guize.setOnClickListener(click);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(click);
        tv_unuse = (TextView) findViewById(R.id.tv_unuse);
        tv_unuse.setOnClickListener(click);
        tv_use = (TextView) findViewById(R.id.tv_use);
        tv_use.setOnClickListener(click);
        tv_used = (TextView) findViewById(R.id.tv_used);
        tv_used.setOnClickListener(click);
        setUsed(1);
        // Matches tab 1, which setUsed(1) has just marked as selected.
        used = "0";
        Is_over = "0";
        // The list must exist before the first reqTickets, because onSuccess adds to it.
        list = new ArrayList<AntModel>();
        listView = (XListView) findViewById(R.id.listview);
        // Pull-to-refresh only; onLoadMore is left empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                // reqTickets returns before the response arrives, so the refresh header stops
                // right away, not when the data lands.
                reqTickets();
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Initial load for tab 1.
        reqTickets();
    }

}
