/*
 * Stand-in for the Umeng push SDK (PushAgent).
 * Does: hands out one agent per process and accepts the calls the app makes.
 * Does not: register the device, set an alias on a server or deliver any push message;
 * no push server is reached, so enable(callback) never calls the callback back.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
    }

    public void enable(IUmengRegisterCallback callback) {
    }

    public void setAlias(String alias, String type) {
    }
}
