/*
 * Reserves space after each data row of a RecyclerView and can paint it. getItemOffsets widens the
 * bottom inset (vertical) or right inset (horizontal) by mSize, and onDraw fills that same strip
 * with mPaint's color. Both go through hasDivider, so the rows that get space and the rows that
 * get paint always match. Rows outside the adapter's data range, including XRecyclerView's extra
 * header and footer rows, are skipped.
 */
package com.raltalia.antaueen.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

/**
 * 列表分隔：条目之间留出 size 的间隔（竖向在下方，横向在右方），有颜色时用该颜色填充
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Gap thickness in pixels; 0 reserves nothing.
     */
    private final int mSize;
    private final int mOrientation;
    /**
     * Insets from the row's left and right edges, used only when drawing vertical dividers.
     */
    private final int mMarginLeft;
    private final int mMarginRight;
    private final Paint mPaint = new Paint();
    private boolean mDrawBottomLine = true;

    /** 透明的竖向间隔 */
    public ItemDivider(int size) {
        this(size, LinearLayoutManager.VERTICAL, 0);
    }

    /**
     * Color 0 is fully transparent, so onDraw paints nothing and only the gap remains.
     */
    public ItemDivider(int size, int orientation, int color) {
        this(size, orientation, color, 0, 0);
    }

    /** 1px 的竖向分隔线，左右缩进 */
    public ItemDivider(int marginLeft, int marginRight, int orientation, int color) {
        this(1, orientation, color, marginLeft, marginRight);
    }

    private ItemDivider(int size, int orientation, int color, int marginLeft, int marginRight) {
        mSize = size;
        mOrientation = orientation;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
        mPaint.setColor(color);
    }

    /** false：最后一条下面不再加分隔 */
    public void isDrawBottomLine(boolean drawBottomLine) {
        mDrawBottomLine = drawBottomLine;
    }

    /** 只给数据条目加分隔（XRecyclerView 的刷新头和加载尾除外） */
    private boolean hasDivider(View child, RecyclerView parent) {
        // For an XRecyclerView the adapter count includes one leading and one trailing extra row.
        // With 12 adapter items, count becomes 10 and child positions 1..10 map to 0..9, while
        // positions 0 and 11 get no divider. With mDrawBottomLine false, data position 9 (count -
        // 1) is also excluded, and a child without a bound position comes out negative and is
        // skipped.
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (parent instanceof XRecyclerView) {
            position--;
            count -= 2;
        }
        if (position < 0 || position >= count) return false;
        return mDrawBottomLine || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) return;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = mSize;
        } else {
            outRect.right = mSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // getItemOffsets still applies, so a transparent or zero-width divider just leaves the
        // space.
        if (mPaint.getColor() == 0 || mSize == 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip starts at the child's bottom edge, inside the space reserved below it.
                int top = child.getBottom();
                c.drawRect(child.getLeft() + mMarginLeft, top, child.getRight() - mMarginRight, top + mSize, mPaint);
            } else {
                // Horizontal dividers span the child's full height; the margins are not applied
                // here.
                int left = child.getRight();
                c.drawRect(left, child.getTop(), left + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
