package com.raltalia.antaueen.util;

import com.google.gson.Gson;

/**
 * JSON 字符串转实体类（Gson，字段名即 JSON 键名）
 */
public class JsonToBean {
    /**
     * One shared Gson instance serves every call, which Gson allows because it is thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
