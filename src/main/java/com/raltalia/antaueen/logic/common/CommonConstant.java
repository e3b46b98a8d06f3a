/*
 * Keeps the login session and a device id in one private SharedPreferences file. setUserChange
 * writes the five session values together, the getters read them back with fixed defaults, and
 * UserLogOut removes only those five keys, so the uuid survives logout.
 */
package com.raltalia.antaueen.logic.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 用户会话：保存在 SharedPreferences 文件 "userinfo" 中。
 * parent "0" 为主账号，否则为子账号；parentType "2" 为受限子账号。
 */
public class CommonConstant {
    private static final String PREFS = "userinfo";

    /**
     * Each accessor reopens the file by name; the platform hands back the same SharedPreferences
     * object for a given name, so a write through one call is seen by the next.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setUserChange(String userId, String key, String parentId, String parentType,
                                     String userName, Context context) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new session.
        prefs(context).edit()
                .putString("user_id", userId)
                .putString("key", key)
                .putString("pid", parentId)
                .putString("ptype", parentType)
                .putString("user_name", userName)
                .apply();
    }

    public static void UserLogOut(Context context) {
        prefs(context).edit()
                .remove("user_id").remove("key").remove("pid").remove("ptype").remove("user_name")
                .apply();
    }

    public static String getUserID(Context context) {
        return prefs(context).getString("user_id", "");
    }

    public static String getUserKey(Context context) {
        return prefs(context).getString("key", "");
    }

    /**
     * The default "0" makes a missing pid read as a main account.
     */
    public static String getUserParent(Context context) {
        return prefs(context).getString("pid", "0");
    }

    public static String getUserParentType(Context context) {
        return prefs(context).getString("ptype", "");
    }

    /** 设备标识：首次取用时生成并保存 */
    public static String getUserUUID(Context context) {
        String uuid = prefs(context).getString("uuid", "");
        if (uuid.isEmpty()) {
            // The 36-character random UUID loses its four dashes, which leaves 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
