/*
 * Asks the PackageManager for the calling app's own package, using the context's package name and
 * no flags, and returns only its versionName.
 */
package com.raltalia.antaueen;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class Utility {

    /** 版本名（versionName），取不到时为 "" */
    public static String GetVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
