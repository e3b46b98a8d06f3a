/*
 * Drives SuperSwipeRefreshLayout with synthetic drags over a two-row ListView and logs listener
 * calls into one string, so both the callbacks and their order are asserted. A downward drag must
 * report pull-enable, then refresh. After setRefreshing(false), an upward drag must report
 * push-enable, then load-more. After setLoadMore(false) and an idle main looper, the list must sit
 * back at top 0.
 */
package com.raltalia.antaueen.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperSwipeRefreshLayoutTest {

    @Test
    public void pullingDownRefreshesAndPushingUpLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperSwipeRefreshLayout layout = new SuperSwipeRefreshLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        layout.setHeaderView(new TextView(activity));
        layout.setFooterView(new TextView(activity));
        final StringBuilder calls = new StringBuilder();
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                calls.append("refresh ");
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                calls.append("pull-").append(enable).append(' ');
            }
        });
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                calls.append("more ");
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                calls.append("push-").append(enable).append(' ');
            }
        });
        // Runs pending main-looper work, such as the layout pass, so the drags below act on
        // measured views.
        shadowOf(Looper.getMainLooper()).idle();

        // Down at y=100, moves to 120 and 400, up at 400: a 300px downward pull that the test
        // expects to cross the refresh distance.
        drag(layout, 100, 120, 400);
        assertEquals("pull-true refresh ", calls.toString());
        // Ends the refresh before the upward drag, so the push starts from an idle layout.
        layout.setRefreshing(false);

        drag(layout, 400, 380, 100);
        assertEquals("pull-true refresh push-true more ", calls.toString());
        layout.setLoadMore(false);
        shadowOf(Looper.getMainLooper()).idle();
        // A list top of 0 shows the content has returned to rest once loading is finished.
        assertEquals(0, list.getTop());
    }

    /**
     * Sends DOWN at the first y, a MOVE for each further y and UP at the last y, all at x=100 with
     * one timestamp. At least one y is needed, since ys[ys.length - 1] fails on an empty array.
     */
    private static void drag(View view, float... ys) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }
}
