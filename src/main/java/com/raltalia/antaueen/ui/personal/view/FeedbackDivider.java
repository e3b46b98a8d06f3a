/*
 * Vertical list divider of fixed pixel height in opaque light gray.
 */
package com.raltalia.antaueen.ui.personal.view;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;

import com.raltalia.antaueen.ui.view.ItemDivider;

/**
 * 我的反馈列表的分隔：条目之间 10dp 的浅灰间隔
 */
public class FeedbackDivider extends ItemDivider {

    public FeedbackDivider() {
        // 10dp rounded to pixels: density 1.5 gives 15.5, truncated to 15.
        super((int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f), LinearLayoutManager.VERTICAL, 0xFFF2F2F2);
    }
}
