/*
 * Centred single-line text title with 10 dp side padding whose colour flips between two values as
 * its selection fraction changes.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文字标题：选中时用选中色，否则用普通色
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelectedFraction(float fraction) {
        // There is no blending: the colour switches at the halfway point, so a fraction of 0.5
        // already shows the selected colour.
        setTextColor(fraction >= 0.5f ? mSelectedColor : mNormalColor);
    }
}
