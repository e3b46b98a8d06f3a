package com.raltalia.antaueen.wx;

import android.content.Context;

import com.raltalia.antaueen.logic.event.MessageEvent;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

/**
 * 调起微信支付。微信的支付结果以 MessageEvent 发出：9000 成功，9001 失败或取消。
 * 这里的微信 SDK 是替身（stubs/，只有 PayReq），没有微信客户端可注册、可调起，
 * 所以微信的回答总是"用户取消"（errCode -2）：不会付款成功。
 */
public class WxpayUtil {

    /** 以 PayBlock 的 AppID 注册到微信：替身里没有可注册的客户端 */
    public static void init(Context context) {
    }

    public static void weixinPay(PayReq req) {
        onPayResp(-2);
    }

    /** 微信的回答 errCode：0 成功，-1 错误，-2 用户取消 */
    private static void onPayResp(int errCode) {
        EventBus.getDefault().post(new MessageEvent(errCode == 0 ? 9000 : 9001));
    }
}
