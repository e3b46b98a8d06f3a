/*
 * Declares insurance calls: VIN recognition from a photo, reported with a car id to a
 * DisVinAndCarIDListener, and record token, detail and count requests keyed by VIN, car id or
 * token.
 */
package com.raltalia.antaueen.Presenter;

import android.content.Context;

import com.etop.vin.VINAPI;
import com.raltalia.antaueen.Presenter.impl.InsurancePresenterImpl;
import com.raltalia.antaueen.model.InsuranceCompanyModel;

/**
 * 功能描述：保险模块P层接口
 */

public interface IInsurancePresenter {
    //VIN识别并由VIN码查询车型ID
    void disVinCode(String photoPath, VINAPI vinApi, InsurancePresenterImpl.DisVinAndCarIDListener onDisVinListener);

    void setButtonOk(Context context, InsuranceCompanyModel insuranceCompanyModel, String policyNo, String idCard);

    void reqInsuranceRecordToken(Context context, String vin, String carID);

    void showYuEAlert(Context context);

    /**
     * Loads one insurance record by its token.
     */
    void reqInsuranceRecordDetail(Context context, String token);

    /**
     * Takes the VIN before the context, unlike the other requests here.
     */
    void reqInsuranceRecordNum(String vin, Context context);
}
