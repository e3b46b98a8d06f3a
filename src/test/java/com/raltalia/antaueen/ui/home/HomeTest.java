/*
 * Covers the app's start against the StandIn server: the splash screen with its first-run intro or
 * start ad, and push notifications opened from myRecevice. It also covers the five-tab
 * NewHomeActivity with its banner and tiles, gating logged-out users through LologinActivity,
 * routing by extras, and the clipboard VIN prompt. Tests start screens directly with Robolectric,
 * drain the main looper after each click, and read the next started activity by class name. shown
 * finds the single visible tab fragment in the host's maintenance container.
 */
package com.raltalia.antaueen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.myRecevice;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.evaluation.EvaluationActivity;
import com.raltalia.antaueen.ui.inquiry.InquiryFragment;
import com.raltalia.antaueen.ui.login.LologinActivity;
import com.raltalia.antaueen.ui.main.MainActivity;
import com.raltalia.antaueen.ui.personal.PersonalFragment;
import com.raltalia.antaueen.ui.record.NewRecordFragment;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.raltalia.antaueen.ui.source.SourceFragment;
import com.raltalia.antaueen.ui.traffic_violation.SelectPeccancyActivity;
import com.raltalia.antaueen.ui.view.SimpleImageBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServer;

/** The start: splash, the five-tab home and its tiles, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Read by tests that compare the screens against the server's tables.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Static fields on application classes are not reset between tests here, so this one is
        // cleared by hand.
        ExampleApplication.types = 0; // 首页 banner 每个进程只请求一次
    }

    @Test
    public void firstRunShowsTheIntroPagesAndTheLastOneOpensHome() {
        // No preferences are written before this run, so the splash takes the first-run path.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to the last of the four intro pages without animation.
        pager.setCurrentItem(3, false);
        idle();
        // Every laid-out page child with a click listener is clicked. On the last page this is the
        // control that goes on to home.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        assertEquals(NewHomeActivity.class.getName(), next(splash));
    }

    @Test
    public void laterRunShowsTheStartAdCountsDownToHomeAndChecksTheVersion() {
        // The user id is kept to find this user's row in the server tables later.
        String userId = StandIn.login("13800000001", "123456").optString("user_id");
        // Writing the one flag marks the intro as already seen, so the splash shows the start ad
        // instead.
        ExampleApplication.getContextObject().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putString("one", "key").commit();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        View skip = splash.findViewById(R.id.tv_time);
        // The skip countdown becomes visible once the ad has loaded from the server.
        StandIn.until(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.viewpager).getVisibility());
        // Nothing has started yet; home opens only after the countdown runs.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the looper clock six seconds lets the countdown expire.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(NewHomeActivity.class.getName(), next(splash));
        Map<String, Object> user = server.state().find("users", "id", userId);
        // The version is uploaded asynchronously, so the test waits until the user row's version
        // field is no longer empty.
        StandIn.until(() -> !"".equals(user.get("version")));
        assertEquals(splash.getVersions(), user.get("version"));
    }

    @Test
    public void aWebPushOpenedLoggedOutShowsThatPage() {
        String url = "http://api.app.example/web/invite";
        // The push carries the page URL as the extras field of its JSON extra; no user is logged
        // in.
        new myRecevice().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"extras\":\"" + url + "\"}"));
        // the splash hands types and content on to home as they are
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // putExtras copies the splash Intent's extras, carrying types and content into home
        // unchanged.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, new Intent().putExtras(splash)).setup().get();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aSecureWebPushOpenedLoggedInShowsThatPage() {
        // Logged in, an https push skips splash and home and opens WebActivity directly.
        StandIn.login("13800000001", "123456");
        String url = "https://api.app.example/web/invite";
        new myRecevice().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"extras\":\"" + url + "\"}"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aReminderNotificationOpenedLoggedInOpensHome() {
        StandIn.login("13800000001", "123456");
        // An alert with a prefix and empty extras sends a logged-in user to home with types set to
        // 5.
        new myRecevice().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "提示:保养报告已出").putExtra(JPushInterface.EXTRA_EXTRA, "{\"extras\":\"\"}"));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(5, home.getIntExtra("types", 0));
    }

    @Test
    public void aHomeOpenedOverAnotherStillLoadsTheBanner() {
        // A first home is built and left open before the one that is checked.
        Robolectric.buildActivity(NewHomeActivity.class).setup();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        SimpleImageBanner banner = (SimpleImageBanner) home.findViewById(R.id.sib_simple_usage);
        StandIn.until(() -> banner.getChildCount() > 0
                && ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        // The banner has one page per row of the server's banners table.
        assertEquals(server.state().table("banners").size(), ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void homeHasFiveTabsThatSwitchAndGateTheLoggedOut() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        assertTrue(shown(home) instanceof NewHomePageFragment);
        // Logged out, each of these three tabs starts the login screen and leaves the home page
        // shown.
        for (int tab : new int[]{R.id.query, R.id.record, R.id.center}) {
            click(home, tab);
            assertEquals(LologinActivity.class.getName(), next(home));
            assertTrue(shown(home) instanceof NewHomePageFragment);
        }
        // The car-source tab is not gated.
        click(home, R.id.car_option);
        assertTrue(shown(home) instanceof SourceFragment);

        StandIn.login("13800000001", "123456");
        click(home, R.id.query);
        assertTrue(shown(home) instanceof InquiryFragment);
        click(home, R.id.record);
        assertTrue(shown(home) instanceof NewRecordFragment);
        click(home, R.id.center);
        assertTrue(shown(home) instanceof PersonalFragment);
        click(home, R.id.home_page);
        assertTrue(shown(home) instanceof NewHomePageFragment);
        // Once logged in, switching through every tab starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eachHomeTileOpensItsScreenOrTheLoginGate() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        SimpleImageBanner banner = (SimpleImageBanner) home.findViewById(R.id.sib_simple_usage);
        StandIn.until(() -> banner.getChildCount() > 0
                && ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(server.state().table("banners").size(), ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // The first three tiles map, in order, to the screens checked after login. The last three
        // behave differently once logged in.
        int[] gated = {R.id.select_evaluation, R.id.select_releaseCar, R.id.select_peccancy,
                R.id.select_maintenance_linear, R.id.fragment_insurance, R.id.tv_messege};
        for (int tile : gated) {
            click(home, tile);
            assertEquals(LologinActivity.class.getName(), next(home));
        }
        assertTrue(shown(home) instanceof NewHomePageFragment);
        // The car-share tile switches to the car-source tab instead of starting a screen.
        click(home, R.id.select_car_share);
        assertTrue(shown(home) instanceof SourceFragment);

        StandIn.login("13800000001", "123456");
        // Returns to the home page first, since the tiles live on that tab.
        click(home, R.id.home_page);
        Class<?>[] screens = {EvaluationActivity.class, ReleaseCarActivity.class, SelectPeccancyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(home, gated[i]);
            assertEquals(screens[i].getName(), next(home));
        }
        click(home, R.id.tv_messege);
        assertEquals(MessageActivity.class.getName(), next(home));
        // The maintenance and insurance tiles both switch to the inquiry tab. The home tab is
        // reselected between them so the insurance tile is visible again.
        click(home, R.id.select_maintenance_linear);
        assertTrue(shown(home) instanceof InquiryFragment);
        click(home, R.id.home_page);
        click(home, R.id.fragment_insurance);
        assertTrue(shown(home) instanceof InquiryFragment);
    }

    @Test
    public void reportScreensReturnToTheRecordOrCarSourceTab() {
        StandIn.login("13800000001", "123456");
        // A message extra of 810 is expected to open the record tab on its second page, index 1.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
                new Intent().putExtra("message", 810)).setup().get();
        idle();
        ViewPager pages = (ViewPager) shown(home).getView().findViewById(R.id.vp_record_pager);
        assertEquals(1, pages.getCurrentItem());
        // A message extra of 806 is expected to open the car-source tab.
        home = Robolectric.buildActivity(NewHomeActivity.class, new Intent().putExtra("message", 806)).setup().get();
        assertTrue(shown(home) instanceof SourceFragment);
    }

    @Test
    public void aVinCopiedBeforeTheHomeKeyIsOfferedToTheInquiry() {
        StandIn.login("13800000001", "123456");
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        NewHomeActivity home = controller.get();
        ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("vin", "LSVAU2180N2183294"));
        home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AtomicReference<String> handedOn = new AtomicReference<>();
        // The receiver is registered before idle drains the queue, so it is already listening when
        // home sends ACTION_CM.
        home.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handedOn.set(intent.getStringExtra("messege"));
            }
        }, new IntentFilter(NewHomeActivity.ACTION_CM));
        idle();
        // Pausing and resuming stands for coming back to the app, which is when home reads the
        // clipboard.
        controller.pause().resume();
        // The prompt appears after a delay, hence the one-second advance of the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("LSVAU2180N2183294", ((TextView) prompt.getContentView().findViewById(R.id.tv_vin)).getText().toString());
        prompt.getContentView().findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(shown(home) instanceof InquiryFragment);
        // Accepting the prompt sets ExampleApplication.code to 3 and sends the VIN in the extra
        // named messege.
        assertEquals(3, ExampleApplication.code);
        assertEquals("LSVAU2180N2183294", handedOn.get());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Idles first so a start posted by the click is recorded. If nothing was started, the chained
     * call throws a NullPointerException.
     */
    private static String next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The tab page in the host's container that is not hidden. */
    private static Fragment shown(NewHomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.maintenance && !f.isHidden()) {
                assertNull("one tab page at a time", shown);
                shown = f;
            }
        }
        return shown;
    }
}
