/*
 * Two fire-and-forget profile requests whose results reach subscribers only through EventBus.
 * reqUserGarageInfo posts a PersonalCarSourceModel with flag 109 when success is true, and
 * reqUserInfo posts a UserDetailInfoModel with flag 108 when code is 1. Both send only user_id. On
 * a network failure, a non-success reply or an unparsable body nothing is posted, so a subscriber
 * waiting for 108 or 109 receives nothing. The constructor ignores its view.
 */
package com.raltalia.antaueen.Presenter.impl;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.Presenter.PersonalPresenter;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.PersonalCarSourceModel;
import com.raltalia.antaueen.model.httpdata.UserDetailInfoModel;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心：用户信息（HttpEvent 108）与车库数量、签到状态（HttpEvent 109），在主线程发出
 */
public class PersonalPresenterImpl implements PersonalPresenter {

    // 结果经 EventBus 发出，不需要保存视图
    public PersonalPresenterImpl(ViewInter personalView) {
    }

    //在线／下架／收藏数量与签到
    @Override
    public void reqUserGarageInfo(String userId) {
        // The endpoint is written inline here rather than taken from Config, unlike the one in
        // reqUserInfo.
        VolleyUtil.post("http://car.shop-demo.example/car/api/v1/car/query_mine_message")
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Logger.d(response);
                            // getBoolean throws when success is missing or is not a boolean; the
                            // exception is caught below and nothing is posted. On success the
                            // whole body is parsed a second time by Gson.
                            if (new JSONObject(response).getBoolean("success")) {
                                PersonalCarSourceModel carSourceModel = new Gson().fromJson(response, PersonalCarSourceModel.class);
                                EventBus.getDefault().post(new HttpEvent(carSourceModel, 109));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                    }
                }).build()
                .addParam("user_id", userId)
                .start();
    }

    //用户资料
    @Override
    public void reqUserInfo(String userId) {
        VolleyUtil.post(Config.ShowProfile)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // getInt also accepts a numeric string, so a code of "1" counts the
                            // same as 1; a missing code throws and is caught below.
                            if (new JSONObject(response).getInt("code") == 1) {
                                UserDetailInfoModel infoModel = new Gson().fromJson(response, UserDetailInfoModel.class);
                                EventBus.getDefault().post(new HttpEvent(infoModel, 108));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                    }
                }).build()
                .addParam("user_id", userId)
                .start();
    }

    // 没有调用方
    @Override
    public void toSeviceMudule() {
    }
}
