/*
 * Screen where a user confirms and pays for a vehicle report request that arrives as an Intent
 * extra. On creation it binds views and fills a photo or text summary from that model. It then
 * fetches the profile and, after that, a price quote, which chooses between balance payment and
 * cash payment through Alipay or WeChat. The confirm buttons run a server time check, then either
 * submit at once or pay first and submit after a success signal. Submission and payment outcomes
 * return through EventBus subscribers, and async callbacks share fields such as inquiryModel,
 * userPayType, fastPayType, preferentialPrice and userWillPay.
 */
package com.raltalia.antaueen.ui.inquiry;

import android.app.ProgressDialog;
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
import android.view.ViewStub;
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
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.Presenter.ICarMaintenance;
import com.raltalia.antaueen.Presenter.impl.CarMaintenanceImapl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.BuyRecordDataModel;
import com.raltalia.antaueen.model.httpdata.InquiryReturnModel;
import com.raltalia.antaueen.model.httpdata.UserDetailInfoModel;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.common.dialog.CommitSuccessDialog;
import com.raltalia.antaueen.ui.common.dialog.SelectPromptDialog;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;
import com.raltalia.antaueen.ui.personal.CarCertificationActivity;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.view.BitmapUtil;
import com.raltalia.antaueen.wx.MD5;
import com.raltalia.antaueen.wx.PayBlock;
import com.raltalia.antaueen.wx.WxpayUtil;
import com.raltalia.antaueen.zfb.PayResult;
import com.raltalia.antaueen.zfb.ZFBtool;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 车源报告购买 <br>
 */
public class BuyRecordActivity extends AppCompatActivity {

    /**
     * What values for zfbPayHandler. SDK_PAY_FLAG carries the PayTask result string posted by
     * pay's worker thread. SDK_CHECK_FLAG moves on to creating the server order.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * 引入控件
     */

    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;

    @BindView(R.id.vstub_inquiry_txt)
    ViewStub vstubRecordTxt;
    @BindView(R.id.vstub_inquiry_img)
    ViewStub vstubRecordImg;

    /**
     * 车源报告购买记录展示界面
     */
    ImageView imgInquiryImg;
    /**
     * These stub-hosted views are not bound by ButterKnife. setIntentData looks them up after
     * inflating one stub, so imgInquiryBrandImg stays null in photo mode and imgInquiryImg stays
     * null in text mode; code touching them must respect the mode.
     */
    TextView txtInquiryVin;
    ImageView imgInquiryBrandImg;
    TextView txtInquiryBrandName;
    TextView txtInquiryType;
    TextView txtInquiryTime;
    @BindView(R.id.view_buy_default)
    LinearLayout viewBuyDefault;
    @BindView(R.id.view_buy_special)
    LinearLayout viewBuySpecial;

    /**
     * 车源报告购买记录必要信息
     */
    @BindView(R.id.txt_inquiry_money)
    TextView txtInquiryMoney;
    @BindView(R.id.rll_mayi_coupon)
    RelativeLayout rllMayiCoupon;
    @BindView(R.id.txt_inquiry_coupon)
    TextView txtInquiryCoupon;

    @BindView(R.id.txt_inquiry_balance)
    TextView txtInquiryBalance;
    /**
     * Plain View fields. The child-account branch of the quote handlers shows viewBalanceLine and
     * hides lltBalanceLine, and nothing in this class switches them back.
     */
    @BindView(R.id.llt_balance_line)
    View lltBalanceLine;
    @BindView(R.id.view_balance_line)
    View viewBalanceLine;
    @BindView(R.id.txt_inquiry_insufficient)
    TextView txtInquiryInsufficient;
    @BindView(R.id.txt_inquiry_chong)
    TextView txtInquiryChong;

    @BindView(R.id.txt_inquiry_child_insufficient)
    TextView txtChildInsufficient;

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

    @BindView(R.id.curr_bottom)
    LinearLayout llyCurrBottom;
    @BindView(R.id.txt_record_pay)
    TextView txtRecordPay;
    @BindView(R.id.btn_confirm_buy)
    TextView btnComfirmBuy;

    @BindView(R.id.btn_confirm_buy_special)
    TextView btnConfirmBuySpecial;
    @BindView(R.id.cb_inquiry_agreement)
    CheckBox cbInquiryAgreement;
    @BindView(R.id.rl_new_cardealer)
    RelativeLayout rlNewCardealer;
    @BindView(R.id.txt_new_cardeal_content)
    TextView txtNewCardealContent;
    /**
     * Shown in onCreate and dismissed when the first price quote succeeds. placeOrder shows it
     * again for cash payment, and it is dismissed on payment failure or just before the delayed
     * submit.
     */
    LoadingDialog loadingDialog;
    /**
     * 接收数据赋值
     */
    InquiryRecordModel inquiryModel;
    /**
     * 网络请求实例化
     */
    ICarMaintenance iCarMaintenance;
    /**
     * Replaced by the object carried in a 501 HttpEvent. Only its completion time is read.
     */
    InquiryReturnModel inquiryReturnModel;
    /**
     * Created once per successful submission. btnClickListener dismisses it before navigating
     * away.
     */
    CommitSuccessDialog successDialog;
    /**
     * Rebuilt from scratch on every successful quote, so it never mixes two responses. Only the
     * first quote fills vin_msg.
     */
    BuyRecordDataModel dataModel;

