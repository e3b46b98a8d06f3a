/*
 * Fetches a record's details by token and user id and builds a RecordProDetailsAdapter for a
 * RecyclerView from query text items. It also has an onDestroy hook.
 */
package com.raltalia.antaueen.Presenter;

import android.support.v7.widget.RecyclerView;

import com.raltalia.antaueen.model.httpdata.MaintenanceQuickRecordDetails;
import com.raltalia.antaueen.ui.record.adapter.RecordProDetailsAdapter;

import java.util.List;

public interface ProRecordViewPresenter {
    void reqRecordDetailsInfo(String token, String userId);

    RecordProDetailsAdapter createRecordQuickList(RecyclerView recordProList, List<MaintenanceQuickRecordDetails.ListBean.QueryTextBean> queryTextBean);

    void onDestroy();
}
