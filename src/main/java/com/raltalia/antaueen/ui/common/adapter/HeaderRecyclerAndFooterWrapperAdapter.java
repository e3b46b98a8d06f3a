/*
 * Wraps another adapter and puts registered headers before its rows. setHeaderView records a
 * layout and data for each header key. Positions below the header count use the header's layout id
 * as their view type, and onCreateViewHolder recognizes that type to inflate the header itself.
 * Other positions are shifted down by the header count and handed to the inner adapter.
 */
package com.raltalia.antaueen.ui.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

/**
 * 给已有的 RecyclerView 适配器加头部：头部按位置登记（布局 + 数据），
 * 布局 id 即其 viewType，由子类在 onBindHeaderHolder 中绑定。
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private final SparseIntArray mHeaderLayouts = new SparseIntArray();
    private final SparseArray<Object> mHeaderDatas = new SparseArray<>();

    @SuppressWarnings("rawtypes")
    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    /** 第 headerPos 个头部使用 layoutId，绑定时把 data 交给 onBindHeaderHolder */
    public void setHeaderView(int headerPos, int layoutId, Object data) {
        mHeaderLayouts.put(headerPos, layoutId);
        mHeaderDatas.put(headerPos, data);
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    private int getHeaderCount() {
        return mHeaderLayouts.size();
    }

    private boolean isHeaderType(int viewType) {
        for (int i = 0; i < mHeaderLayouts.size(); i++) {
            if (mHeaderLayouts.valueAt(i) == viewType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions map to headers in ascending key order. With one header at key 0 and
        // three provinces, position 0 is the header and positions 1 to 3 map to inner rows 0 to 2.
        if (position < getHeaderCount()) {
            return mHeaderLayouts.valueAt(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type counts as a header when it equals any registered layout id. All other types
        // are passed through to the inner adapter.
        if (isHeaderType(viewType)) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            // The headerPos handed to the subclass is the registered key, and its data comes from
            // the same index in the parallel data array.
            onBindHeaderHolder((ViewHolder) holder, mHeaderLayouts.keyAt(position),
                    mHeaderLayouts.valueAt(position), mHeaderDatas.valueAt(position));
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the headers, so notifyDataSetChanged on this wrapper covers both
        // headers and inner rows.
        return getHeaderCount() + mInnerAdapter.getItemCount();
    }
}
