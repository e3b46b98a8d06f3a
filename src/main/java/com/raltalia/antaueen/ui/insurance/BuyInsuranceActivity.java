/*
 * Runs the checkout screen for buying a report for a VIN. onStart loads the user's balance, price
 * and dealer discount, then picks between paying from balance (userPayType 1) and topping up
 * through Alipay or WeChat Pay (userPayType 2). A confirm tap needs the agreement box and passes a
 * two-second repeat guard. It then either calls the presenter directly or first runs a third-party
 * payment: Alipay goes check, server order, signed PayTask on a worker thread, main-thread
 * handler; WeChat goes server prepay order, locally signed PayReq. Results come back through
 * EventBus subscribers registered in onCreate and unregistered in onDestroy, while loadingDialog
 * is shown and dismissed across all these steps.
 */
package com.raltalia.antaueen.ui.insurance;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltalia.antaueen.Presenter.IInsurancePresenter;
import com.raltalia.antaueen.Presenter.impl.InsurancePresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.InsuranceUserModel;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.common.dialog.CommitSuccessDialog;
import com.raltalia.antaueen.ui.common.dialog.InsuranceSuccessDialog;
import com.raltalia.antaueen.ui.common.dialog.SelectPromptDialog;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.insurance.entity.InsuranceBuyModel;
import com.raltalia.antaueen.ui.personal.CarCertificationActivity;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.wx.MD5;
import com.raltalia.antaueen.wx.PayBlock;
import com.raltalia.antaueen.wx.WxpayUtil;
import com.raltalia.antaueen.zfb.PayResult;
import com.raltalia.antaueen.zfb.ZFBtool;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.StrBuilder;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyInsuranceActivity extends AppCompatActivity {

    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;
    @BindView(R.id.img_inquiry_brand_img)
    ImageView imgInquiryBrandImg;
    @BindView(R.id.txt_inquiry_vin)
    TextView txtInquiryVin;
    @BindView(R.id.txt_inquiry_brand_name)
    TextView txtInquiryBrandName;
    @BindView(R.id.txt_inquiry_money)
    TextView txtInquiryMoney;
    @BindView(R.id.txt_inquiry_insufficient)
    TextView txtInquiryInsufficient;
    @BindView(R.id.txt_inquiry_chong)
    TextView txtInquiryChong;
    @BindView(R.id.txt_inquiry_balance)
    TextView txtInquiryBalance;
    @BindView(R.id.cb_inquiry_zfb)
    CheckBox cbInquiryZfb;
    @BindView(R.id.fl_inquiry_zfb)
    FrameLayout flInquiryZfb;
    @BindView(R.id.cb_inquiry_wechat)
    CheckBox cbInquiryWechat;
    @BindView(R.id.fl_inquiry_wechat)
    FrameLayout flInquiryWechat;
    @BindView(R.id.llt_inquiry_paytype)
    LinearLayout lltInquiryPaytype;
    @BindView(R.id.cb_inquiry_agreement)
    CheckBox cbInquiryAgreement;
    @BindView(R.id.txt_inquiry_agreement)
    TextView txtInquiryAgreement;
    @BindView(R.id.txt_record_pay)
    TextView txtRecordPay;
    @BindView(R.id.btn_confirm_buy)
    TextView btnConfirmBuy;
    @BindView(R.id.curr_bottom)
    LinearLayout currBottom;
    @BindView(R.id.txt_new_cardeal_content)
    TextView txtNewCardealContent;
    @BindView(R.id.rl_new_cardealer)
    RelativeLayout rlNewCardealer;

    /**
     * Replaced by a new dialog every time userInquirySuccess runs.
     */
    InsuranceSuccessDialog successDialog;
    IInsurancePresenter iInsurancePresenter;

    private String userId;
    private String userKey;
    private String VIN, carID;
    /**
     * Set only from the balance response in reqUserBalance. confirmBuyOnClick reads it to choose
     * between the direct presenter request and a third-party payment.
     */
    private int userPayType = 1; //用户支付方式 默认余额 1 , 充值补批量 2
    /**
     * The two frame click handlers keep the boxes mutually exclusive: choosing one unchecks the
     * other, and tapping the checked one resets this to 0.
     */
    private int fastPayType = 0; //快速支付类型 默认0， //需要快速支付类型： 支付宝 1 ，微信 2
    /**
     * Sent to both payment services as whole units in string form. It is computed only after a
     * successful balance response, so it is 0 until then.
     */
    private int userWillPay;
    /**
     * Written only by setupViewAfterMiddle. It is non-zero only for a new dealer whose discount is
     * positive.
     */
    private int preferentialPrice;

    /**
     * Message codes for zfbPayHandler: SDK_PAY_FLAG carries the PayTask result string, and
     * SDK_CHECK_FLAG starts order creation.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Server order number stored by reqUserPayOrder and passed to pay for the Alipay order info.
     */
    String out_trade_no;
    //zfb
    ZFBtool zfBtool;
    /**
     * WeChat prepay fields from the server response, read by genPayReq.
     */
    Map<String, String> resultunifiedorder;
    PayReq req; //wechat
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_insurance);
        // Binding must come before any use of the view fields, including the title set below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the subscribers also receive events
        // while the activity is stopped in the background.
        EventBus.getDefault().register(this);
        iInsurancePresenter = new InsurancePresenterImpl();
        // VIN and carID come from the launching intent and go unchanged into the balance and
        // purchase requests. Either one is null if its extra is absent.
        VIN = getIntent().getStringExtra("vin");
        carID = getIntent().getStringExtra("carId");
        userId = CommonConstant.getUserID(this);
        userKey = CommonConstant.getUserKey(this);
        txtToolbarTitle.setText("购买报告");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Created once and reused afterwards. onStart runs again whenever the user comes back, for
        // example from the top-up or dealer certification screen, so the balance, price and
        // discount are reloaded each time.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        reqUserBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.img_arrow_back)
    public void arrowBackOnClick(View view) {
        finish();
    }

    @OnClick(R.id.txt_inquiry_chong)
    public void GoToChongOnClick(View view) {
        Intent intent = new Intent(this, ChongActivity.class);
        startActivity(intent);
    }

    /**
     * Example: with nothing checked, a tap checks Alipay, clears WeChat and sets fastPayType to 1.
     * With Alipay already checked, a tap unchecks it and sets fastPayType to 0.
     */
    @OnClick(R.id.fl_inquiry_zfb)
    public void payZFBOnClick(View view) {
        if (!cbInquiryZfb.isChecked()) {
            cbInquiryWechat.setChecked(false);
            cbInquiryZfb.setChecked(true);
            fastPayType = 1;
        } else {
            cbInquiryZfb.setChecked(false);
            fastPayType = 0;
        }

    }

    /**
     * Same toggle as payZFBOnClick, but for WeChat, using type 2.
     */
    @OnClick(R.id.fl_inquiry_wechat)
    public void payWechatOnClick(View view) {
        if (!cbInquiryWechat.isChecked()) {
            cbInquiryZfb.setChecked(false);
            cbInquiryWechat.setChecked(true);
            fastPayType = 2;

        } else {
            cbInquiryWechat.setChecked(false);
            fastPayType = 0;
        }
    }

    /**
     * The row is clickable only in the branch of setupViewAfterMiddle that advertises the discount
     * to non-dealers.
     */
    @OnClick(R.id.rl_new_cardealer)
    public void newCardealerOnClick(View view) {
        //新车商点击 去车商认证
        Intent intent = new Intent(this, CarCertificationActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the agreement page in WebActivity, passing type 6 and the title as extras.
     */
    @OnClick(R.id.txt_inquiry_agreement)
    public void txtAgreementOnClick(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("titles", "示例应用软件许可及服务协议");
        intent.putExtra("url", "https://api.app.example/webview/deals/");
        startActivity(intent);
    }

    /**
     * Time of the last accepted confirm tap. It starts at 0, so the first tap passes the guard.
     */
    long firstClickTime;

    @OnClick(R.id.btn_confirm_buy)
    public void confirmBuyOnClick(View view) {
        // Example: a tap accepted at time t sets firstClickTime to t. A tap at t+1500 only shows
        // the wait toast, while one at t+2500 is accepted and becomes the new reference. Rejected
        // taps do not move the reference.
        if (System.currentTimeMillis() - firstClickTime < 2000) {
            Toast.makeText(getApplicationContext(), "正在提交，请稍后", Toast.LENGTH_SHORT).show();
            return;
        } else {
            firstClickTime = System.currentTimeMillis();
        }
        // The agreement check comes after the time guard, so a tap with the box unchecked still
        // starts the two-second window.
        if (!cbInquiryAgreement.isChecked()) {
            ToastUtil.getInstance().showShortToast(this, R.string.buy_record_agreement_prompt);
        } else {
            // Both events are posted before the payment branch, even when no payment method is
            // chosen and the method ends with a toast.
            EventBus.getDefault().post(new MessageEvent(705));
            EventBus.getDefault().post(new MessageEvent(706));
            // Balance path: no third-party payment is made, and the presenter request goes out
            // directly.
            if (userPayType == 1) {
                loadingDialog.show();
                iInsurancePresenter.reqInsuranceRecordToken(this, VIN, carID);
            } else if (userPayType == 2) { // 充值补批量
                // On success, both payment routes end with the same presenter request as the
                // balance path, after a three-second delay.
                if (fastPayType == 1) {
                    loadingDialog.show();
                    createZFBFastPay();
                } else if (fastPayType == 2) {
                    loadingDialog.show();
                    Logger.d("微信支付");
                    GetToken();
                } else {
                    ToastUtil.getInstance().showShortToast(this, "请选择付款方式");
                }
            }
        }
    }

    /**
     * Posts vin, user_id and type 1. The response sets the price, balance, payment mode and
     * discount for the whole screen.
     */
    private void reqUserBalance() {
        String requestUrl = Config.INSURANCE_USER_BALANCE;
        VolleyUtil.post(requestUrl).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // The button is re-enabled on every successful response and disabled again below
                // if code is not 200, so a later good reload makes it usable again. A network
                // failure leaves its previous state.
                btnConfirmBuy.setClickable(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("code");
                    if (resultCode == 200) {
                        Gson gson = new Gson();
                        // The response is parsed twice: JSONObject only reads the code, and Gson
                        // builds the typed model.
                        InsuranceUserModel insuranceModel = gson.fromJson(response, InsuranceUserModel.class);
                        InsuranceUserModel.DataBean userModel = insuranceModel.getData();
                        Glide.with(BuyInsuranceActivity.this).load(userModel.getBrand().getImage()).error(R.drawable.car_brand_hold).into(imgInquiryBrandImg);
                        txtInquiryBrandName.setText(new StrBuilder(userModel.getBrand().getName()).append(" ").append(userModel.getBrand().getModel_name()));
                        txtInquiryVin.setText(userModel.getVin().toUpperCase());
                        txtInquiryMoney.setText(userModel.getInsurance_price() + "元");

                        // A user_money of "-1" switches to top-up mode, showing the top-up link,
                        // the insufficient notice and the payment chooser. Any other value is
                        // shown as the balance, and the screen uses the balance path.
                        if (!StringUtils.equals(userModel.getUser_money(), "-1")) { //用户余额充足
                            userPayType = 1;
                            txtInquiryChong.setVisibility(View.GONE);
                            txtInquiryBalance.setVisibility(View.VISIBLE);
                            txtInquiryInsufficient.setVisibility(View.GONE);
                            lltInquiryPaytype.setVisibility(View.GONE);
                            txtInquiryBalance.setText(userModel.getUser_money() + "元");
                        } else { //用户余额不足
                            userPayType = 2;
                            txtInquiryChong.setVisibility(View.VISIBLE);
                            txtInquiryBalance.setVisibility(View.GONE);
                            txtInquiryInsufficient.setVisibility(View.VISIBLE);
                            lltInquiryPaytype.setVisibility(View.VISIBLE);
                        }
                        //实际价格 = 保险价格 - 优惠价格
                        setupViewAfterMiddle(insuranceModel);
                        // Relies on setupViewAfterMiddle having just set preferentialPrice.
                        // Example: a price of 30 and a discount of 5 give 25, shown as 待支付25元.
                        userWillPay = userModel.getInsurance_price() - preferentialPrice;
                        txtRecordPay.setText(new StringBuilder("待支付").append(userWillPay).append("元"));

                        // Shown only when vin_msg is present with status 1. Confirming keeps the
                        // user on this screen; cancelling posts 705 and closes it.
                        if (insuranceModel.getVin_msg() != null && insuranceModel.getVin_msg().getStatus() == 1) {
                            final SelectPromptDialog selectPromptDialog = new SelectPromptDialog(BuyInsuranceActivity.this);
                            selectPromptDialog.setDialogView("提醒", insuranceModel.getVin_msg().getMsg(), "确定", "取消");
                            selectPromptDialog.setConfirmListener(new SelectPromptDialog.OnPromptClickListener() {
                                @Override
                                public void doconfirm() {
                                    selectPromptDialog.dismiss();
                                }

                                @Override
                                public void doCancel() {
                                    EventBus.getDefault().post(new MessageEvent(705));
                                    BuyInsuranceActivity.this.finish();
                                }
                            });
                            // The dialog cannot be cancelled, and the key listener also consumes
                            // the first Back press, so the two buttons are the only way out.
                            selectPromptDialog.setCancelable(false);
                            selectPromptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });
                            selectPromptDialog.show();
                        }
                    } else {
                        // For a non-200 code the loading dialog is already gone and the views keep
                        // their layout defaults. The confirm button stays disabled until a later
                        // reload succeeds.
                        btnConfirmBuy.setClickable(false);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // Only the dialog is dismissed; the fields and the button keep their previous
                // values.
                loadingDialog.dismiss();
                ToastUtil.getInstance().showShortToast(BuyInsuranceActivity.this, R.string.common_http_error);

            }
        }).build().addParam("vin", VIN).addParam("user_id", CommonConstant.getUserID(this)).addParam("type", "1").start();

    }

    /**
     * 根据车商类型设置优惠信息
     */
    private void setupViewAfterMiddle(InsuranceUserModel insuranceUserModel) {
        // A new dealer with a positive discount gets it applied and sees a non-clickable row. A
        // new dealer with no discount gets no row. A user who is neither a new dealer nor
        // dealer_type 1 sees a clickable row advertising the discount, without it being applied. A
        // dealer of type 1 gets neither.
        if (StringUtils.equals(insuranceUserModel.getData().getIs_new_cardealer(), "1")) {//是否是新车商(1=是)
            //显示新车商布局
            if (insuranceUserModel.getData().getPreferential_price() > 0) {//实际优惠金额
                // Example: a discount of 5 sets preferentialPrice to 5 and shows -5元.
                preferentialPrice = insuranceUserModel.getData().getPreferential_price();
                rlNewCardealer.setVisibility(View.VISIBLE);
                rlNewCardealer.setClickable(false);
                txtNewCardealContent.setText(String.format("-%s元", insuranceUserModel.getData().getPreferential_price()));
            } else {
                preferentialPrice = 0;
                rlNewCardealer.setVisibility(View.GONE);
            }
        } else if (!StringUtils.equals(insuranceUserModel.getData().getDealer_type(), "1")) {//是否是经销商(1=是)
            // The discount is only advertised here, so preferentialPrice stays 0 and the price is
            // not reduced. Tapping the row opens dealer certification.
            preferentialPrice = 0;
            rlNewCardealer.setVisibility(View.VISIBLE);
            txtNewCardealContent.setText(String.format("认证车商查单再减%s元", insuranceUserModel.getData().getPreferential_price()));
            Drawable arrowIcon = getResources().getDrawable(R.drawable.report_collect_icon);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size.
            arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());
            txtNewCardealContent.setCompoundDrawables(null, null, arrowIcon, null);
            rlNewCardealer.setClickable(true);
        } else {
            preferentialPrice = 0;
            rlNewCardealer.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the Alipay route by giving zfbPayHandler to a new ZFBtool and calling check. The flow
     * carries on in the handler once a SDK_CHECK_FLAG message arrives.
     */
    public void createZFBFastPay() {
        zfBtool = new ZFBtool(this, zfbPayHandler);
        zfBtool.check();
    }

    /**
     * 调用支付宝，支付
     */
    public void pay(String out_trade_no, String code) {
        // The amount is userWillPay as a plain number string. The code from the order response is
        // the second argument, and out_trade_no links the payment to the server order.
        String orderInfo = zfBtool.getOrderInfo("示例应用购买报告", code, "" + userWillPay, out_trade_no); //请求参数
        String sign = zfBtool.sign(orderInfo);
        // Only the sign is URL-encoded. Every Java platform must support UTF-8, so the catch
        // handles only the checked exception's declaration.
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + zfBtool.getSignType();
        // PayTask.pay blocks until the payment finishes, so it runs on its own thread. The result
        // comes back as a SDK_PAY_FLAG message, so the UI work happens on the handler's thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BuyInsuranceActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                zfbPayHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created in a field initializer on the main thread, so it is bound to the main looper and
     * handleMessage can update views.
     */
    private Handler zfbPayHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(BuyInsuranceActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The loading dialog stays up for the three-second wait, then is dismissed
                        // just before the presenter request.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                iInsurancePresenter.reqInsuranceRecordToken(BuyInsuranceActivity.this, VIN, carID);
                            }
                        }, 3000);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // On 8000 only a toast is shown, and the loading dialog stays visible.
                            Toast.makeText(BuyInsuranceActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(BuyInsuranceActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // pay is reached only when reqUserPayOrder's response has status 1.
                    reqUserPayOrder();
                    break;
                }

                default:
                    break;
            }
        }
    };


    //支付生成订单
    public void reqUserPayOrder() {
        // Sends user_id and the yearly token. Status 1 yields out_trade_no and code for pay; any
        // other status dismisses the dialog and shows the server's msg.
        VolleyUtil.post(Config.CREAT_FAST_ORSER).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Logger.d(response);
                    JSONObject objc = new JSONObject(response);
                    int status = objc.getInt("status");
                    if (status == 1) {
                        out_trade_no = objc.optString("out_trade_no");
                        String code = objc.optString("code");
                        pay(out_trade_no, code);
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(BuyInsuranceActivity.this, objc.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                loadingDialog.dismiss();
                ToastUtil.getInstance().showShortToast(BuyInsuranceActivity.this, R.string.common_http_error);
            }
        }).build().addParam("user_id", userId).addParam("token", createOrderToken(userId)).start();

    }

    /**
     * The token is the Commons.string2MD5 digest of userKey, the current four-digit year and
     * userId joined as text. Example: userKey "ab", userId "7" and year Y give the digest of "ab"
     * + Y + "7". It changes when the calendar year changes and depends on userKey having been
     * loaded in onCreate.
     */
    private String createOrderToken(String userId) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String tel = userKey + year + userId;

        String token = Commons.string2MD5(tel);

        return token;
    }

    //微信
    public void GetToken() {
        // WeChat Pay setup runs on every WeChat confirm, before the order request. The money sent
        // is userWillPay as a string.
        PayBlock.getInstance().initWechatPay("YOUR_WECHAT_APP_ID");
        WxpayUtil.init(BuyInsuranceActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("token", createOrderToken(userId));
        map.put("user_id", userId);
        map.put("money", "" + userWillPay);
        Logger.d(map);
        VolleyUtil.post(Config.WECHAT_FAST_ORDER).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.d(response);
                try {
                    // Fields are read with optString, so absent keys become empty strings. Only a
                    // body that is not JSON takes the catch branch.
                    JSONObject objc = new JSONObject(response);
                    String nonce_str = objc.optString("nonce_str");
                    String sign = objc.optString("sign");
                    String prepay_id = objc.optString("prepay_id");
                    String access_token = objc.optString("access_token");
                    resultunifiedorder = new HashMap<>();
                    resultunifiedorder.put("nonce_str", nonce_str);
                    resultunifiedorder.put("sign", sign);
                    resultunifiedorder.put("prepay_id", prepay_id);
                    resultunifiedorder.put("access_token", access_token);

                    // genPayReq reads resultunifiedorder, so the map must be filled before this
                    // call.
                    genPayReq();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(BuyInsuranceActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }).build().addParamList(map).start();
    }

    private void genPayReq() {
        req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = resultunifiedorder.get("prepay_id");
        // Example: a prepay id P gives the package value prepay_id=P.
        req.packageValue = "prepay_id=" + resultunifiedorder.get("prepay_id");
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        // The list is in ascending name order, and genAppSign joins the pairs in list order, so
        // reordering them changes the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The sign must be computed after nonceStr and timeStamp are set, because both are in the
        // signed list.
        req.sign = genAppSign(signParams);
        Log.e("orion", signParams.toString());
        sendPayReq();
    }

    private String genNonceStr() {
        Random random = new Random();
        // Digest of a random integer from 0 to 9999 in decimal text. Example: 42 gives the digest
        // of the bytes of "42".
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long genTimeStamp() {
        // Whole seconds, for example 123456789 ms gives 123456.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Writes name=value& for each pair in list order, appends key= and the API key constant, and
     * digests the result with MD5.getMessageDigest. Example:
     * appid=A&noncestr=N&package=P&partnerid=Q&prepayid=R&timestamp=T&key=K.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_API_KEY");
        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        Log.e("orion", appSign);
        return appSign;
    }

    private void sendPayReq() {
        // No result is returned here; receiveMessageEvent handles message types 9000 and 9001.
        WxpayUtil.weixinPay(req);
    }

    private void userInquirySuccess(InsuranceBuyModel buyModel) {
        // Posts 708 before the success dialog is shown.
        EventBus.getDefault().post(new MessageEvent(708));
        successDialog = new InsuranceSuccessDialog(this);
        successDialog.setBtnClickListener(new CommitSuccessDialog.OnBtnClickListener() {
            @Override
            public void showRecord() {
                //查看记录
                Intent intent = new Intent(BuyInsuranceActivity.this, NewHomeActivity.class);
                intent.putExtra("message", 810);
                // CLEAR_TOP removes the activities above an existing NewHomeActivity, this one
                // included, when that screen is already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //会把之前的移除
                BuyInsuranceActivity.this.startActivity(intent);
            }

            @Override
            public void continueInquiry() {
                //继续询价，关闭当前页
                BuyInsuranceActivity.this.finish();
            }

            @Override
            public void gotoCarSource() {
                //不做处理

            }
        });

        successDialog.show();
        // The listener is attached after show, and it consumes the first Back press so the dialog
        // stays until a button is used.
        successDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });


    }

    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent) {
        // 605 carries an InsuranceBuyModel: buy type 1 shows the success dialog, 3 calls
        // showYuEAlert, and any other type toasts the model's message. 606 only dismisses the
        // loading dialog.
        switch (httpEvent.getHttpFlag()) {
            case 605:
                loadingDialog.dismiss();
                InsuranceBuyModel buyModel = (InsuranceBuyModel) httpEvent.getObj();
                switch (buyModel.getBuyType()) {
                    case "1":
                        userInquirySuccess(buyModel);
                        break;
                    case "3":
                        iInsurancePresenter.showYuEAlert(BuyInsuranceActivity.this);
                        break;
                    default:
                        ToastUtil.getInstance().showShortToast(BuyInsuranceActivity.this, buyModel.getMsg());
                        break;

                }
                break;
            case 606:
                loadingDialog.dismiss();
                break;
            default:
                break;

        }
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
        // 9000 follows the Alipay success path: a toast, a three-second wait with the dialog still
        // up, then the presenter request. 9001 shows a toast and dismisses the dialog, and 502
        // only dismisses it.
        switch (messageEvent.getMessageType()) {
            case 502:
                loadingDialog.dismiss();
                break;
            case 9000:
                ToastUtil.getInstance().showShortToast(BuyInsuranceActivity.this, "微信支付成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        iInsurancePresenter.reqInsuranceRecordToken(BuyInsuranceActivity.this, VIN, carID);
                    }
                }, 3000);
                break;
            case 9001:
                ToastUtil.getInstance().showShortToast(BuyInsuranceActivity.this, "微信支付失败");
                loadingDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
