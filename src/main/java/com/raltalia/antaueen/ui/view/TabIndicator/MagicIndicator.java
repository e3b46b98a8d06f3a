/*
 * Frame that hosts one navigator filling its whole area and forwards pager scroll progress to it;
 * before setNavigator is called, scroll events are dropped.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 页签指示器的容器，放置一个 CommonNavigator
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Any earlier navigator is removed first, and init runs only after the new one has been
        // added.
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 未指定高度（wrap_content）时默认 45dp 高
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // With 45 dp at density 2 the default is 90 px; under AT_MOST 60 it shrinks to 60, and
            // UNSPECIFIED keeps 90.
            int height = UIUtil.dip2px(getContext(), 45);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pixel offset is dropped; the navigator gets only the page index and fraction.
        if (mNavigator != null) mNavigator.onPageScrolled(position, positionOffset);
    }
}
