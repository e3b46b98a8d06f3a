package com.raltalia.antaueen.ui.view.TabIndicator;

/**
 * 导航栏中的一个标题
 */
public interface IPagerTitleView {
    /** 选中程度：1 为选中，0 为未选中，翻页时在两者之间 */
    void onSelectedFraction(float fraction);
}
