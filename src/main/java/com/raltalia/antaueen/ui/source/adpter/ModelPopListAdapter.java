/*
 * Shows a list of model entries as single-line rows, putting each entry's model name into a text
 * view and forwarding taps on the row's content view to a listener. setDatas replaces the list,
 * notifies the RecyclerView and returns the adapter so calls can be chained. A null list yields no
 * rows.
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
import com.raltalia.antaueen.ui.source.entity.ModelType;

import java.util.List;

public class ModelPopListAdapter extends RecyclerView.Adapter<ModelPopListAdapter.ViewHolder> {
    protected Context mContext;                                 //上下文
    protected List<ModelType.ModelListBean> mDatas;             //数据集合
    protected LayoutInflater mInflater;
    private ItemClickListener itemClickListener;

    public ModelPopListAdapter(Context context, List<ModelType.ModelListBean> datas){
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ItemClickListener onItemClickListener){
        itemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show only after a notify call.
     */
    public List<ModelType.ModelListBean> getDatas() {
        return mDatas;
    }

    public ModelPopListAdapter setDatas(List<ModelType.ModelListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();     //更新数据源
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching it, so the row's layout parameters are
        // resolved against the RecyclerView.
        return new ViewHolder(mInflater.inflate(R.layout.item_city_select,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ModelType.ModelListBean modelListBean = mDatas.get(position);
        holder.tvCity.setText(modelListBean.getModel_name());
        // itemClickListener is read at click time, so it must be set before the first tap; the
        // position passed is the one captured at bind time.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.itemShortClickListener(holder.content, position, modelListBean);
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
            tvCity = itemView.findViewById(R.id.txt_item_city);
            content = itemView.findViewById(R.id.lly_city_content);
        }
    }
}
