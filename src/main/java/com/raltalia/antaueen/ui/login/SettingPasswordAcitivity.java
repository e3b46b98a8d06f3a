/*
 * Final registration step. It checks that the two typed passwords are equal, posts the
 * registration map plus a device id, and on success logs in with the same phone and password. When
 * the login succeeds it stores the returned user data through CommonConstant and sets push aliases
 * and customer service user info. It also reports the app version, opens the home screen, and
 * posts a MessageEvent. Both replies are JSON objects in which status 1 means success; any other
 * status shows the server's msg. Malformed JSON and network failures show a generic error toast.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.Presenter.LoginPresenter;
import com.raltalia.antaueen.Presenter.impl.LoginPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.login.entity.UserRegisterEntity;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPasswordAcitivity extends BaseActivity implements
        ViewInter {
    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;

    @BindView(R.id.txt_register_prompt_verify)
    TextView txtRegisterPromptVerify;
    @BindView(R.id.edit_register_password)
    EditText editRegisterPassword;
    @BindView(R.id.edit_register_password_again)
    EditText editRegisterPasswordAgain;

    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Loaded from the intent in onCreate. registerBtnOnClick writes the password into it, and
     * userLogin reads phone and password back from it.
     */
    UserRegisterEntity registerEntity;

    LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        ButterKnife.bind(this);
        mLoginPresenter = new LoginPresenterImpl(this);

        getActivityIntent();
        setToolbar();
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
        // Hides the soft keyboard on leave; the second password field's window token serves
        // because the call needs only the window, not the focused view.
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(
                editRegisterPasswordAgain.getWindowToken(), 0);
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {

    }

    private void getActivityIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Same contract as the code screen: a missing "bundle" extra leaves bundle null and this
        // line throws.
        registerEntity = bundle.getParcelable("registerEntity");
    }

    private void setToolbar() {
        txtToolbarTitle
                .setText(getResources().getString(R.string.register_toolbar_title));
        imgArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * 获取密码
     */
    private String getPassword() {
        return editRegisterPassword.getText().toString();
    }

    /**
     * 再次获取密码
     */
    private String getPasswordAgain() {
        return editRegisterPasswordAgain.getText().toString();
    }

    @OnClick(R.id.btn_register)
    public void registerBtnOnClick(View V) {
        // 两次输入的密码一致
        if (StringUtils.equals(getPassword(), getPasswordAgain())) {
            // The password is set on the entity before its map is built, and userLogin later reads
            // it back from the entity.
            registerEntity.setPassword(getPassword());
            // 用户注册
            userRegister(registerEntity.getRegisterMap());
        } else {
            ToastUtil.getInstance().showShortToast(this, "两次输入输入密码不一致");
        }
    }

    /**
     * 用户注册
     */
    private void userRegister(Map<String, String> registerMap) {
        // Saved because inside the anonymous callback "this" means the callback, not the activity.
        final Context c=this;
        // Callback is attached first, then build creates the request, the entity's map and the
        // device id are added as parameters, and start sends it.
        VolleyUtil.post(Config.REGISTER).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject verifyResponse = new JSONObject(response);
                    // optInt yields 0 when status is missing or not numeric, so such replies take
                    // the msg branch.
                    if (verifyResponse.optInt("status") == 1) {
                        String user_id = verifyResponse
                                .optString("user_id");
                        String key = verifyResponse.optString("key");
                        String parent_id = verifyResponse
                                .optJSONObject("data").optString("pid");
                        String parent_type = verifyResponse
                                .optJSONObject("data").optString(
                                        "type");
                        Toast.makeText(c, "注册成功", Toast.LENGTH_SHORT).show();
                        // 注册成功后自动登录
                        userLogin();
                    } else {
                        Toast.makeText(c,
                                verifyResponse.optString("msg"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    // Any JSON parse error lands here and shows the generic error toast instead of
                    // msg.
                    e1.printStackTrace();
                    ToastUtil.getInstance().showShortToast(c,
                            R.string.common_http_error);
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // Any Volley failure, such as a timeout or error status, shows the same generic
                // toast as a parse error.
                ToastUtil.getInstance().showShortToast(c,
                        R.string.common_http_error);
            }
        }).build().addParamList(registerMap).addParam("device_id", CommonConstant.getUserUUID(SettingPasswordAcitivity.this)).start();
    }

    /**
     * Logs in with the phone and password just registered and the same device id, then sets up the
     * session on success.
     */
    public void userLogin() {
        RequestParams aParams = new RequestParams();
        VolleyUtil.post(Config.LOGIN).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject loginResponse = new JSONObject(response);
                    if (loginResponse.optInt("status") == 1) {
                        final String user_id = loginResponse.optString("user_id");
                        String key = loginResponse.optString("key");
                        String parent_id = loginResponse.optJSONObject("data")
                                .optString("pid");
                        String parent_type = loginResponse
                                .optJSONObject("data").optString("type");
                        String user_name = loginResponse.optJSONObject("data")
                                .optString("phone");
                        // Push alias errors are caught here so they cannot stop the session setup
                        // below.
                        try {
                            PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
                            mPushAgent.setAlias(user_id, "SINA_WEIBO");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // getVersions returns null when the package lookup fails, and then no
                        // version report is sent.
                        if (getVersions()!=null&&!"".equals(getVersions())) {
                            getRequet(user_id, getVersions());
                        }
                        Logger.d(user_id + "\n" + parent_id + "\n"
                                + parent_type + "\n" + user_name);
                        // Stores id, key, parent id, parent type and phone for the session; the
                        // customer service block below runs after this store.
                        CommonConstant.setUserChange(user_id, key, parent_id,
                                parent_type, user_name, SettingPasswordAcitivity.this);
                        // 登录七鱼客服
                        YSFUserInfo userInfo = new YSFUserInfo();
                        // The id comes from IsLoginUtils rather than from the reply, which is why
                        // this block follows the store above.
                        userInfo.userId = IsLoginUtils.userId(getApplicationContext());
                        // The data field is a JSON array of key/value objects, e.g.
                        // [{"key":"mobile_phone","value":<phone>}].
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        // put can throw JSONException, which skips the rest of this branch and
                        // shows the generic toast even though the session was already stored.
                        jsonObject.put("key", "mobile_phone");
                        jsonObject.put("value", user_name);
                        jsonArray.put(0,jsonObject);
                        userInfo.data = jsonArray.toString();
                        Unicorn.setUserInfo(userInfo);

                        Toast.makeText(SettingPasswordAcitivity.this, "登录成功",
                                Toast.LENGTH_SHORT).show();
                        // finish then start; FLAG_ACTIVITY_CLEAR_TOP removes activities above an
                        // existing home screen in the task instead of stacking a new one.
                        SettingPasswordAcitivity.this.finish();
                        Intent intent = new Intent(
                                SettingPasswordAcitivity.this,
                                NewHomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        SettingPasswordAcitivity.this.startActivity(intent);

                        // The alias is the user id joined directly with the device UUID; the
                        // callback ignores the result.
                        JPushInterface.setAlias(SettingPasswordAcitivity.this,
                                loginResponse.optString("user_id")+CommonConstant.getUserUUID(SettingPasswordAcitivity.this),
                                new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int arg0, String arg1,
                                                          Set<String> arg2) {
                                    }
                                });
                        EventBus.getDefault().post(new MessageEvent(205));
                    } else {
                        // Unlike the register branch, getString throws when msg is missing, so
                        // such a reply ends in the catch with the generic toast.
                        Toast.makeText(SettingPasswordAcitivity.this,
                                loginResponse.getString("msg"),
                                Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showShortToast(SettingPasswordAcitivity.this,
                            R.string.common_http_error);
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                ToastUtil.getInstance().showShortToast(SettingPasswordAcitivity.this,
                        R.string.common_http_error);

            }
        }).build().addParam("phone", registerEntity.getPhone()).addParam("password", registerEntity.getPassword())
                .addParam("device_id", CommonConstant.getUserUUID(SettingPasswordAcitivity.this)).start();
    }

    //获取版本号
    public String getVersions() {
        // Stays null if the package lookup throws; callers treat null or empty as "no version".
        String versionName = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Posts the user id and version name; the response is only printed and failures are ignored.
     */
    public void getRequet(String user_id, String versionName) {

        RequestParams aParams = new RequestParams();
        aParams.add("uid", user_id);
        // "" + versionName turns null into "null", but the only caller in this class passes a
        // non-empty name.
        aParams.add("ver2", "" + versionName);

        HttpUtil.post("http://api.service.example/index.php/System/check_user_ver",
                aParams, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        System.out.println("responseBody:"
                                + new String(responseBody));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });

    }
}
