/*
 * Pull-to-refresh container. The content is the first child that is not the header or footer.
 * detectDrag, called from both onInterceptTouchEvent and onTouchEvent, starts a drag only when the
 * content cannot scroll further in that direction and a matching listener is set. During a drag,
 * onTouchEvent turns finger travel into mPullDistance or mPushDistance and requests layout, and
 * onLayout places header, footer and content from those two distances. setRefreshing and
 * setLoadMore hold the header or footer open, and while either flag is set no new drag starts.
 */
package com.raltalia.antaueen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载更多的容器。内容（第一个非头尾的子 View）滚到顶部后继续下拉露出头部，
 * 超过头部高度松手回调 onRefresh；滚到底部后继续上拉露出尾部，超过尾部高度松手回调 onLoadMore。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        /** true：松手即可刷新 */
        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        /** true：松手即可加载 */
        void onPushEnable(boolean enable);
    }

    private final int mTouchSlop;
    /**
     * 50dp. setHeaderView and setFooterView give the header and footer this height, and it stands
     * in for either when none is set.
     */
    private final int mDefaultHeight;
    private View mHeaderView;
    private View mFooterView;
    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;
    private boolean mTargetScrollWithLayout = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Pixels of header (footer) currently shown; 0 hides it.
     */
    private int mPullDistance;
    private int mPushDistance;
    /**
     * Whether the last distance passed the release threshold. It is compared on each move so
     * onPullEnable and onPushEnable fire only when it changes.
     */
    private boolean mEnable;
    private float mDownY;
    /** 1 下拉，-1 上拉，0 未拖动 */
    private int mDragging;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) removeView(mHeaderView);
        mHeaderView = headerView;
        // The height is fixed in the layout params, and onMeasure measures the header at exactly
        // that height.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, mDefaultHeight));
    }

    public void setFooterView(View footerView) {
        if (mFooterView != null) removeView(mFooterView);
        mFooterView = footerView;
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, mDefaultHeight));
    }

    /** true：拉动时内容跟随移动；false：内容不动，头尾盖在内容上 */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // True reveals the full header height and false collapses it. headerHeight uses the
        // measured height, which is 0 before the first measure.
        setPullDistance(refreshing ? headerHeight() : 0);
    }

    public void setLoadMore(boolean loadMore) {
        mLoadingMore = loadMore;
        setPushDistance(loadMore ? footerHeight() : 0);
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is found by scanning, so its order relative to the header and footer
            // does not matter.
            if (child != mHeaderView && child != mFooterView) return child;
        }
        return null;
    }

    private int headerHeight() {
        return mHeaderView == null ? mDefaultHeight : mHeaderView.getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooterView == null ? mDefaultHeight : mFooterView.getMeasuredHeight();
    }

    private void setPullDistance(int distance) {
        mPullDistance = distance;
        requestLayout();
    }

    private void setPushDistance(int distance) {
        mPushDistance = distance;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is measured to fill the padded height exactly, and the header and footer
            // to their layout-param height.
            int childHeight = child == mHeaderView || child == mFooterView
                    ? MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            // Example: pulling 60px shifts the content down 60, and pushing 60px shifts it up 60.
            // When following is off, the content stays put and only the header or footer moves
            // over it.
            int offset = mTargetScrollWithLayout ? mPullDistance - mPushDistance : 0;
            target.layout(left, top + offset, right, bottom + offset);
        }
        if (mHeaderView != null) {
            // The header sits just above the top edge and slides in by mPullDistance; at 0 it is
            // entirely outside the content area.
            mHeaderView.layout(left, top + mPullDistance - headerHeight(), right, top + mPullDistance);
        }
        if (mFooterView != null) {
            // The footer mirrors this below the bottom edge.
            mFooterView.layout(left, bottom - mPushDistance, right, bottom - mPushDistance + footerHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detectDrag(ev);
    }

    /** 内容已到顶（底）时继续下（上）拉，开始拖动头（尾） */
    private boolean detectDrag(MotionEvent ev) {
        View target = getTarget();
        // While refreshing or loading, no drag starts, so touches go on to the content.
        if (target == null || mRefreshing || mLoadingMore) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // canScrollVertically(-1) false means the content is at its top, and dy above the
                // slop means the finger moved down.
                if (dy > mTouchSlop && mPullListener != null && !target.canScrollVertically(-1)) {
                    mDragging = 1;
                } else if (dy < -mTouchSlop && mPushListener != null && !target.canScrollVertically(1)) {
                    mDragging = -1;
                }
                if (mDragging != 0) {
                    // Distance is measured from where the drag started rather than from the press,
                    // so the slop is not counted into the pull.
                    mDownY = ev.getY();
                    // Reset so that the first move past the threshold reports enable true.
                    mEnable = false;
                }
                break;
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims the gesture, so later events keep arriving here and detectDrag can
        // still start a drag.
        if (mDragging == 0) {
            // 内容没有接收触摸（如空列表）时在这里判断拖动
            detectDrag(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 阻尼：拉动距离为手指移动的一半
                int distance = Math.max(0, (int) ((ev.getY() - mDownY) * mDragging / 2));
                boolean enable;
                if (mDragging > 0) {
                    setPullDistance(distance);
                    // mPullListener is non-null here because detectDrag sets mDragging to 1 only
                    // when it is set; the push branch relies on the same rule.
                    mPullListener.onPullDistance(distance);
                    enable = distance >= headerHeight();
                    if (enable != mEnable) mPullListener.onPullEnable(enable);
                } else {
                    setPushDistance(distance);
                    mPushListener.onPushDistance(distance);
                    enable = distance >= footerHeight();
                    if (enable != mEnable) mPushListener.onPushEnable(enable);
                }
                mEnable = enable;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pull = mDragging > 0;
                mDragging = 0;
                if (pull) {
                    // Released past the threshold, the header stays fully open until
                    // setRefreshing(false); otherwise it collapses to 0. Cancel is handled the
                    // same as release.
                    setRefreshing(mEnable);
                    if (mEnable) mPullListener.onRefresh();
                } else {
                    setLoadMore(mEnable);
                    if (mEnable) mPushListener.onLoadMore();
                }
                break;
        }
        return true;
    }
}
