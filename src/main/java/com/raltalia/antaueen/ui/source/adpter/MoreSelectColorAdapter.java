/*
 * Adapter for the single-choice colour cells of the "more" filter, backed by the caller's list of
 * FilterColorEntity. Each entity's select flag decides its look: red with white text when
 * selected, grey with dark text otherwise. A tap is only reported to ItemClickListener with the
 * position and entity. The highlight moves only when setItemSelected rewrites the flags and
 * refreshes the grid.
 */
package com.raltalia.antaueen.ui.source.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.source.entity.FilterColorEntity;

import java.util.List;

/**
 * 更多筛选的颜色格子，单选：选中的一格为红底白字。
 */
public class MoreSelectColorAdapter extends RecyclerView.Adapter<MoreSelectColorAdapter.ViewHolder> {
    private Activity activity;
    /**
     * The caller's list itself; setItemSelected changes its entities' flags in place, so the
     * caller sees the new selection too.
     */
    private List<FilterColorEntity> colorEntities;
    private ItemClickListener itemClickListener;

    public MoreSelectColorAdapter(Activity activity, List<FilterColorEntity> colorEntities) {
        this.activity = activity;
        this.colorEntities = colorEntities;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** 只选中 position 一项 */
    public void setItemSelected(int position) {
        // Exactly the matching index is set; a position outside the list, such as -1, clears every
        // cell.
        for (int i = 0; i < colorEntities.size(); i++) {
            colorEntities.get(i).setSelect(i == position);
        }
        // A full refresh is needed because the previously selected cell must also be redrawn back
        // to grey.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_more_select_color, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FilterColorEntity colorEntity = colorEntities.get(position);
        holder.txtColor.setText(colorEntity.getColorTitle());
        holder.txtColor.setBackgroundResource(colorEntity.isSelect() ? R.color.main_red : R.color.gray_bg);
        holder.txtColor.setTextColor(activity.getResources().getColor(colorEntity.isSelect() ? R.color.main_white : R.color.tc_black_333));
        holder.txtColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position captured at bind time is passed along with the entity, so the
                    // listener can pass it straight back to setItemSelected.
                    itemClickListener.itemShortClickListener(holder.txtColor, position, colorEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorEntities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtColor;

        ViewHolder(View itemView) {
            super(itemView);
            txtColor = (TextView) itemView.findViewById(R.id.txt_more_color);
        }
    }
}
