/*
 * Sends WeChat payment requests through one shared IWXAPI. init must run after PayBlock holds the
 * AppID, because it registers with whatever value is stored then. A request that cannot be sent
 * posts the failure event at once.
 */
package com.raltalia.antaueen.wx;

import android.content.Context;

import com.raltalia.antaueen.logic.event.MessageEvent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 调起微信支付。微信的支付结果以 MessageEvent 发出：9000 成功，9001 失败或取消。
 * 请求发不出去（没有微信客户端）即为失败。
 */
public class WxpayUtil {
    private static IWXAPI api;

    /** 以 PayBlock 的 AppID 注册到微信 */
    public static void init(Context context) {
        String appId = PayBlock.getInstance().getWechatAppId();
        // If PayBlock has no AppID yet, null is passed to the SDK for both creation and
        // registration.
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public static void weixinPay(PayReq req) {
        // Without init, api is null, and the request is reported as failed without reaching the
        // SDK.
        if (api == null || !api.sendReq(req)) {
            EventBus.getDefault().post(new MessageEvent(9001));
        }
    }
}
