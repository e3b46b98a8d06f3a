/*
 * Wheel picker whose value is an index into displayedValues. scrollPosition is the single scroll
 * state: touch moves change it through scrollTo, which clamps it; onDraw places rows relative to
 * it; and settle snaps it to the nearest index, updates value and notifies the listener only when
 * value changed. setDisplayedValues has to run before use, since it sets maxValue, and setMaxValue
 * moves the wheel without any callback.
 */
package com.raltalia.antaueen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.raltalia.antaueen.R;

/**
 * 滚轮选择器：显示 setDisplayedValues 给的文字，值是文字的下标（0..maxValue），中间一行为选中项。
 * 上下拖动滚动，点上/下面的行直接选中；松手后停在最近一项，值变了就回调 OnValueChangeListener。
 */
public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    /** 可见行数，中间一行是选中项 */
    private static final int SHOWN_COUNT = 5;

    private String[] displayedValues = new String[0];
    private int maxValue;
    /**
     * Selected index, kept within 0..maxValue, and 0 when the list is empty.
     */
    private int value;
    /** 滚动位置（像素），停稳时等于 value * itemHeight */
    private float scrollPosition;
    /**
     * lastY is the previous move position for incremental scrolling; downY is the press position,
     * used to tell a tap from a drag.
     */
    private float lastY;
    private float downY;
    private final int itemHeight;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private final int normalColor;
    private OnValueChangeListener onValueChangeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Row height is 40dp; measurement and all position math work in multiples of it.
        itemHeight = (int) (40 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        selectedColor = ContextCompat.getColor(context, R.color.tc_black_333);
        normalColor = ContextCompat.getColor(context, R.color.tc_gray_999);
    }

    /** 设置显示的文字，可选范围随之变为 0..values.length-1 */
    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        setMaxValue(values.length - 1);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // With an empty array maxValue is -1, and this clamp still yields 0.
        value = Math.max(0, Math.min(value, maxValue));
        scrollPosition = value * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String text : displayedValues) {
            textWidth = Math.max(textWidth, paint.measureText(text == null ? "" : text));
        }
        // One extra row height is added to the width as horizontal room around the widest text.
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * SHOWN_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Example with itemHeight 40 and scrollPosition 130: nearest is round(3.25) = 3 and first
        // is floor(3.25) - 2 - 1 = 0, so the loop covers rows 0..7, one row beyond each edge of
        // the five shown, to include rows partly scrolled into view.
        int nearest = Math.round(scrollPosition / itemHeight);
        int first = (int) Math.floor(scrollPosition / itemHeight) - SHOWN_COUNT / 2 - 1;
        for (int index = first; index <= first + SHOWN_COUNT + 2; index++) {
            if (index < 0 || index > maxValue || index >= displayedValues.length) {
                continue;
            }
            // In that example row 3 centers at centerY - 10, slightly above the middle line.
            float rowCenter = centerY + index * itemHeight - scrollPosition;
            paint.setColor(index == nearest ? selectedColor : normalColor);
            // Shifting by half of descent plus ascent centers the glyphs vertically on rowCenter
            // instead of sitting them on the baseline.
            canvas.drawText(displayedValues[index], centerX, rowCenter - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // 选中行上下的分隔线
        paint.setColor(normalColor);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up (y decreasing) increases scrollPosition, toward higher
                // indices.
                scrollTo(scrollPosition + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                scrollTo(scrollPosition + lastY - event.getY());
                // Total travel under the touch slop counts as a tap. The tapped row's offset from
                // the center is added, so a tap at centerY + 40 moves one row down, to value + 1,
                // before settle rounds.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // 点击：选中被点的那一行
                    scrollTo(scrollPosition + event.getY() - getHeight() / 2f);
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(float position) {
        // The upper bound uses max(0, maxValue) so an empty list pins the scroll at 0.
        scrollPosition = Math.max(0, Math.min(position, Math.max(0, maxValue) * itemHeight));
    }

    /** 停到最近的一项，值变化时回调 */
    private void settle() {
        // Rounds to the nearest row: 130 over 40 is 3.25, giving value 3 and scrollPosition 120.
        int newValue = Math.max(0, Math.min(Math.round(scrollPosition / itemHeight), maxValue));
        scrollPosition = newValue * itemHeight;
        invalidate();
        if (newValue != value) {
            int oldValue = value;
            value = newValue;
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChange(this, oldValue, newValue);
            }
        }
    }
}
