/*
 * Checks that SimpleImageBanner, once given two image URLs and started, moves its ViewPager one
 * page per five seconds of main looper time and wraps from the last page back to the first. It
 * also checks that a tap on a page reports that page's position to the item listener.
 */
package com.raltalia.antaueen.ui.view;

import static com.raltalia.antaueen.ui.view.NumberPickerViewTest.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.raltalia.antaueen.ui.view.flyco.banner.widget.Banner.base.BaseBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SimpleImageBannerTest {

    @Test
    public void scrollsEveryFiveSecondsAndReportsTheTappedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleImageBanner banner = new SimpleImageBanner(activity);
        activity.setContentView(banner);
        final int[] clicked = {-1};
        banner.setSource(Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg")).startScroll();
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                clicked[0] = position;
            }
        });
        layout(banner, 400, 200);
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);

        // idleFor moves the main looper's clock forward, running the scroll task that is due at
        // five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the last of the two pages, the next scroll wraps to page 0.
        assertEquals(0, pager.getCurrentItem());

        // performClick calls the listener at once, so the result is checked without idling the
        // looper.
        pager.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }
}
