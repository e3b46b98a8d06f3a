/*
 * Stand-in for the Alipay payment SDK (PayTask). Billing is not rebuilt: pay() takes no
 * money and always answers unpaid, as a cancelled payment:
 *     resultStatus={6001};memo={用户取消};result={}
 * (";"-separated key={value} pairs; only "9000" would mean paid, and it is never returned).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
