/*
 * Supports one Alipay payment flow with no state beyond the Activity and Handler. check reports
 * whether the Alipay app can be launched. getOrderInfo builds the order parameter string; sign
 * signs it with the RSA key; getSignType supplies the matching sign_type fragment for the caller
 * to join.
 */
package com.raltalia.antaueen.zfb;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝快捷支付的订单串与签名。check() 之后 handler 收到 what=2（obj: 是否装有支付宝），
 * 页面再去下单、pay。商户的 PID、账号和 RSA 私钥不在应用里（占位），签不出时签名为空串。
 */
public class ZFBtool {
    /**
     * The what value of the message that check sends; the page's handler must switch on 2.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";
    private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

    private final Activity activity;
    private final Handler handler;

    public ZFBtool(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** 查询本机是否装有支付宝 */
    public void check() {
        // The app counts as installed when the package manager can build a launch intent for the
        // Alipay package.
        boolean installed = activity.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone") != null;
        // obj is a boxed Boolean, and the message goes to the handler's own thread.
        handler.obtainMessage(SDK_CHECK_FLAG, installed).sendToTarget();
    }

    public String getOrderInfo(String subject, String body, String price, String outTradeNo) {
        // Values are inserted as given inside double quotes, in a fixed key order; the signature
        // covers this exact string, so the order must not change between signing and sending.
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    /** 用商户 RSA 私钥（PKCS8）对订单串签名 */
    public String sign(String content) {
        try {
            // SHA1withRSA over the UTF-8 bytes; the key text is Base64-decoded into a PKCS8 spec
            // before the private key is built.
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT))));
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line so it can sit inside the parameter
            // string.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure in decoding, key building or signing gives the same empty string, so
            // callers cannot tell the causes apart.
            return "";
        }
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
