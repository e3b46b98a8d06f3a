/*
 * A GridView that always measures at the full height of all its rows, so the enclosing scroller
 * does the scrolling.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滚动的列表或 ScrollView 里的 GridView：按全部内容的高度测量，不自己滚动。
 */
public class MyGradView extends GridView {

    public MyGradView(Context context) {
        super(context);
    }

    public MyGradView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is about the largest size that fits a MeasureSpec's size bits;
        // with AT_MOST the grid adds up every row's height instead of clipping to the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
