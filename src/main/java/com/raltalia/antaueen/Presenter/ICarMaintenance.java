/*
 * Declares submission of an InquiryRecordModel by VIN or by photo, plus an older text-and-image
 * flow. In that flow vinSubmit reports whether a VIN query may go ahead, and the two alert methods
 * confirm a price and then submit.
 */
package com.raltalia.antaueen.Presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;
import com.raltalia.antaueen.view.MyEditTexts;

/**
 * The alert methods take long positional String lists, and vin, engineNum and isEngine come in
 * different orders in each, so check argument order at every call.
 */
public interface ICarMaintenance {
    /**
     * vinConfirmSubmit and photoConfimSubmit share one signature, so the same context and record
     * can be passed to either.
     */
    void vinConfirmSubmit(Context context, InquiryRecordModel model);
    void photoConfimSubmit(Context context, InquiryRecordModel model);

    /** (旧版图文查询) 提交 VIN 查询前检查 VIN 和发动机号，可以继续时返回 true */
    boolean vinSubmit(Context context, String key, String userId, String brandId, MyEditTexts vinEdit, String status,
                      String isEngine, String engineNum);

    /** (旧版图文查询) 确认价格后按 VIN 提交查询 */
    void showQueryConfirmAlert(Context context, String price, EditText remark, String userId, String brandId, int isRotate,
                           Fragment fragment, String vin, int type, String isEngine, String engineNum, String carName,
                           String modelName, String standard, String mfile, String ticketId);

    /** (旧版图文查询) 确认价格后提交照片查询（没有照片时按 VIN）；提交成功后清空价格和照片 */
    void showQueryConfirmAlertFile(Context context, String price, EditText remark, String userId, String brandId, int isRotate,
                               Fragment fragment, String mfile, String engineNum, String isEngine, TextView priceText,
                               TextView imageText, ImageView photo, String vin, int type, String carName, String modelName,
                               String standard, String ticketId);
}
