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
    void disVinCode(String vinCode, VINAPI vinApi, InsurancePresenterImpl.DisVinAndCarIDListener onDisVinListener);

    void setButtonOk(Context context, InsuranceCompanyModel insuranceCompanyModel, String sourceId, String insuranceSelectFlag);

    /**
     * The user id and car type are both passed as strings.
     */
    void reqInsuranceRecordToken(Context context, String user_id, String CarType);

    void showYuEAlert(Context context);

    /**
     * Loads one insurance record by its id.
     */
    void reqInsuranceRecordDetail(Context context, String recordId);

    /**
     * The first argument is a string value despite its name.
     */
    void reqInsuranceRecordNum(String toString, Context context);
}
