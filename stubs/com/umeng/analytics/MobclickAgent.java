/*
 * Stand-in for the Umeng analytics SDK (MobclickAgent).
 * Does: accepts the page, session and event calls the app makes.
 * Does not: record, store or send any statistics; no analytics server is reached.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
