/*
 * Stand-in for the WeChat SDK pay request (PayReq): the fields of a payment request only.
 * It sends nothing; no payment can pass through it.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
