/*
 * Declares verify-code requests, timing on a send TextView reported to an OnTimingListener, and
 * code login. userReqVerifyCode is overloaded: one version updates a TextView, the other reports
 * to a dialog listener.
 */
package com.raltalia.antaueen.Presenter;

import android.widget.TextView;

import com.raltalia.antaueen.Presenter.impl.LoginPresenterImpl;
import com.raltalia.antaueen.ui.common.dialog.MessageDialog;

public interface LoginPresenter {
    void userReqVerifyCode(String phoneString, TextView textView);
    void verifyTiming(TextView mSend, LoginPresenterImpl.OnTimingListener onTimingListener);
    void userLoginVerify(String phoneString, String verifyString);
    void reqRegisterVerify(String phone);
    void userReqVerifyCode(String phone, MessageDialog.ClickListernerInterface listernerInterface);
}
