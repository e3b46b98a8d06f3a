/*
 * Single-method callback that receives an int tag and a query-text entry so a photo can be shown.
 */
package com.raltalia.antaueen.ui.record.listener;

import com.raltalia.antaueen.model.httpdata.MaintenanceQuickRecordDetails;

public interface OnItemPhotoListener {
    void itemShowPhoto(int tag, MaintenanceQuickRecordDetails.ListBean.QueryTextBean queryTextBean);
}
