/*
 * Shows the user's wallet balance as a paged list. onCreateView inflates the layout, binds the
 * list view and calls initView, which sends the first request and sets up a vertical list that
 * allows load-more but not pull refresh. The first reply creates the adapter from page one. Each
 * load-more raises currPageNum and calls the same endpoint with a page_num, and that reply is
 * appended to the existing adapter.
 */
package com.raltalia.antaueen.ui.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.MyWalletBalanceModel;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.personal.adapter.WalletBalanceAdapter;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额
 */
public class AccountBalanceFragment extends Fragment {


    @BindView(R.id.xrlv_balance_list)
    XRecyclerView xrlvBalanceList;
    View pageView;
    WalletBalanceAdapter balanceAdapter;

    /**
     * The first request sends no page_num and counts as page 1. Example: after two load-mores the
     * counter is 3.
     */
    private int currPageNum = 1;//默认页码

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root layout parameters from the XML are not applied.
        pageView = inflater.inflate(R.layout.fragment_account_balance, null);
        // Binding has to come before initView, which uses xrlvBalanceList straight away.
        ButterKnife.bind(this, pageView);
        initView();//界面初始化
        return pageView;
    }


    /**
     * 初始化view 界面
     */
    private void initView() {
        // Sends the first page request before the list is configured; only the reply sets the
        // adapter.
        reqNewBalanceData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrlvBalanceList.setLayoutManager(layoutManager);
        /*关闭下拉刷新*/
        xrlvBalanceList.setPullRefreshEnabled(false);
        // The 10 dp spacing is converted to pixels for the divider, and the bottom line is turned
        // off.
        ItemDivider itemDivider = new ItemDivider(UIUtil.dip2px(getContext(), 10));
        itemDivider.isDrawBottomLine(false);
        xrlvBalanceList.addItemDecoration(itemDivider);
        // Pull refresh is disabled above, so onRefresh stays empty and only onLoadMore does work.
        xrlvBalanceList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Raised before the request so the next page is sent. Example: starting from 1,
                // the first load-more asks for page_num 2.
                currPageNum++;
                reqMoreBalanceData(currPageNum + "");
            }
        });
    }


    /**
     * 请求余额数据
     */
    private void reqNewBalanceData() {
        // The user id is the only parameter here; no page_num is sent for the first page.
        String userId = CommonConstant.getUserID(getContext());
        VolleyUtil.post(Config.MY_WALLET_ACCOUNT).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                if (xrlvBalanceList != null) {
                    // Ends any pending load-more state before parsing, so the list is not left
                    // loading if the body is not valid JSON.
                    xrlvBalanceList.loadMoreComplete();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 200 builds the adapter. Any other code, or a JSON error, leaves
                    // the list without an adapter.
                    if (code == 200) {
                        Gson gson = new Gson();
                        MyWalletBalanceModel balanceModel = gson.fromJson(response, MyWalletBalanceModel.class);
                        // A new adapter replaces any earlier one, and reqMoreBalanceData appends
                        // later pages into this instance.
                        balanceAdapter = new WalletBalanceAdapter(balanceModel, getContext());
                        xrlvBalanceList.setAdapter(balanceAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // A failed first request only shows a toast. Nothing is retried and the page
                // counter stays the same.
                ToastUtil.getInstance().showShortToast(getContext(), "网络问题");

            }
        }).build().addParam("user_id", userId).start();
    }

    /**
     * 请求更多余额数据
     */
    private void reqMoreBalanceData(String currPageNum) {
        // Sends user_id together with the page number that onLoadMore passes in, under the key
        // page_num.
        String userId = CommonConstant.getUserID(getContext());
        VolleyUtil.post(Config.MY_WALLET_ACCOUNT).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                xrlvBalanceList.loadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Gson gson = new Gson();
                        MyWalletBalanceModel balanceModel = gson.fromJson(response, MyWalletBalanceModel.class);
                        // A page with no entries is not appended. balanceAdapter must
                        // already exist from the first request.
                        if (balanceModel != null &&( balanceModel.getData().size()>0)) {
                            balanceAdapter.addMoreData(balanceModel);//直接添加更多数据
                        }
                    }
                    // Repeats the end-of-loading step after parsing, but only if the view still
                    // exists and reports that it is loading.
                    if (xrlvBalanceList != null && xrlvBalanceList.isLoadingMore()) {
                        xrlvBalanceList.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // currPageNum is rolled back on failure, so the next load-more requests this
                // page again.
                AccountBalanceFragment.this.currPageNum--;
                if (xrlvBalanceList != null) {
                    xrlvBalanceList.loadMoreComplete();
                }
                ToastUtil.getInstance().showShortToast(getContext(), "网络问题");
            }
        }).build().addParam("user_id", userId).addParam("page_num", currPageNum).start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
