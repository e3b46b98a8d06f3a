/*
 * Opens activities under Robolectric for UI tests and keeps every controller that open() builds,
 * so that close() can pause, stop and destroy them. home() logs in through StandIn and opens the
 * home screen. next() and started() follow the intents a screen starts. click() drains the main
 * looper after a click so that posted work has run before the test checks anything.
 */
package com.raltalia.antaueen.ui.source;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.home.NewHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** 测试用：登录后打开首页，照页面的跳转一个个打开页面；close() 把它们都关掉（注销 EventBus） */
public final class Screens {
    public final StandInServer server = StandIn.start();
    /**
     * Only controllers built by open() land here, so close() does not tear down an activity that a
     * test builds by itself.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** 以 13800000001 / 123456 登录并打开首页 */
    public NewHomeActivity home() {
        StandIn.login("13800000001", "123456");
        return open(NewHomeActivity.class, new Intent());
    }

    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** 等 from 启动 cls，再把它打开 */
    public <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(cls, started(from, cls));
    }

    /** 等 from 启动 cls，返回那个 Intent */
    public static Intent started(Activity from, Class<?> cls) {
        StandIn.until(() -> {
            // Peeking leaves the intent queued, so the check can run again; getNextStartedActivity
            // then takes the matching intent off the queue.
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    public static void click(View v) {
        v.performClick();
        // Without this idle, handlers that the click posts to the main thread would not have run
        // when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void close() {
        // Controllers are closed in the order they were opened, each through pause, stop and
        // destroy.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }
}
