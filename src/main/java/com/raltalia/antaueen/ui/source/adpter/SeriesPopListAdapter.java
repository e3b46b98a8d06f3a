/*
 * Adapter for the series level of brand selection, listing the SeriesListBean names in the city
 * selection row layout. setDatas swaps the list when another brand is chosen and returns the
 * adapter for chaining. A tap on a row's content area hands the position and bean to
 * ItemClickListener. A null list is shown as empty.
 */
package com.raltalia.antaueen.ui.source.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;

import java.util.List;

/**
 * 品牌选择的二级（车系）列表，行布局同城市选择
 */
public class SeriesPopListAdapter extends RecyclerView.Adapter<SeriesPopListAdapter.ViewHolder> {
    protected List<BrandTwoEntity.SeriesListBean> mDatas;
    protected LayoutInflater mInflater;
    private ItemClickListener itemClickListener;

    public SeriesPopListAdapter(Context context, List<BrandTwoEntity.SeriesListBean> datas) {
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * The list is replaced, not copied, and the whole list is redrawn; passing null empties the
     * view through getItemCount.
     */
    public SeriesPopListAdapter setDatas(List<BrandTwoEntity.SeriesListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_city_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BrandTwoEntity.SeriesListBean seriesListBean = mDatas.get(position);
        holder.tvSeries.setText(seriesListBean.getSeries_name());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the bean itself, so the receiver gets the series id and name directly.
                itemClickListener.itemShortClickListener(holder.content, position, seriesListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSeries;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            // The ids come from the city row layout that this adapter reuses.
            tvSeries = (TextView) itemView.findViewById(R.id.txt_item_city);
            content = itemView.findViewById(R.id.lly_city_content);
        }
    }
}
