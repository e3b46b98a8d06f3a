/*
 * Result callback: onSuccess receives the response body, and onFaild receives the VolleyError.
 */
package com.raltalia.antaueen.logic.httputil;

import com.android.volley.VolleyError;

/** VolleyUtil 请求的回调，在主线程执行 */
public interface CallBack {
    void onSuccess(String response);

    void onFaild(VolleyError error);
}
