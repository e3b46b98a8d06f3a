/*
 * Handles a top-up. The pay button validates the amount, shows the loading dialog and starts the
 * Alipay or WeChat flow. For Alipay, ZFBtool.check leads to an SDK_CHECK_FLAG message that
 * requests the order, then the order is signed and PayTask runs on a worker thread that posts
 * SDK_PAY_FLAG back. For WeChat, the app requests a prepay id and hands a signed PayReq to
 * WxpayUtil, and the result arrives later as a MessageEvent. Both order requests send user_id, the
 * createOrderToken value and the amount in money.
 */
package com.raltalia.antaueen.ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.wx.MD5;
import com.raltalia.antaueen.wx.PayBlock;
import com.raltalia.antaueen.wx.WxpayUtil;
import com.raltalia.antaueen.zfb.PayResult;
import com.raltalia.antaueen.zfb.ZFBtool;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 充值：输入金额，选支付宝或微信，向服务器下单后调起支付；支付成功才到账（由服务器记账）
 */
public class ChongActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for zfbPayHandler. SDK_PAY_FLAG carries the PayTask result string. Nothing in
     * this class sends SDK_CHECK_FLAG; the handler is passed to ZFBtool, whose check leads to it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    EditText editChongMoney;
    CheckBox cbChongZfb;
    CheckBox cbChongWechat;
    LoadingDialog loadingDialog;
    ZFBtool zfBtool;
    String userId;
    /**
     * Written on every pay press; the order requests only start after the value has passed the
     * amount check.
     */
    String money;

    /** 支付宝：check 之后下单，pay 的结果 9000 为成功 */
    private final Handler zfbPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the Looper of the thread that builds the activity,
            // the main thread, so this code may touch the dialog and show toasts.
            switch (msg.what) {
                case SDK_CHECK_FLAG:
                    reqZfbOrder();
                    break;
                case SDK_PAY_FLAG:
                    String resultStatus = new PayResult((String) msg.obj).getResultStatus();
                    // The dialog is dismissed for every pay result before branching, so success,
                    // pending and failure all end the wait.
                    loadingDialog.dismiss();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.getInstance().showShortToast(ChongActivity.this, "充值成功");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.getInstance().showShortToast(ChongActivity.this, "支付结果确认中");
                    } else {
                        ToastUtil.getInstance().showShortToast(ChongActivity.this, "支付失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong);
        editChongMoney = (EditText) findViewById(R.id.edit_chong_money);
        cbChongZfb = (CheckBox) findViewById(R.id.cb_chong_zfb);
        cbChongWechat = (CheckBox) findViewById(R.id.cb_chong_wechat);
        findViewById(R.id.img_arrow_back).setOnClickListener(this);
        findViewById(R.id.fl_chong_zfb).setOnClickListener(this);
        findViewById(R.id.fl_chong_wechat).setOnClickListener(this);
        findViewById(R.id.btn_chong_pay).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        userId = CommonConstant.getUserID(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_arrow_back:
                finish();
                break;
            case R.id.fl_chong_zfb:
                // The two boxes act as a radio pair: tapping a row checks its box and unchecks the
                // other.
                cbChongZfb.setChecked(true);
                cbChongWechat.setChecked(false);
                break;
            case R.id.fl_chong_wechat:
                cbChongWechat.setChecked(true);
                cbChongZfb.setChecked(false);
                break;
            case R.id.btn_chong_pay:
                money = editChongMoney.getText().toString().trim();
                // Accepts digits with at most two decimals, then rejects zero: "10", "0.5" and
                // "12.34" pass, while "0", "0.00", "1.234", "-5" and ".5" do not. Because ||
                // short-circuits, parseDouble only runs on a string that matched, so it cannot
                // throw here.
                if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
                    ToastUtil.getInstance().showShortToast(this, "请输入充值金额");
                    return;
                }
                loadingDialog.show();
                // Any state other than Alipay checked goes to WeChat, including neither box
                // checked.
                if (cbChongZfb.isChecked()) {
                    // A new ZFBtool is made on each press and kept in the field, because zfbPay
                    // later uses the same instance to build and sign the order.
                    zfBtool = new ZFBtool(this, zfbPayHandler);
                    zfBtool.check();
                } else {
                    reqWechatOrder();
                }
                break;
        }
    }

    private String createOrderToken() {
        // MD5 of the user key, the current calendar year and the user id, joined in that order
        // with no separator.
        return Commons.string2MD5(CommonConstant.getUserKey(this) + Calendar.getInstance().get(Calendar.YEAR) + userId);
    }

    /** 支付宝充值订单 */
    private void reqZfbOrder() {
        VolleyUtil.post(Config.CREAT_FAST_ORSER).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject objc = new JSONObject(response);
                    // Only status 1 continues to signing. Any other status shows the server's msg,
                    // and a body without an int status just closes the dialog with no message.
                    if (objc.getInt("status") == 1) {
                        zfbPay(objc.optString("out_trade_no"), objc.optString("code"));
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.getInstance().showShortToast(ChongActivity.this, objc.optString("msg"));
                    }
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtil.getInstance().showShortToast(ChongActivity.this, "网络异常");
            }
        }).build().addParam("user_id", userId).addParam("token", createOrderToken()).addParam("money", money).start();
    }

    private void zfbPay(String outTradeNo, String code) {
        String orderInfo = zfBtool.getOrderInfo("示例应用账户充值", code, money, outTradeNo);
        String sign = zfBtool.sign(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + zfBtool.getSignType();
        // 必须异步调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns, so the worker thread hands
                // its result string to the main-thread handler instead of touching views.
                String result = new PayTask(ChongActivity.this).pay(payInfo);
                zfbPayHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }

    /** 微信充值订单，得到 prepay_id 后调起微信 */
    private void reqWechatOrder() {
        PayBlock.getInstance().initWechatPay("YOUR_WECHAT_APP_ID");
        WxpayUtil.init(this);
        VolleyUtil.post(Config.WECHAT_FAST_ORDER).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                    // optString returns "" when prepay_id is absent, so the request still goes out
                    // with an empty id; only a body that is not JSON stops it.
                    req.prepayId = new JSONObject(response).optString("prepay_id");
                    req.packageValue = "prepay_id=" + req.prepayId;
                    req.nonceStr = MD5.getMessageDigest(String.valueOf(System.nanoTime()).getBytes());
                    req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                    // The fields are joined as key=value pairs in alphabetical key order with the
                    // API key appended, then hashed with MD5. Changing the order, or any field
                    // after this line, breaks the match with what is signed.
                    req.sign = MD5.getMessageDigest(("appid=" + req.appId + "&noncestr=" + req.nonceStr
                            + "&package=" + req.packageValue + "&partnerid=" + req.partnerId
                            + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                            + "&key=YOUR_WECHAT_API_KEY").getBytes());
                    WxpayUtil.weixinPay(req);
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtil.getInstance().showShortToast(ChongActivity.this, "网络异常");
            }
        }).build().addParam("user_id", userId).addParam("token", createOrderToken()).addParam("money", money).start();
    }

    /** 微信支付结果：9000 成功，9001 失败 */
    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
        // Delivered by EventBus because BaseActivity registers this class for its @Subscribe
        // method. Other message types are ignored, and 9001 keeps the page open for another
        // attempt.
        switch (messageEvent.getMessageType()) {
            case 9000:
                loadingDialog.dismiss();
                ToastUtil.getInstance().showShortToast(this, "微信支付成功");
                finish();
                break;
            case 9001:
                loadingDialog.dismiss();
                ToastUtil.getInstance().showShortToast(this, "微信支付失败");
                break;
        }
    }
}
