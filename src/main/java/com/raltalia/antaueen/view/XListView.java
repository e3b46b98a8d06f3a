/*
 * A ListView that watches its own gestures for two triggers. On finger-up it checks for a downward
 * pull of more than PULL_DISTANCE_DP while scrolled to the top, and if so calls onRefresh. When
 * scrolling comes to rest with the last item visible, it calls onLoadMore. The refreshing and
 * loadingMore flags block repeat calls until stopRefresh or stopLoadMore clears them.
 * Pull-to-refresh starts enabled and load-more starts disabled.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载的 ListView：在列表顶部下拉超过 60dp 松手时 onRefresh，
 * 滑动停在最后一条时 onLoadMore（布局、换数据不触发）；stopRefresh/stopLoadMore 结束这一次刷新/加载。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Pull threshold in dp; the pixel drag is divided by density before it is compared.
     */
    private static final int PULL_DISTANCE_DP = 60;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    /**
     * Set when onRefresh is called; while true no further refresh fires, until stopRefresh.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private IXListViewListener listViewListener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list registers itself as its own scroll listener. AbsListView keeps only one, so a
        // later setOnScrollListener call would stop load-more detection.
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The start point of the gesture; the pull distance on ACTION_UP is measured from
            // here.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // "At top" means position 0 is first visible and its top edge is not above the top
            // padding; an empty list counts as at top.
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
            // Example: a 200px drag at density 3 is about 66.7dp, which is over 60, so the refresh
            // fires. An upward drag is negative and never fires.
            float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            if (pullRefreshEnable && !refreshing && listViewListener != null && atTop && pulled > PULL_DISTANCE_DP) {
                refreshing = true;
                listViewListener.onRefresh();
            }
        }
        // The event always goes on to ListView, so normal scrolling and clicks still work during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check runs only when scrolling settles to IDLE, and an empty list never triggers a
        // load.
        if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && !loadingMore && listViewListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            listViewListener.onLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
