/*
 * Side letter bar that scrolls a list driven by a LinearLayoutManager. setmSourceDatas fills each
 * bean's index tag through DataHelper and, in real-index mode, replaces the letters with the tags
 * found in the data. A touch down or move maps the finger's y to a letter, shows it in the
 * optional hint TextView and scrolls to the first bean with that tag; any other action hides the
 * hint. The source list must match the adapter row order, and DataHelper.sortSourceDatas can sort
 * it beforehand.
 */
package com.raltalia.antaueen.ui.view.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 列表右侧的字母索引栏：按下或滑到某个字母时显示提示，并把列表滚到该字母的第一条
 */
public class IndexBar extends View {
    /**
     * Default letters, with # last for entries that do not start with A-Z.
     */
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Fixed-size list from Arrays.asList; setmSourceDatas replaces it rather than changing it.
     */
    private List<String> mIndexDatas = Arrays.asList(DEFAULT_INDEX);
    private List<? extends BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
    /**
     * Must be set before setmSourceDatas, because the real-index letter list is only rebuilt
     * there.
     */
    private boolean mNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount;
    private final DataHelper mDataHelper = new DataHelper();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /** true：只显示数据里实际有的索引 */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** 列表中数据前面的头部条数 */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Tags are recomputed from getTarget() on every call.
        mDataHelper.fillIndexTags(sourceDatas);
        if (mNeedRealIndex) {
            List<String> indexes = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                // Keeps first-appearance order, so the bar lists letters in data order: tags B, A,
                // B give B, A.
                if (tag != null && !indexes.contains(tag)) indexes.add(tag);
            }
            mIndexDatas = indexes;
        }
        // Makes onMeasure recompute the preferred height for the new letter count.
        requestLayout();
        return this;
    }

    public DataHelper getDataHelper() {
        return mDataHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Each row is 1.4 times the font's line height, and the preferred width is twice the text
        // size.
        float letterHeight = (fm.descent - fm.ascent) * 1.4f;
        int width = (int) (mPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (letterHeight * mIndexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float letterHeight() {
        // Actual row height, splitting the laid-out height evenly; Math.max(1, ...) avoids
        // dividing by zero when there are no letters.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, mIndexDatas.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float letterHeight = letterHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + letterHeight * (i + 0.5f);
            // Subtracting the ascent/descent midpoint centres each glyph on its row.
            canvas.drawText(mIndexDatas.get(i), x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIndexDatas.isEmpty()) return true;
                // Translucent background while pressed, cleared on any other action.
                setBackgroundColor(0x33000000);
                // Row under the finger, clamped so dragging above or below the bar picks the first
                // or last letter: rows of 20 px and y 95 past the padding give index 4.
                int index = (int) ((event.getY() - getPaddingTop()) / letterHeight());
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                onIndexPressed(mIndexDatas.get(index));
                return true;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(View.GONE);
                return true;
        }
    }

    private void onIndexPressed(String indexText) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(indexText);
        }
        if (mLayoutManager == null) return;
        // Linear search for the first bean with the tag; adding the header count back puts that
        // row at the top. A letter with no data only updates the hint.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (indexText.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }

    /** 给数据填索引字母并排序 */
    public static class DataHelper {

        /** 按索引字母排序（"#" 在最后），同字母保持原顺序 */
        public <T extends BaseIndexPinyinBean> void sortSourceDatas(List<T> datas) {
            if (datas == null) return;
            fillIndexTags(datas);
            // Collections.sort is stable, so equal tags keep their earlier order; a null tag
            // counts as #, and # sorts after every letter.
            Collections.sort(datas, (a, b) -> {
                String ta = a.getBaseIndexTag() == null ? "#" : a.getBaseIndexTag();
                String tb = b.getBaseIndexTag() == null ? "#" : b.getBaseIndexTag();
                if (ta.equals(tb)) return 0;
                if (ta.equals("#")) return 1;
                if (tb.equals("#")) return -1;
                return ta.compareTo(tb);
            });
        }

        void fillIndexTags(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                String target = bean.getTarget();
                if (bean.isNeedToPinyin()) {
                    // A null or empty target, or a first character outside A-Z after upper-casing,
                    // becomes #: "apple" gives A, while "3x" or a Chinese character gives #.
                    char first = target == null || target.isEmpty() ? '#' : Character.toUpperCase(target.charAt(0));
                    bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
                } else if (target != null) {
                    bean.setBaseIndexTag(target);
                }
            }
        }
    }
}
