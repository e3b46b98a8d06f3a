/*
 * Tests the two range bars of the more-select layout by inflating it, laying the bar out at
 * 1000x200 and dispatching touches through the shared helpers. The price bar's upper thumb is
 * dragged to the middle, and the listener must report the new range as made by the user. The gear
 * bar must snap a release to the nearest step.
 */
package com.raltalia.antaueen.ui.view;

import static com.raltalia.antaueen.ui.view.NumberPickerViewTest.layout;
import static com.raltalia.antaueen.ui.view.NumberPickerViewTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.raltalia.antaueen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    /** the more-select screen's own layout gives the ranges and the gear labels */
    private View inflate(int id) {
        // The activity supplies a themed inflater; the root is inflated without a parent, and only
        // the bar is measured and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = activity.getLayoutInflater().inflate(R.layout.activity_more_select, null);
        View bar = root.findViewById(id);
        layout(bar, 1000, 200);
        return bar;
    }

    @Test
    public void draggingTheUpperThumbReportsTheChosenPriceRange() {
        RangeSeekBar bar = (RangeSeekBar) inflate(R.id.sk_more_price);
        bar.setValue(10, 50);
        final float[] range = new float[3];
        bar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean isFromUser) {
                range[0] = minValue;
                range[1] = maxValue;
                range[2] = isFromUser ? 1 : 0;
            }
        });
        // The down point at x=990 is near the right edge, where the upper thumb sits for max 50.
        touch(bar, MotionEvent.ACTION_DOWN, 990, 100);
        touch(bar, MotionEvent.ACTION_MOVE, 500, 100);
        touch(bar, MotionEvent.ACTION_UP, 500, 100);

        assertEquals(10, range[0], 0.01);
        // Dropping at x=500, half the width, must give a max near 25; the 0.5 tolerance allows for
        // where the track starts and ends.
        assertEquals(25, range[1], 0.5);
        // isFromUser is stored as 1 or 0 in the float array, so a touch must report 1.
        assertEquals(1, range[2], 0);
    }

    @Test
    public void theGearBarStopsOnTheNearestStep() {
        BitmapRangeSeekBar bar = (BitmapRangeSeekBar) inflate(R.id.brg_moreselect_gears);
        final float[] gear = {-1};
        bar.setOnRangeChangedListener(new BitmapRangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(View view, float min, float max, boolean isFromUser) {
                // Every callback during this touch must be marked as coming from the user.
                assertTrue(isFromUser);
                gear[0] = min;
            }
        });
        // four steps across 1000px: step 2 sits near two thirds of the width
        touch(bar, MotionEvent.ACTION_DOWN, 600, 50);
        // Both the down point at 600 and the release at 700 lie nearer to step 2 at about 667px
        // than to any other step.
        touch(bar, MotionEvent.ACTION_UP, 700, 50);
        assertEquals(2, gear[0], 0);
    }
}
