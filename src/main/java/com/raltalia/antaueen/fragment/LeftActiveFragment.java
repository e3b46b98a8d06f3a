/*
 * Activity-list fragment: each onCreateView posts the user's id to Config.APP_ACTIVITY and parses
 * the reply with Gson. It keeps only the items whose status equals this fragment's status, or all
 * of them when status is null. Subclasses choose the filter by setting status in their
 * constructors. The fragment is its own adapter listener: a tap opens WebActivity on the item's
 * url, and the share action builds a ShareUtil with a fixed title and icon.
 */
package com.raltalia.antaueen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表（ActiveActivity 第一页）：全部活动。CenterActiveFragment / RightActiveFragment 只列
 * status "1"（进行中）/ "0"（已结束）的活动。点击打开活动网页，type "0" 的活动可分享。
 */
public class LeftActiveFragment extends Fragment implements AppActivityAdapter.ActivityItemOnClickListener {
    /** 只列该状态的活动，null 为全部 */
    protected String status;
    /**
     * Assigned in onCreateView; the response callback later sets its adapter.
     */
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active, container, false);
        list = (RecyclerView) view.findViewById(R.id.rlv_active_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Filtering happens here on the client: every request fetches all activities, so each of
        // the three pages makes the same call.
        VolleyUtil.post(Config.APP_ACTIVITY).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                AppActivityModel model = new Gson().fromJson(response, AppActivityModel.class);
                // Skips binding when data is absent or the fragment is no longer attached, for
                // example when the user left before the reply arrived.
                if (model.getData() == null || getContext() == null) return;
                List<AppActivityModel.DataBean> shown = new ArrayList<>();
                for (AppActivityModel.DataBean bean : model.getData()) {
                    // A null status keeps every item; otherwise status.equals also rejects any
                    // item whose status is null.
                    if (status == null || status.equals(bean.getStatus())) shown.add(bean);
                }
                AppActivityAdapter adapter = new AppActivityAdapter(getContext(), shown);
                adapter.setItemOnClickListener(LeftActiveFragment.this);
                list.setAdapter(adapter);
            }

            @Override
            public void onFaild(VolleyError error) {
            }
        }).build().addParam("user_id", CommonConstant.getUserID(getContext())).start();
        return view;
    }

    @Override
    public void itemOnClick(int position, Object itemData) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // The url comes from the clicked item, while the type extra is fixed at 2 for every
        // activity.
        intent.putExtra("type", 2);
        intent.putExtra("url", ((AppActivityModel.DataBean) itemData).getUrl());
        startActivity(intent);
    }

    @Override
    public void itemShareOnClick(int position, Object itemData) {
        AppActivityModel.DataBean bean = (AppActivityModel.DataBean) itemData;
        new ShareUtil.Builder().setContext(getActivity()).setTitle("蚂蚁女王").setImgResource(R.drawable.share_hold_icon)
                .setContent(bean.getTitle()).setURL(bean.getUrl()).build();
    }
}
