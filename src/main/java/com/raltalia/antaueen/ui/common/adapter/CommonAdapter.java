/*
 * A base RecyclerView adapter with a single row layout. Every holder is created from mLayoutId,
 * and each position is bound by passing that list element to the subclass's convert.
 */
package com.raltalia.antaueen.ui.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：每行用 layoutId，子类在 convert 中绑定数据
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Held by reference, so callers change rows by mutating this list and notifying the adapter. A
     * null list counts as zero rows.
     */
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public abstract void convert(ViewHolder holder, T t);
}
