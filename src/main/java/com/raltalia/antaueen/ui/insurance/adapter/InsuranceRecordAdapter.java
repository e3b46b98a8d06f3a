/*
 * Shows claim records in a RecyclerView. Each row is inflated from item_insurance_record, and
 * ViewHolder looks up its three TextViews once. onBindViewHolder then copies the danger time,
 * amount and claim details of the record at that position into them. The list passed to the
 * constructor is held by reference and read on every bind and count, so it must not be null.
 */
package com.raltalia.antaueen.ui.insurance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.VinInsuranceModel;

import java.util.List;

public class InsuranceRecordAdapter extends RecyclerView.Adapter<InsuranceRecordAdapter.ViewHolder> {

    private List<VinInsuranceModel.DataBean.CarClaimRecordsBean> recordsBeans;
    private Context context;

    public InsuranceRecordAdapter(List<VinInsuranceModel.DataBean.CarClaimRecordsBean> recordsBeans, Context context) {
        this.recordsBeans = recordsBeans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the row to RecyclerView itself, while
        // still using the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_record, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VinInsuranceModel.DataBean.CarClaimRecordsBean recordBean = recordsBeans.get(position);
        holder.txt_insurance_date.setText(recordBean.getDangerTime());
        holder.txt_insurance_amount.setText(recordBean.getAmount());
        holder.txt_insurance_item.setText(recordBean.getClaimDetails());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, but changes to the list show only after
        // the adapter is notified of them.
        return recordsBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_insurance_date,txt_insurance_amount,txt_insurance_item;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_insurance_date = (TextView) itemView.findViewById(R.id.txt_insurance_date);
            txt_insurance_amount = (TextView) itemView.findViewById(R.id.txt_insurance_amount);
            txt_insurance_item = (TextView) itemView.findViewById(R.id.txt_insurance_item);
        }
    }
}
