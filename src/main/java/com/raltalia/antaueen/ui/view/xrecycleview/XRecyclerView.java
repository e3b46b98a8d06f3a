/*
 * Wraps the caller's adapter so position 0 is a refresh header and the last position a load-more
 * footer; both are TextViews whose layout height shows or hides them. Drags at the top grow the
 * header, and a release past mRefreshHeight starts a refresh; with a LinearLayoutManager,
 * scrolling until the last data item is visible starts a load. The flags mRefreshing and
 * mLoadingMore block new triggers until refreshComplete or loadMoreComplete is called.
 */
package com.raltalia.antaueen.ui.view.xrecycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 带下拉刷新头和加载更多尾的 RecyclerView。
 * 下拉超过刷新高度松手，或调用 refresh()，回调 onRefresh；滚动到最后一项时回调 onLoadMore。
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Negative view types are reserved for the header and footer; an inner adapter returning these
     * values would get the header or footer view instead.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_LOAD_MORE_FOOTER = -10002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mRefreshHeight;
    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * -1 marks that no touch is in progress; a MOVE without a recorded DOWN uses its own position
     * as the start.
     */
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 dp; at density 3 that is 150 px.
        mRefreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        mHeaderView = createStateView(context);
        mFooterView = createStateView(context);
        mFooterView.setText("正在加载...");
    }

    private static TextView createStateView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Height 0 keeps the view present as an adapter item but invisible until setStateHeight
        // opens it.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // Turning loading off also clears a pending load and hides the footer.
        if (!enabled) loadMoreComplete();
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** 显示刷新头并回调 onRefresh */
    public void refresh() {
        if (mPullRefreshEnabled && mLoadingListener != null) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        setStateHeight(mHeaderView, 0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        setStateHeight(mFooterView, 0);
    }

    private void startRefresh() {
        // The flag is set before the callback so that touches and load checks made during
        // onRefresh are ignored.
        mRefreshing = true;
        mHeaderView.setText("正在刷新...");
        setStateHeight(mHeaderView, mRefreshHeight);
        mLoadingListener.onRefresh();
    }

    private static void setStateHeight(TextView view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skipping equal heights avoids a layout request on every touch move that changes nothing.
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper is made per call; it registers its observer on the inner adapter when
        // attached and removes it when detached.
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    /** 调用方拿到的是自己的 adapter，不是带头尾的包装 */
    @Override
    public Adapter getAdapter() {
        Adapter adapter = super.getAdapter();
        return adapter instanceof WrapAdapter ? ((WrapAdapter) adapter).mInner : adapter;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // 代码滚动（scrollBy 等）不经过拖动状态
        if (dy > 0 && getScrollState() == SCROLL_STATE_IDLE) checkLoadMore();
    }

    /** 最后一条数据可见时加载更多 */
    private void checkLoadMore() {
        Adapter adapter = super.getAdapter();
        // A count of 2 or less means the inner adapter is empty, so there is nothing to load past.
        if (mLoadingListener == null || !mLoadingMoreEnabled || mLoadingMore || mRefreshing
                || adapter == null || adapter.getItemCount() <= 2
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Wrapped positions shift by 1: with 10 inner items the count is 12, and any last visible
        // position of 10 or more, meaning the last data item or the footer, triggers a load.
        if (lastVisible >= adapter.getItemCount() - 2) {
            mLoadingMore = true;
            setStateHeight(mFooterView, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With refresh disabled, a refresh running or no listener, touches go straight to the
        // list.
        if (!mPullRefreshEnabled || mRefreshing || mLoadingListener == null) {
            return super.onTouchEvent(e);
        }
        int headerHeight = mHeaderView.getLayoutParams().height;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) mLastY = e.getRawY();
                // dy is measured from the previous move, not from DOWN, so each step adds half of
                // the finger's latest movement.
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // 顶部即刷新头（位置 0）在列表顶；零高的头不算可见，canScrollVertically(-1) 在顶部也为 true
                if (getChildAt(0) == mHeaderView && mHeaderView.getTop() >= 0 && (dy > 0 || headerHeight > 0)) {
                    // 阻尼：头部随手指移动一半距离
                    int height = Math.max(0, headerHeight + (int) (dy / 2));
                    // A header at 40 px dragged down 30 px becomes 40 + 15 = 55, dragging up never
                    // takes it below 0, and the text flips once the height reaches mRefreshHeight.
                    mHeaderView.setText(height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                    setStateHeight(mHeaderView, height);
                    // Consuming the move keeps the list from scrolling while the header resizes;
                    // once the header is closed or off the top, moves fall through to normal
                    // scrolling.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // headerHeight is the height set by the last MOVE, so the release decides from
                // where the drag ended.
                if (headerHeight >= mRefreshHeight) {
                    startRefresh();
                } else if (headerHeight > 0) {
                    setStateHeight(mHeaderView, 0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** 在使用者的 adapter 外加上刷新头（位置 0）和加载尾（最后） */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Plain changes refresh everything, header and footer included.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // Inner positions shift by 1 for the header: a change at inner position 0 becomes
                // wrapped position 1.
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are not offset; a full refresh covers them.
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            mInner = adapter;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.registerAdapterDataObserver(mObserver);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            // Two extra slots: the header and the footer.
            return mInner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position == getItemCount() - 1) return TYPE_LOAD_MORE_FOOTER;
            return mInner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the shared header or
            // footer view.
            if (viewType == TYPE_REFRESH_HEADER) return new ViewHolder(mHeaderView) {
            };
            if (viewType == TYPE_LOAD_MORE_FOOTER) return new ViewHolder(mFooterView) {
            };
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer have nothing to bind; data positions are shifted back by 1 for the
            // inner adapter.
            if (position > 0 && position < getItemCount() - 1) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position > 0 && position < getItemCount() - 1) {
                mInner.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}
