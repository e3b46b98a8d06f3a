/*
 * Settings screen with two preference-backed controls, both stored in "userinfo", and a cache
 * cleaner. The WiperSwitch stores "homes" as "0" (on) or "1" (off) and mirrors it into
 * ExampleApplication.homes. The radio group stores "prior_mode" as "0" for image mode or "1" for
 * text mode and keeps the pressed background on the chosen button. The cache row clears all cache
 * through DataCleanManager. A background thread then polls the size every two seconds and posts it
 * to the main-thread handler, which shows the size and sets the volatile flag that stops the
 * polling.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.DataCleanManager;
import com.raltalia.antaueen.util.ToastUtils;
import com.raltalia.antaueen.view.WiperSwitch;
import com.raltalia.antaueen.view.WiperSwitch.OnChangedListener;
import com.umeng.message.PushAgent;

import org.apache.commons.lang3.StringUtils;

/**
 * 设置页面
 */
public class SettingActivity extends Activity implements OnClickListener, OnChangedListener {
    WiperSwitch wiperSwitch;
    ImageView iv_left;
    TextView title;
    TextView tv_clear;
    RelativeLayout rl_clear;
    SharedPreferences preferences;
    /**
     * Written by the handler on the main thread and read by the polling thread; volatile makes
     * that write visible so the loop can end.
     */
    volatile boolean isCacheCleared = false;
    RadioGroup rgSelectMode; //优先选车方式
    RadioButton rbImgMode;
    RadioButton rbTextMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        initView();
    }

    private void initView() {
        wiperSwitch = (WiperSwitch) findViewById(R.id.wiperSwitch);
        rgSelectMode = (RadioGroup) findViewById(R.id.rg_select_mode);
        rbImgMode = (RadioButton) findViewById(R.id.rb_img_mode);
        rbTextMode = (RadioButton) findViewById(R.id.rb_text_mode);

        wiperSwitch.setChecked(true);
        wiperSwitch.setOnChangedListener(this);
        // The listener is registered before setPriorSelectMode calls check, so restoring the saved
        // mode also runs onCheckedChanged. That listener reads preferences, which is why
        // preferences is assigned before setPriorSelectMode runs.
        rgSelectMode.setOnCheckedChangeListener(new rgSelectChangeListener());

        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The switch is on when "homes" is "0", missing or empty, and off for any other stored
        // value such as "1".
        if (preferences.getString("homes", "").equals("0") || preferences.getString("homes", "") == null || preferences.getString("homes", "").equals("")) {
            wiperSwitch.setChecked(true);
        } else {
            wiperSwitch.setChecked(false);
        }

        iv_left = (ImageView) findViewById(R.id.title_img_left);
        iv_left.setImageResource(R.drawable.btn_black);
        iv_left.setOnClickListener(this);

        title = (TextView) findViewById(R.id.tv_title);
        title.setText("设置");

        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_clear.setOnClickListener(this);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        try {
            // The label shows the total cache size string; if computing it throws, the label keeps
            // its layout text.
            tv_clear.setText(DataCleanManager.getTotalCacheSize(this.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setPriorSelectMode(); //优先选车的模式  0-图片 1-文字
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_img_left:
                finish();
                break;
            case R.id.rl_clear:

                try {
                    // A size string of exactly "0K" counts as nothing to clear, so the user only
                    // gets a toast and no thread starts.
                    if (DataCleanManager.getTotalCacheSize(this.getApplicationContext()).equals("0K")) {
                        ToastUtils.toastMsg(this.getApplicationContext(), "缓存已清理，暂无需清理");
                    } else {
                        tv_clear.setText("清理中...");
                        // The flag is reset before the thread starts, because a flag left true by
                        // an earlier clear would end the new loop at once.
                        isCacheCleared = false;
                        DataCleanManager.clearAllCache(this.getApplicationContext());
                        // 每两秒检查一次缓存是否已清空，清空后通知界面更新
                        new Thread(new Runnable() {

                            public void run() {
                                // Polls every 2 s until the handler sets isCacheCleared. Several
                                // messages can be sent before the flag is seen, and each one only
                                // rewrites the same label.
                                while (!isCacheCleared) {
                                    try {
                                        Thread.sleep(2000);
                                        // Only a size of "0K" sends a message; while any cache
                                        // remains the loop keeps sleeping, and an exception from
                                        // the size check is printed before the loop continues.
                                        if (DataCleanManager.getTotalCacheSize(getApplicationContext()).equals("0K")) {
                                            Message message = new Message();
                                            message.what = 1;
                                            message.obj = DataCleanManager.getTotalCacheSize(getApplicationContext());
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
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                break;

            default:
                break;
        }

    }

    /**
     * 优先选车方式
     */
    private void setPriorSelectMode() {

        // A missing "prior_mode" defaults to "0", so a fresh install starts in image mode; any
        // stored value other than "0" selects text mode.
        String priorMode = preferences.getString("prior_mode", "0");
        Log.d("prior_mode 优先查询", priorMode);
        // Both buttons are first reset to their normal backgrounds, so only the chosen one shows
        // the pressed drawable afterwards.
        initPriorRBBackground();
        if (StringUtils.equals(priorMode, "0")) {
            rgSelectMode.check(R.id.rb_img_mode);
            rbImgMode.setBackgroundResource(R.drawable.setting_left_press);
        } else {
            rgSelectMode.check(R.id.rb_text_mode);
            rbTextMode.setBackgroundResource(R.drawable.setting_right_press);
        }
    }

    /**
     * wiperSwitch scroll listener
     *
     * @param wiperSwitch
     * @param checkState
     */
    @Override
    public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
        // Checked writes "0" and unchecked writes "1", matching how initView reads "homes"; commit
        // writes synchronously on the calling thread.
        Editor editor = preferences.edit();
        if (checkState) {
            editor.putString("homes", "0");
            ExampleApplication.getInstance();
            ExampleApplication.homes = 0;
        } else {
            editor.putString("homes", "1");
            ExampleApplication.getInstance();
            ExampleApplication.homes = 1;
        }
        editor.commit();
    }

    /**
     * Created with the default constructor on the main thread, this handler runs handleMessage on
     * the main looper, which is why the polling thread sends the size here instead of setting the
     * label itself.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message what == 1 is sent by the cache-polling thread. Setting isCacheCleared ends
            // that thread's loop.
            if (msg.what == 1) {
                tv_clear.setText((String) msg.obj);
                isCacheCleared = true;

            }
        }
    };

    /**
     * 优先选车RadioGroup 选择事件
     */
    private class rgSelectChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            Editor editor = preferences.edit();

            initPriorRBBackground();
            // A checkId that matches neither button writes nothing, but both buttons are still
            // left on their normal backgrounds.
            switch (checkId) {
                case R.id.rb_img_mode:
                    Log.d("prior_mode", "0");
                    rbImgMode.setBackgroundResource(R.drawable.setting_left_press);
                    editor.putString("prior_mode", "0").commit();
                    break;

                case R.id.rb_text_mode:
                    Log.d("prior_mode", "1");
                    rbTextMode.setBackgroundResource(R.drawable.setting_right_press);
                    editor.putString("prior_mode", "1").commit();
                    break;
            }
        }
    }


    /**
     * 优先选车rb背景设置
     */
    private void initPriorRBBackground() {
        rbImgMode.setBackgroundResource(R.drawable.setting_left_normal);
        rbTextMode.setBackgroundResource(R.drawable.setting_right_normal);
    }

}
