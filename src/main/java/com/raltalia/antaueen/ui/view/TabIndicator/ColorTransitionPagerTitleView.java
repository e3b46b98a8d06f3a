/*
 * Title view whose text color blends from mNormalColor at fraction 0 to mSelectedColor at fraction
 * 1.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * 翻页时文字颜色在普通色和选中色之间渐变
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectedFraction(float fraction) {
        // At fraction 0.25 each ARGB channel is a quarter of the way toward the selected color.
        setTextColor((Integer) EVALUATOR.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
