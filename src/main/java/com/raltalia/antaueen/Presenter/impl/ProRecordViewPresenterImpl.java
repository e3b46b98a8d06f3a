/*
 * Picture-report presenter: it delegates the request to
 * QuickRecordViewPresenterImpl.reqRecordDetails with flag 508, and createRecordQuickList binds a
 * RecordProDetailsAdapter to a vertical list.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.raltalia.antaueen.Presenter.ProRecordViewPresenter;
import com.raltalia.antaueen.model.httpdata.MaintenanceQuickRecordDetails;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.record.adapter.RecordProDetailsAdapter;

import java.util.List;

/**
 * 专业版(图片)维保报告：与文字版同一详情接口，结果以 HttpEvent 508 发给 ProRecordActivity
 */
public class ProRecordViewPresenterImpl implements ProRecordViewPresenter {
    /**
     * Nulled by onDestroy; createRecordQuickList dereferences it, so that method must run before
     * onDestroy.
     */
    private ViewInter mCurrView;

    public ProRecordViewPresenterImpl(ViewInter mCurrView) {
        this.mCurrView = mCurrView;
    }

    @Override
    public void reqRecordDetailsInfo(String token, String userId) {
        // The current view is passed as a value, so a response that arrives after onDestroy still
        // uses the view captured here.
        QuickRecordViewPresenterImpl.reqRecordDetails(mCurrView, token, userId, 508);
    }

    @Override
    public RecordProDetailsAdapter createRecordQuickList(RecyclerView recordProList, List<MaintenanceQuickRecordDetails.ListBean.QueryTextBean> queryTextBean) {
        RecordProDetailsAdapter adapter = new RecordProDetailsAdapter(queryTextBean, mCurrView.getActivityContext());
        recordProList.setLayoutManager(new LinearLayoutManager(mCurrView.getActivityContext()));
        recordProList.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void onDestroy() {
        mCurrView = null;
    }
}
