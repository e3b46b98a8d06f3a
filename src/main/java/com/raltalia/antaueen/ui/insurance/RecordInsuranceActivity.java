/*
 * Shows a screen where a VIN is typed for an insurance-record inquiry, with a custom on-screen
 * keyboard, a length counter, a sample-report link and an inquiry button. onCreate binds the
 * views, forces capital letters, registers with EventBus (unregistered in onDestroy), installs the
 * touch, key and text listeners, then fills the field with the "vin" extra. The inquiry button
 * validates the VIN. It then opens BuyInsuranceActivity directly, or, when the stored user parent
 * value is not "0", first posts the user id to a user-type endpoint and opens it only if the reply
 * allows. EventBus messages can clear the field, close the screen, or deliver a record-check
 * result that changes the button.
 */
package com.raltalia.antaueen.ui.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.Presenter.IInsurancePresenter;
import com.raltalia.antaueen.Presenter.impl.InsurancePresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.insurance.entity.InsuranceHaveModel;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.KeyboardUtil;
import com.raltalia.antaueen.util.VinUtil;
import com.raltalia.antaueen.view.MyEditTexts;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 查一下保险首页
 */
public class RecordInsuranceActivity extends AppCompatActivity {

    @BindView(R.id.img_record_back_arrow)
    ImageView imgRecordBackArrow;//返回icon
    @BindView(R.id.fragment_vin_Edit)
    MyEditTexts fragmentVinEdit;//输入VIN码的输入框
    @BindView(R.id.txt_inquiry_indicator)
    TextView txtInquiryIndicator;//输入框右侧的提示
    @BindView(R.id.txt_insurance_sample_record)
    TextView txtInsuranceSampleRecord;//查看样例提示
    @BindView(R.id.btn_insurance_inquiry)
    Button btnInsuranceInquiry;//查保险button
    @BindView(R.id.txt_inquiry_record_num)
    TextView txtInquiryRecordNum;//已有记录的个数
    @BindView(R.id.txt_insurance_declaration)
    TextView txtInsuranceDeclaration;//保险顶部声明

    /**
     * Holds the "vin" extra as received; the purchase screen is sent the field's current text
     * instead, so later edits are what count.
     */
    private String vin;//上一个发出的intent所带过来vin也就是此处的vin
    InputMethodManager imm;
    KeyboardUtil keyboardUtil;
    LoadingDialog loadingDialog;

