/*
 * Runs the first registration screen, where the user types a phone number and asks for a
 * verification code. Tapping the verify button checks the number with PhoneManager and passes it
 * to LoginPresenter along with a confirm/cancel callback; confirming calls reqRegisterVerify.
 * receiveMessageEvent, an EventBus subscriber, handles the replies. On type 201 it puts the
 * returned code and the phone into UserRegisterEntity and sends it in a Bundle to
 * RegisterVerifyActivity. On type 204 it shows the message as a toast.
 */
package com.raltalia.antaueen.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.Presenter.LoginPresenter;
import com.raltalia.antaueen.Presenter.impl.LoginPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.manager.PhoneManager;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.dialog.MessageDialog;
import com.raltalia.antaueen.ui.login.entity.UserRegisterEntity;
import com.raltalia.antaueen.ui.view.PhoneEditText;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

/**
 * description：注册账号的第一个界面(注册发送验证码的界面)
 */

public class RegisterAccountActivity extends BaseActivity implements ViewInter {
    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.prompt_title)
    TextView promptTitle;
    @BindView(R.id.edit_register_phone)
    PhoneEditText editRegisterPhone;
    @BindView(R.id.btn_get_verify)
    Button btnGetVerify;
    @BindView(R.id.activity_register_account)
    RelativeLayout activityRegisterAccount;
    @BindView(R.id.lly_register_phone)
    LinearLayout llyRegisterPhone;
    @BindView(R.id.txt_register_phone)
    TextView txtRegisterPhone;

    /**
     * Created in onCreate with this activity passed in as its ViewInter.
     */
    LoginPresenter mLoginPresenter;
    // 账号注册对象
    UserRegisterEntity registerEntity = new UserRegisterEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        // Must run before setToolBar and the paint calls, because both use bound fields that are
        // null until binding.
        ButterKnife.bind(this);

        mLoginPresenter = new LoginPresenterImpl(this);
        setToolBar();
        // 给客服电话号码加下划线
        txtRegisterPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtRegisterPhone.getPaint().setAntiAlias(true);
    }

    private void setToolBar() {
        txtToolbarTitle.setText(getResources().getString(R.string.register_toolbar_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计：统计页面开始
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计：统计页面结束
        MobclickAgent.onPause(this);
    }

    // ******************************** 自定义方法和函数 **********************************
    @Override
    public Context getActivityContext() {
        return this;
    }

    // 获取用户输入的电话号码
    public String getPhoneNumber() {
        // Read fresh from the PhoneEditText on each call, never cached.
        return editRegisterPhone.getPhoneText();
    }

    // ******************************** view控件的点击事件 **********************************

    // 返回
    @OnClick(R.id.img_arrow_back)
    public void backArrowOnClick(View v) {
        finish();
    }

    // 用户账号注册
    /*
        1、判断用户输入的手机号是否符合要求
        2、符合要求，确认后提交用户输入的手机号给后台获取验证码
        3、不符合，提示用户手机号错误
     */
    @OnClick(R.id.btn_get_verify)
    public void registerBtnOnClick() {
        // The keyboard is hidden first, whether or not the number passes the check.
        hideIME(editRegisterPhone);
        // If the check fails, nothing reaches the presenter and only a short toast is shown.
        if (PhoneManager.checkPhoneNumberSimple(getPhoneNumber())) {
            mLoginPresenter.userReqVerifyCode(getPhoneNumber(), new MessageDialog.ClickListernerInterface() {
                @Override
                public void doConfirm() {
                    // The number is read from the edit again at confirm time, rather than reusing
                    // the value checked above.
                    mLoginPresenter.reqRegisterVerify(getPhoneNumber());
                }

                @Override
                public void doCancle() {
                    // Cancelling only logs; no request is made.
                    Logger.d("取消");
                }
            });
        } else {
            ToastUtil.getInstance().showShortToast(this, getResources().getString(R.string.set_phone_error));
        }
    }

    // 客服电话
    @OnClick(R.id.lly_register_phone)
    public void kefuPhoneOnClick(View v) {
        // ACTION_CALL places the call directly rather than opening the dialer, so it needs the
        // CALL_PHONE permission or startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString
                (R.string.common_kefu_phone_call)));
        startActivity(intent);
    }

    // 跳转到验证码输入的Activity
    private void goToReqVerifyCodeView(String verifyCode) {
        // 传递数据给验证码输入的view
        registerEntity.setPhone(getPhoneNumber());
        // The code from the event is stored as trueVerifyCode, next to the phone number read from
        // the edit at this moment.
        registerEntity.setTrueVerifyCode(verifyCode);
        Bundle bundle = new Bundle();
        // The next activity has to read the entity under the same "registerEntity" key.
        bundle.putParcelable("registerEntity", registerEntity);
        goToTheActivity(RegisterVerifyActivity.class, bundle);
    }

    // ******************************** 接收EvenBus发过来的数据 **********************************
    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
        // Message types other than 201 and 204 are ignored. Both handled cases cast getObj to
        // String, so a payload of another type throws ClassCastException.
        switch (messageEvent.getMessageType()) {
            // 获取验证码成功
            case 201:
                String verifyCode = (String) messageEvent.getObj();
                goToReqVerifyCodeView(verifyCode);
                break;
            // 请求错误
            case 204:
                String errorMsg = (String) messageEvent.getObj();
                ToastUtil.getInstance().showLongToast(this, errorMsg);
                break;
        }
    }
}
