/*
 * A process-wide holder for the WeChat AppID, which WxpayUtil.init reads.
 */
package com.raltalia.antaueen.wx;

/**
 * 微信支付的设置：支付前记下应用的微信 AppID
 */
public class PayBlock {
    private static final PayBlock instance = new PayBlock();
    /**
     * null until initWechatPay is called; the holder does not check the value.
     */
    private String wechatAppId;

    public static PayBlock getInstance() {
        return instance;
    }

    public void initWechatPay(String appId) {
        wechatAppId = appId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }
}
