/*
 * Draws one bar under the titles that slides from the current title's centre toward the next as
 * the pager scrolls; outside MODE_EXACTLY its width also blends between the two titles' widths.
 * Size and mode setters only store values that take effect at the next draw, while onDraw reads
 * the stored rectangles and scroll state.
 */
package com.raltalia.antaueen.ui.view.TabIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题下方的横线，随翻页在标题间移动
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** 线宽为 setLineWidth 的值；其它模式线宽同标题宽 */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Colours are picked per page and cycle: with three colours, page 4 uses the second one. They
     * are not blended during scrolling.
     */
    private int[] mColors = {0xFF000000};
    /**
     * Defaults to 0; any value other than MODE_EXACTLY makes the bar follow title width.
     */
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mYOffset;
    private List<Rect> mBounds = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    @Override
    public void setTitleBounds(List<Rect> bounds) {
        mBounds = bounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBounds.isEmpty()) return;
        int last = mBounds.size() - 1;
        // Position is clamped to the last title, so on the last page current and next are the same
        // rect and the bar stays still.
        Rect current = mBounds.get(Math.min(mPosition, last));
        Rect next = mBounds.get(Math.min(mPosition + 1, last));
        float centerX = lineCenterX();
        // Width blends linearly: current width 100, next 60 and offset 0.25 give 100 - 40 * 0.25 =
        // 90.
        float width = mMode == MODE_EXACTLY ? mLineWidth
                : current.width() + (next.width() - current.width()) * mPositionOffset;
        // The bar's bottom edge sits mYOffset pixels above the view's bottom, and the bar grows
        // upward by mLineHeight.
        float bottom = getHeight() - mYOffset;
        mPaint.setColor(mColors[Math.min(mPosition, last) % mColors.length]);
        canvas.drawRect(centerX - width / 2, bottom - mLineHeight, centerX + width / 2, bottom, mPaint);
    }

    /** 线的中心：在当前标题和下一标题的中心之间按翻页比例插值 */
    float lineCenterX() {
        int last = mBounds.size() - 1;
        Rect current = mBounds.get(Math.min(mPosition, last));
        Rect next = mBounds.get(Math.min(mPosition + 1, last));
        return current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * mPositionOffset;
    }
}
