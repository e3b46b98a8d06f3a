/*
 * Reads a raw value from the "userinfo" preferences file through getAll, so the caller gets
 * whatever type was stored and casts it.
 */
package com.raltalia.antaueen.ui.common;

import android.content.Context;

import java.util.Map;

/**
 * 读取用户信息（SharedPreferences 文件 "userinfo"，与 CommonConstant 同一文件）
 */
public class SharePreferencesUtil {
    private static final String FILE_NAME = "userinfo";

    /** 保存的值（类型与保存时相同）；没有该键时返回 defaultObject */
    public static Object get(Context context, String key, Object defaultObject) {
        Map<String, ?> all = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll();
        // Testing the key rather than the value means defaultObject is returned only when the key
        // is absent.
        return all.containsKey(key) ? all.get(key) : defaultObject;
    }
}
