/*
 * Runs the login screen's flows: asking for a verification code, logging in with phone and code,
 * and a 60-second countdown on the "get code" button. Replies are parsed as JSON; outcomes go out
 * on EventBus as numbered MessageEvent or HttpEvent objects, or as toasts. The view passed to the
 * constructor supplies the context for every dialog, toast and resource lookup, so it has to stay
 * usable while requests are in flight. userReqVerifyCode either hands the confirm dialog to a
 * caller's listener or starts the countdown and the request itself.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.Presenter.LoginPresenter;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.UserLoginModel;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.dialog.MessageDialog;
import com.raltalia.antaueen.util.CountdownTimerUtil;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Used only for getActivityContext().
     */
    private ViewInter mCurrView;

    public LoginPresenterImpl(ViewInter verifyLoginView) {
        mCurrView = verifyLoginView;
    }

    //注册时req验证码
    @Override
    public void reqRegisterVerify(String userPhone) {
        VolleyUtil.post(Config.VERIFY).
                setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Logger.d(result);
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("status")) {
                                String msg = obj.getString("msg");
                                EventBus.getDefault().post(new MessageEvent(204, msg));
                            } else {
                                String verify = obj.getString("verify");
                                EventBus.getDefault().post(new MessageEvent(201, verify));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "请求验证码失败");
                    }
                }).build()
                .addParam("phone", userPhone)
                .start();
    }

    @Override
    public void userLoginVerify(final String phone, final String verify) {
        // The non-cancelable spinner is dismissed on every path: a good login, a refused login, a
        // parse error and a network failure.
        final ProgressDialog progressDialog = new ProgressDialog(mCurrView.getActivityContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminateDrawable(mCurrView.getActivityContext().getResources()
                .getDrawable(R.drawable.animation));
        progressDialog.setMessage("登录中，请稍后...");
        progressDialog.show();
        VolleyUtil.post(Config.VERIFY_LOGIN).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String result) {
                Logger.d(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // optInt returns 0 when "status" is missing, so such a reply counts as a
                    // failure. Status 1 maps the whole body onto UserLoginModel and posts it with
                    // code 111.
                    if (obj.optInt("status") == 1) {
                        Gson gson = new Gson();
                        UserLoginModel infoModel = gson.fromJson(result, UserLoginModel.class);
                        EventBus.getDefault().post(new HttpEvent(infoModel, 111));
                        ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "登录成功");
                    } else {
                        String message = obj.getString("msg");
                        ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), message);
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "登录失败");
                progressDialog.dismiss();
            }
        }).build()
                .addParam("phone", phone)
                .addParam("verify", verify)
                .addParam("device_id", CommonConstant.getUserUUID(mCurrView.getActivityContext()))
                .start();
    }

    /**
     * Shows the phone number in a confirm dialog and leaves both buttons to the caller's listener;
     * this method dismisses nothing itself.
     */
    @Override
    public void userReqVerifyCode(final String phone, MessageDialog.ClickListernerInterface messageListener) {
        Logger.d(phone);
        final MessageDialog dialog = new MessageDialog.Builder()
                .with(mCurrView.getActivityContext())
                .setMessageContent(phone)
                .build();
        dialog.show();

        dialog.setClickListener(messageListener);
    }

    /**
     * Confirm disables the button, starts the countdown, sends the code request and closes the
     * dialog. Cancel restores the button label and closes the dialog.
     */
    @Override
    public void userReqVerifyCode(final String phone, final TextView getVerifyBtn) {
        final MessageDialog dialog = new MessageDialog.Builder()
                .with(mCurrView.getActivityContext())
                .setMessageContent(phone)
                .build();
        dialog.show();

        dialog.setClickListener(new MessageDialog.ClickListernerInterface() {
            @Override
            public void doConfirm() {
                //计时器60s
                getVerifyBtn.setClickable(false);
                // The countdown runs 60 s with 1 s ticks; for example, 45300 ms left becomes 45
                // and the label ends in "(45s)".
                final CountdownTimerUtil timer = new CountdownTimerUtil(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished, int percent) {
                        StringBuilder timingBuilder = new StringBuilder();
                        long seconds = millisUntilFinished / 1000;
                        timingBuilder.append(mCurrView.getActivityContext().getResources()
                                .getString(R.string.register_txt_timing));
                        timingBuilder.append("(").append(seconds).append("s)");
                        getVerifyBtn.setText(timingBuilder.toString());
                    }

                    @Override
                    public void onFinish() {
                        getVerifyBtn.setText(mCurrView.getActivityContext().getResources()
                                .getString(R.string.login_btn_get_verify));
                        getVerifyBtn.setClickable(true);
                    }
                };
                // The timer is started before the request, so a failed request can cancel it and
                // reset the button.
                timer.start();
                reqVerifyCode(phone, timer);
                dialog.dismiss();
            }

            @Override
            public void doCancle() {
                getVerifyBtn.setText(mCurrView.getActivityContext().getResources()
                        .getString(R.string.login_btn_get_verify));
                dialog.dismiss();
            }
        });
    }

    /**
     * A non-blank "verify" in the reply is posted as HttpEvent code 110. A network failure cancels
     * the timer and calls onFinish directly, so the label and clickability come back right away.
     */
    private void reqVerifyCode(String phone, final CountdownTimerUtil timer) {
        Logger.d(phone);
        VolleyUtil.post(Config.POSSVERIFY).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.d(result);
                    JSONObject obj = new JSONObject(result);
                    String verifyCode = obj.getString("verify");
                    if (StringUtils.isNotBlank(verifyCode)) {
                        EventBus.getDefault().post(new HttpEvent(verifyCode, 110));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "请求验证码失败");
                timer.cancel();
                timer.onFinish();
            }
        }).build()
                .addParam("phone", phone)
                .start();
    }

    /**
     * Same countdown as above, but the label ends in "(45)" without the "s". Each tick's seconds
     * and percent are forwarded to the listener, and onFinish restores the button before notifying
     * it.
     */
    @Override
    public void verifyTiming(final TextView getVerifyBtn, final OnTimingListener onTimingListener) {
        getVerifyBtn.setClickable(false);
        CountdownTimerUtil timer = new CountdownTimerUtil(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {
                StringBuilder timingBuilder = new StringBuilder();
                long seconds = millisUntilFinished / 1000;
                timingBuilder.append(mCurrView.getActivityContext().getResources()
                        .getString(R.string.register_txt_timing));
                timingBuilder.append("(").append(seconds).append(")");
                getVerifyBtn.setText(timingBuilder.toString());
                onTimingListener.onTick(seconds, percent);
            }

            @Override
            public void onFinish() {
                getVerifyBtn.setText(mCurrView.getActivityContext().getResources()
                        .getString(R.string.login_btn_get_verify));
                getVerifyBtn.setClickable(true);
                onTimingListener.onFinish();
            }
        };
        timer.start();
    }

    /**
     * Its onTick receives whole seconds from verifyTiming, although the first parameter is named
     * millisUntilFinished.
     */
    public interface OnTimingListener{
        void onTick(long millisUntilFinished, int percent);
        void onFinish();
    }
}
