package com.raltalia.antaueen.ui.source.adpter;

import android.view.View;

/**
 * 类描述: RecyclerView item 点击接口
 */
public interface ItemClickLIstener {
    /**
     * Receives the clicked view, its position and the bound item.
     */
    void itemShortClick(View view, int position, Object obj);
}
