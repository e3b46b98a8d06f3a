/*
 * Swipes one row of a SwipeListView left, then taps the revealed delete button. It checks that the
 * row scrolls by the configured right-view width and that the adapter's delete callback receives
 * that car's index. Pull-to-load and pull-to-refresh are turned off so neither competes with the
 * swipe.
 */
package com.raltalia.antaueen.ui.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.antaueen.model.PeccancyHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeListViewTest {

    @Test
    public void swipingARowLeftOpensItsDeleteButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeListView list = new SwipeListView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<PeccancyHistoryModel> cars = new ArrayList<>();
        for (String num : new String[]{"A11111", "B22222", "C33333"}) {
            PeccancyHistoryModel car = new PeccancyHistoryModel();
            car.setLsprefix("京");
            car.setLsnum(num);
            cars.add(car);
        }
        final List<Integer> deleted = new ArrayList<>();
        list.setPullLoadEnable(false);
        list.setPullRefreshEnable(false);
        // The list's swipe width and the adapter's width argument are both 150, which is the
        // scrollX the swipe must end at.
        list.setRightViewWidth(150);
        list.setAdapter(new SwipeAdapter(activity, 150, (v, position) -> deleted.add(position), cars, null));
        shadowOf(Looper.getMainLooper()).idle();

        // 刷新头占位置 0，第二辆车在位置 2
        View row = list.getChildAt(2 - list.getFirstVisiblePosition());
        // Vertical centre of the row in list coordinates, so every touch lands on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        // Moves from x=300 to 250 to 100, a 200px leftward drag, more than the 150px width, so the
        // row should settle fully open.
        touch(list, MotionEvent.ACTION_DOWN, 300, y);
        touch(list, MotionEvent.ACTION_MOVE, 250, y);
        touch(list, MotionEvent.ACTION_MOVE, 100, y);
        touch(list, MotionEvent.ACTION_UP, 100, y);
        assertEquals(150, row.getScrollX());

        // 点露出的删除按钮
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 40, y);
        // getWidth() - 40 lies within the rightmost 150px that the open row has uncovered.
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 40, y);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1, not list position 2: the callback reports the car's index in the adapter's
        // list, without the header.
        assertEquals("[1]", deleted.toString());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
