/*
 * Callback shape that WheelView.addChangingListener adapts the picker's value-change listener to.
 */
package com.raltalia.antaueen.view;

/**
 * WheelView 选中项改变时的回调，值是选项的下标。
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
