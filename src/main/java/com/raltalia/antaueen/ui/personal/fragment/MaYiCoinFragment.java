/*
 * Shows the user's ant coin records as a paged list. onCreateView binds the view, sets up the list
 * with load-more on and pull refresh off, then requests the first page. Records from each reply go
 * into mayiCoinList. The adapter is built over that list once, and later pages are added to the
 * same list before the adapter is notified. currPageNum tracks the last requested page and goes
 * back down when a load-more fails.
 */
package com.raltalia.antaueen.ui.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.AntCoinRecordModel;
import com.raltalia.antaueen.ui.personal.adapter.MayiCoinAdapter;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蚂蚁币
 */
public class MaYiCoinFragment extends Fragment {
    MayiCoinAdapter coinAdapter;
    @BindView(R.id.rlv_wallet_coin)
    XRecyclerView rlvWalletCoin;
    /**
     * Shared by both requests: the first reply fills it and each later page adds to its end, in
     * the order the replies arrive.
     */
    List<AntCoinRecordModel.DataBean> mayiCoinList = new ArrayList<>();//蚂蚁币列表

    View pageView;
    /**
     * The first request sends no page parameter and counts as page 1, so the first load-more sends
     * pageNum 2.
     */
    private int currPageNum = 1;//默认页码
    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root layout parameters from the XML are not applied.
        pageView = inflater.inflate(R.layout.fragment_mayi_coin, null);
        ButterKnife.bind(this, pageView);
        // The list is set up before the request is sent, so the layout manager exists when the
        // reply sets the adapter.
        initMayiCoinList();//初始化蚂蚁币列表
        reqMayiCoin();//请求蚂蚁币记录
        return pageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initMayiCoinList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvWalletCoin.setLayoutManager(layoutManager);
        rlvWalletCoin.setPullRefreshEnabled(false);
        // Load-more is switched on here while pull refresh is off, so onLoadMore in the listener
        // below is the callback that does work.
        rlvWalletCoin.setLoadingMoreEnabled(true);
        ItemDivider itemDivider = new ItemDivider(UIUtil.dip2px(getContext(), 10));
        itemDivider.isDrawBottomLine(false);
        rlvWalletCoin.addItemDecoration(itemDivider);


        rlvWalletCoin.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Rolled back if the request fails, so the next attempt asks for this page again.
                currPageNum++;

                reqMoreMayiCoin(currPageNum + "");//更多蚂蚁币记录
            }
        });

    }

    /**
     * 请求蚂蚁币数据
     */
    private void reqMayiCoin() {
        // The first request sends no parameters at all, neither a page number nor a user id.
        VolleyUtil.post("http://api.example/car/api/v1/pay/queryAntCoinMsg").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("蚂蚁币", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is read from a boolean success field, unlike the balance screen,
                    // which checks code 200. A missing field makes getBoolean throw JSONException,
                    // which goes to the catch.
                    boolean isSuccess = jsonObject.getBoolean("success");
                    if (isSuccess) {
                        Gson gson = new Gson();
                        AntCoinRecordModel coinRecordModel = gson.fromJson(response, AntCoinRecordModel.class);
                        // Only a non-null data array creates the adapter. An empty array still
                        // creates one and shows an empty list.
                        if (coinRecordModel.getData() != null) {
                            mayiCoinList.addAll(coinRecordModel.getData());//添加数据
                            coinAdapter = new MayiCoinAdapter(mayiCoinList, getContext());
                            if (coinAdapter != null && rlvWalletCoin != null) {
                                rlvWalletCoin.setAdapter(coinAdapter);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed first request is ignored: no message is shown and no adapter is set.
            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().start();
    }


    /**
     * 请求更多蚂蚁币数据
     */
    private void reqMoreMayiCoin(String currPageNum) {
        // Uses the same endpoint as the first request and adds only the page number, under the key
        // pageNum rather than the balance screen's page_num.
        VolleyUtil.post("http://api.example/car/api/v1/pay/queryAntCoinMsg").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("蚂蚁币", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    if (isSuccess) {
                        Gson gson = new Gson();
                        AntCoinRecordModel coinRecordModel = gson.fromJson(response, AntCoinRecordModel.class);
                        // Appends when at least one record arrives. coinAdapter must have
                        // been created by the first request.
                        if (coinRecordModel.getData() != null&&(coinRecordModel.getData().size()>0)) {
                            mayiCoinList.addAll(coinRecordModel.getData());//添加数据
                            // Redraws the whole list rather than only the range just added.
                            coinAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Always ends the load-more state, whether or not the response parsed.
                    if (rlvWalletCoin != null && rlvWalletCoin.isLoadingMore()) {
                        rlvWalletCoin.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // Example: a failed request for page 3 sets the counter back to 2, and the next
                // load-more asks for page 3 again.
                MaYiCoinFragment.this.currPageNum--;
                // Clears the loading state on failure as well, so the list does not stay in its
                // loading state.
                if (rlvWalletCoin != null && rlvWalletCoin.isLoadingMore()) {
                    rlvWalletCoin.loadMoreComplete();
                }
            }
        }).build().addParam("pageNum", currPageNum).start();
    }
}
