/*
 * Keeps one test's session. It starts the server, logs a phone in and builds each activity the app
 * starts, so tests follow the app's own navigation rather than building screens by hand. Every
 * controller it builds is recorded so close can pause, stop and destroy them in the order they
 * were opened.
 */
package com.raltalia.antaueen.ui.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.home.NewHomeActivity;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** 测试用：登录后从首页进“我的”页签，照页面的跳转一个个打开页面；close() 把它们都关掉（注销 EventBus） */
final class Me {
    /**
     * Started when the helper is constructed, so the server is running before login is called.
     */
    final StandInServer server = StandIn.start();
    NewHomeActivity home;
    PersonalFragment tab;
    /**
     * Holds the controllers in the order they were opened, and close walks this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** 以 phone（密码 123456）登录，打开首页点“我的”，等用户资料到了 */
    PersonalFragment login(String phone) {
        StandIn.login(phone, "123456");
        home = open(NewHomeActivity.class, new Intent());
        // Tapping the center tab adds PersonalFragment. The loop keeps the last PersonalFragment
        // among the home's fragments.
        click(home.findViewById(R.id.center));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) tab = (PersonalFragment) f;
        }
        // The certification text fills in once the user's profile has arrived, so a non-empty
        // value marks the tab as loaded.
        StandIn.until(() -> tab.txtBusinessCertification.length() > 0);
        return tab;
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** 等 from（或它的页签）启动 cls，再把它打开 */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(cls, started(from, cls));
    }

    /** 等 from 启动 cls，返回那个 Intent */
    static Intent started(Activity from, Class<?> cls) {
        StandIn.until(() -> {
            // Peeking leaves an Intent that does not match on the queue while waiting.
            // getNextStartedActivity then takes off the Intent that did match.
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    static void click(View v) {
        v.performClick();
        // Idles the main looper so work posted by the click runs before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Map<String, Object> row(String table, String id) {
        return server.state().find(table, "id", id);
    }

    void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }
}
