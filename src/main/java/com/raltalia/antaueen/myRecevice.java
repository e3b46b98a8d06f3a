/*
 * Handles JPush broadcasts. A custom message of content type "400" is posted to the default
 * EventBus, and a tapped notification is routed by login state. With no stored user id,
 * MainActivity opens with the payload's "extras" value. Otherwise that value picks ChongActivity,
 * NewCarTypeActivity, a web page or the home screen. Alert text containing the escaped marker also
 * sends a local broadcast and may open the home screen.
 */
package com.raltalia.antaueen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.main.MainActivity;
import com.raltalia.antaueen.ui.personal.NewCarTypeActivity;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  J-push消息综合
 */

public class myRecevice extends BroadcastReceiver {
    //用户信息sp
    SharedPreferences preferences ;
    /**
     * Action of the local broadcast sent when a tapped notification's alert contains the marker;
     * the intent carries no extras.
     */
    String ACTION_NAME = "com.raltalia.tongzhi";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);    //获取用户userId
        // Registration-id and notification-received actions hit empty branches, so they are
        // neither handled nor logged by the final branch.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息不会展示在通知栏，完全要开发者写代码去处理
            String type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            String receivedJson = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            // A switch on a null String throws NullPointerException, so a missing type becomes ""
            // and matches no case; every type except "400" is dropped.
            switch (type == null ? "" : type) {
                case "400":  //提醒消息，通过EventBus分发
                    EventBus.getDefault().post(new MessageEvent(4, receivedJson));
                    break;
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // A missing key and an empty stored id both count as logged out below.
            String userId = preferences.getString("user_id", null);
            //打开自定义的Activity
            String mes = bundle.getString(JPushInterface.EXTRA_ALERT);
            Intent mainIntent = new Intent(context, MainActivity.class);
            JSONObject jsonObject = null;
            String contents = null;
            // A parse failure leaves jsonObject null. Valid JSON without an "extras" key sets
            // jsonObject but leaves contents null. Neither stops the tap from being handled.
            try {
                jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                contents = jsonObject.getString("extras");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (userId == null || userId.equals("")) { //未登录则types=1
                // NEW_TASK is required to start an activity from a non-Activity context such as a
                // receiver; SINGLE_TOP reuses MainActivity if it is already on top.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // Without an "extras" key this second read throws again and is caught, so
                    // MainActivity still starts with only types set.
                    if (jsonObject != null) mainIntent.putExtra("content", jsonObject.getString("extras"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mainIntent.putExtra("types",1);
                context.startActivity(mainIntent);
            } else {   //已登录，点击通知栏进入相应界面
                // isNotBlank rejects null, empty and whitespace-only values, so a missing "extras"
                // skips routing while the alert check below still runs.
                if(StringUtils.isNotBlank(contents)){
                    Intent routeIntent = new Intent();
                    routeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Matching is exact and case-sensitive; for example, "charge" has no URL
                    // scheme and falls through to the home screen.
                    switch (contents) {
                        case "Charge":  //跳转充值页面
                            routeIntent.setClass(context, ChongActivity.class);
                            break;
                        case "car_verify_fail":   //车型认证失败 跳转车型一级框
                            routeIntent.setClass(context, NewCarTypeActivity.class);
                            routeIntent.putExtra("type",2);
                            break;
                        default:    //网址则跳转网页，否则跳转首页
                            // Any value containing "http:" or "https:" opens as a web page; other
                            // unmatched values open the home screen.
                            if(contents.contains("http:") || contents.contains("https:")) {
                                routeIntent.setClass(context,WebActivity.class);
                                routeIntent.putExtra("type", 6);
                                routeIntent.putExtra("url",contents);
                            }else{
                                routeIntent.setClass(context, NewHomeActivity.class);
                            }
                            break;
                    }
                    context.startActivity(routeIntent);
                }
                // Runs independently of the routing above, so one tap can start two activities.
                // For example, contents "Charge" with the marker in the alert opens ChongActivity,
                // then NewHomeActivity with types 5 unless the record screen is on top.
                if(mes != null && mes.contains("\u63d0\u793a:")){
                    Intent mIntent = new Intent(ACTION_NAME);
                    context.sendBroadcast(mIntent);

                    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Only the top task is checked. An empty list leaves both names as "", which
                    // fails the match below and opens the home screen.
                    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                    ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).topActivity;
                    String className = cn == null ? "" : cn.getClassName();
                    String packageName = cn == null ? "" : cn.getPackageName();
                    String myPackage="com.raltalia.antaueen";
                    String myClass="com.raltalia.antaueen.activity.RecordActivity";
                    if(!packageName.equals(myPackage) || !className.equals(myClass)){
                        Intent i =new Intent(context,NewHomeActivity.class);
                        i.putExtra("types",5);
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }

                }
            }
        }else {
            Log.d("tag", "Unhandled intent - " + intent.getAction());
        }


    }
}
