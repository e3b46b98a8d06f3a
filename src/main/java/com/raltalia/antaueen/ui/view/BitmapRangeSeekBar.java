/*
 * Draws a snapping single-thumb slider over discrete labelled steps. xOf maps a step index to a
 * pixel x. onDraw paints the track, dots, labels and thumb. onTouchEvent follows the finger in
 * dragX, then rounds to the nearest step on release. value is the step index, and dragX, -1 when
 * idle, overrides the thumb position during a drag. The listener gets the same step as min and max
 * and fires only when a drag finishes, never from setValue.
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
 * 分档的单滑块选择条（如档位）：各档的文字由布局属性 rsb_labels（字符串数组）给出，值为档的下标。
 * 松手时滑块停到最近的一档，并回调 OnRangeChangedListener（min 和 max 都是这一档）。
 */
public class BitmapRangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(View view, float min, float max, boolean isFromUser);
    }

    private final String[] labels;
    private int value;
    /** 拖动中滑块的 x，未拖动时为 -1 */
    private float dragX = -1;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int trackColor;
    private final int selectedColor;
    private final int textColor;
    private OnRangeChangedListener onRangeChangedListener;

    public BitmapRangeSeekBar(Context context) {
        this(context, null);
    }

    public BitmapRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BitmapRangeSeekBar);
        CharSequence[] texts = a.getTextArray(R.styleable.BitmapRangeSeekBar_rsb_labels);
        a.recycle();
        // Always at least two steps, so stepWidth never divides by zero; missing labels are padded
        // with empty strings.
        labels = new String[texts == null ? 2 : Math.max(2, texts.length)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = texts != null && i < texts.length ? texts[i].toString() : "";
        }
        // Thumb radius of 12 dp; the rest of the geometry is scaled from it.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        trackColor = ContextCompat.getColor(context, R.color.line_color_normal);
        selectedColor = ContextCompat.getColor(context, R.color.main_red);
        textColor = ContextCompat.getColor(context, R.color.textUnSelcetColor);
    }

    public void setValue(int value) {
        // Clamped to a valid step: with four labels, 7 becomes 3 and -1 becomes 0. No listener
        // call is made.
        this.value = Math.max(0, Math.min(value, labels.length - 1));
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        onRangeChangedListener = listener;
    }

    private float stepWidth() {
        // Usable width between the two end thumb centres, split into labels.length - 1 gaps: width
        // 300, no padding, radius 12 and 4 labels give (300 - 24) / 3 = 92 px.
        return (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius) / (labels.length - 1);
    }

    private float xOf(int step) {
        // Step 0 sits one radius inside the left padding, so the thumb is not clipped.
        return getPaddingLeft() + thumbRadius + step * stepWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint, it asks for 20 radii.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (thumbRadius * 20) : MeasureSpec.getSize(widthMeasureSpec);
        // Room for the thumb area (three radii) plus two text heights for the labels below it.
        int height = (int) (thumbRadius * 3 + paint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Track centre line, 1.5 radii below the top padding, leaving half a radius above the
        // thumb.
        float y = getPaddingTop() + thumbRadius * 1.5f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(trackColor);
        canvas.drawLine(xOf(0), y, xOf(labels.length - 1), y, paint);
        for (int i = 0; i < labels.length; i++) {
            canvas.drawCircle(xOf(i), y, thumbRadius / 3, paint);
        }
        for (int i = 0; i < labels.length; i++) {
            paint.setColor(i == value ? selectedColor : textColor);
            // Labels sit one radius plus 1.5 text heights below the track.
            canvas.drawText(labels[i], xOf(i), y + thumbRadius + paint.getTextSize() * 1.5f, paint);
        }
        paint.setColor(selectedColor);
        // Drawn last so the thumb covers the step dot beneath it.
        canvas.drawCircle(dragX >= 0 ? dragX : xOf(value), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from intercepting the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Finger x clamped to the ends of the track.
                dragX = Math.max(xOf(0), Math.min(event.getX(), xOf(labels.length - 1)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only completes a drag that started in this view.
                if (dragX >= 0) {
                    float x = Math.max(xOf(0), Math.min(event.getX(), xOf(labels.length - 1)));
                    // Nearest step: with stepWidth 92 and the finger 150 px past step 0, 150 / 92
                    // ≈ 1.63 rounds to 2.
                    value = Math.round((x - xOf(0)) / stepWidth());
                    dragX = -1;
                    invalidate();
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onRangeChanged(this, value, value, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
