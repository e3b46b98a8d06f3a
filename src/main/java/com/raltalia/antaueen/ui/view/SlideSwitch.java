/*
 * Two-state toggle drawn as a pill with a white knob. A click flips isOpen in performClick,
 * redraws, and calls open or close on the listener before the normal click handling; setState
 * changes isOpen and redraws without any callback. Its default size is 52 by 30 dp.
 */
package com.raltalia.antaueen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.raltalia.antaueen.R;

/**
 * 开关：点击在开/关之间切换并回调 SlideListener 的 open()/close()；
 * setState 只改显示的状态，不回调（用于显示已保存或服务器返回的状态）。
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private boolean isOpen;
    private SlideListener slideListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int openColor;
    private final int closeColor;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets taps reach performClick through View's standard click handling.
        setClickable(true);
        openColor = ContextCompat.getColor(context, R.color.main_red);
        closeColor = ContextCompat.getColor(context, R.color.dfdcdc);
    }

    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    @Override
    public boolean performClick() {
        // The flip happens first, so open() is called when the switch has just turned on and
        // close() when it has just turned off.
        isOpen = !isOpen;
        invalidate();
        if (slideListener != null) {
            if (isOpen) {
                slideListener.open();
            } else {
                slideListener.close();
            }
        }
        // super.performClick then runs any OnClickListener and reports whether one was set.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        rect.set(0, 0, getWidth(), height);
        paint.setColor(isOpen ? openColor : closeColor);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        // 白色圆钮：开在右，关在左
        paint.setColor(Color.WHITE);
        float knobX = isOpen ? getWidth() - height / 2 : height / 2;
        // The knob radius is half the height minus 2 px, leaving a thin band of track color around
        // it.
        canvas.drawCircle(knobX, height / 2, height / 2 - 2, paint);
    }
}
