/*
 * Binds a list of brand entries into rows that show each brand's name and image, and forwards row
 * taps to a listener set with setItemClickListener. The adapter holds the caller's list object
 * itself, so setDatas appends into that same list. The caller must then trigger a notify call for
 * the RecyclerView to redraw.
 */
package com.raltalia.antaueen.ui.source.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;

import java.util.List;

/**
 * 类描述: 品牌选择适配器
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {

    Context context;
    List<BrandEntity.BrandListBean> brandListBeen;
    ItemClickListener itemClickListener;

    /**
     * Keeps the passed list rather than a copy; it must be non-null because getItemCount reads its
     * size.
     */
    public BrandAdapter(List<BrandEntity.BrandListBean> brandListBeen, Context mContext) {
        this.brandListBeen = brandListBeen;
        this.context = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View group = LayoutInflater.from(context).inflate(R.layout.item_brandselect_brand, null);
        return new ViewHolder(group);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 追加数据
     *
     * @param brandList
     */
    public void setDatas(List<BrandEntity.BrandListBean> brandList) {
        // Appends in place without notifying the RecyclerView, so new rows appear only after the
        // caller invokes a notify method.
        brandListBeen.addAll(brandList);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BrandEntity.BrandListBean brandBean = brandListBeen.get(position);
        holder.brandTitle.setText(brandBean.getBrand_name());
        // Glide loads the image URL into the row and falls back to the car_brand_hold drawable
        // when loading fails.
        Glide.with(context).load(brandBean.getImage()).error(R.drawable.car_brand_hold).into(holder.brandImg);
        // The listener is read at click time, so it must be set before the first tap; the position
        // passed is the one captured at bind time.
        holder.rllBrandItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemShortClickListener(holder.rllBrandItem, position, brandBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brandListBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rllBrandItem;
        TextView brandTitle;
        ImageView brandImg;

        public ViewHolder(View itemView) {
            super(itemView);
            rllBrandItem = itemView.findViewById(R.id.rll_item_brand);
            brandTitle = itemView.findViewById(R.id.txt_item_brand);
            brandImg = itemView.findViewById(R.id.img_item_brand);
        }
    }
}
