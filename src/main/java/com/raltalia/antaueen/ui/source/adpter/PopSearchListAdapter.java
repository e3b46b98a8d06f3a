/*
 * Adapter for the car source type and sort pop-up lists, showing each SearchListEntity's text.
 * popType, fixed at construction, travels with every tap so one listener can tell the two lists
 * apart, e.g. a tap on row 2 of the sort list reports (content, 2, 2). The highlighted row is
 * tracked by index in selectPosition, not in the entities. Tapping does not move the highlight;
 * only setItemSelect does.
 */
package com.raltalia.antaueen.ui.source.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.source.entity.SearchListEntity;

import java.util.List;

/**
 * 车源类型 / 排序弹出列表；popType 1 为类型，2 为排序，随点击一起交给监听者。选中项标为橙色。
 */
public class PopSearchListAdapter extends RecyclerView.Adapter<PopSearchListAdapter.ViewHolder> {
    private List<SearchListEntity> searchList;
    private Context context;
    private int popType;
    /**
     * Starts at 0, so the first row is drawn orange until setItemSelect is called.
     */
    private int selectPosition;
    private PopSearchClickListener searchClickListener;

    public interface PopSearchClickListener {
        void clickListener(String itemContent, int position, int popType);
    }

    public PopSearchListAdapter(List<SearchListEntity> searchList, Context context, int popType) {
        this.searchList = searchList;
        this.context = context;
        this.popType = popType;
    }

    public void setSearchClickListener(PopSearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public void setItemSelect(int position) {
        selectPosition = position;
        // A full refresh redraws both the old and the new highlighted rows.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_search_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String content = searchList.get(position).getContent();
        holder.txtContent.setText(content);
        // Exactly one row (or none, if selectPosition is out of range) is orange; the rest use the
        // normal dark text colour.
        holder.txtContent.setTextColor(context.getResources().getColor(position == selectPosition ? R.color.main_orange : R.color.tc_black_333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchClickListener != null) {
                    // Sends the row's text, not the entity, along with its position and this
                    // list's popType.
                    searchClickListener.clickListener(content, position, popType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtContent;

        ViewHolder(View itemView) {
            super(itemView);
            txtContent = (TextView) itemView.findViewById(R.id.txt_pop_search_item);
        }
    }
}
