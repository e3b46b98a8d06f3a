/*
 * Drives CusListView with vertical drags at x=50 to check its pull-to-refresh guard. A 30px pull
 * does nothing and a 190px pull refreshes once. A second pull before onRefreshComplete() is
 * ignored, and after it a pull refreshes again.
 */
package com.raltalia.antaueen.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CusListViewTest {

    /**
     * Every event shares one down and event time and only action and y differ, so the pull
     * distance is the y change from DOWN to MOVE.
     */
    private static void touch(CusListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    @Test
    public void pullingDownFarEnoughRefreshesOnceUntilComplete() {
        CusListView list = new CusListView(RuntimeEnvironment.getApplication());
        // One-element array so the anonymous listener can increment a counter declared in the
        // test.
        final int[] refreshes = {0};
        list.setonRefreshListener(new CusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        // a short pull does nothing
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 40);
        touch(list, MotionEvent.ACTION_UP, 40);
        assertEquals(0, refreshes[0]);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_UP, 200);
        // no second refresh while the first is running
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_UP, 200);
        assertEquals(1, refreshes[0]);

        list.onRefreshComplete();
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_UP, 200);
        assertEquals(2, refreshes[0]);
    }
}
