/*
 * Serves a fixed list of fragments to a ViewPager by position. The count follows the list's size,
 * and getItem returns the instance already in the list rather than creating a new one.
 */
package com.raltalia.antaueen.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** ViewPager 中的 Fragment 列表 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
