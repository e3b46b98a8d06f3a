/*
 * Password login screen. onCreate sets the layout, binds the register button with ButterKnife and
 * wires the login button, the forgot-password link and the Enter key to Login. Login checks both
 * fields, shows a progress dialog and posts phone, password and device id to Config.LOGIN. On
 * status 1 it saves the session, registers push aliases, sets customer-service user info, reports
 * the app version, opens NewHomeActivity and posts a MessageEvent. On any other status it shows
 * the server's msg. The register and code-login links open their own activities.
 */
package com.raltalia.antaueen.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.personal.ForgetActivity;
import com.raltalia.antaueen.ui.view.PhoneEditText;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Set;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * 密码登录
 */
public class LologinActivity extends Activity {
    PhoneEditText login_et_user;
    EditText login_et_pas;
    Button btn_login;
    TextView login_tv_forget;
    String user_name, pas;
    ProgressDialog progressDialog;
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call; the other views are
     * set by findViewById in InitView.
     */
    @BindView(R.id.btn_loginP_register)
    Button btn_register;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so that the analytics agent can time how long this
        // page is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // ButterKnife.bind and InitView must both run before the listeners below are set:
        // btn_register is null until bind, and login_et_pas is null until InitView.
        ButterKnife.bind(this);
        InitView();
        //注册操作
        btn_register.setOnClickListener(v -> {
            Intent intent = new Intent(LologinActivity.this, RegisterAccountActivity.class);
            startActivity(intent);
        });
        //设置密码输入框的回车键按下监听
        login_et_pas.setOnKeyListener(onKey);

    }


    /**
     * login初始化
     */
    private void InitView() {
        //user用户名
        login_et_user = (PhoneEditText) findViewById(R.id.login_et_user);
        //密码
        login_et_pas = (EditText) findViewById(R.id.login_et_pas);
        //登录按钮
        btn_login = (Button) findViewById(R.id.btn_loginP_login);
        //忘记密码跳转
        login_tv_forget = (TextView) findViewById(R.id.txt_loginP_forget);
        // Both views share one listener, which tells them apart by view id.
        btn_login.setOnClickListener(click);
        login_tv_forget.setOnClickListener(click);
    }


    /**
     * 回车键按下监听  登录
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    // Only the down event starts a login, so one Enter press (down plus up) logs
                    // in once; the up event falls through and returns false.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        Login();
                        // Returning true consumes the down event, so the field's own Enter
                        // handling does not run.
                        return true;
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    };


    //控件监听
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_loginP_login:
                    //点击登录的时候 ，如果软键盘拉起 先把软键盘关闭
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && login_et_pas != null) {
                        imm.hideSoftInputFromWindow(login_et_pas.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Login();
                    break;
                case R.id.txt_loginP_forget:
                    Intent intent = new Intent(LologinActivity.this, ForgetActivity.class);
                    startActivity(intent);
                    break;

            }

        }
    };

    /**
     * 获取versionCode
     *
     * @return versionCode
     */
    public int getVersion() {
        PackageInfo info = null;
        PackageManager manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionCode;
    }

    /**
     * 获取versionName
     *
     * @return versionName
     */
    public String getVersions() {
        // Returns null when the package lookup throws; the caller in Login checks for null and
        // empty before using the name.
        String version = null;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 把当前版本和登录成功返回的用户id提交到服务器
     *
     * @param user_id     登录成功返回的用户id
     * @param versionName 当前版本号
     */
    public void getRequet(String user_id, String versionName) {
        // Sends uid and ver2 as form fields. The reply is only printed and failures are ignored,
        // so the result has no effect on the login flow.
        RequestParams params = new RequestParams();
        params.add("uid", user_id);
        // Concatenating with "" turns a null versionName into the text null; Login only calls this
        // after checking that the name is non-null.
        params.add("ver2", versionName + "");

        HttpUtil.post("http://api.carsite.example/index.php/System/check_user_ver", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                System.out.println("responseBody:" + new String(responseBody));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }


    /**
     * 登录操作
     */
    public void Login() {
        user_name = login_et_user.getPhoneText().trim();
        pas = login_et_pas.getText().toString().trim();
        // The checks run in order: an empty account stops before the password is checked, so only
        // one prompt shows. For example, an account of three spaces trims to "" and shows the
        // account prompt.
        if (null == user_name || user_name.equals("")) {
            Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
        } else {
            if (null == pas || pas.equals("")) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                // A new dialog is made on each attempt and kept in progressDialog so that the
                // failure paths and onDestroy can dismiss it; being non-cancelable, it cannot be
                // closed with back while the request runs.
                progressDialog = new ProgressDialog(this);
                progressDialog.setIndeterminate(true);//设置进度条是否为不明确 true 为不明确
                progressDialog.setCancelable(false);//设置进度条是否可以按退回键取消
                progressDialog.setIndeterminateDrawable(LologinActivity.this.getResources().getDrawable(R.drawable.animation));
                progressDialog.setMessage("登录中，请稍后...");
                progressDialog.show();
                RequestParams params = new RequestParams();
                params.add("phone", user_name);
                params.add("password", pas);
                // The same device UUID is later appended to the user id to form the JPush alias.
                params.add("device_id", CommonConstant.getUserUUID(this));
                HttpUtil.post(Config.LOGIN, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            JSONObject obj = new JSONObject(new String(responseBody));
                            //status=1登录成功
                            if (obj.optInt("status") == 1) {
                                String user_id = obj.optString("user_id");
                                String key = obj.optString("key");
                                String parent_id = obj.optJSONObject("data").optString("pid");
                                String parent_type = obj.optJSONObject("data").optString("type");
                                // The Umeng alias call is wrapped in its own try, so an exception
                                // there does not stop the remaining login steps.
                                try {
                                    PushAgent.getInstance(getApplicationContext()).setAlias(user_id, "SINA_WEIBO");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The version is reported only when the name can be read and is
                                // non-empty.
                                if (getVersions() != null && !"".equals(getVersions())) {
                                    //上报当前版本
                                    getRequet(user_id, getVersions());
                                }
                                Logger.d(user_id + "\n" + parent_id + "\n" + parent_type + "\n" + user_name);
                                CommonConstant.setUserChange(user_id, key, parent_id, parent_type, user_name, LologinActivity.this);
                                YSFUserInfo userInfo = new YSFUserInfo();
                                userInfo.userId = IsLoginUtils.userId(getApplicationContext());
                                // The customer-service data is a JSON array of key/value objects;
                                // here it holds a single entry whose key is mobile_phone and whose
                                // value is the typed phone number.
                                JSONArray jsonArray = new JSONArray();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("key", "mobile_phone");
                                jsonObject.put("value", user_name);
                                jsonArray.put(0, jsonObject);
                                userInfo.data = jsonArray.toString();
                                Unicorn.setUserInfo(userInfo);
                                Toast.makeText(LologinActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                // finish only schedules this activity to close, so the lines after
                                // it still run. FLAG_ACTIVITY_CLEAR_TOP makes an existing
                                // NewHomeActivity come forward with the activities above it
                                // cleared.
                                finish();
                                //用户登录成功   跳转到首页 NewHomeActivity
                                Intent intent = new Intent(LologinActivity.this, NewHomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                // The alias is the user id followed directly by the device UUID;
                                // for example, id 42 and UUID abc give 42abc. The result callback
                                // is left empty.
                                JPushInterface.setAlias(LologinActivity.this, obj.optString("user_id") + CommonConstant.getUserUUID(LologinActivity.this), new TagAliasCallback() {

                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {

                                    }
                                });
                                EventBus.getDefault().post(new MessageEvent(205));  //登录成功事件
                            } else {
                                // getString throws a JSONException when msg is missing; the catch
                                // below then dismisses the dialog and shows the generic failure
                                // toast.
                                Toast.makeText(LologinActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                Handler handler = new Handler();
                                // The dialog closes 2000 ms later rather than at once, so it stays
                                // up while the server's message is shown.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                    }
                                }, 2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(LologinActivity.this, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A network failure shows a long toast and closes the dialog right away.
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        progressDialog.dismiss();
                    }
                });
            }
        }

    }


    /**
     * Message code 1 shows the login-success toast and code 2 the push-server error toast; any
     * other code does nothing.
     */
    Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    Toast.makeText(LologinActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LologinActivity.this, "推送服务器出错，无法推送", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //验证码登录
    @OnClick(R.id.txt_loginP_verify)
    public void LoginVerifyTxtClick(View v) {
        Intent intent = new Intent(LologinActivity.this, VerifyLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window if the activity closes while
        // a request is pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }

    }

    //返回上一页
    void return_last(View view) {

        // Leaves the page through the normal back handling, so it behaves exactly like pressing
        // back.
        onBackPressed();
    }
}
