/*
 * Static helpers that read sizes from the display metrics of a context or activity.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 尺寸工具
 */
public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 底部虚拟按键（导航栏）的高度，没有时为 0 */
    public static int getVirtuakeyHight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        display.getRealMetrics(metrics);
        // Real height includes the bar and usable height excludes it; the difference is clamped so
        // it never goes negative.
        return Math.max(0, metrics.heightPixels - usableHeight);
    }
}
