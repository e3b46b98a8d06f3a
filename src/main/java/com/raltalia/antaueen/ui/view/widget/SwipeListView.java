/*
 * Adds a per-row horizontal swipe on top of XListView: touch events pass through trackSwipe first,
 * which scrolls the touched row's content left by up to rightViewWidth and snaps it open or closed
 * on release. The row left open is tracked in mOpenRow; a touch on another row, a vertical scroll
 * or a data change closes it.
 */
package com.raltalia.antaueen.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.view.XListView;

/**
 * 条目可左滑的 ListView：向左滑动一行，露出该行右侧宽为 rightViewWidth 的按钮（如删除）。
 * 行的根布局为横向排列：左侧内容与列表同宽，右侧按钮在其后。
 * 列表带一个下拉刷新头（位置 0，未启用时高度为 0），所以点击位置比数据下标大 1；下拉刷新、上拉加载由 XListView 处理。
 */
public class SwipeListView extends XListView {
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPING = 1;
    private static final int STATE_SCROLLING = 2;

    private final TextView mHeaderHint;
    private final TextView mFooterHint;
    private final int mTouchSlop;
    private int mRightViewWidth;
    private View mOpenRow;
    private View mTouchRow;
    private float mDownX;
    private float mDownY;
    private int mStartScrollX;
    /**
     * Set once per gesture in ACTION_MOVE: STATE_SWIPING hands the gesture to the row, and
     * STATE_SCROLLING leaves it to the list.
     */
    private int mState;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHint = createHint(context, "下拉刷新");
        mFooterHint = createHint(context, "加载更多");
        // Added as non-selectable header and footer, so data position 0 sits at list position 1.
        addHeaderView(wrap(mHeaderHint), null, false);
        addFooterView(wrap(mFooterHint), null, false);
    }

    private static TextView createHint(Context context, String text) {
        TextView hint = new TextView(context);
        hint.setText(text);
        hint.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(0, padding, 0, padding);
        hint.setVisibility(View.GONE);
        return hint;
    }

    /** 内容隐藏时外层高度为 0 */
    private static View wrap(View content) {
        LinearLayout container = new LinearLayout(content.getContext());
        container.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return container;
    }

    public void setPullRefreshEnable(boolean enable) {
        super.setPullRefreshEnable(enable);
        mHeaderHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        super.setPullLoadEnable(enable);
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** 行右侧按钮的宽度（px），0 表示不能滑动 */
    public void setRightViewWidth(int rightViewWidth) {
        mRightViewWidth = rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a swipe starts this returns true, so the list takes the gesture from its children
        // and later events arrive at onTouchEvent.
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onTouchEvent(ev);
    }

    /** 返回 true 表示事件被滑动行消费 */
    private boolean trackSwipe(MotionEvent ev) {
        if (mRightViewWidth <= 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mState = STATE_NONE;
                // Touching a header, footer or blank area gives null, which stops any swipe for
                // the rest of this gesture.
                mTouchRow = rowAt((int) mDownX, (int) mDownY);
                if (mOpenRow != null && mOpenRow != mTouchRow) closeOpenRow();
                // Starting from the row's current offset lets an open row be dragged shut as well
                // as open.
                mStartScrollX = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                // DOWN is never consumed, so taps and list scrolling still start normally.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mState == STATE_NONE) {
                    // A horizontal move must both pass the touch slop and exceed the vertical
                    // movement; otherwise a vertical move past the slop locks the gesture as
                    // scrolling.
                    if (mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mState = STATE_SWIPING;
                        // 取消列表自己的按下/长按
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mState = STATE_SCROLLING;
                        closeOpenRow();
                    }
                }
                if (mState == STATE_SWIPING) {
                    // Clamped to 0..mRightViewWidth: with width 200, an open row at 200 moved
                    // right by 80 gives 120, and a closed row moved left by 250 gives 200.
                    int scrollX = Math.max(0, Math.min(mRightViewWidth, mStartScrollX - (int) dx));
                    mTouchRow.scrollTo(scrollX, 0);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState != STATE_SWIPING) return false;
                mState = STATE_NONE;
                // 超过一半则完全打开，否则收回
                boolean open = mTouchRow.getScrollX() > mRightViewWidth / 2;
                // With width 200, a release at 120 opens to 200 and one at 90 closes to 0.
                mTouchRow.scrollTo(open ? mRightViewWidth : 0, 0);
                mOpenRow = open ? mTouchRow : null;
                return true;
            default:
                return false;
        }
    }

    /** 数据行的视图，头尾和空白处为 null */
    private View rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return null;
        }
        // Child indexes count only visible rows, so the list position is shifted by the first
        // visible position.
        return getChildAt(position - getFirstVisiblePosition());
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    @Override
    protected void handleDataChanged() {
        // 行视图会被复用，数据变化时收回打开的行
        closeOpenRow();
        super.handleDataChanged();
    }
}
