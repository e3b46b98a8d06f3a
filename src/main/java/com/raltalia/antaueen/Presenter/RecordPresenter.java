package com.raltalia.antaueen.Presenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.raltalia.antaueen.model.httpdata.InsuranceRecord;
import com.raltalia.antaueen.model.httpdata.MaintenanceRecord;
import com.raltalia.antaueen.model.reqdata.RecordReqFilter;
import com.raltalia.antaueen.ui.record.adapter.InsuranceItemAdapter;
import com.raltalia.antaueen.ui.view.TabIndicator.MagicIndicator;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

import java.util.List;

/**
 * Presenter for the record screens, covering maintenance and insurance records, paging and the tab
 * indicator.
 */
public interface RecordPresenter {
    void reqMaintenanceRecord(RecordReqFilter recordReqFilter);

    void reqInsuranceRecord(String user_id, String CarType);

    /**
     * Takes the same user id and car type as reqInsuranceRecord.
     */
    void reqMoreInsuranceRecord(String user_id, String CarType);

    void createRefreshView(XRecyclerView recordList);

    InsuranceItemAdapter createInsuranceRecordAdapter(Context context, List<InsuranceRecord.DataBean> list);

    void reqNewMaintenanceRecord(XRecyclerView recordList, Context context, String CarType);

    /**
     * Takes the same list type as createrMaintenanceRecordList.
     */
    void addMoreMaintenanceRecordList(RecyclerView recordList, List<MaintenanceRecord.ListBean> list);

    void createrMaintenanceRecordList(RecyclerView recordList, List<MaintenanceRecord.ListBean> list, boolean isScrollTop);

    void createViewPagerIndicator(ViewPager mViewpag, MagicIndicator mMagic, String[] titleList);

    /**
     * changePosition identifies the record whose remark changes to readString.
     */
    void changeRecordRemark(int changePosition, String readString);

    /**
     * Call when the screen is destroyed.
     */
    void onDestory();
}
