/*
 * Declares inquiry parameter checks and VIN recognition from a photo with either VINAPI or
 * VLCardAPI, both reporting through the same OnDisVinCodeListener type. It also covers
 * copyDataBase run with an Activity, and attaching and detaching the view.
 */
package com.raltalia.antaueen.Presenter;

import android.app.Activity;
import android.content.Context;

import com.etop.VL.VLCardAPI;
import com.etop.vin.VINAPI;
import com.raltalia.antaueen.Presenter.impl.InquiryPresenterImpl;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;

public interface InquiryPresenter {
    /**
     * Returns whether the record, VIN and engine number allow an inquiry.
     */
    boolean checkInquiryParam(InquiryRecordModel inquiryRecordModel, Context context, String vin, String engine);
    void disVinCode(String photoPath, VINAPI vinApi, InquiryPresenterImpl.OnDisVinCodeListener listener);
    void disVLVinCode(String photoPath, VLCardAPI vlCardAPI, InquiryPresenterImpl.OnDisVinCodeListener onDisVinCodeListener);
    void copyDataBase(Activity activity);

    /**
     * Mirrors BasePresenter's attach and dettach without extending it, and accepts any ViewInter.
     */
    void attach(ViewInter mView);
    void dettach();
}
