/*
 * Settings screen with four parts: a local switch stored as "homes" in the "userinfo" preferences
 * and mirrored into ExampleApplication.homes, a message-notification switch that is read from and
 * written to the server at Config.RECEIVE_MESSAGE, a cache-size label with a clear action, and a
 * link to AboutActivity. onCreate calls initView, which binds the views, attaches the switch
 * listeners, restores the local switch and starts the asynchronous server read. Clearing the cache
 * starts a background thread that polls the cache size and posts the result to the main-thread
 * handler. The thread and the handler share isCacheCleared, which tells the thread when to stop.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.common.dialog.PromptDialog;
import com.raltalia.antaueen.ui.view.SlideSwitch;
import com.raltalia.antaueen.util.DataCleanManager;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity implements View.OnClickListener {
    SlideSwitch wiperSwitch;
    SlideSwitch wsMeSMS;
    RelativeLayout rlAboutUs;
    SharedPreferences preferences;
    ImageView iv_left;
    TextView title;
    RelativeLayout rl_clear;
    TextView tv_clear;// 缓存大小
    private PromptDialog promptDialog;
    /**
     * Written on the main thread in handleMessage and read in the polling thread's loop condition,
     * so it is volatile and the thread sees the change.
     */
    volatile boolean isCacheCleared = false;
    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper;
     * the poll thread can post UI updates through it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The poll thread sends only message 1, with obj set to the new cache-size string.
                // Setting the flag ends that thread's loop.
                case 1:

                    tv_clear.setText((String) msg.obj);
                    isCacheCleared = true;
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        initView();
    }

    private void initView() {
        wiperSwitch = (SlideSwitch) findViewById(R.id.wiperSwitch);
        wsMeSMS = (SlideSwitch) findViewById(R.id.ws_me_sms);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        wiperSwitch.setState(true);
        setSwiperSwitchListener();
        preferences = getSharedPreferences("userinfo", 0);
        // "0", or a missing key (default ""), turns the switch on; any other value, such as the
        // "1" written by close(), turns it off.
        if (preferences.getString("homes", "").equals("0") || preferences.getString("homes", "") == null || preferences.getString("homes", "").equals("")) {
            wiperSwitch.setState(true);
        } else {
            wiperSwitch.setState(false);
        }
        // Asynchronous: wsMeSMS keeps its layout state until the response arrives.
        reqIsSendMessage();

        iv_left = (ImageView) findViewById(R.id.title_img_left);
        iv_left.setImageResource(R.drawable.nav_return_gray);
        iv_left.setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("设置");

        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_clear.setOnClickListener(this);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        rlAboutUs.setOnClickListener(this);
        // If computing the size throws, the label keeps its layout text.
        try {
            tv_clear.setText(DataCleanManager
                    .getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存 homes 开关状态，并同步消息通知开关
     */
    private void setSwiperSwitchListener() {
        wiperSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SharedPreferences.Editor editor = preferences.edit();
                // "0" here and "1" in close() are the values checked in initView when the screen
                // is next opened.
                editor.putString("homes", "0");
                ExampleApplication.getInstance();
                ExampleApplication.homes = 0;
                // commit() writes synchronously, so the value is stored before the listener
                // returns.
                editor.commit();

            }

            @Override
            public void close() {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("homes", "1");
                ExampleApplication.getInstance();
                ExampleApplication.homes = 1;
                editor.commit();
            }
        });

        // Open sends is_sendmessage "1" and close sends "2"; setSendMessage restores the switch if
        // the request fails.
        wsMeSMS.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                setSendMessage("1");
            }

            @Override
            public void close() {
                setSendMessage("2");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_img_left:

                finish();

                break;
            case R.id.rl_clear:
                try {
                    // A size of exactly "0K" counts as already empty: the user sees a toast and
                    // nothing is cleared or started.
                    if (DataCleanManager
                            .getTotalCacheSize(getApplicationContext())
                            .equals("0K")) {
                        ToastUtils.toastMsg(getApplicationContext(),
                                "缓存已清理，暂无需清理");
                        return;
                    }
                    tv_clear.setText("清理中...");
                    DataCleanManager.clearAllCache(getApplicationContext());
                    // Reset before starting the thread. A true value left by an earlier clear
                    // would make the new loop exit at once and never update the label.
                    isCacheCleared = false;
                    // 轮询直到缓存清空后刷新显示
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Checks every 2 seconds; more than one message can be sent before the
                            // handler sets isCacheCleared on the main thread.
                            while (!isCacheCleared) {
                                try {
                                    // Sleeps before each check, so the first check runs about 2
                                    // seconds after clearAllCache.
                                    Thread.sleep(2000);
                                    if (DataCleanManager
                                            .getTotalCacheSize(
                                                    getApplicationContext())
                                            .equals("0K")) {
                                        Message message = new Message();
                                        message.what = 1;
                                        // The size is read again, and this string becomes the
                                        // label text on the main thread.
                                        message.obj = DataCleanManager
                                                .getTotalCacheSize(getApplicationContext());
                                        handler.sendMessage(message);

                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_about_us:

                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }


    /**
     * 是否接收消息
     */
    private void reqIsSendMessage() {
        // Sends user_id. On code 200, data 0 turns the switch on and any other value turns it off.
        // Other codes, JSON errors and request failures leave the switch unchanged.
        VolleyUtil.post(Config.RECEIVE_MESSAGE).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200){
                        int data = jsonObject.getInt("data");
                        if (data == 0){
                            wsMeSMS.setState(true);
                        }else {
                            wsMeSMS.setState(false);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
            }
        }).build().addParam("user_id", CommonConstant.getUserID(this)).start();
    }


    /**
     * 消息通知设置
     */
    private void setSendMessage(final String isSendMessage) {
        // On code 200 the server's msg is shown; on failure the switch is set back to its previous
        // state.
        VolleyUtil.post(Config.RECEIVE_MESSAGE).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200){
                        ToastUtil.getInstance().showShortToast(SettingActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // Restores the state from before the user's change. A failed "2" (turn off) sets
                // the switch back on, and a failed "1" sets it back off.
                wsMeSMS.setState("2".equals(isSendMessage));
            }
        }).build().addParam("user_id", CommonConstant.getUserID(this)).addParam("is_sendmessage", isSendMessage).start();
    }

}
