/*
 * Fetches the city list and three levels of brand lists over HTTP, and hands each parsed result to
 * EventBus subscribers rather than to the view. A status 1 reply is turned by Gson into CityBean,
 * BrandEntity, BrandTwoEntity or ModelType and posted as HttpEvent 901, 902, 903 or 904
 * respectively. The view given to the constructor is used only for error toasts. onDestory clears
 * it, so replies that arrive later skip the toast but still post their success events.
 */
package com.raltalia.antaueen.Presenter.impl;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.Presenter.CommonPresenter;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.entity.CityBean;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.ModelType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonPresenterImpl implements CommonPresenter {

    /**
     * Null after onDestory; each use checks for null first.
     */
    ViewInter mCurrView;

    public CommonPresenterImpl(ViewInter viewInter) {
        this.mCurrView = viewInter;
    }

    /**
     * 城市选择列表
     */
    @Override
    public void reqCitySelectList() {

        // City list failures are silent: a non-1 status, a body that is not JSON and a network
        // error all produce neither a toast nor an event.
        VolleyUtil.post(Config.Provinced).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        Gson gson = new Gson();
                        CityBean cityBean = gson.fromJson(response, CityBean.class);
                        EventBus.getDefault().post(new HttpEvent(cityBean, 901));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().start();

    }

    /**
     * 品牌列表
     */
    @Override
    public void reqBrandSelectList() {
        // A non-1 status, a body that is not JSON and a network failure all show the same "网络错误"
        // toast.
        VolleyUtil.post(Config.SEARCH_BRAND_MODEL).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");

                    if (status == 1) {
                        Gson gson = new Gson();
                        BrandEntity brandEntity = gson.fromJson(response, BrandEntity.class);
                        //参数一：需要被传入的对象，参数二：信息码
                        EventBus.getDefault().post(new HttpEvent(brandEntity, 902));
                    } else {
                        if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
                }


            }

            @Override
            public void onFaild(VolleyError error) {
                if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
            }
        }).build().start();
    }


    /**
     * 品牌第二级列表
     */
    @Override
    public void reqBrandTwoLevelList(String carIdOne) {
        // The brand id is appended to the query string as given, so carIdOne "12" requests
        // series?brand_id=12.
        VolleyUtil.post("http://api.example/CarPriceJZG/series?brand_id=" + carIdOne).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        Gson gson = new Gson();
                        BrandTwoEntity brandTwoEntity = gson.fromJson(response, BrandTwoEntity.class);
                        EventBus.getDefault().post(new HttpEvent(brandTwoEntity, 903));
                    } else {
                        if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
            }
        }).build().start();
    }


    /**
     * 品牌第三级列表
     */
    @Override
    public void reqBrandThreeLevelList(String carIdTwo) {
        // The same pattern one level down: the series id goes into series_id, and a status 1 reply
        // becomes a ModelType.
        VolleyUtil.post("http://api.example/CarPriceJZG/model?series_id=" + carIdTwo).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");

                    if (status == 1) {
                        Gson gson = new Gson();
                        ModelType brandThreeEntity = gson.fromJson(response, ModelType.class);
                        EventBus.getDefault().post(new HttpEvent(brandThreeEntity, 904));
                    } else {
                        if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                if (mCurrView != null) ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), "网络错误");
            }
        }).build().start();
    }


    /**
     * Only drops the view; requests already started still run and still post their events.
     */
    @Override
    public void onDestory() {

        mCurrView = null;
    }
}
