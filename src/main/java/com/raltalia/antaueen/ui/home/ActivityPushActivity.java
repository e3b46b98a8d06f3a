/*
 * Shows a list of entries fetched from the server and opens or shares an entry when it is tapped.
 * onCreate binds the views, starts a POST request carrying the user id, and adds a divider to the
 * list. When the response reports code 200, Gson parses it into AppActivityModel, and the list's
 * layout manager, adapter and item listener are set from it. ActivityItemClickListener then turns
 * a tap into a WebActivity launch with the entry's URL, and a share tap into a ShareUtil call with
 * the entry's title and URL.
 */
package com.raltalia.antaueen.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.AppActivityModel;
import com.raltalia.antaueen.ui.common.ShareUtil;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.home.adapter.AppActivityAdapter;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPushActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.rlv_activity_list)
    RecyclerView rlvActivityList;
    AppActivityAdapter appActivityAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_push);
        // Must follow setContentView so the ids resolve. It must also come before getActivityData,
        // because the response callback writes to rlvActivityList.
        ButterKnife.bind(this);
        getActivityData();
        // The divider gets the value UIUtil.dip2px returns for 10, and it is added whether or not
        // the request succeeds.
        rlvActivityList.addItemDecoration(new ItemDivider(UIUtil.dip2px(this, 10)));
    }

    //返回键
    @OnClick(R.id.iv_back)
    public void backOnClick(View view) {
        finish();
    }

    //获取数据
    private void getActivityData() {
        VolleyUtil.post(Config.APP_ACTIVITY)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The body is read twice: first as a plain JSONObject to check code,
                            // then with Gson into the full model. Any other code leaves the list
                            // without an adapter. A body without an integer code throws
                            // JSONException, which is only printed.
                            if (object.getInt("code") == 200) {
                                Gson gson = new Gson();
                                AppActivityModel activityModel = gson.fromJson(response, AppActivityModel.class);
                                appActivityAdapter = new AppActivityAdapter(ActivityPushActivity.this,activityModel.getData());
                                rlvActivityList.setLayoutManager(new LinearLayoutManager(ActivityPushActivity.this, LinearLayoutManager.VERTICAL, false));
                                rlvActivityList.setAdapter(appActivityAdapter);
                                // The listener is set on this adapter instance, so it must follow
                                // the adapter's creation. Each successful response builds a new
                                // adapter and listener.
                                appActivityAdapter.setItemOnClickListener(new ActivityItemClickListener());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {

                    }
                })
                .build()
                .addParam("user_id", CommonConstant.getUserID(this))
                .start();
    }

    private class ActivityItemClickListener implements AppActivityAdapter.ActivityItemOnClickListener {
        @Override
        public void itemOnClick(int position, Object ItemData) {
            // itemData must be an AppActivityModel.DataBean from the adapter's list, or the cast
            // throws ClassCastException.
            AppActivityModel.DataBean activityDataBean = (AppActivityModel.DataBean) ItemData;
            Intent intent = new Intent(ActivityPushActivity.this, WebActivity.class);
            // WebActivity receives type 2 together with the entry's URL.
            intent.putExtra("type",2);
            intent.putExtra("url",activityDataBean.getUrl());
            startActivity(intent);
        }

        @Override
        public void itemShareOnClick(int position, Object itemdata) {
            AppActivityModel.DataBean activityData = (AppActivityModel.DataBean) itemdata;
            ShareUtil.Builder shareBuilder = new ShareUtil.Builder();
            // The share uses a fixed title and image, with the entry's title as content and its
            // URL as link. The value build() returns is not kept.
            shareBuilder.setContext(ActivityPushActivity.this)
                    .setTitle("蚂蚁女王")
                    .setImgResource(R.drawable.share_hold_icon)
                    .setContent(activityData.getTitle())
                    .setURL(activityData.getUrl())
                    .build();
        }
    }
}
