/*
 * Tests NumberPickerView dragging with three displayed values, laid out at 200x500. One upward
 * drag of just over two rows must move from the first value to the third and report one change. A
 * second, longer drag must not move past the last value. The touch and layout helpers are also
 * used by other view tests.
 */
package com.raltalia.antaueen.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerViewTest {

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the event is recycled after dispatch because
        // obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size, so the view can be measured and laid out without a
        // parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void draggingUpTwoRowsSelectsTheValueTwoBelowAndStopsAtTheLast() {
        NumberPickerView picker = new NumberPickerView(RuntimeEnvironment.getApplication());
        picker.setDisplayedValues(new String[]{"2016", "2017", "2018"});
        layout(picker, 200, 500);
        final List<int[]> changes = new ArrayList<>();
        picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView p, int oldVal, int newVal) {
                changes.add(new int[]{oldVal, newVal});
            }
        });
        // The test takes one row as 40dp, converted to pixels with the display density.
        float row = 40 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;

        touch(picker, MotionEvent.ACTION_DOWN, 100, 400);
        touch(picker, MotionEvent.ACTION_MOVE, 100, 400 - row);
        // The release point is 2*row+3 pixels above the down point, 3 pixels past two rows.
        touch(picker, MotionEvent.ACTION_UP, 100, 400 - 2 * row - 3);
        // a further drag past the end stays on the last value
        touch(picker, MotionEvent.ACTION_DOWN, 100, 400);
        touch(picker, MotionEvent.ACTION_MOVE, 100, 400 - 5 * row);
        touch(picker, MotionEvent.ACTION_UP, 100, 400 - 5 * row);

        // The second drag starts on the last value and reports nothing, so the only change
        // recorded is from index 0 to 2.
        assertEquals(1, changes.size());
        assertArrayEquals(new int[]{0, 2}, changes.get(0));
    }
}
