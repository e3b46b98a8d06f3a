/*
 * Checks VIN inquiry input and runs on-device VIN recognition on photos with the VLCardAPI and
 * VINAPI engines. checkInquiryParam shows one toast for the first problem it finds and returns
 * whether the record may be submitted. Each recognition runs on a new thread, stores its text or a
 * failure message in result or vinResult, and reports through OnDisVinCodeListener from that
 * thread. copyDataBase copies files through StreamEmpowerFileUtils and makes sure the VinCode
 * directory exists.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.etop.VL.VLCardAPI;
import com.etop.vin.VINAPI;
import com.raltalia.antaueen.Presenter.InquiryPresenter;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;
import com.raltalia.antaueen.util.StreamEmpowerFileUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class InquiryPresenterImpl implements InquiryPresenter {

    private ViewInter mView;
    /**
     * Fixed when the class loads, from the external storage directory; copyDataBase creates it if
     * it is missing.
     */
    private static final String PATH = Environment
            .getExternalStorageDirectory() + "/alpha/VinCode/";
    String result;
    String vinResult;

    @Override
    public void attach(ViewInter viewInter) {
        this.mView = viewInter;
    }

    @Override
    public void dettach() {
        mView = null;
    }

    @Override
    public boolean checkInquiryParam(InquiryRecordModel recordModel, Context context, String vin, String engine) {
        boolean flag = false;

        // The character and length checks run only for a non-empty VIN; an empty one skips ahead
        // to the "VIN为空" toast below.
        if (StringUtils.isNotEmpty(vin)) {
            if (vin.contains("Q") || vin.contains("q") || vin.contains("I") || vin.contains("i") || vin.contains("O")
                    || vin.contains("o")) {
                ToastUtil.getInstance().showShortToast(context, "不允许输入Q/i/O字符");

                return flag;
            }

            if (vin.contains(".") || vin.contains(",") || vin.contains("<")
                    || vin.contains(">") || vin.contains("@") | vin.contains("！") || vin.contains("#")
                    || vin.contains("$") || vin.contains("%")
                    || vin.contains("……") || vin.contains("&")
                    || vin.contains("*") || vin.contains("（")
                    || vin.contains("）") || vin.contains("——")
                    || vin.contains("+") || vin.contains("=")
                    || vin.contains("：") || vin.contains("；")
                    || vin.contains("/") || vin.contains("‘")) {
                ToastUtil.getInstance().showShortToast(context, "VIN码不输入特殊字符");
                return flag;
            }

            // Only input that is too short is rejected here; a VIN longer than 17 characters
            // passes this check.
            if (vin.length() < 17) {

                ToastUtil.getInstance().showShortToast(context, "请输入17位长度VIN码");
                return flag;
            }
        }


        // These checks run in order and stop at the first failure, each with its own toast: empty
        // VIN, missing brand id, photo mode without a compressed photo path, then a required
        // engine number that is empty. flag turns true only when all of them pass.
        if (StringUtils.isEmpty(vin)) {
            ToastUtil.getInstance().showShortToast(context, "VIN为空");
        } else if (StringUtils.isEmpty(recordModel.getBrandId())) {
            ToastUtil.getInstance().showShortToast(context, "请核对VIN码信息");
        } else if (recordModel.isPhoto() && StringUtils.isBlank(recordModel.getCompressPhotoPath())) {
            ToastUtil.getInstance().showShortToast(context, "请更换照片再提交");
        } else if (StringUtils.equals(recordModel.getIsNeedEngine(), "1")
                && StringUtils.isEmpty(engine)) {
            ToastUtil.getInstance().showShortToast(context, "请输入发动机号");
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void disVLVinCode(final String photoPath, final VLCardAPI vlCardAPI, final OnDisVinCodeListener disVinCodeListener) {
        // With a null engine nothing runs and the listener is never called.
        if (vlCardAPI != null) {
            try {
                // Clears the previous outcome before starting, so result stays empty until the
                // thread writes the new text or the failure message.
                if (StringUtils.isNotEmpty(result)) {
                    result = "";
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // A return of 0 counts as success; any other code goes to the failure
                        // path.
                        int nRet = vlCardAPI.VLRecognizeImageFileW(photoPath);

                        if (nRet == 0) {

                            // Joins fields 6 and 0 with a comma. A null field becomes the text
                            // null in the concatenation and is then stripped, so null and "X" give
                            // ",X".
                            String text = vlCardAPI.VLGetResult(6) + ","
                                    + vlCardAPI.VLGetResult(0);
                            if (text.contains("null")) {
                                text = text.replace("null", "");
                            }
                            result = text;
                            Logger.d(text);
                            // The callback runs on this worker thread, so a listener that touches
                            // views must move to the main thread itself.
                            disVinCodeListener.disSuccess(text);
                        } else {
                            //失败路径回调方法
                            result = "识别失败，请重新选择图片...";
                            disVinCodeListener.disFailed();
                        }
                    }
                }).start();

            } catch (Exception e) {
                // This catch covers only creating and starting the thread; exceptions thrown
                // inside run are not caught here.
                e.printStackTrace();
                disVinCodeListener.disFailed();
            }
        }
    }

    @Override
    public void disVinCode(final String photoPath, final VINAPI vinapi, final OnDisVinCodeListener disVinCodeListener) {

        if (vinapi != null) {
            try {
                if (StringUtils.isNotEmpty(vinResult)) {
                    vinResult = "";
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same flow as disVLVinCode but with the VIN engine: the whole result text
                        // is stored in vinResult and passed on unchanged.
                        int nret = vinapi.VinRecognizeImageFile(photoPath);


                        if (nret == 0) {
                            String text = vinapi.VinGetResult();
                            vinResult = text;

                            //返回给页面的
                            Logger.d(text);
                            disVinCodeListener.disSuccess(text);
                        } else {
                            //失败路径回调方法
                            vinResult = "识别失败，请重新选择图片...";
                            disVinCodeListener.disFailed();
                        }


                    }

                }).start();
            } catch (Exception e) {
                e.printStackTrace();
                disVinCodeListener.disFailed();
            }
        }
    }

    @Override
    public void copyDataBase(Activity context) {
        try {
            // A failed copy is only logged, and the directory is still created below.
            StreamEmpowerFileUtils.copyDataBase(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file = new File(PATH);
        if (!file.exists() && !file.isDirectory()) {   //路径不存在时
            // mkdirs also creates any missing parent folders of PATH.
            file.mkdirs();        //新建文件夹
        }
    }

    /**
     * VIN码识别
     */
    public interface OnDisVinCodeListener {

        /**
         * Called from the recognition thread with the recognized text.
         */
        void disSuccess(String result);

        /**
         * Called when recognition returns a nonzero code, or when starting the thread throws.
         */
        void disFailed();
    }


}
