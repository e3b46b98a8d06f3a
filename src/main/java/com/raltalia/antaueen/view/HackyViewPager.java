/*
 * A ViewPager whose single change is in touch interception: an IllegalArgumentException raised
 * there is caught and the event is reported as not intercepted, so the child view keeps the
 * gesture.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放可缩放图片（PhotoView）的 ViewPager：双指缩放时 ViewPager 拦截触摸可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉它，不拦截这次事件。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
