/*
 * Draws section headers for a RecyclerView whose rows, after mHeaderViewCount leading rows, map by
 * index onto mDatas. getItemOffsets reserves mTitleHeight above each row that starts a group, and
 * onDraw paints those headers in the gap. onDrawOver paints a sticky header for the first visible
 * row. Group starts come from comparing suspension tags of neighbouring positions through tagAt;
 * the setters return this for chaining.
 */
package com.raltalia.antaueen.ui.view.IndexBar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 分组标题：每组（相同 getSuspensionTag）第一条上方画标题，列表顶部的标题悬停，被下一组的标题顶走
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must follow the adapter's data rows in the same order, since rows are matched by index.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final int mTextPaddingLeft;
    private int mTitleHeight;
    private int mColorTitleBg = 0xFFEFEFEF;
    private int mColorTitleFont = 0xFF000000;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp header height and 16 dp text inset, converted to pixels with density.
        mTitleHeight = (int) (30 * density);
        mTextPaddingLeft = (int) (16 * density);
        mPaint.setTextSize(15 * density);
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /** 列表位置对应数据的标题，没有则为 null */
    private String tagAt(int adapterPosition) {
        // Header rows, out-of-range positions (including NO_POSITION, -1) and empty tags all give
        // null, so such rows never start a group.
        int position = adapterPosition - mHeaderViewCount;
        if (mDatas == null || position < 0 || position >= mDatas.size()) return null;
        String tag = mDatas.get(position).getSuspensionTag();
        return tag == null || tag.isEmpty() ? null : tag;
    }

    private boolean startsGroup(int adapterPosition) {
        String tag = tagAt(adapterPosition);
        // The first data row always starts a group; a later row starts one when its tag differs
        // from the row above. Tags A, A, B start groups at rows 0 and 2.
        return tag != null && (adapterPosition == mHeaderViewCount || !tag.equals(tagAt(adapterPosition - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (startsGroup(parent.getChildAdapterPosition(view))) outRect.top = mTitleHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                // Header drawn in the space getItemOffsets reserved, just above the child's top
                // margin.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - mTitleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The sticky header needs findFirstVisibleItemPosition, so other layout managers get none.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(first);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (tag == null || holder == null) return;
        int top = 0;
        // 下一组的标题到达顶部时把当前标题顶上去
        View child = holder.itemView;
        // When the next row starts a new group and the current row's bottom is above mTitleHeight,
        // the sticky header shifts up by the difference. A bottom of 20 with height 90 draws it at
        // -70, so the incoming header seems to push it out.
        if (startsGroup(first + 1) && child.getBottom() < mTitleHeight) {
            top = child.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, parent.getPaddingTop() + top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mTextBounds);
        // Baseline chosen to centre the text vertically, using the measured glyph height.
        c.drawText(tag, parent.getPaddingLeft() + mTextPaddingLeft,
                top + mTitleHeight / 2f + mTextBounds.height() / 2f, mPaint);
    }
}
