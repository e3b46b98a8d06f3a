/*
 * Contract for the mark under the titles: it gets title rectangles, then follows scroll progress.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.graphics.Rect;

import java.util.List;

/**
 * 标题下方的指示器
 */
public interface IPagerIndicator {
    /** 各标题在导航栏中的位置，导航栏布局后提供 */
    void setTitleBounds(List<Rect> bounds);

    void onPageScrolled(int position, float positionOffset);
}
