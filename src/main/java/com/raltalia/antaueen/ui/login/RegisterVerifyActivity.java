/*
 * Second registration step. It shows the phone number from the incoming registration entity and
 * starts a countdown on the resend label when opened. Once the countdown ends, the user can
 * request a new code. The typed code is checked against the code stored in the entity, and on a
 * match the same bundle is forwarded to the password screen. A presenter created in onCreate runs
 * the countdown and the resend request. The intent must carry a "bundle" extra holding a
 * "registerEntity" parcelable, because the prompt, resend and check all read from that entity. A
 * help row places a phone call.
 */
package com.raltalia.antaueen.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.Presenter.LoginPresenter;
import com.raltalia.antaueen.Presenter.impl.LoginPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.login.entity.UserRegisterEntity;
import com.raltalia.antaueen.util.ResourceUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class RegisterVerifyActivity extends BaseActivity implements
        ViewInter {
    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;

    @BindView(R.id.txt_register_prompt_verify)
    TextView txtRegisterPromptVerify;
    @BindView(R.id.edit_register_phone_verify)
    EditText editRegisterPhoneVerify;
    @BindView(R.id.txt_register_timing)
    TextView txtRegisterTiming;

    @BindView(R.id.btn_register_verify_next)
    Button btnRegisterVerifyNext;

    @BindView(R.id.lly_register_phone)
    LinearLayout llyRegisterPhone;

    @BindView(R.id.txt_register_phone)
    TextView txtRegisterPhone;

    /**
     * Kept whole so nextBtnOnClick can forward exactly the bundle this screen received.
     */
    Bundle registerBundle;
    // 注册实体类
    UserRegisterEntity registerEntity;

    LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify);
        // Views must be bound before any method below touches a view field, and the presenter
        // receives this activity as its view.
        ButterKnife.bind(this);
        mLoginPresenter = new LoginPresenterImpl(this);

        // Must run before setTxtRegisterPromptVerify, which reads the phone from the entity loaded
        // here.
        getActivityIntent();
        setToolbar();
        setTxtRegisterPromptVerify();
        // Only starts the countdown on the label; unlike reqVerifyCodeAgain, it does not call
        // reqRegisterVerify.
        reqVerifyCode();
        // setFlags replaces every paint flag, which also clears anti-aliasing, so the next line
        // turns anti-aliasing back on after the underline is set.
        txtRegisterPhone.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        txtRegisterPhone.getPaint().setAntiAlias(true);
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

    @Subscribe
    public void receiveHttpEvent(HttpEvent event) {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * 获取intent
     */
    private void getActivityIntent() {
        // getBundleExtra returns null when there is no "bundle" extra, and the next line would
        // then throw, so callers must always supply it.
        registerBundle = getIntent().getBundleExtra("bundle");
        registerEntity = registerBundle.getParcelable("registerEntity");
    }

    /**
     * 设置标题
     */
    private void setToolbar() {
        txtToolbarTitle.setText(getResources().getString(
                R.string.register_toolbar_title));
        imgArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Joins prefix resource, phone and suffix resource, e.g. prefix + phone + suffix, into one
     * prompt string.
     */
    private void setTxtRegisterPromptVerify() {
        StringBuilder promptBuilder = new StringBuilder();
        promptBuilder.append(ResourceUtil.getStringResource(this, R.string.register_prompt_verify_1));
        promptBuilder.append(registerEntity.getPhone());
        promptBuilder.append(ResourceUtil.getStringResource(this, R.string.register_prompt_verify_2));
        txtRegisterPromptVerify.setText(promptBuilder.toString());
    }

    /**
     * 请求获取验证码
     */
    private void reqVerifyCode() {
        // 设置按钮不可用状态
        txtRegisterTiming.setClickable(false);
        // The label itself goes to the presenter, and it stays unclickable until onFinish
        // re-enables it, so no resend can start mid-countdown.
        mLoginPresenter.verifyTiming(txtRegisterTiming, new LoginPresenterImpl.OnTimingListener() {
            @Override
            public void onTick(long millisUntilFinished, int minute) {
            }

            // 计时结束执行
            @Override
            public void onFinish() {
                // 设置按钮可用状态
                txtRegisterTiming.setClickable(true);
            }
        });
    }

    /**
     * 获取验证码
     */
    private String getVerifyCode() {
        return editRegisterPhoneVerify.getText().toString();
    }

    /**
     * 重新获取验证码
     */
    @OnClick(R.id.txt_register_timing)
    public void reqVerifyCodeAgain(View v) {
        Logger.d("点击操作");
        // Sends a new code request for the stored phone, then restarts the same lock-and-countdown
        // cycle used on first open.
        mLoginPresenter.reqRegisterVerify(registerEntity.getPhone());
        txtRegisterTiming.setClickable(false);
        mLoginPresenter.verifyTiming(txtRegisterTiming, new LoginPresenterImpl.OnTimingListener() {
            @Override
            public void onTick(long millisUntilFinished, int minute) {
            }

            // 计时结束执行
            @Override
            public void onFinish() {
                // 设置按钮可用
                txtRegisterTiming.setClickable(true);
            }
        });
    }

    /**
     * 下一步按钮点击事件
     */
    @OnClick(R.id.btn_register_verify_next)
    public void nextBtnOnClick(View v) {

        // 验证码不能为空
        if (StringUtils.isNotBlank(getVerifyCode())) {
            // 输入的验证码与接受到的验证码比较
            if (StringUtils.equals(getVerifyCode(),
                    registerEntity.getTrueVerifyCode())) {
                // 设置注册实体类的verifycode值
                registerEntity.setVerifyCode(getVerifyCode());
                // Moves on only when the code is non-blank and equals the stored true code
                // exactly. Input "   " gets the empty-code toast, and " 1234" against "1234" gets
                // the wrong-code toast.
                goToTheActivity(SettingPasswordAcitivity.class, registerBundle);
            } else {
                ToastUtil.getInstance().showShortToast(this, "验证码错误");
            }
        } else {
            ToastUtil.getInstance().showShortToast(this, "请输入验证码");
        }
    }

    /**
     * 呼叫客服电话
     */
    @OnClick(R.id.lly_register_phone)
    public void kefuPhoneOnClick(View view) {
        // ACTION_CALL places the call directly instead of opening the dialer, which needs the
        // CALL_PHONE permission on Android.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + getResources().getString(R.string.common_kefu_phone_call)));
        startActivity(intent);
    }
}
