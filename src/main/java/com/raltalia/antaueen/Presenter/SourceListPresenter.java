/*
 * Declares the car-source flow: fetch the ad banner and apply it to a Banner, fetch the first and
 * further pages with a CarSourceRequest, build the adapter from DataBean items, and tear down.
 */
package com.raltalia.antaueen.Presenter;

import com.raltalia.antaueen.model.CarSourceRequest;
import com.raltalia.antaueen.model.httpdata.CarOptionBannerItem;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.ui.source.adpter.CarSourceAdapter;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 功能描述：车源
 */

public interface SourceListPresenter {
    //请求车源广告接口
    void reqCarSourceAdBanner();

    //请求车源广告成功后,设置车源广告
    void setCarSourceAdBanner(Banner banner, CarOptionBannerItem carOptionBannerModel);

    void reqCarSourceData(CarSourceRequest carSourceRequest);

    CarSourceAdapter createCarSourceAdapter(List<CarOptionModel.DataBean> dataBeanList);
    void reqMoreCarSourceData(CarSourceRequest carSourceRequest);

    void onDestroy();
}
