/*
 * A thin adapter that lets older screens call a wheel-style API on NumberPickerView. It copies an
 * adapter's texts into the picker and maps its value-change callback to OnWheelChangedListener.
 * setVisibleItems accepts a count and ignores it.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.antaueen.adapter.ArrayWheelAdapter;
import com.raltalia.antaueen.ui.view.NumberPickerView;

/**
 * 旧界面用的滚轮，就是新版的 NumberPickerView：显示 ArrayWheelAdapter 的文字，
 * 选中项变了回调 OnWheelChangedListener。
 */
public class WheelView extends NumberPickerView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 有了选项才显示（布局里先隐藏） */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        // The picker shows the adapter's texts, so the picker's values are positions within that
        // text array.
        setDisplayedValues(adapter.getItemTexts());
        setVisibility(VISIBLE);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // The callback passes this WheelView rather than the picker, and forwards old and
                // new values unchanged.
                listener.onChanged(WheelView.this, oldVal, newVal);
            }
        });
    }

    /** NumberPickerView 总是显示 5 行（调用方给的也是 5） */
    public void setVisibleItems(int count) {
    }
}