    /**
     * Exists only in photo mode, where setIntentData looks it up. It is hidden when the model type
     * is 0.
     */
    LinearLayout llyInquiryBrandName;
    /**
     * Created anew by each commitUserInquiry. The 501 and 502 handlers dismiss it, so those events
     * must not arrive before a submission has created it.
     */
    ProgressDialog progressDialog;
    /**
     * Null until the profile request succeeds. setupViewAfterMiddle and newCardealerOnClick
     * dereference it, and the quote that calls setupViewAfterMiddle starts only after this is set.
     */
    UserDetailInfoModel userDetailInfoModel;
    /**
     * 全局变量
     */
    long firstClickTime;
    /**
     * 蚂蚁券抵用后待支付金额
     */
    private int userWillPay;
    /**
     * 判断用户使用支付方式，1 余额支付，2 支付宝或者微信支付
     */
    private int userPayType = 1;
    // 微信支付
    PayReq req;
    /**
     * Filled by the WeChat order response with nonce_str, sign, prepay_id and access_token.
     * genPayReq reads only prepay_id from it.
     */
    Map<String, String> resultunifiedorder;
    // 防止蚂蚁券和支付重复提交
    private boolean isPaiedRecord = false;
    /**
     * Created per Alipay attempt in createZFBFastPay and reused by pay for the order text and
     * signing, so pay must run after createZFBFastPay.
     */
    ZFBtool zfBtool;
    /**
     * Read once in onCreate and sent with the quote and order requests. reqUserInfo reads the ID
     * again from CommonConstant instead.
     */
    private String userId;
    /**
     * Used only in createOrderToken, as the leading part of the hashed string.
     */
    private String userKey;
    /**
     * 0 means no cash method is picked. Only the two tap handlers set it, and they keep at most
     * one check box ticked.
     */
    private int fastPayType;
    /**
     * Order number from the server order response, passed into the Alipay order text.
     */
    String out_trade_no;
    /**
     * Set from the profile's pid: any value other than "0" marks a child account. It decides the
     * payment layout in both quote handlers and blocks dealer certification.
     */
    boolean isChildAccount;
    /**
     * Dealer discount subtracted from the amount to pay. setupViewAfterMiddle sets it on the first
     * quote, and the quote refresh after a coupon change reuses it unchanged.
     */
    private int preferentialPrice;
    /**
     * 支付宝支付回调
     */
    private Handler zfbPayHandler = new Handler() {
        // The no-argument Handler is tied to the looper of the thread that builds the activity,
        // the main thread. That lets the payment thread's result touch views here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string PayTask returned. Only the status code
                    // decides the branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BuyRecordActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Waits 3000 ms before submitting and keeps the loading dialog up until
                        // then.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                // Submission goes through commitUserInquiry, whose isPaiedRecord
                                // flag stops a second submit if another success signal arrives.
                                commitUserInquiry();
                            }
                        }, 3000);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending case leaves the loading dialog open and does not submit.
                            Toast.makeText(BuyRecordActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(BuyRecordActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                    .show();
                            // Only the failure case dismisses the dialog, so the user can pick
                            // another method and confirm again. isPaiedRecord is still false
                            // because nothing was submitted.
                            loadingDialog.dismiss();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ((Boolean) msg.obj).booleanValue();
                    // The boolean carried with this message does not change the flow: any check
                    // message goes on to create the server order.
                    reqUserPayOrder();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record);
        // Must come before any view access, because every @BindView field is null until this
        // returns.
        ButterKnife.bind(this);
        //网络请求实例化
        iCarMaintenance = new CarMaintenanceImapl();
        // 获取userID和userKey
        userId = CommonConstant.getUserID(this);
        // Read before the requests below, which send userId.
        userKey = CommonConstant.getUserKey(this);
        // Registered early so submission and payment events are received. onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        // The success path of reqUserPayableMoney dismisses it.
        loadingDialog.show();
        initData();
        // Must run before reqUserInfo, whose success path calls reqUserPayableMoney, which reads
        // inquiryModel and the stub views set up here.
        setIntentData();
        reqUserInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics SDK can measure time spent on this screen.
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
        // Stops event delivery once the activity is gone. The subscribers show dialogs that belong
        // to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 界面初始化
     */
    private void initData() {
        txtToolbarTitle.setText("购买报告");
    }

    /**
     * Picks one of two ViewStubs by isPhoto, inflates it and looks up its views, then fills in
     * what the model already holds. Brand, time and price fields are filled later by the quote.
     * The stub views exist only after inflate, so the findViewById calls must follow it.
     */
    private void setIntentData() {
        inquiryModel = getIntent().getParcelableExtra("inquiry_model");
        if (inquiryModel != null) {
            // 图文模式
            if (inquiryModel.isPhoto()) {
                // Inflating replaces the stub in the layout, and a stub inflates only once, so
                // this method may run only once per activity.
                vstubRecordImg.inflate();
                imgInquiryImg = (ImageView) findViewById(R.id.img_inquiry_img);
                txtInquiryVin = (TextView) findViewById(R.id.txt_inquiry_vin);
                llyInquiryBrandName = (LinearLayout) findViewById(R.id.lly_inquiry_brand_name);
                txtInquiryBrandName = (TextView) findViewById(R.id.txt_inquiry_brand_name);
                txtInquiryType = (TextView) findViewById(R.id.txt_inquiry_type);
                txtInquiryTime = (TextView) findViewById(R.id.txt_inquiry_time);
                // Loads a scaled-down bitmap from the compressed photo path. receiveHttpEvent
                // deletes that file after a successful submission.
                imgInquiryImg.setImageBitmap(BitmapUtil.compressImageFromFile(inquiryModel
                        .getCompressPhotoPath()));
                txtInquiryVin.setText(inquiryModel.getVin());
                if (inquiryModel.getType() == 0) {
                    if (inquiryModel.isPhoto()) {
                        llyInquiryBrandName.setVisibility(View.GONE);
                    } else {
                        llyInquiryBrandName.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // 文字模式
                vstubRecordTxt.inflate();
                txtInquiryVin = (TextView) findViewById(R.id.txt_inquiry_vin);
                imgInquiryBrandImg = (ImageView) findViewById(R.id.img_inquiry_brand_img);
                txtInquiryBrandName = (TextView) findViewById(R.id.txt_inquiry_brand_name);
                txtInquiryType = (TextView) findViewById(R.id.txt_inquiry_type);
                txtInquiryTime = (TextView) findViewById(R.id.txt_inquiry_time);
                txtInquiryVin.setText(inquiryModel.getVin());
            }
            //判断是否是子账号
            if (!StringUtils.equals(CommonConstant.getUserParent(this), "0")
                    && StringUtils.equals(CommonConstant.getUserParentType(this), "2")) {
                // A child account whose parent type is "2" gets the special view and no bottom pay
                // bar. The first quote handler hides the bar again for this case after its own
                // layout changes.
                viewBuyDefault.setVisibility(View.GONE);
                viewBuySpecial.setVisibility(View.VISIBLE);
                llyCurrBottom.setVisibility(View.GONE);
            } else {
                viewBuyDefault.setVisibility(View.VISIBLE);
                viewBuySpecial.setVisibility(View.GONE);
            }
            // Types 1 and 2 get labels; any other type keeps the layout's default text.
            if (inquiryModel.getType() == 1) {
                txtInquiryType.setText("图文模式");
            } else if (inquiryModel.getType() == 2) {
                txtInquiryType.setText("文字模式");
            }
        } else {
            // With no model, only this toast appears and no summary is filled in.
            ToastUtil.getInstance().showShortToast(this, "传输错误");
        }
    }

    /**
     * Fetches the profile first because the quote handler depends on it. The child-account flag
     * and dealer fields must be known before reqUserPayableMoney lays out payment and discount.
     */
    private void reqUserInfo() {
        VolleyUtil.post(Config.ShowProfile)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 1 continues. Any other code, a parse error or a network
                            // failure leaves the loading dialog up, and no quote is requested.
                            if (code == 1) {
                                Gson gson = new Gson();
                                userDetailInfoModel = gson.fromJson(response, UserDetailInfoModel.class);
                                // 子账号判断
                                isChildAccount = !StringUtils.equals(userDetailInfoModel.getData().getPid(), "0");
                                // Chained here rather than in onCreate, so the quote always sees
                                // isChildAccount and userDetailInfoModel already set.
                                reqUserPayableMoney();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {

                    }
                })
                .build()
                .addParam("user_id", CommonConstant.getUserID(this))
                .start();
    }

    @OnClick(R.id.img_arrow_back)
    public void arrowBackOnClick(View view) {
        finish();
    }

    @OnClick(R.id.rll_mayi_coupon)
    public void mayiCouponOnClick(View view) {
        Intent intent = new Intent(this, SelectAntStampActivity.class);
        // Passes the currently applied ticket id so the picker can mark it. The answer returns to
        // onActivityResult with request code 1.
        intent.putExtra("ticket_id", inquiryModel.getTicketID());
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.txt_inquiry_chong)
    public void GoToChongOnClick(View view) {
        Intent intent = new Intent(this, ChongActivity.class);
        startActivity(intent);
    }

    /**
     * 若用户没有认证车商，点击认证车商，否则不响应
     *
     * @param view
     */
    @OnClick(R.id.rl_new_cardealer)
    public void newCardealerOnClick(View view) {
        // Does nothing for dealers (cardealer "1") or child accounts. This matches the condition
        // under which setupViewAfterMiddle shows the certify offer.
        if (!StringUtils.equals(userDetailInfoModel.getData().getCardealer(), "1") && !isChildAccount) {
            Intent intent = new Intent(this, CarCertificationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 微信或者支付宝支付
     *
     * @param view
     */
    @OnClick(R.id.fl_inquiry_zfb)
    public void payZFBOnClick(View view) {
        // Acts as a radio pair with the WeChat row: ticking one unticks the other. Tapping the
        // ticked one clears it and leaves fastPayType at 0, which placeOrder rejects with a toast.
        if (!cbInquiryZfb.isChecked()) {
            cbInquiryWechat.setChecked(false);
            cbInquiryZfb.setChecked(true);
            fastPayType = 1;
        } else {
            cbInquiryZfb.setChecked(false);
            fastPayType = 0;
        }
    }

    @OnClick(R.id.fl_inquiry_wechat)
    public void payWechatOnClick(View view) {
        // Mirror of payZFBOnClick for WeChat, giving fastPayType 2.
        if (!cbInquiryWechat.isChecked()) {
            cbInquiryZfb.setChecked(false);
            cbInquiryWechat.setChecked(true);
            fastPayType = 2;
        } else {
            cbInquiryWechat.setChecked(false);
            fastPayType = 0;
        }
    }


    @OnClick(R.id.txt_inquiry_agreement)
    public void txtAgreementOnClick(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        // WebActivity reads the type, titles and url extras to show the license agreement page.
        intent.putExtra("type", 6);
        intent.putExtra("titles", "示例应用软件许可及服务协议");
        intent.putExtra("url", "https://api.example-app.example/webview/deals/");
        startActivity(intent);
    }

    /**
     * 用于对购买支付/支付宝/微信的点击提交响应
     *
     * @param view
     */
    @OnClick(R.id.btn_confirm_buy)
    public void confirmBuyOnClick(View view) {

        // firstClickTime is shared with confirmBuySpecialOnClick and starts at 0, so the first tap
        // passes. Example: a tap at 10000 ms sets it; a tap at 11500 ms gives 1500 < 2000 and only
        // shows a toast; a tap at 12100 ms passes and resets it.
        if ((System.currentTimeMillis() - firstClickTime) < 2000) {
            Toast.makeText(getApplicationContext(), "正在提交，请稍后", Toast.LENGTH_SHORT).show();
        } else {
            // Set before the agreement check, so even a tap rejected for the unticked box starts a
            // new 2 s window.
            firstClickTime = System.currentTimeMillis();

            if (!cbInquiryAgreement.isChecked()) {
                ToastUtil.getInstance().showShortToast(this, R.string.buy_record_agreement_prompt);
            } else {
                // 添加时间判断
                VolleyUtil.post(Config.BRAND_INQUIRY_TIME)
                        .setCallBack(new CallBack() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Status 0 means the server wants a confirmation prompt
                                    // showing its msg. Any other status goes straight to
                                    // placeOrder.
                                    int status = jsonObject.getInt("status");
                                    if (status == 0) {
                                        final SelectPromptDialog selectPromptDialog = new SelectPromptDialog(BuyRecordActivity.this);
                                        selectPromptDialog.setDialogView("提示", jsonObject.getString("msg"), "继续查询", "暂不查询");
                                        selectPromptDialog.setConfirmListener(new SelectPromptDialog.OnPromptClickListener() {
                                            @Override
                                            public void doconfirm() {
                                                // placeOrder runs only on the confirm choice; cancel
                                                // just closes the prompt.
                                                placeOrder();
                                            }

                                            @Override
                                            public void doCancel() {
                                                selectPromptDialog.dismiss();
                                            }
                                        });
                                        selectPromptDialog.show();
                                        // The key listener consumes the first Back press (repeat
                                        // count 0), so Back cannot close the prompt. Here it is
                                        // added after show; the special flow adds it before.
                                        selectPromptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                                                    return true;
                                                } else
                                                    return false;
                                            }
                                        });
                                    } else {
                                        placeOrder();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed reply does not block the purchase. Like a
                                    // network failure, it falls through to placeOrder without a
                                    // prompt.
                                    placeOrder();
                                }
                            }

                            @Override
                            public void onFaild(VolleyError error) {
                                placeOrder();
                            }
                        })
                        .build()
                        .addParam("type", inquiryModel.isPhoto() ? "2" : "1")
                        .addParam("brand_id", inquiryModel.getBrandId())
                        .start();
            }
        }
    }

    /**
     * 查询下单
     */
    private void placeOrder() {
        // Event 611 is posted before any payment path, including the one that ends in the
        // no-method toast.
        EventBus.getDefault().post(new MessageEvent(611));
        //余额支付
        if (userPayType == 1) {
            // userPayType 1, set when the quote reports a balance, submits directly. Type 2
            // (balance "-1" on a normal account) needs a cash payment first, and submission
            // follows only its success signal.
            commitUserInquiry();
        } else if (userPayType == 2) {
            // 支付宝1，微信2
            if (fastPayType == 1) {
                // The dialog covers the whole cash payment. The failure paths or the delayed
                // submit dismiss it.
                loadingDialog.show();
                // Alipay path: createZFBFastPay, then the handler's check case, reqUserPayOrder,
                // pay, and finally the pay-result case.
                createZFBFastPay();
            } else if (fastPayType == 2) {
                loadingDialog.show();
                // WeChat path: GetToken, genPayReq, sendPayReq. The outcome arrives as
                // MessageEvent 9000 or 9001.
                GetToken();
            } else {
                ToastUtil.getInstance().showShortToast(this, "请选择付款方式");
            }
        }
    }

    /**
     * 特殊版购买按钮
     *
     * @param view
     */
    @OnClick(R.id.btn_confirm_buy_special)
    public void confirmBuySpecialOnClick(View view) {
        // Same 2 s guard and agreement check as the default button, sharing firstClickTime.
        if ((System.currentTimeMillis() - firstClickTime) < 2000) {
            Toast.makeText(getApplicationContext(), "正在提交，请稍后", Toast.LENGTH_SHORT).show();
        } else {
            firstClickTime = System.currentTimeMillis();
            if (!cbInquiryAgreement.isChecked()) {
                ToastUtil.getInstance().showShortToast(this, R.string.buy_record_agreement_prompt);
            } else {
                // Unlike confirmBuyOnClick, 611 is posted before the time check, and every path
                // ends in commitUserInquiry with no payment step.
                EventBus.getDefault().post(new MessageEvent(611));
                // 添加查询时间判断
                VolleyUtil.post(Config.BRAND_INQUIRY_TIME)
                        .setCallBack(new CallBack() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int status = jsonObject.getInt("status");
                                    if (status == 0) {
                                        final SelectPromptDialog selectPromptDialog = new SelectPromptDialog(BuyRecordActivity.this);
                                        selectPromptDialog.setDialogView("提示", jsonObject.getString("msg"), "继续查询", "暂不查询");
                                        selectPromptDialog.setConfirmListener(new SelectPromptDialog.OnPromptClickListener() {
                                            @Override
                                            public void doconfirm() {
                                                commitUserInquiry();
                                            }

                                            @Override
                                            public void doCancel() {
                                                selectPromptDialog.dismiss();
                                            }
                                        });
                                        // Not cancelable and Back is consumed, so only the two
                                        // buttons close the prompt. Here the listeners are set
                                        // before show.
                                        selectPromptDialog.setCancelable(false);
                                        selectPromptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                                                    return true;
                                                } else
                                                    return false;
                                            }
                                        });
                                        selectPromptDialog.show();
                                    } else {
                                        commitUserInquiry();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    commitUserInquiry();
                                }
                            }

                            @Override
                            public void onFaild(VolleyError error) {
                                commitUserInquiry();
                            }
                        })
                        .build()
                        .addParam("type", inquiryModel.isPhoto() ? "2" : "1")
                        .addParam("brand_id", inquiryModel.getBrandId())
                        .start();
            }
        }
    }

    /**
     * 提交用户的车源报告购买信息
     */
    private void commitUserInquiry() {
        // 防止重复提交
        if (!isPaiedRecord) {
            // 防止提交两次
            isPaiedRecord = true;
            //弹出车源报告页面提交等待dialog
            createProgressDialog();
            //区分不同的车源查询类型
            if (inquiryModel.isPhoto()) {
                inquiryModel.toString();
                // Photo and VIN requests go to different presenter calls, each given this activity
                // and the model with its current coupon fields. The 501 and 502 handlers close the
                // dialog created above.
                iCarMaintenance.photoConfimSubmit(this, inquiryModel);
            } else {
                iCarMaintenance.vinConfirmSubmit(this, inquiryModel);
            }
        } else {
            // isPaiedRecord is set once, and nothing in this class resets it, so each activity
            // instance submits at most once. Later attempts end here, including repeated payment
            // success signals.
            ToastUtil.getInstance().showShortToast(this, "此单已经提交过，请重新编辑后再提交");
        }
    }

    /**
     * First quote. It asks BUY_RECORD_MIDDLE for price, coupon, balance and expected time, then
     * lays out the whole payment section. It reads inquiryModel and userDetailInfoModel, so it
     * runs only after setIntentData and the profile response.
     */
    private void reqUserPayableMoney() {
        //创建请求参数
        Map<String, String> paramMap = new HashMap();
        // Photo requests send img=1 plus the VIN, and text requests send only the VIN. is_text is
        // "0" for type 1 and "1" otherwise; for example, type 2 sends "1".
        if (inquiryModel.isPhoto()) {
            paramMap.put("img", "1");
            paramMap.put("vin", inquiryModel.getVin());
        } else {
            paramMap.put("vin", inquiryModel.getVin());
        }
        if (inquiryModel.getType() == 1) {
            paramMap.put("is_text", "0");
        } else {
            paramMap.put("is_text", "1");
        }
        // brand_id is omitted when blank rather than sent empty.
        if (StringUtils.isNotBlank(inquiryModel.getBrandId())) {
            paramMap.put("brand_id", inquiryModel.getBrandId());
        }
        VolleyUtil.post(Config.BUY_RECORD_MIDDLE)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Dismissed before parsing, so a malformed reply still removes the
                            // loading dialog.
                            loadingDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            Logger.d(response);
                            // Only msg "ok" updates the screen. Otherwise nothing changes and no
                            // message is shown.
                            if (StringUtils.equals(jsonObject.getString("msg"), "ok")) {
                                dataModel = new BuyRecordDataModel();
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                BuyRecordDataModel.DataBean dataBean = new BuyRecordDataModel.DataBean();
                                dataBean.setBrand_text(dataJson.getString("brand_text"));
                                dataBean.setBrand_id(dataJson.getString("brand_id"));
                                dataBean.setBrand_img(dataJson.getString("brand_img"));
                                dataBean.setVin(dataJson.getString("vin"));
                                dataBean.setBrand_price(dataJson.getInt("brand_price"));
                                dataBean.setExpect_time(dataJson.getString("expect_time"));
                                dataBean.setUser_money(dataJson.getString("user_money"));
                                dataBean.setPreferentialPrice(dataJson.getInt("preferential_price"));
                                // get throws when the ticket key is absent, and that abandons the
                                // whole update in the catch below.
                                Object ticketJson = dataJson.get("ticket");
                                if (ticketJson != null) {
                                    Gson gson = new Gson();
                                    BuyRecordDataModel.DataBean.TicketBean ticketBean = gson.fromJson(ticketJson.toString(), BuyRecordDataModel.DataBean.TicketBean.class);
                                    dataBean.setTicket(ticketBean);
                                }
                                BuyRecordDataModel.vinMsgBean vinMsgBean = new BuyRecordDataModel.vinMsgBean();
                                // vin_msg sits at the top level of the response beside data, not
                                // inside it.
                                JSONObject vinMsgJson = jsonObject.getJSONObject("vin_msg");
                                vinMsgBean.setStatus(vinMsgJson.getInt("status"));
                                vinMsgBean.setMsg(vinMsgJson.getString("msg"));

                                dataModel.setData(dataBean);
                                // setupViewAfterMiddle runs next. It must come before the to-pay
                                // sum below, because it sets the preferentialPrice that the sum
                                // subtracts.
                                dataModel.setVin_msg(vinMsgBean);

                                //设置是否为车商界面更新
                                setupViewAfterMiddle(dataBean.getPreferentialPrice());

                                //设置车源报告购买记录界面文字类型视图基本信息
                                if (!inquiryModel.isPhoto()) {
                                    // Only text mode has imgInquiryBrandImg; the photo layout has
                                    // no brand image view.
                                    Glide.with(BuyRecordActivity.this)
                                            .load(dataBean.getBrand_img())
                                            .error(R.drawable.car_brand_hold)
                                            .into(imgInquiryBrandImg);
                                }
                                if (StringUtils.isNotBlank(dataBean.getBrand_text())) {
                                    txtInquiryBrandName.setText(dataBean.getBrand_text());
                                }
                                if (StringUtils.isNotBlank(dataBean.getExpect_time())) {
                                    txtInquiryTime.setText(dataBean.getExpect_time());
                                }

                                // A price of 0 keeps the layout's text and also skips the to-pay
                                // sum below, so userWillPay keeps its previous value.
                                if (dataBean.getBrand_price() != 0) {
                                    txtInquiryMoney.setText(dataBean.getBrand_price() + "元");
                                }
                                if (dataBean.getTicket() != null) {
                                    // The server's suggested ticket is written into inquiryModel,
                                    // so the coupon picker and the submission use it unless the
                                    // user changes it.
                                    txtInquiryCoupon.setText("-" + dataBean.getTicket().getRule_money() + "元");
                                    txtInquiryCoupon.setClickable(true);
                                    inquiryModel.setTicketID(dataBean.getTicket().getTicket_id());
                                    inquiryModel.setRuleDesc(dataBean.getTicket().getRule_desc());
                                    inquiryModel.setRuleMoney("" + dataBean.getTicket().getRule_money());
                                } else {
                                    // With no ticket, the row loses its arrow and stops
                                    // responding, so the picker cannot be opened.
                                    txtInquiryCoupon.setText(getResources().getString(R.string.stamp_mayiquan_null));
                                    txtInquiryCoupon.setCompoundDrawables(null, null, null, null);
                                    rllMayiCoupon.setClickable(false);
                                }
                                // "-1" selects the cash branch for a normal account and the
                                // blocked layout for a child account. Any other value is shown as
                                // the balance and selects balance payment.
                                if (StringUtils.equals(dataBean.getUser_money(), "-1")) {
                                    //判断是子账号还是正常账号
                                    if (!isChildAccount) {
                                        userPayType = 2;//无余额，现金支付
                                        txtInquiryInsufficient.setVisibility(View.VISIBLE);
                                        txtInquiryChong.setVisibility(View.VISIBLE);
                                        txtInquiryBalance.setVisibility(View.GONE);
                                        lltInquiryPaytype.setVisibility(View.VISIBLE);
                                        llyCurrBottom.setVisibility(View.VISIBLE);
                                        btnComfirmBuy.setClickable(true);
                                    } else {
                                        txtChildInsufficient.setVisibility(View.VISIBLE);
                                        txtInquiryChong.setVisibility(View.GONE);
                                        viewBalanceLine.setVisibility(View.VISIBLE);
                                        lltBalanceLine.setVisibility(View.GONE);
                                        lltInquiryPaytype.setVisibility(View.GONE);
                                        llyCurrBottom.setVisibility(View.GONE);
                                        // A child account without balance cannot buy here. Payment
                                        // types, bottom bar and confirm button are hidden or
                                        // disabled, and userPayType keeps its previous value.
                                        btnComfirmBuy.setClickable(false);

                                    }
                                } else {
                                    userPayType = 1;//余额支付
                                    txtChildInsufficient.setVisibility(View.GONE);
                                    txtInquiryInsufficient.setVisibility(View.GONE);
                                    txtInquiryChong.setVisibility(View.GONE);
                                    txtInquiryBalance.setVisibility(View.VISIBLE);
                                    lltInquiryPaytype.setVisibility(View.GONE);
                                    txtInquiryBalance.setText(dataBean.getUser_money() + "元");
                                    llyCurrBottom.setVisibility(View.VISIBLE);
                                    btnComfirmBuy.setClickable(true);
                                }
                                //判断是否是子账号
                                if (!StringUtils.equals(CommonConstant.getUserParent(BuyRecordActivity.this), "0")
                                        && StringUtils.equals(CommonConstant.getUserParentType(BuyRecordActivity.this), "2")) {
                                    // Applied after the balance branch, so this child-account case
                                    // wins even when that branch showed the bar.
                                    llyCurrBottom.setVisibility(View.GONE);
                                    btnComfirmBuy.setClickable(false);
                                }
                                // 修改待支付
                                if (dataBean.getBrand_price() != 0) {
                                    if (dataBean.getTicket() != null) {
                                        Logger.d(dataBean.getBrand_price() + " " + dataBean.getTicket().getRule_money() + " " +
                                                (dataBean.getBrand_price() - dataBean.getTicket().getRule_money()));
                                        // Coupon and dealer discount are both subtracted, and the
                                        // result is floored at 0. Example: price 30, coupon 10,
                                        // discount 5 gives 15; a coupon of 40 gives -15, clamped
                                        // to 0. This value is the amount sent in the Alipay and
                                        // WeChat orders.
                                        userWillPay = dataBean.getBrand_price() - dataBean.getTicket().getRule_money() - preferentialPrice;
                                        if (userWillPay < 0) {
                                            userWillPay = 0;
                                        }
                                        txtRecordPay.setText("待支付" + userWillPay + "元");
                                    } else {
                                        // Without a coupon, only the dealer discount is subtracted
                                        // and no floor applies, e.g. 30 - 5 = 25.
                                        userWillPay = dataBean.getBrand_price() - preferentialPrice;
                                        txtRecordPay.setText("待支付" + userWillPay + "元");
                                    }
                                }
                                // 判断是否需要弹出提示框
                                if (dataModel.getVin_msg() != null && dataModel.getVin_msg().getStatus() == 1) {
                                    // Status 1 in vin_msg shows a prompt that only its buttons can
                                    // close. Confirm keeps the user here; cancel posts event 611
                                    // and closes the screen.
                                    final SelectPromptDialog selectPromptDialog = new SelectPromptDialog(BuyRecordActivity.this);
                                    selectPromptDialog.setDialogView("提醒", dataModel.getVin_msg().getMsg(), "确定", "取消");
                                    selectPromptDialog.setConfirmListener(new SelectPromptDialog.OnPromptClickListener() {
                                        @Override
                                        public void doconfirm() {
                                            selectPromptDialog.dismiss();
                                        }

                                        @Override
                                        public void doCancel() {
                                            EventBus.getDefault().post(new MessageEvent(611));
                                            BuyRecordActivity.this.finish();
                                        }
                                    });
                                    selectPromptDialog.setCancelable(false);
                                    selectPromptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                                                return true;
                                            } else
                                                return false;
                                        }
                                    });
                                    selectPromptDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            // Any parsing or view error is only logged, and whatever part of the
                            // layout was already updated stays as it is.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        // On network failure only a toast appears. The loading dialog from
                        // onCreate stays up.
                        ToastUtil.getInstance().showShortToast(BuyRecordActivity.this,
                                getResources().getString(R.string.common_http_error));
                    }
                }).build()
                .addParam("user_id", userId)
                .addParamList(paramMap)
                .addParam("brand_price", inquiryModel.getPrice())
                .addParam("type", "1")
                .start();
    }

    /**
     * 设置首次车源查询反显认证车商的查询价格
     */
    private void setupViewAfterMiddle(int price) {
        // 如果不是车商才会显示
        if (!StringUtils.equals(userDetailInfoModel.getData().getCardealer(), "1") && !isChildAccount) {
            // Non-dealer, non-child accounts see the certify offer with the price but get no
            // discount, since preferentialPrice is 0. Example: price 5 puts 5 in the offer text
            // and still subtracts nothing.
            preferentialPrice = 0;
            rlNewCardealer.setVisibility(View.VISIBLE);
            txtNewCardealContent.setText(String.format("认证车商查单再减%s元", price));
            // setCompoundDrawables draws nothing without bounds, so bounds are first set to the
            // drawable's own minimum size.
            Drawable arrowIcon = getResources().getDrawable(R.drawable.report_collect_icon);
            arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());
            txtNewCardealContent.setCompoundDrawables(null, null, arrowIcon, null);
        } else if (StringUtils.equals(userDetailInfoModel.getData().getIs_new_cardealer(), "1")) {
            // A dealer flagged as new gets the price as a real discount when it is positive.
            // Example: price 5 shows "-5元" and later subtracts 5 from the amount to pay; price 0
            // hides the row and subtracts nothing.
            if (price > 0) {
                preferentialPrice = price;
                rlNewCardealer.setVisibility(View.VISIBLE);
                txtNewCardealContent.setText(String.format("-%s元", price));
            } else {
                preferentialPrice = 0;
                rlNewCardealer.setVisibility(View.GONE);
            }
        } else {
            // Any other dealer, or a child account, gets no row and no discount.
            preferentialPrice = 0;
            rlNewCardealer.setVisibility(View.GONE);
        }
    }

    /**
     * 请求待支付/余额不足的改变情况
     */
    private void reqChangedPayableMoney() {
        // Second quote, sent after a coupon choice. It uses the same endpoint and parsing as
        // reqUserPayableMoney, but adds ticket_id and sends no VIN for photos and no type. It
        // leaves vin_msg, the dealer discount and the loading dialog untouched.
        Logger.d(inquiryModel.toString());
        //创建请求参数
        Map<String, String> paramMap = new HashMap();
        if (inquiryModel.isPhoto()) {
            paramMap.put("img", "1");
        } else {
            paramMap.put("vin", inquiryModel.getVin());
        }
        if (inquiryModel.getType() == 1) {
            paramMap.put("is_text", "0");
        } else {
            paramMap.put("is_text", "1");
        }
        if (StringUtils.isNotBlank(inquiryModel.getBrandId())) {
            paramMap.put("brand_id", inquiryModel.getBrandId());
        }
        if (StringUtils.isNotBlank(inquiryModel.getTicketID())) {
            paramMap.put("ticket_id", inquiryModel.getTicketID());
        } else {
            // "-1" tells the server that no coupon is chosen, the same value the picker returns
            // for that case.
            paramMap.put("ticket_id", "-1");
        }
        VolleyUtil.post(Config.BUY_RECORD_MIDDLE)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Logger.d(response);
                            if (StringUtils.equals(jsonObject.getString("msg"), "ok")) {
                                dataModel = new BuyRecordDataModel();
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                BuyRecordDataModel.DataBean dataBean = new BuyRecordDataModel.DataBean();
                                dataBean.setBrand_text(dataJson.getString("brand_text"));
                                dataBean.setBrand_id(dataJson.getString("brand_id"));
                                dataBean.setBrand_img(dataJson.getString("brand_img"));
                                dataBean.setVin(dataJson.getString("vin"));
                                dataBean.setBrand_price(dataJson.getInt("brand_price"));
                                dataBean.setExpect_time(dataJson.getString("expect_time"));
                                dataBean.setUser_money(dataJson.getString("user_money"));
                                Object ticketJson = dataJson.get("ticket");
                                if (ticketJson != null) {
                                    Logger.d(ticketJson.toString());
                                    Gson gson = new Gson();
                                    BuyRecordDataModel.DataBean.TicketBean ticketBean = gson.fromJson(ticketJson.toString(), BuyRecordDataModel.DataBean.TicketBean.class);
                                    dataBean.setTicket(ticketBean);
                                }
                                dataModel.setData(dataBean);

                                //设置车源报告购买记录界面文字类型视图基本信息
                                if (!inquiryModel.isPhoto()) {
                                    Glide.with(BuyRecordActivity.this)
                                            .load(dataBean.getBrand_img())
                                            .error(R.drawable.car_brand_hold)
                                            .into(imgInquiryBrandImg);
                                }
                                if (StringUtils.isNotBlank(dataBean.getBrand_text())) {
                                    txtInquiryBrandName.setText(dataBean.getBrand_text());
                                }
                                if (StringUtils.isNotBlank(dataBean.getExpect_time())) {
                                    txtInquiryTime.setText(dataBean.getExpect_time());
                                }

                                if (dataBean.getBrand_price() != 0) {
                                    txtInquiryMoney.setText(dataBean.getBrand_price() + "元");
                                }
                                if (dataBean.getTicket() != null) {
                                    txtInquiryCoupon.setText("-" + dataBean.getTicket().getRule_money() + "元");
                                    txtInquiryCoupon.setClickable(true);
                                    inquiryModel.setTicketID(dataBean.getTicket().getTicket_id());
                                    inquiryModel.setRuleDesc(dataBean.getTicket().getRule_desc());
                                    inquiryModel.setRuleMoney("" + dataBean.getTicket().getRule_money());
                                } else {
                                    // Unlike the first quote, the row stays clickable here, so the
                                    // user can open the picker again after removing a coupon.
                                    txtInquiryCoupon.setText(getResources().getString(R.string.stamp_mayiquan_no_user));
                                    txtInquiryCoupon.setClickable(false);
                                }
                                if (StringUtils.equals(dataBean.getUser_money(), "-1")) {
                                    //判断是子账号还是正常用户
                                    if (!isChildAccount) {
                                        userPayType = 2;//无余额，现金支付
                                        txtInquiryInsufficient.setVisibility(View.VISIBLE);
                                        txtInquiryChong.setVisibility(View.VISIBLE);
                                        txtInquiryBalance.setVisibility(View.GONE);
                                        lltInquiryPaytype.setVisibility(View.VISIBLE);
                                        llyCurrBottom.setVisibility(View.VISIBLE);
                                        btnComfirmBuy.setClickable(true);
                                    } else {
                                        // This branch also hides the whole coupon row, which the
                                        // first quote does not do.
                                        rllMayiCoupon.setVisibility(View.GONE);
                                        txtChildInsufficient.setVisibility(View.VISIBLE);
                                        txtInquiryChong.setVisibility(View.GONE);
                                        viewBalanceLine.setVisibility(View.VISIBLE);
                                        lltBalanceLine.setVisibility(View.GONE);
                                        lltInquiryPaytype.setVisibility(View.GONE);
                                        llyCurrBottom.setVisibility(View.GONE);
                                        btnComfirmBuy.setClickable(false);
                                    }

                                } else {
                                    userPayType = 1;//余额支付
                                    txtChildInsufficient.setVisibility(View.GONE);
                                    txtInquiryInsufficient.setVisibility(View.GONE);
                                    txtInquiryChong.setVisibility(View.GONE);
                                    txtInquiryBalance.setVisibility(View.VISIBLE);
                                    lltInquiryPaytype.setVisibility(View.GONE);
                                    txtInquiryBalance.setText(dataBean.getUser_money() + "元");
                                    llyCurrBottom.setVisibility(View.VISIBLE);
                                    btnComfirmBuy.setClickable(true);
                                }

                                // 修改待支付
                                if (dataBean.getBrand_price() != 0) {
                                    if (dataBean.getTicket() != null) {
                                        Logger.d(dataBean.getBrand_price() + " " + dataBean.getTicket().getRule_money() + " " +
                                                (dataBean.getBrand_price() - dataBean.getTicket().getRule_money()));
                                        // Reuses preferentialPrice from the first quote. Example:
                                        // price 30, coupon 8 and discount 5 give 17.
                                        userWillPay = dataBean.getBrand_price() - dataBean.getTicket().getRule_money() - preferentialPrice;
                                        if (userWillPay < 0) {
                                            userWillPay = 0;
                                        }
                                        txtRecordPay.setText("待支付" + userWillPay + "元");
                                    } else {
                                        // As in the first quote, this branch has no floor at 0.
                                        userWillPay = dataBean.getBrand_price() - preferentialPrice;
                                        txtRecordPay.setText("待支付" + userWillPay + "元");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        ToastUtil.getInstance().showShortToast(BuyRecordActivity.this,
                                getResources().getString(R.string.common_http_error));
                    }
                }).build()
                .addParam("user_id", userId)
                .addParamList(paramMap)
                .addParam("brand_price", inquiryModel.getPrice())
                .start();
    }

    /**
     * 提交等待对话框
     */
    private void createProgressDialog() {
        // Creates a new dialog on each call. It is not cancelable, so it stays until event 501 or
        // 502 dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        // The indeterminate drawable comes from the application context's resources.
        progressDialog.setIndeterminateDrawable(ExampleApplication.getContextObject().getResources().getDrawable(R.drawable.animation));
        progressDialog.setMessage("请不要离开，上传中...");
        progressDialog.show();

    }

    /**
     * 上传车源照片信息之后显示
     */
    private void onVinCommitSuccess(String completeTime) {

        // Shows the completion time from the submission result. The dialog is not cancelable and
        // ignores Back, so the user leaves only through its three buttons, handled by
        // btnClickListener.
        successDialog = new CommitSuccessDialog(BuyRecordActivity.this, completeTime);
        successDialog.show();
        // Event 609 is posted once per successful submission.
        EventBus.getDefault().post(new MessageEvent(609));
        successDialog.setBtnClickListener(new btnClickListener());
        successDialog.setCancelable(false);
        successDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    return true;
                } else
                    return false;
            }
        });
    }

    /**
     * 处理蚂蚁券的数据并转为整数String型
     *
     * @param couponMoney
     * @return
     */
    private String createCouponMoney(String couponMoney) {
        // Cuts everything from the last dot, e.g. "5.00" becomes "5" and "12.5" becomes "12". The
        // input must contain a dot, because lastIndexOf returns -1 otherwise and delete rejects a
        // negative start.
        int num = couponMoney.lastIndexOf(".");
        StringBuilder moneyNum = new StringBuilder(couponMoney).delete(num, couponMoney.length());
        return moneyNum.toString();
    }

    /**
     * 创建支付宝快捷支付
     */
    public void createZFBFastPay() {
        // Creates a fresh ZFBtool per attempt, bound to zfbPayHandler. The handler's
        // SDK_CHECK_FLAG case continues the flow by requesting the server order.
        zfBtool = new ZFBtool(this, zfbPayHandler);
        zfBtool.check();
    }

    /**
     * 支付宝支付
     *
     * @param out_trade_no
     * @param code
     */
    public void pay(final String out_trade_no, String code) {
        // 订单
        String orderInfo = zfBtool.getOrderInfo("示例应用购买报告", code, userWillPay + "", out_trade_no);
        // 对订单做RSA签名
        String sign = zfBtool.sign(orderInfo);
        // The order text is signed first, and only the signature is URL-encoded. Java always
        // supports UTF-8, so the catch does not run in practice. payInfo then joins the order
        // text, the quoted signature and the sign type with &.
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + zfBtool.getSignType();

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // string returns through zfbPayHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BuyRecordActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                // The Message carries the raw result; parsing happens on the handler's thread.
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
     * 请求数据 获取订单号
     */
    public void reqUserPayOrder() {
        // 创建订单
        VolleyUtil.post(Config.CREAT_FAST_ORSER)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Logger.d(response);
                            JSONObject objc = new JSONObject(response);
                            // Status 1 returns out_trade_no and code, which feed pay. Other
                            // statuses show the server msg and leave the loading dialog up.
                            if (objc.getInt("status") == 1) {
                                out_trade_no = objc.optString("out_trade_no");
                                String code = objc.optString("code");
                                pay(out_trade_no, code);
                            } else {
                                Toast.makeText(BuyRecordActivity.this,
                                        objc.optString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure is ignored here, so the loading dialog stays up.
                    @Override
                    public void onFaild(VolleyError error) {
                    }
                }).build()
                .addParam("user_id", userId)
                .addParam("token", createOrderToken(userId))
                .start();
    }

    /**
     * The token is the MD5 of userKey, the current calendar year in decimal and userId, joined in
     * that order. It changes only when the year changes, and both order requests send it.
     */
    private String createOrderToken(String userId) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return Commons.string2MD5(userKey + year + userId);
    }

    /**
     * 创建微信支付订单
     */
    public void GetToken() {
        //微信支付
        PayBlock.getInstance().initWechatPay("YOUR_WECHAT_APP_ID");
        // 注册到微信
        WxpayUtil.init(this);
        // The order amount is userWillPay as a whole-number string, e.g. 15 becomes "15". The
        // WeChat helpers are initialised and registered before this request.
        Map<String, String> map = new HashMap<>();
        map.put("token", createOrderToken(userId));
        map.put("user_id", userId);
        map.put("money", userWillPay + "");
        VolleyUtil.post(Config.WECHAT_FAST_ORDER)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.d(response);
                        try {
                            JSONObject objc = new JSONObject(response);
                            String nonce_str = objc.optString("nonce_str");
                            String sign = objc.optString("sign");
                            String prepay_id = objc.optString("prepay_id");
                            String access_token = objc.optString("access_token");
                            // optString gives "" for missing keys, so a reply without prepay_id
                            // still reaches genPayReq, with empty values.
                            resultunifiedorder = new HashMap<>();
                            resultunifiedorder.put("nonce_str", nonce_str);
                            resultunifiedorder.put("sign", sign);
                            resultunifiedorder.put("prepay_id", prepay_id);
                            resultunifiedorder.put("access_token", access_token);
                            genPayReq();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        Toast.makeText(BuyRecordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }).build()
                .addParamList(map)
                .start();

    }

    /**
     * 实例化微信支付生成订单
     * <p>
     * name:genPayReq
     */
    private void genPayReq() {
        // Builds the request the WeChat SDK needs from the server's prepay_id plus a local nonce
        // and timestamp. The nonce and sign returned by the server are not used.
        req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = resultunifiedorder.get("prepay_id");
        // package is the literal prefix prepay_id= followed by the id.
        req.packageValue = "prepay_id=" + resultunifiedorder.get("prepay_id");
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        // Keys are added in ascending order because genAppSign keeps list order and the signature
        // scheme needs sorted keys. Reordering these lines changes the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // Computed after all six fields are set, because it covers their final values.
        req.sign = genAppSign(signParams);

        Log.e("orion", signParams.toString());

        sendPayReq();

    }

    private String genNonceStr() {
        // MD5 of a random number from 0 to 9999 written in decimal; for example, 42 hashes the
        // bytes of "42". Only 10000 distinct nonces are possible.
        Random random = new Random();
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long genTimeStamp() {
        // Whole seconds since the epoch, e.g. 1234567 ms gives 1234.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 生成签名
     */

    private String genAppSign(List<NameValuePair> params) {
        // Appends name=value& for each pair in list order, then key= and the key, and MD5-hashes
        // the bytes. The string has the shape appid=A&noncestr=N&...&timestamp=T&key=K.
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

    /**
     * 调起微信
     */
    private void sendPayReq() {
        // Hands the signed request to the WeChat helper. The outcome returns as MessageEvent 9000
        // or 9001.
        WxpayUtil.weixinPay(req);
    }

    /**
     * 接收EventBus传递的数据
     *
     * @param httpEvent
     */
    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent) {
        // No thread mode is given, so EventBus calls this on the posting thread. It touches
        // dialogs, so 501 must be posted from the main thread.
        switch (httpEvent.getHttpFlag()) {
            case 501:
                inquiryReturnModel = new InquiryReturnModel();
                inquiryReturnModel = (InquiryReturnModel) httpEvent.getObj();
                // commitUserInquiry created progressDialog before the submit request went out.
                progressDialog.dismiss();
                onVinCommitSuccess(inquiryReturnModel.getComplete_time());
                // 删压缩图
                try {
                    // Deletes the compressed photo after success. If the path is null, File's
                    // constructor throws, and the catch logs it.
                    File file = new File(inquiryModel.getCompressPhotoPath());
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收EventBus传递的数据
     *
     * @param messageEvent
     */
    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
        // 9000 and 9001 carry the WeChat payment outcome. 502 only closes the submission dialog.
        switch (messageEvent.getMessageType()) {
            case 502:
                progressDialog.dismiss();
                break;
            case 9000:
                ToastUtil.getInstance().showShortToast(this, "微信支付成功");
                Handler handler = new Handler();
                // Same 3000 ms delay and submit as the Alipay success case.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        commitUserInquiry();
                    }
                }, 3000);
                break;
            case 9001:
                ToastUtil.getInstance().showShortToast(this, "微信支付失败");
                // Failure closes the loading dialog and leaves isPaiedRecord false, so the user
                // can try again.
                loadingDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 1 (the coupon picker) with result code 2. Other results leave the
        // coupon as it was.
        if (requestCode == 1 && resultCode == 2) {
            // "-1" from the picker means no coupon. The three coupon fields are then nulled, so
            // reqChangedPayableMoney sends ticket_id "-1".
            if (!StringUtils.equals(data.getStringExtra("ticket_id"), "-1")) {
                inquiryModel.setTicketID(data.getStringExtra("ticket_id"));
                inquiryModel.setRuleDesc(data.getStringExtra("rule_desc"));
                inquiryModel.setRuleMoney(data.getStringExtra("rule_money"));
                // Shows the picked coupon as a whole number; for example, rule_money "10.00" shows
                // as "-10元".
                txtInquiryCoupon.setText("-" + createCouponMoney(inquiryModel.getRuleMoney()) + "元");
            } else {
                //若是没有选择任何蚂蚁券，则将数据置为空
                inquiryModel.setTicketID(null);
                inquiryModel.setRuleDesc(null);
                inquiryModel.setRuleMoney(null);
                txtInquiryCoupon.setText("没有选择蚂蚁券");
            }
            // Refetches the quote so the amount to pay and the balance layout reflect the new
            // coupon.
            reqChangedPayableMoney();
            Logger.d("参数" + inquiryModel.getTicketID() + inquiryModel.getRuleDesc() + inquiryModel.getRuleMoney());
        }
    }

    /**
     * 车源报告购买完成 报告提交确定
     */
    private class btnClickListener implements CommitSuccessDialog.OnBtnClickListener {
        /**
         * All three buttons dismiss the dialog and go to NewHomeActivity with CLEAR_TOP, which
         * removes activities above it. They differ only in the message extra: 809 here, none for
         * continueInquiry, and 806 for gotoCarSource.
         */
        @Override
        public void showRecord() {//查询报告
            successDialog.dismiss();
            Intent intent = new Intent(BuyRecordActivity.this, NewHomeActivity.class);
            intent.putExtra("message", 809);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Override
        public void continueInquiry() {
            successDialog.dismiss();
            Intent intent = new Intent(BuyRecordActivity.this, NewHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Override
        public void gotoCarSource() {
            successDialog.dismiss();
            Intent intent = new Intent(BuyRecordActivity.this, NewHomeActivity.class);
            intent.putExtra("message", 806);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
