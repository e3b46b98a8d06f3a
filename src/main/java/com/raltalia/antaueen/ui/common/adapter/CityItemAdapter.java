/*
 * RecyclerView adapter that shows a list of CityBean.CityListBean entries, inflating each row from
 * item_city_select and filling it with the city name. A tap on a row is passed to the registered
 * ItemClickListener along with the row position and its bean. The whole list can be swapped with
 * setDatas, which redraws every row; a null list shows no rows.
 */
package com.raltalia.antaueen.ui.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.common.entity.CityBean;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;

import java.util.List;

/**
 * 省份的二级adapter
 */

public class CityItemAdapter extends RecyclerView.Adapter<CityItemAdapter.ViewHolder> {
    protected Context mContext;
    protected List<CityBean.CityListBean> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private ItemClickListener itemClickListener;

    public CityItemAdapter(Context context, List<CityBean.CityListBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public List<CityBean.CityListBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference rather than copying its contents, then redraws all rows; returns
     * this so calls can be chained.
     */
    public CityItemAdapter setDatas(List<CityBean.CityListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();//刷新
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_city_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position and bean are captured when the row is bound, so the click reports the index and
        // item as they were at that bind.
        final CityBean.CityListBean cityListBean = mDatas.get(position);
        holder.tvCity.setText(cityListBean.getCity_name());
        holder.content.setOnClickListener(new View.OnClickListener() {//item点击事件
            @Override
            public void onClick(View v) {
                itemClickListener.itemShortClickListener(holder.content, position, cityListBean);//短按事件长按事件需要自己设置
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.txt_item_city);
            content = itemView.findViewById(R.id.lly_city_content);
        }
    }
}
