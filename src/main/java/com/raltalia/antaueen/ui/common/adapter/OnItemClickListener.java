/*
 * Callback for item taps and long presses; it receives the parent, the tapped view, the item and
 * its position.
 */
package com.raltalia.antaueen.ui.common.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 添加点击事件监听
 */

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
