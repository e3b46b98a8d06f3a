/*
 * Stand-in for the WeChat SDK's API handle (IWXAPI). There is no WeChat client here: registerApp and
 * sendReq report that nothing could be registered or sent, as the SDK does when WeChat is not
 * installed. No payment can pass through it.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
