/*
 * Runs a screen for logging in with a code: the user enters a phone number, asks for a code, then
 * submits the number and code to a LoginPresenter. Results come back as HttpEvent objects
 * delivered to receiveHttpEvent. Flag 111 stores the login model and calls setUserLoginInfo, which
 * saves the session, sets push aliases, reports the app version, fills in the support chat user
 * profile, opens the home screen and posts a MessageEvent. The other buttons only start the
 * register, forgot-password or password-login screens. ButterKnife.bind in onCreate must run
 * before any handler or onPause touches the bound views.
 */
package com.raltalia.antaueen.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.Presenter.LoginPresenter;
import com.raltalia.antaueen.Presenter.impl.LoginPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.manager.PhoneManager;
import com.raltalia.antaueen.model.httpdata.UserLoginModel;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.personal.ForgetActivity;
import com.raltalia.antaueen.ui.view.PhoneEditText;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Set;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录
 */

public class VerifyLoginActivity extends BaseActivity implements ViewInter{
    @BindView(R.id.edit_loginV_phone)       PhoneEditText editLoginVPhone;
    @BindView(R.id.edit_loginV_verify)      EditText editLoginVVerify;
    @BindView(R.id.btn_loginV_get_verify)   TextView btnLoginVGetVerify;
    @BindView(R.id.btn_loginV_login)        Button btnLoginVLogin;
    @BindView(R.id.btn_loginV_register)     Button btnLoginVRegister;

    @BindView(R.id.txt_loginP_forget)       TextView txtLoginPForget;
    @BindView(R.id.txt_loginP_account)      TextView txtLoginPAccount;


    /**
     * Created in onCreate with this activity as its view, and every code request and login goes
     * through it.
     */
    LoginPresenter  mLoginPresenter;

    /**
     * 请求验证码时接收返回的验证码
     */
    String verifyCode;
    /**
     * Set only by receiveHttpEvent just before setUserLoginInfo reads it, so setUserLoginInfo must
     * not run before a flag 111 event.
     */
    UserLoginModel infoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);
        // Binding after setContentView fills the @BindView fields and attaches the @OnClick
        // handlers through the generated ViewBinder.
        ButterKnife.bind(this);

        mLoginPresenter = new LoginPresenterImpl(this);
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
        // The keyboard is hidden using the code field's window token, which belongs to the whole
        // window, so the keyboard closes whichever field has focus.
        InputMethodManager inputManager =
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editLoginVVerify.getWindowToken(), 0);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * 获取手机号
     */
    private String getPhoneNumber(){
        return editLoginVPhone.getPhoneText();
    }

    /**
     * 获取验证码
     */
    private String getVerifyCode(){
        return editLoginVVerify.getText().toString();
    }

    /**
     * 请求验证码
     */
    @OnClick(R.id.btn_loginV_get_verify)
    public void getVerifyOnClick(View view){
        // A number that fails the simple check stops here with a toast, so no request is made. The
        // button itself is passed to the presenter along with the number.
        if (PhoneManager.checkPhoneNumberSimple(getPhoneNumber())) {
            //手机号码无误，发送请求获取验证码
            mLoginPresenter.userReqVerifyCode(getPhoneNumber(), btnLoginVGetVerify);
        } else {
            ToastUtil.getInstance().showShortToast(this,
                    getResources().getString(R.string.set_phone_error));
        }
    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_loginV_login)
    public void loginBtnOnClick(View view){
        // Nothing is checked locally: the number and code go to the presenter exactly as typed,
        // including empty strings.
        mLoginPresenter.userLoginVerify(getPhoneNumber(),
                getVerifyCode());
    }

    /**
     * 注册页面
     */
    @OnClick(R.id.btn_loginV_register)
    public void registerBtnOnClick(View view){
        goToTheActivity(RegisterAccountActivity.class);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.txt_loginP_forget)
    public void loginPForgetOnClick(View view){
        Intent intent = new Intent(this, ForgetActivity.class);
        startActivity(intent);
    }

    /**
     * 密码登录
     */
    @OnClick(R.id.txt_loginP_account)
    public void loginPAccountOnClick(View view){
        Intent intent = new Intent(this, LologinActivity.class);
        startActivity(intent);
    }

    /**
     * 保存登录信息，设置推送别名，显示首页
     */
    private void setUserLoginInfo(){
        UserLoginModel.DataBean userData = infoModel.getData();
        final String userId = userData.getId();

        //设置别名
        try{
            // Errors from setting the alias are caught and printed, so a failure here does not
            // stop the remaining login steps.
            PushAgent.getInstance(getApplicationContext())
                    .setAlias(userId, "SINA_WEIBO");
        }catch (Exception e){
            e.printStackTrace();
        }
        CommonConstant.setUserChange(userData.getId(), infoModel.getKey(),
                userData.getPid(), userData.getType(),userData.getPhone(),this);
        // The version report is skipped when the version name could not be read (null) or is
        // empty.
        if (getVersions() !=null && !"".equals( getVersions())) {
            getRequet(userData.getId(), getVersions());
        }

        //初始化用户资料
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = IsLoginUtils.userId(getApplicationContext());
        // The profile data is a JSON array of key/value objects, and here it holds a single
        // mobile_phone entry at index 0.
        JSONArray jsonArray = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key","mobile_phone");
            jsonObject.put("value",userData.getPhone());
            jsonArray.put(0,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userInfo.data = jsonArray.toString();
        Unicorn.setUserInfo(userInfo);

        Intent intent = new Intent(this, NewHomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing NewHomeActivity in the
        // task instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        /* 设置极光推送别名 */
        JPushInterface.setAlias(this, userData.getId()+CommonConstant.getUserUUID(this), new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
        // Posted last, after the session values, aliases and profile above have been set.
        EventBus.getDefault().post(
                new MessageEvent(205));
    }

    /**
     * Returns the installed package's versionName, or null when the package lookup throws.
     */
    public String getVersions() {
        String versionName = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager =getPackageManager();
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                    0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Sends the user id and version as form fields uid and ver2. Because of the string
     * concatenation, a null version is sent as the text "null". The response body is only printed,
     * and failures are ignored.
     */
    public void getRequet(String user_id, String versionName) {
        RequestParams params = new RequestParams();
        params.add("uid", user_id);
        params.add("ver2", versionName + "");
        HttpUtil.post("http://api.app-service.example/index.php/System/check_user_ver", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        System.out.println("responseBody:"
                                + new String(arg2));
                    }
                });
    }

    /**
     * 接收验证码，登录成功
     */
    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent){
        // Flags other than 110 and 111 are ignored. The object carried by the event must match the
        // cast type, or a ClassCastException is thrown.
        switch (httpEvent.getHttpFlag()){
            case 110://请求验证码成功后接收验证码
                verifyCode = (String) httpEvent.getObj();
                break;
            case 111:
                infoModel = (UserLoginModel) httpEvent.getObj();
                // With plain @Subscribe, EventBus runs this on the thread that posted the event.
                setUserLoginInfo();
                break;
        }
    }
}
