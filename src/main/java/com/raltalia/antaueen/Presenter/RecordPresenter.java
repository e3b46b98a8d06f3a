/*
 * Declares record-screen work. Maintenance records are fetched by a RecordReqFilter or into an
 * XRecyclerView, and insurance records by search condition and user id, with a load-more variant.
 * It also builds the adapters and lists for each kind, a ViewPager tab indicator, and remark edits
 * addressed by list position.
 */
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

public interface RecordPresenter {
    void reqMaintenanceRecord(RecordReqFilter recordReqFilter);

    void reqInsuranceRecord(String searchCondition, String userId);

    /**
     * Takes the same search condition and user id as reqInsuranceRecord.
     */
    void reqMoreInsuranceRecord(String searchCondition, String userId);

    /**
     * createRefreshView and reqNewMaintenanceRecord take the XRecyclerView, while the list
     * builders below take a plain RecyclerView.
     */
    void createRefreshView(XRecyclerView recordList);

    InsuranceItemAdapter createInsuranceRecordAdapter(Context context, List<InsuranceRecord.DataBean> list);

    void reqNewMaintenanceRecord(XRecyclerView recordList, Context context, String userId);

    void addMoreMaintenanceRecordList(RecyclerView recordList, List<MaintenanceRecord.ListBean> list);

    /**
     * isHidePrice is given only when the list is created; addMoreMaintenanceRecordList takes no
     * such flag.
     */
    void createrMaintenanceRecordList(RecyclerView recordList, List<MaintenanceRecord.ListBean> list, boolean isHidePrice);

    void createViewPagerIndicator(ViewPager viewPager, MagicIndicator indicator, String[] tabTitles);

    void changeRecordRemark(int position, String remark);

    void onDestory();
}
