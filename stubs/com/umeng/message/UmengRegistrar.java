/*
 * Stand-in for the Umeng push SDK (UmengRegistrar).
 * The stand-in never registers the device, so there is no device token: "" (not registered).
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
