/*
 * Text-report presenter whose static reqRecordDetails is also used by ProRecordViewPresenterImpl;
 * the only difference between the two is the flag posted. The request sends user_id and token. A
 * status of 1 parses the body with Gson and posts it on EventBus. Any other status toasts the
 * server's msg, and unparsable JSON or a network failure toasts the common HTTP error.
 * createRecordQuickList builds and attaches a RecordQuickDetailsAdapter.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.Presenter.QuickRecordViewPresenter;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.MaintenanceQuickRecordDetails;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.record.adapter.RecordQuickDetailsAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字版维保报告：按记录 token 取报告详情，结果以 HttpEvent 507 发给 QuickRecordActivity
 */
public class QuickRecordViewPresenterImpl implements QuickRecordViewPresenter {
    /**
     * Set to null by onDestroy; createRecordQuickList and reqRecordDetailsInfo both read it, so
     * neither should run after that.
     */
    private ViewInter mCurrView;

    public QuickRecordViewPresenterImpl(ViewInter mCurrView) {
        this.mCurrView = mCurrView;
    }

    @Override
    public void reqRecordDetailsInfo(String token, String userId) {
        reqRecordDetails(mCurrView, token, userId, 507);
    }

    /**
     * 报告详情请求（文字版 507、专业版 508 共用）：status 1 时解析为 MaintenanceQuickRecordDetails
     */
    static void reqRecordDetails(final ViewInter view, String token, String userId, final int httpFlag) {
        // view is captured only for toasts, so the callback keeps it even if the presenter's field
        // is later cleared; a successful response never touches it.
        VolleyUtil.post(Config.Search_detail_v4).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 for a missing or non-numeric status, so such replies take the
                    // toast branch instead of throwing.
                    if (jsonObject.optInt("status") == 1) {
                        MaintenanceQuickRecordDetails details = new Gson().fromJson(response, MaintenanceQuickRecordDetails.class);
                        EventBus.getDefault().post(new HttpEvent(details, httpFlag));
                    } else {
                        ToastUtil.getInstance().showShortToast(view.getActivityContext(), jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not valid JSON, before Gson runs.
                    ToastUtil.getInstance().showShortToast(view.getActivityContext(), R.string.common_http_error);
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                ToastUtil.getInstance().showShortToast(view.getActivityContext(), R.string.common_http_error);
            }
        }).build()
                .addParam("user_id", userId)
                .addParam("token", token)
                .start();
    }

    @Override
    public RecordQuickDetailsAdapter createRecordQuickList(RecyclerView recordQuickList, List<MaintenanceQuickRecordDetails.ListBean.QueryTextBean> queryTextBean) {
        RecordQuickDetailsAdapter adapter = new RecordQuickDetailsAdapter(queryTextBean, mCurrView.getActivityContext());
        // A vertical LinearLayoutManager is set before the adapter, using the same context the
        // adapter gets.
        recordQuickList.setLayoutManager(new LinearLayoutManager(mCurrView.getActivityContext()));
        recordQuickList.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void onDestroy() {
        mCurrView = null;
    }
}
