/*
 * Two-thumb range slider over [min, max], read once from layout attributes. xOf and valueOf
 * convert between values and x positions across the width left after padding and one thumb radius
 * on each side; onDraw uses xOf and touch handling uses valueOf. The thumb chosen on press stays
 * the dragged one until release, and each move is clamped against the other thumb so leftValue
 * never exceeds rightValue.
 */
package com.raltalia.antaueen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raltalia.antaueen.R;

/**
 * 双滑块区间选择条：范围由布局属性 rsb_min / rsb_max 给出，拖动离手指近的那个滑块，
 * 区间变化时回调 OnRangeChangedListener（拖动时 isFromUser 为 true，setValue 时为 false）。
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean isFromUser);
    }

    private final float min;
    private final float max;
    /**
     * Current range ends, always within min..max; they start at the full range.
     */
    private float leftValue;
    private float rightValue;
    /** 正在拖动的滑块：0 无，1 左，2 右 */
    private int dragging;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int trackColor;
    private final int rangeColor;
    private OnRangeChangedListener onRangeChangedListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        a.recycle();
        leftValue = min;
        rightValue = max;
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        trackColor = ContextCompat.getColor(context, R.color.line_color_normal);
        rangeColor = ContextCompat.getColor(context, R.color.main_red);
    }

    /**
     * The arguments may come in either order; both are clamped, and the listener fires even if
     * nothing changed.
     */
    public void setValue(float minValue, float maxValue) {
        leftValue = clamp(Math.min(minValue, maxValue));
        rightValue = clamp(Math.max(minValue, maxValue));
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        onRangeChangedListener = listener;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float xOf(float value) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Example: width 400, no padding and radius 24 give usable 352; with min 0 and max 100,
        // value 50 maps to 24 + 176 = 200. When min equals max, every value maps to the left end.
        return getPaddingLeft() + thumbRadius + (max == min ? 0 : (value - min) / (max - min) * usable);
    }

    private float valueOf(float x) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Inverse of xOf: x = 200 in that example gives back 50. Math.max(1, usable) keeps the
        // divisor positive before the view has a real width.
        return clamp(min + (x - getPaddingLeft() - thumbRadius) / Math.max(1, usable) * (max - min));
    }

    /**
     * Only an UNSPECIFIED width falls back to 20 thumb radii; otherwise the given size is used as
     * is.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时也占满可用宽度
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (thumbRadius * 20) : MeasureSpec.getSize(widthMeasureSpec);
        // The thumb diameter plus one more radius, plus padding.
        int height = (int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical center of the padded area; track and thumbs share it.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(trackColor);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(rangeColor);
        // The selected span is drawn over the full track in the range color, then both thumbs in
        // the same color.
        canvas.drawLine(xOf(leftValue), y, xOf(rightValue), y, paint);
        canvas.drawCircle(xOf(leftValue), y, thumbRadius, paint);
        canvas.drawCircle(xOf(rightValue), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(leftValue));
                float toRight = Math.abs(x - xOf(rightValue));
                // 两个滑块重叠时按手指在哪一侧决定
                dragging = toLeft < toRight || (toLeft == toRight && x < xOf(leftValue)) ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    // Capping at the other thumb lets the thumbs meet but never cross; the
                    // listener is called on every move, even when the value did not change.
                    leftValue = Math.min(valueOf(x), rightValue);
                } else if (dragging == 2) {
                    rightValue = Math.max(valueOf(x), leftValue);
                } else {
                    return true;
                }
                invalidate();
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onRangeChanged(this, leftValue, rightValue, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After this, moves without a fresh press do nothing.
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
