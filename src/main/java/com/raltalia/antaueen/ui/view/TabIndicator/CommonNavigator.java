/*
 * Tab bar that builds one title view per adapter item in a horizontally centered row, with an
 * optional indicator behind them. init rebuilds everything from the adapter. After each layout,
 * onLayout passes each title's bounds in this view's coordinates to the indicator, and
 * onPageScrolled recolors the titles and moves the indicator as pages scroll.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航栏：一排标题（居中）加一个指示器，内容由 CommonNavigatorAdapter 提供
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // Before the first init there is nothing to rebuild; the adapter is read when init runs
        // later.
        if (mTitleContainer != null) init();
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /** 由 MagicIndicator.setNavigator 调用，创建标题和指示器 */
    void init() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(getContext());
            if (mIndicator instanceof View) {
                // Added before the title row, so FrameLayout draws it under the titles.
                addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < mAdapter.getCount(); i++) {
                IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
                // The first title starts fully selected, matching page 0.
                title.onSelectedFraction(i == 0 ? 1 : 0);
                mTitles.add(title);
                // Title views must be Views, since they go straight into the row.
                mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View title = mTitleContainer.getChildAt(i);
            // The row is centered, so its left offset is added to turn title positions into
            // navigator coordinates.
            int x = mTitleContainer.getLeft();
            bounds.add(new Rect(x + title.getLeft(), title.getTop(), x + title.getRight(), title.getBottom()));
        }
        mIndicator.setTitleBounds(bounds);
    }

    /** 翻页时：标题颜色按各自与当前位置的距离过渡，指示器跟随 */
    void onPageScrolled(int position, float positionOffset) {
        float current = position + positionOffset;
        for (int i = 0; i < mTitles.size(); i++) {
            // Example: position 1 with offset 0.25 gives current 1.25; title 1 gets 0.75, title 2
            // gets 0.25, and all others get 0.
            mTitles.get(i).onSelectedFraction(Math.max(0f, 1f - Math.abs(i - current)));
        }
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset);
    }
}
