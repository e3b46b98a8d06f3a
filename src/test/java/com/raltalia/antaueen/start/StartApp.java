/*
 * Walks the launched app through its screens with its own list of ActivityControllers as the
 * running screens, because Robolectric records a started intent but does not build the activity.
 * launch builds a started intent's activity and destroys finished or CLEAR_TOP-replaced ones,
 * while next and tap pick up the intent that a screen or a click started. save settles the looper
 * and real time before drawing the window into a numbered PNG. The calls depend on their order: a
 * screen is launched, acted on, then its next intent is read, because getNextStartedActivity
 * removes the intent it returns.
 */
package com.raltalia.antaueen.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start on its Robolectric host (not a test; surefire's default names leave it out):
 * starts the stand-in server, launches the manifest's MAIN/LAUNCHER activity as Android would,
 * lets the splash run to the home (first run through the intro pages, a later run through the
 * server's start ad) and writes a PNG of each screen it reaches to target/screens/.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File dir = new File("target/screens");
    /**
     * Each controller launched and not yet destroyed; launch drops finished ones, and the second
     * run clears the list.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Counts the saved screens so the file names sort in order; the third, for example, is
     * 03-home.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // Finds the launcher activity as the system would, by MAIN and LAUNCHER within this
        // package; found.get(0) throws if the manifest declares none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 第一次启动：引导页，点最后一页进首页
        Activity splash = launch(main);
        save(splash, "splash-intro");
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpager);
        // Jumps to the last intro page without animation, so that page is current at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        save(splash, "splash-intro-last");
        // A ViewPager keeps neighbouring pages as children, so every child with a listener is
        // clicked rather than picking out the current one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        save(next(splash), "home");

        // 退出后再启动：服务器的开机广告倒计时后进首页
        for (ActivityController<? extends Activity> c : stack) c.pause().stop().destroy();
        stack.clear();
        splash = launch(main);
        View skip = splash.findViewById(R.id.tv_time);
        StandIn.until(() -> skip.getVisibility() == View.VISIBLE);
        Thread.sleep(1500); // 广告图和倒计时走在真实线程上
        idle();
        save(splash, "splash-ad");
        // Moves the main looper's clock on by 6 seconds, so the countdown runs out without real
        // waiting and the splash can start the home.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        Activity home = next(splash);
        save(home, "home-again");

        // 底部五个页签：未登录时查询、记录、我的打开登录页
        Activity login = null;
        // A tab that starts a screen, the login when logged out, yields that screen, saved under a
        // -login name and kept for the login step. If no tab starts one, login stays null and the
        // login step throws NullPointerException.
        for (int tab : TABS) {
            Activity gate = tap(home, tab);
            save(gate != null ? gate : home, "tab-" + name(tab) + (gate != null ? "-login" : ""));
            login = gate != null ? gate : login;
        }

        // 在登录页用种子账号登录（stubs/standin/server/seed.json），回到首页再看各页签和消息中心
        ((TextView) login.findViewById(R.id.login_et_user)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_et_pas)).setText("123456");
        login.findViewById(R.id.btn_loginP_login).performClick();
        // from exists because login is reassigned in the loop above and so cannot be captured by
        // the lambda.
        Activity from = login;
        // The login reply arrives asynchronously, so the wait polls until the login screen has
        // started another activity.
        StandIn.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        home = next(login);
        for (int tab : TABS) {
            tap(home, tab);
            save(home, "logged-in-tab-" + name(tab));
        }
        Activity centre = tap(home, R.id.tv_messege);
        save(centre, "message-centre");
        // Each entry is opened from the centre and saved under its id's resource name.
        for (int entry : new int[]{R.id.ll_huodong, R.id.ll_message}) {
            Activity list = tap(centre, entry);
            save(list, name(entry));
        }
        System.out.println("screens: " + dir.getAbsolutePath());
    }

    /**
     * The bottom tabs in the order tapped; name() turns each id into its resource entry name for
     * the file names.
     */
    private static final int[] TABS = {R.id.query, R.id.car_option, R.id.record, R.id.center, R.id.home_page};

    /** Taps a view; the screen it started (launched), or null when it started none. */
    private Activity tap(Activity activity, int id) throws ClassNotFoundException {
        activity.findViewById(id).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // launch also destroys the screens that finished on the click.
        return started == null ? null : launch(started);
    }

    /** Lets a second pass, on the clock and in real time, so the server's replies and the images arrive. */
    private static void settle() throws InterruptedException {
        // 20 rounds of a 50 ms sleep and 50 ms of looper time, about one second of each, so
        // replies on real threads arrive and timers on the looper clock fire.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    private static String name(int id) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }

    /** Starts the screen as Android would: finished screens and, for CLEAR_TOP, the older copy are destroyed. */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing() || (clearTop && c.get().getClass() == cls)) {
                c.pause().stop().destroy();
                it.remove();
            }
        }
        // setup runs create, start, resume and visible with the given intent; the idle after it
        // runs the work those steps posted before the caller uses the screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        idle();
        return controller.get();
    }

    /** The activity that the current one started, launched in its place. */
    private Activity next(Activity current) throws ClassNotFoundException {
        idle();
        Intent intent = shadowOf(current).getNextStartedActivity();
        // Fails with the screen's name when it started nothing, which points at the step that did
        // not navigate.
        if (intent == null) throw new AssertionError(current.getClass().getSimpleName() + " started no screen");
        return launch(intent);
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper; delayed ones wait for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void save(Activity activity, String name) throws Exception {
        // Settling comes first, so late replies and images are drawn.
        settle();
        View decor = activity.getWindow().getDecorView();
        // The window's size follows the qualifiers, 360 by 640 dp at xhdpi, which is 720 by 1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        dir.mkdirs();
        // ++shot numbers the files from 01 in the order they are taken.
        File png = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " -> " + png.getPath());
    }
}