    IInsurancePresenter insurancePresenter = new InsurancePresenterImpl();
    //最长输入长度
    int maxLen = 17;
    //查报告按钮状态
    int btnClickStatus = 3;
    //是否显示记录个数，默认不显示
    boolean isShowRecord = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_insurance);
        // Must run before any use of the bound fields below, since they stay null until then.
        ButterKnife.bind(this);
        EditUtils.allCapitalLetters(fragmentVinEdit);
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        // The listeners are installed before setIntentData, so filling in the incoming VIN already
        // fires the text watcher: a 17-character VIN shows "17/17" at once.
        setEdtInquiryProfessionalVin();
        //显示来自上一个Activity的vin
        setIntentData();
        // Both the inquiry click and HttpEvent handling call show or dismiss on this dialog
        // without a null check, so it has to exist by the end of onCreate.
        loadingDialog = new LoadingDialog(this);
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        txtInsuranceSampleRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//给查看样例设置下划线
        txtInsuranceSampleRecord.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent session calls are paired with onPause below so each visible period of
        // the screen is counted.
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


    private void setIntentData() {
        // getStringExtra yields null when the extra is absent, and setText(null) leaves the field
        // empty, so the counter stays hidden.
        vin = getIntent().getStringExtra("vin");
        fragmentVinEdit.setText(vin);
    }

    @OnClick({R.id.img_record_back_arrow})
    public void imgArrowBackOnClick(View v) {
        finish();
    }

    //跳转到保险样例报告页面
    @OnClick(R.id.txt_insurance_sample_record)
    public void insuranceSampleOnClick(View v) {
        // The sample URL is fixed, so the sample report does not depend on the entered VIN; "type"
        // and "web_title" are passed along to WebActivity with it.
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("url", "http://share.example/car/share/insurance/index.html?token=SAMPLE_TOKEN");
        intent.putExtra("type", 7);
        intent.putExtra("web_title", "样例报告");
        startActivity(intent);
    }

    @OnClick(R.id.btn_insurance_inquiry)
    public void btnInquiryOnClick(View v) {
        // The order of checks matters: isVin on the trimmed text gates everything, and only then
        // does blank text get the prompt toast and a checkVIN failure get the format toast; input
        // rejected by isVin gets no toast from this method.
        if (VinUtil.isVin(getInputtedVin().trim(), this)) {
            if (StringUtils.isBlank(getInputtedVin())) {
                ToastUtil.getInstance().showShortToast(this, "请输入车架号VIN码");
            } else if (!VinUtil.checkVIN(getInputtedVin())) {
                ToastUtil.getInstance().showShortToast(this, "请输入正确的VIN码");
            } else {
                //用户类型不为"0"时先向服务器查询用户类型
                if (!StringUtils.equals(CommonConstant.getUserParent(this),"0")){
                    // The dialog is shown before the request and dismissed in both the success and
                    // failure callbacks.
                    loadingDialog.show();
                    // The chain is setCallBack, build, addParam, start, so user_id is attached to
                    // the built request right before it is sent.
                    VolleyUtil.post(Config.INSURANCE_USER_TYPE).setCallBack(new CallBack() {
                        @Override
                        public void onSuccess(String data) {
                            loadingDialog.dismiss();
                            try {
                                JSONObject j = new JSONObject(data);
                                // Only status 1 is acted on. Any other status leaves the page
                                // unchanged with no message; a JSON error shows the common error message.
                                if (j.getInt("status") == 1){
                                    int code = j.getInt("code");
                                    String msg = j.getString("msg");
                                    // Code -1 disables and greys the button and shows the server's
                                    // message; within this path only hideIsHaveRecord sets it
                                    // clickable again.
                                    if (code == -1){
                                        btnInsuranceInquiry.setClickable(false);
                                        btnInsuranceInquiry.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray));
                                        ToastUtil.getInstance().showShortToast(RecordInsuranceActivity.this,msg);
                                    }else {
                                        // Any code other than -1 goes straight to the purchase
                                        // screen, and msg is not shown.
                                        toBuyInsuranceRecord();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.getInstance().showShortToast(RecordInsuranceActivity.this,R.string.common_http_error);
                            }
                        }

                        @Override
                        public void onFaild(VolleyError error) {
                            loadingDialog.dismiss();
                            // Network failures show the shared HTTP error text; the button is left
                            // as it was.
                            ToastUtil.getInstance().showShortToast(RecordInsuranceActivity.this,R.string.common_http_error);
                        }
                    }).build().addParam("user_id",CommonConstant.getUserID(this)).start();

                } else {
                    toBuyInsuranceRecord();
                }
            }
        }
    }

    /*
    统计完跳转到查出险记录详情界面
    * */
    private void toBuyInsuranceRecord() {
        // The analytics event is logged first, then the purchase screen receives the current field
        // text, trimmed and upper-cased by getInputtedVin.
        MobclickAgent.onEvent(this, "INSURANCE_INQUIRY_25");
        Intent buyinsuranceIntent = new Intent(this, BuyInsuranceActivity.class);
        buyinsuranceIntent.putExtra("vin", getInputtedVin());
        startActivity(buyinsuranceIntent);
    }

    /**
     * 监听输入框
     */
    @Deprecated
    private void setEditListener() {
        fragmentVinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                //设置提示语
                if (s.length() > 0) {
                    txtInquiryIndicator.setVisibility(View.VISIBLE);
                    txtInquiryIndicator.setText(s.length() + "/17");
                } else if (s.length() == 0) {
                    txtInquiryIndicator.setVisibility(View.GONE);
                }
                //设置输入长度
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(maxLen);
                fragmentVinEdit.setFilters(fArray);
                //输入变化时隐藏记录提示
                if (isShowRecord) {
                    hideIsHaveRecord();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 监听输入框
     */
    private void setEdtInquiryProfessionalVin() {
        // Each touch suppresses the system keyboard and shows the custom one; returning false lets
        // the EditText still handle the touch, so focus and cursor placement work as usual.
        fragmentVinEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On API 10 and below the input type is set to TYPE_NULL; newer versions keep the
                // input type and instead hide the system keyboard through the window mode and the
                // reflective setShowSoftInputOnFocus(false).
                if (Build.VERSION.SDK_INT <= 10) {
                    fragmentVinEdit.setInputType(InputType.TYPE_NULL);
                } else {
                    RecordInsuranceActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        Class<EditText> cls = EditText.class;
                        Method setSoftInputShownOnFocus;
                        // If the reflective lookup or call fails, the error is only printed, and
                        // the window mode and hideKeyboard are left to keep the system keyboard
                        // away.
                        setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                                boolean.class);
                        setSoftInputShownOnFocus.setAccessible(true);
                        setSoftInputShownOnFocus.invoke(fragmentVinEdit, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hideKeyboard();  // 隐藏键盘
                //传入Keyboardview
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(RecordInsuranceActivity.this, RecordInsuranceActivity.this, fragmentVinEdit, R.id.keyboard_change_inquiry);
                }
                keyboardUtil.showKeyboard();  // 弹出自定义的键盘
                return false;
            }
        });

        /**
         *字母显示为大写
         */
        fragmentVinEdit.setTransformationMethod(new AllCapTransformationMethod());

        /**
         *设置专业键盘的可输入字符
         */
        fragmentVinEdit.setKeyListener(new android.text.method.DialerKeyListener() {
            @Override
            public int getInputType() {
                // TextView.setKeyListener takes the field's input type from this method, so this
                // override replaces the dialer's phone input type.
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                // The accepted characters come from the login_only_can_input string resource;
                // DialerKeyListener drops typed keys outside that set.
                return getResources().getString(R.string.login_only_can_input).toCharArray();
            }
        });

        /**
         * 监听输入框
         */
        fragmentVinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                //设置提示语
                if (s.length() > 0) {
                    txtInquiryIndicator.setVisibility(View.VISIBLE);
                    txtInquiryIndicator.setText(s.length() + "/17");
                } else if (s.length() == 0) {
                    txtInquiryIndicator.setVisibility(View.GONE);
                }
                //设置输入长度
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(maxLen);
                fragmentVinEdit.setFilters(fArray);
                //输入变化时隐藏记录提示
                if (isShowRecord) {
                    hideIsHaveRecord();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 隐藏系统键盘
     */
    private boolean hideKeyboard() {
        // Hides the system keyboard only when it is active for the VIN field, using the focused
        // view's window token; the returned flag reports whether a hide was requested.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(fragmentVinEdit)) {
            imm.hideSoftInputFromWindow(this
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    /**
     * 隐藏出险记录提示，恢复查询按钮
     */
    @Deprecated
    private void hideIsHaveRecord() {
        // Clears the shown-result flag, re-enables the red button with its fixed label, hides the
        // count and declaration, and sets btnClickStatus to 1.
        isShowRecord = false;
        btnInsuranceInquiry.setClickable(true);
        btnInsuranceInquiry.setText("25元看报告");
        btnInsuranceInquiry.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red));
        txtInquiryRecordNum.setVisibility(View.GONE);
        txtInsuranceDeclaration.setVisibility(View.GONE);
        btnClickStatus = 1;
    }

    /**
     * 根据返回结果跳转到购买页面或显示出险记录个数
     */
    @Deprecated
    private void setIsHaveRecord(final InsuranceHaveModel isHaveRecord) {
        // The button label is the price followed by a resource suffix. With records, the button
        // turns red, btnClickStatus is set to 3, and the purchase screen opens. Without records,
        // the button turns grey, btnClickStatus is set to 2, and the count is shown; e.g.
        // getRecordNum() of 3 shows "该车查询到3次出险记录".
        isShowRecord = true;
        btnInsuranceInquiry.setText(isHaveRecord.getPrice() + getResources().getString(R.string.insurance_inquiry_record));//设置按钮上的价格
        if (isHaveRecord.isHaveRecord()) {
            btnClickStatus = 3;
            btnInsuranceInquiry.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red));
            MobclickAgent.onEvent(this, "INSURANCE_INQUIRY_25");
            Intent buyinsuranceIntent = new Intent(this, BuyInsuranceActivity.class);
            buyinsuranceIntent.putExtra("vin", getInputtedVin());
            startActivity(buyinsuranceIntent);

        } else {
            btnClickStatus = 2;
            btnInsuranceInquiry.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray));
            txtInquiryRecordNum.setVisibility(View.VISIBLE);
            txtInquiryRecordNum.setText("该车查询到" + isHaveRecord.getRecordNum() + "次出险记录");
        }
    }

    /**
     * 拿到输入的vin
     */
    private String getInputtedVin() {
        // Trims and upper-cases the field text, so " ab12 " becomes "AB12".
        return fragmentVinEdit.getText().toString().trim().toUpperCase();
    }


    @Subscribe
    public void recevieMessageEvent(MessageEvent messageEvent) {
        // Type 705 clears the field, which through the watcher also hides the counter and resets
        // any shown result; type 706 closes the screen; other types are ignored.
        switch (messageEvent.getMessageType()) {
            case 705:
                fragmentVinEdit.setText("");
                break;
            case 706:
                finish();
                break;
        }
    }

    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent) {
        // Flag 603 casts the event object to InsuranceHaveModel before applying it, so such events
        // must carry that model; flag 606 only dismisses the dialog; other flags are ignored.
        switch (httpEvent.getHttpFlag()) {
            case 603:
                loadingDialog.dismiss();
                InsuranceHaveModel isHaveRecord = (InsuranceHaveModel) httpEvent.getObj();
                setIsHaveRecord(isHaveRecord);
                break;
            case 606:
                loadingDialog.dismiss();
                break;
        }
    }


}
