/*
 * Both get and post call useProxy before handing the request to the one shared client, so each
 * request uses the proxy properties as they stand at that moment.
 */
package com.raltalia.antaueen.logic.httputil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * android-async-http 的请求。与 HttpURLConnection 用同一个代理：每次请求读取 JVM 的
 * http.proxyHost / http.proxyPort，有则交给客户端。
 */
public class HttpUtil {
    /**
     * One client serves the whole process, and a proxy set on it stays until useProxy clears it.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, ResponseHandlerInterface handler) {
        useProxy();
        client.get(url, handler);
    }

    /** params 可为 null */
    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        useProxy();
        client.post(url, params, handler);
    }

    private static void useProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && !host.isEmpty() && port != null && !port.isEmpty()) {
            // A port that is not a decimal integer makes parseInt throw NumberFormatException
            // before any request is sent.
            client.setProxy(host, Integer.parseInt(port));
        } else {
            // Removing this parameter undoes an earlier setProxy, so requests made after the
            // properties are cleared go out direct.
            client.getHttpClient().getParams().removeParameter("http.route.default-proxy");
        }
    }
}
