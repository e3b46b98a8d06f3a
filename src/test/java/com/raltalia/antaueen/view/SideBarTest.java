/*
 * Tests the letter index for car brands in two parts: sorting with SelectPinyinComparator, and
 * touch handling in SideBar. The touch test lays out a 300px list of sixteen brands, four per
 * initial from a to d, beside a 270px side bar. A touch must show the touched letter in the
 * overlay and scroll the list to that letter's first brand, and release must hide the overlay.
 */
package com.raltalia.antaueen.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.antaueen.model.httpdata.CheBrandModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    /**
     * Builds a brand from a name and an initial; a null initial is allowed.
     */
    private static CheBrandModel brand(String name, String initial) {
        CheBrandModel model = new CheBrandModel(name);
        model.setInitial(initial);
        return model;
    }

    @Test
    public void brandsSortByInitialWithNonLettersLast() {
        List<CheBrandModel> brands = new ArrayList<>(Arrays.asList(
                brand("3", null), brand("宝马", "b"), brand("奥迪", "A"), brand("1", "1")));
        Collections.sort(brands, new SelectPinyinComparator());
        assertEquals("奥迪", brands.get(0).getBrand_name());
        assertEquals("宝马", brands.get(1).getBrand_name());
    }

    @Test
    public void touchingALetterShowsItAndScrollsTheListToItsFirstBrand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CheBrandModel> brands = new ArrayList<>();
        // Each name equals its initial, so rows run a,a,a,a,b,... and the first c sits at index 8.
        for (String initial : "a a a a b b b b c c c c d d d d".split(" ")) {
            brands.add(brand(initial, initial));
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, brands));
        SideBar sideBar = new SideBar(activity);
        TextView overlay = new TextView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, new LinearLayout.LayoutParams(0, 300, 1));
        root.addView(sideBar, new LinearLayout.LayoutParams(40, 270));
        root.addView(overlay);
        activity.setContentView(root);
        sideBar.setTextView(overlay);
        sideBar.setListViewSelect(list, activity, brands);
        shadowOf(Looper.getMainLooper()).idle();

        // 27 rows of 10px: "C" is the third
        long now = SystemClock.uptimeMillis();
        // At y=25, 25/10 rounds down to letter index 2. The list must then show index 8 on top, so
        // upper-case "C" matches the lower-case "c" initials.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 25, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("C", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(8, list.getFirstVisiblePosition());

        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 25, 0));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }
}
