/*
 * Car-listing presenter that reports through EventBus rather than through the view.
 * reqCarSourceAdBanner posts the parsed banner as 303, and setCarSourceAdBanner draws its
 * cheyuan_* image into a Banner. reqCarSourceData and reqMoreCarSourceData share reqCarPage, which
 * sends the request's filter params plus pageNum and posts 402 or 403 on success, or MessageEvent
 * 501 otherwise. pageNum is the only state the requests share, and it changes only when a page
 * succeeds.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltalia.antaueen.Presenter.SourceListPresenter;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.CarSourceRequest;
import com.raltalia.antaueen.model.httpdata.CarOptionBannerItem;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.source.adpter.CarSourceAdapter;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.Utility;
import com.youth.banner.Banner;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源：广告位（HttpEvent 303）、车源列表第一页（402）与下一页（403），请求失败发 MessageEvent 501。
 * 列表与 MoreSelectActivity 的计数（car/query_count）用同一组筛选参数。
 */
public class SourceListPresenterImpl implements SourceListPresenter {
    private static final String CAR_QUERY = "http://car.example/car/api/v1/car/query";

    ViewInter mCurrView;
    /** 已加载到的页码，从 1 开始 */
    private int pageNum = 1;

    public SourceListPresenterImpl(ViewInter viewInter) {
        this.mCurrView = viewInter;
    }

    @Override
    public void reqCarSourceAdBanner() {
        // 与查询页的广告同一接口，车源的字段为 cheyuan_*
        VolleyUtil.post(Config.Image_banner).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                // The body is parsed without checking any success flag, and nothing is posted on
                // failure.
                CarOptionBannerItem bannerItem = new Gson().fromJson(response, CarOptionBannerItem.class);
                EventBus.getDefault().post(new HttpEvent(bannerItem, 303));
            }

            @Override
            public void onFaild(VolleyError error) {
            }
        }).build().start();
    }

    @Override
    public void setCarSourceAdBanner(Banner banner, final CarOptionBannerItem item) {
        // A null item or a blank cheyuan_url hides the banner and returns before removeAllViews,
        // so any earlier image stays in place behind the hidden view.
        if (item == null || StringUtils.isBlank(item.getCheyuan_url())) {
            banner.setVisibility(View.GONE);
            return;
        }
        final Context context = mCurrView.getActivityContext();
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cleared first so that repeated calls replace the image instead of stacking another
        // ImageView.
        banner.removeAllViews();
        banner.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // cheyuan_size 形如 "750x100"：按屏宽定高
        String[] size = StringUtils.split(item.getCheyuan_size(), 'x');
        // The height is scaled to the screen width with integer math: for "750x100" on a
        // 1080-pixel-wide screen, 1080 * 100 / 750 = 144. A missing, malformed or non-positive
        // width keeps the existing height.
        if (size != null && size.length == 2 && NumberUtils.toInt(size[0]) > 0) {
            banner.getLayoutParams().height = UIUtil.getScreenWidth(context) * NumberUtils.toInt(size[1]) / NumberUtils.toInt(size[0]);
        }
        banner.setVisibility(View.VISIBLE);
        Glide.with(context).load(item.getCheyuan_url()).into(image);
        // type "3" 不可点击
        if (StringUtils.isNotEmpty(item.getCheyuan_type()) && !StringUtils.equals(item.getCheyuan_type(), "3")) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.setType(item.getCheyuan_type(), context, item.getCheyuan_picUrl(), item.getCheyuan_title(),
                            context.getSharedPreferences("userinfo", 0));
                }
            });
        }
    }

    @Override
    public void reqCarSourceData(CarSourceRequest carSourceRequest) {
        // Always restarts at page 1; on success pageNum resets to 1, so the next call to load more
        // asks for page 2.
        reqCarPage(carSourceRequest, 1, 402);
    }

    @Override
    public void reqMoreCarSourceData(CarSourceRequest carSourceRequest) {
        // Asks for the page after the last one that succeeded. For example, with pageNum 2 it
        // requests page 3; if that request fails, pageNum stays 2 and the next call retries page
        // 3.
        reqCarPage(carSourceRequest, pageNum + 1, 403);
    }

    /** 请求第 page 页，成功后记下页码并以 flag 发出 CarOptionModel */
    private void reqCarPage(CarSourceRequest carSourceRequest, final int page, final int flag) {
        VolleyUtil.post(CAR_QUERY).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (new JSONObject(response).optBoolean("success")) {
                        // Set from the page this request asked for rather than incremented, so a
                        // first-page reply always resets it to 1.
                        pageNum = page;
                        EventBus.getDefault().post(new HttpEvent(new Gson().fromJson(response, CarOptionModel.class), flag));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached both when success is false and when the body is not JSON, so subscribers
                // get one failure signal for both cases.
                EventBus.getDefault().post(new MessageEvent(501));
            }

            @Override
            public void onFaild(VolleyError error) {
                EventBus.getDefault().post(new MessageEvent(501));
            }
        }).build().addParamList(carSourceRequest.getSourceParams()).addParam("pageNum", String.valueOf(page)).start();
    }

    @Override
    public CarSourceAdapter createCarSourceAdapter(List<CarOptionModel.DataBean> dataBeanList) {
        // Returns null for a null or empty list, so callers must check the result before setting
        // it on a view.
        if (dataBeanList == null || dataBeanList.isEmpty()) {
            return null;
        }
        return new CarSourceAdapter(dataBeanList, mCurrView.getActivityContext());
    }

    @Override
    public void onDestroy() {
        // 回调经 EventBus 送出，页面停止时已注销，这里没有要释放的
    }
}
