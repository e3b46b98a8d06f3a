/*
 * Sends form POSTs through one lazily created Volley queue. The chain post(url), setCallBack,
 * build, addParam and start collects the form, and start adds session values. The static post then
 * copies the map, turns null values into empty strings and queues a request that is not cached.
 * VolleyNetWork calls the static post directly and so skips the session step.
 */
package com.raltalia.antaueen.logic.httputil;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.logic.common.CommonConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单 POST：VolleyUtil.post(url).setCallBack(cb).build().addParam(k, v).start()，回调在主线程。
 * 身份：/car/api/v1 的接口不带用户 id，PHP 接口自带 user_id；所以每个请求都带上当前会话的
 * user_id 和 key（调用方自己设了的除外），服务器据此识别用户。
 */
public class VolleyUtil {
    private static RequestQueue queue;

    /** 全局唯一的请求队列 */
    static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(ExampleApplication.getContextObject());
        }
        return queue;
    }

    /** 发送表单 POST；值为 null 的参数按空串发送 */
    static void post(String url, final Map<String, String> params,
                     com.android.volley.Response.Listener<String> ok, com.android.volley.Response.ErrorListener err) {
        // The copy is made here, so changes the caller makes to params after post returns do not
        // reach the request.
        final Map<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, ok, err) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it encodes the body, after post has returned, which
                // is why the form is held in a final local.
                return form;
            }
        };
        // setShouldCache(false) keeps this response out of Volley's cache.
        request.setShouldCache(false);
        queue().add(request);
    }

    public static Builder post(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final String url;
        /**
         * Stays null when setCallBack is never called; start then drops both outcomes without any
         * notice.
         */
        private CallBack callBack;

        Builder(String url) {
            this.url = url;
        }

        public Builder setCallBack(CallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Params build() {
            return new Params(url, callBack);
        }
    }

    public static class Params {
        private final String url;
        private final CallBack callBack;
        private final Map<String, String> params = new HashMap<>();

        Params(String url, CallBack callBack) {
            this.url = url;
            this.callBack = callBack;
        }

        /**
         * A later addParam with the same key replaces the earlier value, and a null value goes out
         * as an empty string.
         */
        public Params addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Params addParamList(Map<String, String> map) {
            if (map != null) {
                params.putAll(map);
            }
            return this;
        }

        public void start() {
            String userId = CommonConstant.getUserID(ExampleApplication.getContextObject());
            // An empty user id means there is no session, and then neither user_id nor key is
            // added. Example: with session id "3" and a caller-set user_id "7", "7" is kept, but
            // key still comes from the session when the caller gave none.
            if (!userId.isEmpty() && !params.containsKey("user_id")) {
                params.put("user_id", userId);
            }
            if (!userId.isEmpty() && !params.containsKey("key")) {
                params.put("key", CommonConstant.getUserKey(ExampleApplication.getContextObject()));
            }
            post(url, params, response -> {
                if (callBack != null) callBack.onSuccess(response);
            }, error -> {
                if (callBack != null) callBack.onFaild(error);
            });
        }
    }
}
