/*
 * Banner that wraps an internal ViewPager, builds each page view through the subclass and advances
 * one page per tick from a self-rescheduling task. setSource installs a new adapter over the given
 * list, startScroll begins the tick chain, and detaching from the window cancels it.
 */
package com.raltalia.antaueen.ui.view.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的横幅：setSource 给数据，子类 onCreateItemView 给每一页的视图；startScroll 后每 5 秒
 * 翻到下一页（最后一页之后回到第一页），点击某页回调 OnItemClickL。
 *
 * @param <E> 数据的类型
 * @param <T> 子类自身，setSource 返回它以便接着调用
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private static final long SCROLL_PERIOD = 5000;

    protected List<E> list = new ArrayList<>();
    private final ViewPager viewPager;
    private OnItemClickL onItemClickL;

    /**
     * The task reposts itself even with zero or one page, so ticks keep running and paging starts
     * on its own once the list holds two or more pages.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int count = list.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Wrapping to page 0 jumps without animation: with 3 pages, page 2 moves to 0 with
                // smooth scrolling off.
                viewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, SCROLL_PERIOD);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 第 position 页的视图 */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        // Null becomes an empty list; a non-null list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<E>() : list;
        viewPager.setAdapter(new BannerAdapter());
        return (T) this;
    }

    public void startScroll() {
        // Removing first keeps at most one pending tick, so repeated calls restart the 5 s wait
        // instead of speeding up paging.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, SCROLL_PERIOD);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick chain; it only starts again through another startScroll call.
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 未给定高度时按 2:1 的宽高比
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // A width of 1080 px gives a height of 540; an exact height or an unspecified width is
            // left alone.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2,
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page index is captured in the click listener, so each page reports the position
            // it was built for.
            View itemView = onCreateItemView(position);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickL != null) {
                        onItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
