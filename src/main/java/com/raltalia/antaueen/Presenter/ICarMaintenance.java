package com.raltalia.antaueen.Presenter;

import android.content.Context;

import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;

/**
 * Submits an inquiry record either by VIN or by photo.
 */
public interface ICarMaintenance {
    void vinConfirmSubmit(Context context, InquiryRecordModel model);
    void photoConfimSubmit(Context context, InquiryRecordModel model);
}
