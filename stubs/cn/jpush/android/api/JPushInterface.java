/*
 * Stand-in for the JPush SDK (JPushInterface).
 * Does: names the broadcast actions and extras that the app's receiver (myRecevice) reads;
 * the strings are this stand-in's own.
 * Does not: register the device, set an alias or receive pushes; no push server is reached,
 * so setAlias never calls its callback and no broadcast is ever sent.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.ACTION_REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.ACTION_MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.ACTION_NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.ACTION_NOTIFICATION_OPENED";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.api.EXTRA_CONTENT_TYPE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.api.EXTRA_MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.api.EXTRA_ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.api.EXTRA_EXTRA";

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
