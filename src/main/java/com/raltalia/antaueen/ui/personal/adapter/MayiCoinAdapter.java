/*
 * Shows ant-coin records as RecyclerView rows, one row per entry in the list given to the
 * constructor. Each row gets a title, an amount and a time. The title is set only when both type
 * and name are non-blank, and the amount only when money is non-blank. A skipped field is left as
 * the recycled holder already had it.
 */
package com.raltalia.antaueen.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.AntCoinRecordModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MayiCoinAdapter extends RecyclerView.Adapter<MayiCoinAdapter.ViewHolder> {

    /**
     * The empty list set here is replaced by the constructor's list, which the adapter then reads
     * by reference.
     */
    private List<AntCoinRecordModel.DataBean> mayiCoinList = new ArrayList<>();
    private Context context;

    public MayiCoinAdapter(List<AntCoinRecordModel.DataBean> mayiCoinList, Context context) {
        this.mayiCoinList = mayiCoinList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent and attachToRoot false, so the row gets layout params from the
        // RecyclerView without being attached twice.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ant, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AntCoinRecordModel.DataBean recordModel = mayiCoinList.get(position);
        if (StringUtils.isNotBlank(recordModel.getName()) && StringUtils.isNotBlank(recordModel.getType())) {
            // The title joins type and name with " - ", for example "T - N".
            holder.tvTitle.setText(recordModel.getType() + " - " + recordModel.getName());
        }

        if (StringUtils.isNotBlank(recordModel.getMoney())) {
            holder.tvMoney.setText(recordModel.getMoney());
        }

        // The time is set on every bind, with no blank check.
        holder.tvTime.setText(recordModel.getTime());
    }

    @Override
    public int getItemCount() {
        return mayiCoinList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime,tvTitle,tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTitle = (TextView) itemView.findViewById(R.id.ant_record_title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
