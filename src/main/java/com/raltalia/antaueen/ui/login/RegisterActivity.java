/*
 * Drives the phone-number registration screen. onCreate binds views through ButterKnife, wires the
 * back, xieyi and btn_yanzheng clicks, and prepares the 60-second TimeCount and the "userinfo"
 * preferences editor. btn_yanzheng runs yanzheng, which posts the phone number to Config.VERIFY,
 * and verifyHandler starts the countdown when the reply carries "verify". The register button runs
 * ZhuCe, which validates the form and posts to Config.REGISTER. registerHandler then stores the
 * returned user_id and key, reports the app version, closes the screen and sets a push alias;
 * user_name, preferences and editor are shared between the click paths and the handlers.
 */
package com.raltalia.antaueen.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.ui.common.XieYiActivity;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.util.LoginRecommedDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    LinearLayout linear_back;
    /**
     * Written by both yanzheng and ZhuCe; registerHandler saves whatever value the latest of those
     * calls left here, not a number echoed by the server.
     */
    String user_name;
    String pas;
    String yanzheng;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @BindView(R.id.zhuce_et_yanzheng)
    EditText zhuce_et_yanzheng;//验证码
    @BindView(R.id.zhuce_et_pas)
    EditText zhuce_et_pas;//密码
    @BindView(R.id.zhuce_et_pastoo)
    EditText zhuce_et_pastoo;//密码
    @BindView(R.id.zhuce_et_yaoqing)
    EditText zhuce_et_yaoqing;//邀请码
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.btn_yanzheng)
    TextView btn_yanzheng;
    @BindView(R.id.zhuce_et_user)
    EditText zhuce_et_user;
    @BindView(R.id.Recommend)
    TextView Recommend;
    @BindView(R.id.btn_register)
    Button btn_register;//注册

    /**
     * Created in onCreate and started only by verifyHandler after an accepted reply.
     */
    private TimeCount time;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        PushAgent.getInstance(getApplicationContext()).onAppStart();
        ButterKnife.bind(this);
        linear_back = (LinearLayout) findViewById(R.id.return_last);
        linear_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Html.fromHtml turns the <u> tag into an underline span, so the xieyi text shows
        // underlined.
        xieyi.setText(Html.fromHtml("<u>《软件许可与服务协议》</u>"));

        xieyi.setOnClickListener(v -> {
            Intent intent = new Intent(RegisterActivity.this, XieYiActivity.class);
            startActivity(intent);
        });

        // Wired by hand rather than with @OnClick; TimeCount toggles the clickability of this view
        // during the countdown.
        btn_yanzheng.setOnClickListener(v -> yanzheng());
        // 60000 ms in total with a tick every 1000 ms, so the button label updates about once a
        // second for a minute.
        time = new TimeCount(60000, 1000);

        //使用sp存储数据
        preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        // One editor is reused for every later write; registerHandler commits through it.
        editor = preferences.edit();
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


    /**
     * Shows LoginRecommedDialog across the full display width and pins its window to the bottom;
     * the width from the default display is applied to the window attributes after show().
     */
    @OnClick(R.id.Recommend)
    void Recommend(View v) {
        Dialog dialog = new LoginRecommedDialog(this, R.style.XzDialog, null);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    /**
     * Receives the Config.VERIFY reply: a message whose what is 400 is shown as a network error
     * toast, and any other message carries the response body in obj.
     */
    Handler verifyHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (msg.what == 400) {
                Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // A "status" key marks a refused request, and its "msg" is shown; otherwise
                    // getString("verify") throws when that key is absent, which skips time.start()
                    // and leaves the button usable.
                    if (jsonObject.has("status")) {
                        Toast.makeText(RegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        jsonObject.getString("verify");
                        time.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ;
    };
    /**
     * Receives the Config.REGISTER reply; optInt yields 0 for a missing or non-numeric status, so
     * anything other than status 1 falls to the branch that shows "msg".
     */
    Handler registerHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (msg.what == 400) {
                Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                String res = msg.obj.toString();
                try {
                    JSONObject obj = new JSONObject(res);
                    if (obj.optInt("status") == 1) {
                        String user_id = obj.optString("user_id");
                        String key = obj.optString("key");
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        // commit writes synchronously, so these values are stored before finish()
                        // below.
                        editor.putString("user_id", user_id);
                        editor.putString("key", key);
                        editor.putString("user_name", user_name);
                        editor.commit();
                        System.out.println("responseBody:version:" + getVersions());
                        // The version report is sent only when versionName is known and non-empty;
                        // getVersions returns null when the package lookup fails.
                        if (getVersions() != null && !"".equals(getVersions())) {
                            getRequet(user_id, getVersions());
                        }
                        // finish() only schedules the close, so the alias call below still runs
                        // with this activity as its context.
                        finish();
                        //给推送通知设置别名
                        JPushInterface.setAlias(RegisterActivity.this,user_id + CommonConstant.getUserUUID(RegisterActivity.this), new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                if (i != 0) {
                                    Toast.makeText(RegisterActivity.this,"网络异常，连接不到推送消息",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(RegisterActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }

        ;
    };

    /**
     * Counts down on the main thread: onTick disables btn_yanzheng and shows the whole seconds
     * left, and onFinish re-enables it with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_yanzheng.setText("重新验证");
            btn_yanzheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_yanzheng.setClickable(false);
            // Integer division floors the remaining time, so 42700 ms left shows as "42秒".
            btn_yanzheng.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * The trimmed input is checked in two steps: an empty value shows a prompt, and
     * Commons.isMobile must accept the value before the phone is posted to Config.VERIFY, with
     * verifyHandler receiving the reply.
     */
    private void yanzheng() {
        user_name = zhuce_et_user.getText().toString().trim();
        if (user_name == null || user_name.equals("")) {
            Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (Commons.isMobile(user_name)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", user_name);
                new VolleyNetWork(RegisterActivity.this, verifyHandler, Config.VERIFY, map).NetWorkPost();
            } else {
                Toast.makeText(RegisterActivity.this, "手机格式不对", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @OnClick(R.id.btn_register)
    void btn_register(View v) {
        ZhuCe();
    }

    /**
     * Validates in a fixed order and stops at the first failure, each with its own toast: account,
     * code, password, phone format, repeated password, then the equality of the two passwords.
     * Only when all checks pass are phone, verify, password and the zhuce_et_yaoqing text posted
     * to Config.REGISTER.
     */
    public void ZhuCe() {
        user_name = zhuce_et_user.getText().toString().trim();
        pas = zhuce_et_pas.getText().toString().trim();
        yanzheng = zhuce_et_yanzheng.getText().toString().trim();
        String pastoo = zhuce_et_pastoo.getText().toString().trim();
        if (user_name == null || user_name.equals("")) {
            Toast.makeText(RegisterActivity.this, "请输入帐号", Toast.LENGTH_SHORT).show();
        } else {
            if (yanzheng == null || yanzheng.equals("")) {
                Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                if (pas == null || pas.equals("")) {
                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Commons.isMobile(user_name)) {
                        Toast.makeText(RegisterActivity.this, "手机格式不对", Toast.LENGTH_SHORT).show();
                    } else {
                        if (pastoo == null || pastoo.equals("")) {
                            Toast.makeText(RegisterActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!pastoo.equals(pas)) {
                                Toast.makeText(RegisterActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                            } else {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("phone", user_name);
                                map.put("verify", yanzheng);
                                map.put("password", pas);
                                // Sent untrimmed and even when empty, so a blank field reaches the
                                // server as "".
                                map.put("other_recommend_code", zhuce_et_yaoqing.getText().toString());
                                new VolleyNetWork(RegisterActivity.this, registerHandler, Config.REGISTER, map).NetWorkPost();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The response is only printed and failures are ignored.
     */
    public void getRequet(String user_id, String versionName) {
        // Builds the uid and ver2 form fields; "" + versionName would turn a null name into the
        // text "null", but the only caller passes a non-empty name.
        RequestParams params = new RequestParams();
        params.add("uid", user_id);
        params.add("ver2", "" +versionName);
        HttpUtil.post("http://api.appservice.example/index.php/System/check_user_ver", params, new AsyncHttpResponseHandler() {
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
     * Reads the versionName of this app's own package; any exception, such as
     * NameNotFoundException, is printed and yields null.
     */
    public String getVersions() {
        String versionName =null;
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        try {
            packageManager = getPackageManager();
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName=packageInfo.versionName;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
