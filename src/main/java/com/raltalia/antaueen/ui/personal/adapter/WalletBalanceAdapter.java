/*
 * Shows wallet balance records taken from the data list of a MyWalletBalanceModel. addMoreData
 * appends another page into that same list and rebinds. Each row shows the type and colors the
 * amount by type, with one type in black and all others in red. The name and its divider line are
 * shown only when the name is non-blank. Time and amount are set only when non-blank, so a skipped
 * field keeps whatever the recycled holder held.
 */
package com.raltalia.antaueen.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.MyWalletBalanceModel;

import org.apache.commons.lang3.StringUtils;

public class WalletBalanceAdapter extends RecyclerView.Adapter<WalletBalanceAdapter.ViewHolder> {
    /**
     * The model whose getData list is both the row source and the target of addMoreData.
     */
    private MyWalletBalanceModel myWalletBalanceModel;
    private Context context;

    public WalletBalanceAdapter(MyWalletBalanceModel myWalletBalanceModel, Context context) {
        this.myWalletBalanceModel = myWalletBalanceModel;
        this.context = context;
    }

    /**
     * Appends the new page's records to the existing model's list rather than replacing the model,
     * then rebinds every row.
     */
    public void addMoreData(MyWalletBalanceModel balanceModel) {
        this.myWalletBalanceModel.getData().addAll(balanceModel.getData());
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, so the row's root layout params are not taken from the
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_balance, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyWalletBalanceModel.DataBean balanceModel = myWalletBalanceModel.getData().get(position);
        if (StringUtils.isNotBlank(balanceModel.getType())) {
            holder.txtBalanceType.setText(balanceModel.getType());
            // The equals call runs only after the non-blank check, so type is never null here; a
            // blank type leaves both the type text and the amount color unchanged.
            if (balanceModel.getType().equals("充值")){
                holder.txtBalanceMoney.setTextColor(context.getResources().getColor(R.color.tc_black_333));
            }else{
                holder.txtBalanceMoney.setTextColor(context.getResources().getColor(R.color.main_red));
            }
        }
        if (StringUtils.isNotBlank(balanceModel.getName())) {
            // The divider and content are shown or hidden together, so a row without a name has no
            // empty line.
            holder.currLine.setVisibility(View.VISIBLE);
            holder.txtBalanceContent.setVisibility(View.VISIBLE);
            holder.txtBalanceContent.setText(balanceModel.getName());
        } else {
            holder.currLine.setVisibility(View.GONE);
            holder.txtBalanceContent.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(balanceModel.getTime())) {
            holder.txtBalanceTime.setText(balanceModel.getTime());
        }
        if (StringUtils.isNotBlank(balanceModel.getMoney())) {
            holder.txtBalanceMoney.setText(balanceModel.getMoney());
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the model's data list, including records appended by addMoreData.
        return myWalletBalanceModel.getData().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtBalanceType, txtBalanceContent, txtBalanceTime, txtBalanceMoney,currLine;

        public ViewHolder(View itemView) {
            super(itemView);
            txtBalanceType = (TextView) itemView.findViewById(R.id.txt_balance_type);
            txtBalanceContent = (TextView) itemView.findViewById(R.id.txt_balance_content);
            txtBalanceTime = (TextView) itemView.findViewById(R.id.txt_balance_time);
            txtBalanceMoney = (TextView) itemView.findViewById(R.id.txt_balance_money);
            currLine = (TextView) itemView.findViewById(R.id.curr_line);
        }
    }
}
