/*
 * Links a pager to an indicator by adding a listener that forwards only scroll progress; selection
 * and state events are ignored.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.support.v4.view.ViewPager;

/**
 * 让 MagicIndicator 跟随 ViewPager 翻页
 */
public final class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Each bind call adds a separate listener, so binding twice forwards each event twice.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }
}
