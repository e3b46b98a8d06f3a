/*
 * Shows the signed-in user's feedback entries in a pull-to-refresh, load-more list and opens a
 * photo preview when an entry's photo is tapped. onCreate binds the views, configures the list and
 * requests the first batch. A refresh resets the page counter and repeats that request, which
 * builds a new adapter. Load-more bumps the counter and appends the next page to the existing
 * adapter, so a load-more reply relies on a first-page reply having created that adapter. Both
 * request paths stop the list's matching loading indicator on success and on failure.
 */
package com.raltalia.antaueen.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.raltalia.antaueen.model.httpdata.FeedbackListModel;
import com.raltalia.antaueen.ui.common.PhotoPreviewActivity;
import com.raltalia.antaueen.ui.personal.adapter.FeedbackListAdapter;
import com.raltalia.antaueen.ui.personal.view.FeedbackDivider;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedbackActivity extends AppCompatActivity {

    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.rlv_feedback_list)
    XRecyclerView rlvFeedbackList;

    /**
     * Number of the last requested page. It starts at 1 because the first request covers the first
     * page, and only the load-more request sends it to the server.
     */
    private int currPageNum = 1;
    /**
     * Replaced on every successful first-page reply and extended in place by load-more replies.
     */
    FeedbackListAdapter listAdapter;
    /**
     * Holds only the parsed first-page reply; load-more replies parse into a local of the same
     * name.
     */
    FeedbackListModel listModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_feedback);

        // Must run after setContentView so the views exist, and before initView, which configures
        // the bound list.
        ButterKnife.bind(this);

        initView();

        //请求新的列表数据
        reqNewList();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvFeedbackList.setLayoutManager(layoutManager);
        //创建分割线
        rlvFeedbackList.addItemDecoration(new FeedbackDivider());

        rlvFeedbackList.setLoadingMoreEnabled(true);
        rlvFeedbackList.setPullRefreshEnabled(true);

        rlvFeedbackList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request keeps the counter in step with the list, which the
                // reply rebuilds from scratch.
                currPageNum = 1;
                reqNewList();
            }

            // The counter is raised before the request, so the request carries the next page. For
            // example, with page 1 shown it asks for page 2; a network failure rolls the counter
            // back to 1, so the next attempt asks for 2 again.
            @Override
            public void onLoadMore() {
                //设置当前加载第几页了
                currPageNum++;
                //加载更多
                reqMoreList();
            }
        });
    }

    /**
     * 请求我的反馈列表
     */
    private void reqNewList() {
        // The user id is read fresh on each request and is the only parameter, so this request
        // carries no page number.
        String userId = CommonConstant.getUserID(this);
        VolleyUtil.post(Config.MY_FEEDBACK_LIST)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // refreshComplete runs before any parsing, so the refresh animation stops
                        // even when the body is not valid JSON.
                        try {
                            //停止刷新动画
                            rlvFeedbackList.refreshComplete();
                            JSONObject json = new JSONObject(result);
                            // getInt throws JSONException when the field is missing or not
                            // numeric; that is caught below and leaves the current list unchanged.
                            // Codes other than 200 are ignored the same way.
                            int code = json.getInt("code");
                            if (code == 200) {
                                //数据获取成功
                                Gson gson = new Gson();
                                // The whole reply is parsed again with Gson into the typed model;
                                // the JSON object above is used only for the status check.
                                listModel = gson.fromJson(result, FeedbackListModel.class);
                                // A new adapter replaces the old one, so a refresh drops
                                // previously appended pages rather than merging with them.
                                listAdapter = new FeedbackListAdapter(listModel.getData(),
                                        MyFeedbackActivity.this);
                                // The photo listener has to be attached after this each time,
                                // because it belongs to the adapter just replaced.
                                rlvFeedbackList.setAdapter(listAdapter);
                                // 直接装上打开预览的监听
                                setPhotoClickListener(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        // Failure only stops the refresh animation; the list keeps its earlier
                        // content.
                        rlvFeedbackList.refreshComplete();
                    }

                })
                .build()
                .addParam("user_id", userId)
                .start();
    }

    /**
     * 加载更多列表
     */
    private void reqMoreList() {
        String userId = CommonConstant.getUserID(this);
        VolleyUtil.post(Config.MY_FEEDBACK_LIST)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        //停止加载动画
                        rlvFeedbackList.loadMoreComplete();
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            if (code == 200) {
                                //获取更多列表数据
                                Gson gson = new Gson();
                                // This local shadows the field, so the stored first-page model is
                                // not replaced by later pages.
                                FeedbackListModel listModel = gson.fromJson(result, FeedbackListModel.class);
                                // Appends to the adapter created by the first-page reply.
                                listAdapter.addNewList(listModel.getData());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        rlvFeedbackList.loadMoreComplete();
                        // Undoes the increment from onLoadMore, so a retry asks for the same page.
                        // Only this failure path rolls back; a reply whose code is not 200 keeps
                        // the increment.
                        currPageNum--;
                    }

                })
                .build()
                .addParam("user_id", userId)
                .addParam("page_num", "" + currPageNum)
                .start();
    }

    /**
     * Registers on the current adapter a listener that opens the preview screen with the photo
     * list the adapter hands over on a tap, so it must run after the adapter exists.
     */
    private void setPhotoClickListener(final ArrayList<String> listPhoto) {
        listAdapter.setPhotoClickListener(new FeedbackListAdapter.OnItemPhotoClickListener() {
            @Override
            public void photoClick(ArrayList<String> listPhoto, int pos) {
                Intent intent = new Intent(MyFeedbackActivity.this, PhotoPreviewActivity.class);
                // The preview screen receives the entry's photo URLs under this key.
                intent.putStringArrayListExtra("img_urls", listPhoto);
                startActivity(intent);
            }
        });
    }

    /**
     * 监听返回按钮的点击事件
     */
    @OnClick(R.id.img_arrow_back)
    public void arrobBackOnClick(View view){
        // Reached through the binder's debounced listener on the back arrow.
        finish();
    }
}
