/*
 * Holds the given array and builds a new String array of its items' texts on every getItemTexts
 * call.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;

/**
 * WheelView 的选项：一组对象，显示各自的 toString()。
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public String[] getItemTexts() {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf turns a null item into "null" instead of throwing.
            texts[i] = String.valueOf(items[i]);
        }
        return texts;
    }
}
