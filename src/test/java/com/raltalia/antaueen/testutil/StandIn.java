package com.raltalia.antaueen.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/** The stand-in server for tests: one per JVM on a free port, reached as the JVM's HTTP proxy. */
public final class StandIn {
    private static StandInServer server;

    /**
     * Starts the server once, points the JVM's http and https proxy at it (https trusting its certificate)
     * and resets its state to the data files. Also re-enables ButterKnife's clicks: its static debounce
     * flag stays off when a test ends before the main looper ran after a click. Drops the EventBus that an
     * earlier test's unclosed screens stay registered on, and cancels the requests it left open, so that
     * neither they nor their late replies reach a later test's screens.
     */
    public static synchronized StandInServer start() {
        try {
            if (server == null) {
                server = new StandInServer().start(0);
                File trust = File.createTempFile("standin", ".p12");
                trust.deleteOnExit();
                try (InputStream in = StandInServer.class.getResourceAsStream("/standin/server/standin.p12")) {
                    Files.copy(in, trust.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                System.setProperty("javax.net.ssl.trustStore", trust.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RequestQueue queue = ReflectionHelpers.getStaticField(VolleyUtil.class, "queue");
        if (queue != null) queue.cancelAll(request -> true);
        ReflectionHelpers.<AsyncHttpClient>getStaticField(HttpUtil.class, "client").cancelAllRequests(true);
        server.state().reset();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** Runs the main looper's tasks until done holds; fails after 10 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the server's reply");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs in as LologinActivity does (HttpUtil, Config.LOGIN) and stores the session; returns the reply. */
    public static JSONObject login(String phone, String password) {
        RequestParams params = new RequestParams();
        params.add("phone", phone);
        params.add("password", password);
        params.add("device_id", CommonConstant.getUserUUID(ExampleApplication.getContextObject()));
        AtomicReference<String> body = new AtomicReference<>();
        HttpUtil.post(Config.LOGIN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                body.set(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                body.set("{\"status\":-400,\"msg\":\"" + error + "\"}");
            }
        });
        until(() -> body.get() != null);
        try {
            JSONObject obj = new JSONObject(body.get());
            if (obj.optInt("status") == 1) {
                CommonConstant.setUserChange(obj.optString("user_id"), obj.optString("key"),
                        obj.optJSONObject("data").optString("pid"), obj.optJSONObject("data").optString("type"),
                        phone, ExampleApplication.getContextObject());
            }
            return obj;
        } catch (Exception e) {
            throw new AssertionError(body.get(), e);
        }
    }
}
