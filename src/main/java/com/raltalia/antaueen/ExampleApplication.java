/*
 * Application subclass that publishes itself through a static field in onCreate and initialises
 * two libraries once per process: the Universal Image Loader with its default configuration and
 * the Logger with an Android log adapter. The public static fields are mutable flags that any
 * screen can read or change, and they last as long as the process.
 */
package com.raltalia.antaueen;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class ExampleApplication extends Application {
    /**
     * Null until onCreate runs, and getContextObject dereferences it, so neither accessor works
     * before the Application has been created.
     */
    private static ExampleApplication instance;

    /** 首页 banner 已请求（0 未请求，1 已请求） */
    public static int types = 0;
    /** 首页 banner 点击标记 */
    public static int codes = 0;
    /** 剪贴板车架号提示开关（0 开，1 关） */
    public static int homes = 0;
    /** 按 Home 键离开后为 1，回到首页时检查剪贴板 */
    public static int home = 0;
    /** 3：剪贴板车架号已交给查询页 */
    public static int code = 0;
    public static int type = 0;
    public static String vin = "";

    public static ExampleApplication getInstance() {
        return instance;
    }

    public static Context getContextObject() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
