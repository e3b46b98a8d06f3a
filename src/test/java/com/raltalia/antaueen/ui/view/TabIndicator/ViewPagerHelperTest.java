/*
 * Wires a three-page ViewPager to a MagicIndicator through a CommonNavigator whose adapter builds
 * colour-transition titles and a line indicator, then checks the binding both ways. A title click
 * must move the pager. A pager change must recolour the titles so only the current one is red, and
 * must put the line's centre under that title. The one-element array lets the adapter callback
 * hand its LinePagerIndicator back to the test for the final check.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerHelperTest {

    @Test
    public void clickingATitleSwitchesThePageAndPageChangesMoveColoursAndLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        // Each page is an empty TextView, and each item's key object is its own view, so
        // isViewFromObject compares identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);

        // 与 MyWalletActivity / RecordPresenterImpl 相同的搭法
        CommonNavigator navigator = new CommonNavigator(activity);
        // Array holder, because the anonymous adapter can only write through an effectively final
        // local.
        final LinePagerIndicator[] line = new LinePagerIndicator[1];
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText("tab" + index);
                title.setNormalColor(Color.BLACK);
                title.setSelectedColor(Color.RED);
                // This click path is what performClick on the third title exercises below.
                title.setOnClickListener(v -> pager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                line[0] = new LinePagerIndicator(context);
                line[0].setLineWidth(20);
                line[0].setMode(LinePagerIndicator.MODE_EXACTLY);
                return line[0];
            }
        });
        indicator.setNavigator(navigator);
        // bind forwards the pager's page changes to the indicator, which the colour and line
        // assertions depend on.
        ViewPagerHelper.bind(indicator, pager);
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout titles = navigator.getTitleContainer();
        // Page 0 is current at start, so its title carries the selected colour.
        assertEquals(Color.RED, ((TextView) titles.getChildAt(0)).getCurrentTextColor());
        titles.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // No smooth scroll, so the change completes at once and the colours reach their end values
        // rather than a mid-transition blend.
        pager.setCurrentItem(1, false);
        assertEquals(Color.BLACK, ((TextView) titles.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) titles.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) titles.getChildAt(2)).getCurrentTextColor());
        View title1 = titles.getChildAt(1);
        // The expected centre is title 1's midpoint in the indicator's coordinates, allowing 1px.
        // For example, container left 100 with child edges 80 and 160 gives 100 + 240/2 = 220.
        assertEquals(titles.getLeft() + (title1.getLeft() + title1.getRight()) / 2f, line[0].lineCenterX(), 1f);
    }
}
