/*
 * Abstract source a navigator draws from: how many tabs, a title view for each index, and one
 * indicator.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.content.Context;

/**
 * 为 CommonNavigator 提供标题和指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
