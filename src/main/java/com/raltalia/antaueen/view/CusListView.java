/*
 * Adds pull-to-refresh and load-more to an ExpandableListView. A header TextView's height follows
 * the finger, and a footer TextView's text shows the load state. Touch handling grows the header
 * only while the first row is visible. On release it either locks the header at refreshHeight and
 * calls onRefresh, or collapses it. The scroll listener starts a load when scrolling stops at the
 * last position. The refreshing and loadingMore flags block new triggers until the matching
 * complete method clears them, and refreshing also blocks load-more.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的 ExpandableListView（查询记录列表）。
 * 在顶部下拉超过头部高度后松手回调 OnRefreshListener；滚到底部停下且还有数据时回调
 * OnLoadMoreListener。数据返回后调用方用 onRefreshComplete / onLoadMoreComplete 收起，
 * 用 isHaveMoreDate 告知是否还有下一页。
 */
public class CusListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** 滑动删除一行的回调；本列表没有滑动删除，旧的 MaintenanceRcords 传 null 表示不用 */
    public interface OnRemoveListener {
    }

    private final TextView headerView;
    private final TextView footerView;
    /** 头部刷新时的高度，也是触发刷新要拉的距离 */
    private final int refreshHeight;
    /**
     * -1 means no press is being tracked, so a move whose down event was not seen starts measuring
     * from its own position.
     */
    private float downY = -1;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean haveMore = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public CusListView(Context context) {
        this(context, null);
    }

    public CusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 dp in pixels, for example 100 px at density 2.
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // The header starts at height 0, so it stays hidden until pulled.
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable; the header and footer still count in getCount and in positions.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setMinHeight(refreshHeight);
        footerView.setText("上拉加载更多");
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setonLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** 没有滑动删除，所以不会回调 */
    public void setOnRemoveListener(OnRemoveListener listener) {
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        footerView.setText(haveMore ? "上拉加载更多" : "没有更多数据");
    }

    public void isHaveMoreDate(boolean haveMore) {
        this.haveMore = haveMore;
        // While a load runs, the footer keeps its loading text until onLoadMoreComplete applies
        // the new state.
        if (!loadingMore) {
            footerView.setText(haveMore ? "上拉加载更多" : "没有更多数据");
        }
    }

    private void setHeaderHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                if (!refreshing && getFirstVisiblePosition() == 0) {
                    // The finger distance is halved for resistance: a 140 px drag shows a 70 px
                    // header, and at density 2 the 100 px release threshold needs a 200 px drag.
                    int pull = (int) ((ev.getY() - downY) / 2);
                    if (pull > 0) {
                        setHeaderHeight(pull);
                        headerView.setText(pull >= refreshHeight ? "松开刷新" : "下拉刷新");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (!refreshing) {
                    // The header's current height decides the outcome, so a release below the
                    // threshold just collapses it; without a refresh listener it always collapses.
                    if (headerView.getLayoutParams().height >= refreshHeight && onRefreshListener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        headerView.setText("正在刷新...");
                        onRefreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        // The event still goes to the list, so normal scrolling keeps working alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && haveMore && !loadingMore && !refreshing
                && onLoadMoreListener != null && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            footerView.setText("正在加载...");
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
