/*
 * Binds insurance query records to RecyclerView rows, choosing one of three row layouts for each
 * record from its type and is_vin fields and labelling the row by its query status. The adapter
 * holds the record list, an optional ItemClickListener and one shared VinInsuranceDialog. Tapping
 * a row shows the dialog for records not in status "1" and posts a read notice to the server for
 * unread records. Only for status "1" is the tap forwarded to the listener. Callers refresh data
 * through addMoreRecords and setNewRecordList, and both notify the RecyclerView afterwards.
 */
package com.raltalia.antaueen.ui.record.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.InsuranceRecord;
import com.raltalia.antaueen.ui.common.dialog.VinInsuranceDialog;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.StrBuilder;

public class InsuranceItemAdapter extends RecyclerView.Adapter<InsuranceItemAdapter.ViewHolder> {
    /**
     * Backing list. addMoreRecords appends into it in place, while setNewRecordList may replace it
     * with the caller's own list object.
     */
    private List<InsuranceRecord.DataBean> insuranceRecords;
    private ItemClickListener itemClickListener;
    Context context;
    /**
     * Created once in the constructor and reused by every row's click handler, so all rows show
     * and update the same dialog instance.
     */
    private VinInsuranceDialog vinInsuranceDialog;

    public InsuranceItemAdapter(Context context, List<InsuranceRecord.DataBean> insuranceRecords) {
        this.insuranceRecords = insuranceRecords;
        vinInsuranceDialog = new VinInsuranceDialog(context);
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends to the current backing list, which is the caller's own list object when it was
     * passed in directly, then redraws all rows.
     */
    public void addMoreRecords(List<InsuranceRecord.DataBean> insuranceRecords) {
        this.insuranceRecords.addAll(insuranceRecords);
        notifyDataSetChanged();
    }

    /**
     * Checks only the upper bound: a position at or past the list size returns null instead of
     * throwing.
     */
    public InsuranceRecord.DataBean getItemData(int position) {
        if (position < insuranceRecords.size()) {
            return insuranceRecords.get(position);
        }
        return null;
    }

    /**
     * When the new list is the same size or longer, the adapter adopts the caller's list object
     * itself, so later changes to that list show through. Every row from 0 to the resulting size
     * is then reported as changed.
     */
    public void setNewRecordList(List<InsuranceRecord.DataBean> newInsuranceList) {
        int oldSize = insuranceRecords.size();
        int newSize = newInsuranceList.size();
        if (oldSize == newSize) {
            insuranceRecords = newInsuranceList;
        } else if (oldSize > newSize) {
            for (int i = 0; i < newSize; i++) {
                insuranceRecords.set(i, newInsuranceList.get(i));
            }
        } else if (oldSize < newSize) {
            insuranceRecords = newInsuranceList;
        }
        notifyItemRangeChanged(0, insuranceRecords.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_record_insurance, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry skips all binding, so the recycled row keeps whatever it showed for its
        // previous record.
        final InsuranceRecord.DataBean insuranceRecord = insuranceRecords.get(position);
        if (insuranceRecord != null) {
            // Type "1" records show the VIN and claim rows with the licence number. Records with
            // is_vin "1" show the same rows with the engine number. All other records show the
            // company and validity rows with the engine number.
            if (StringUtils.equals(insuranceRecord.getType(), "1")) {
                holder.rllInsuranceCompany.setVisibility(View.GONE);
                holder.rllInsuranceValidity.setVisibility(View.GONE);
                holder.rllInsuranceVin.setVisibility(View.VISIBLE);
                holder.rllInsuranceClaim.setVisibility(View.VISIBLE);

                if (StringUtils.isNotBlank(insuranceRecord.getVin())) {
                    holder.txtInsuranceVin.setText(insuranceRecord.getVin());
                } else {
                    // Blank values are replaced by a single space, so a recycled row never keeps
                    // another record's text.
                    holder.txtInsuranceVin.setText(" ");
                }
                if (StringUtils.isNotBlank(insuranceRecord.getLicenseNO())) {
                    holder.txtInsuranceCarNum.setText(insuranceRecord.getLicenseNO());
                } else {
                    holder.txtInsuranceCarNum.setText(" ");
                }
                // Builds the claim summary around claim_count; for example, a count of 2 yields
                // 共2条承保理赔信息.
                holder.txtInsuranceClaim.setText(new StrBuilder("共").append(insuranceRecord.getClaim_count())
                        .append("条承保理赔信息"));
                if (StringUtils.equals(insuranceRecord.getType(), "1")) {
                    // Gives the price the 元 suffix. The status "2" branch below may overwrite it
                    // with the refunded form.
                    holder.txtInsurancePrice.setText(insuranceRecord.getPrice() + "元");
                }
            } else if (StringUtils.equals(insuranceRecord.getIs_vin(), "1")) {
                holder.rllInsuranceCompany.setVisibility(View.GONE);
                holder.rllInsuranceValidity.setVisibility(View.GONE);
                holder.rllInsuranceVin.setVisibility(View.VISIBLE);
                holder.rllInsuranceClaim.setVisibility(View.VISIBLE);
                if (StringUtils.isNotBlank(insuranceRecord.getVin())) {
                    holder.txtInsuranceVin.setText(insuranceRecord.getVin());
                } else {
                    holder.txtInsuranceVin.setText(" ");
                }
                holder.txtInsuranceClaim.setText(new StrBuilder("共").append(insuranceRecord.getClaim_count())
                        .append("条承保理赔信息"));
                if (StringUtils.equals(insuranceRecord.getType(), "1")) {
                    holder.txtInsurancePrice.setText(insuranceRecord.getPrice());
                }
                if (StringUtils.isNotBlank(insuranceRecord.getEngine_no())) {
                    // In this layout the car-number field carries the engine number rather than
                    // the licence number.
                    holder.txtInsuranceCarNum.setText(insuranceRecord.getEngine_no());
                } else {
                    holder.txtInsuranceCarNum.setText(" ");
                }

            } else {
                holder.rllInsuranceCompany.setVisibility(View.GONE);
                holder.rllInsuranceClaim.setVisibility(View.GONE);
                holder.rllInsuranceCompany.setVisibility(View.VISIBLE);
                holder.rllInsuranceValidity.setVisibility(View.VISIBLE);
                holder.rllInsuranceVin.setVisibility(View.GONE);
                if (StringUtils.isNotBlank(insuranceRecord.getInsurance_name())) {
                    holder.txtInsuranceCompany.setText(insuranceRecord.getInsurance_name());
                } else {
                    holder.txtInsuranceCompany.setText(" ");
                }
                if (StringUtils.isNotBlank(insuranceRecord.getPolicy_term())) {
                    holder.txtInsuranceValidity.setText(insuranceRecord.getPolicy_term());
                } else {
                    holder.txtInsuranceValidity.setText(" ");
                }
                if (StringUtils.isNotBlank(insuranceRecord.getEngine_no())) {
                    holder.txtInsuranceCarNum.setText(insuranceRecord.getEngine_no());
                } else {
                    holder.txtInsuranceCarNum.setText(" ");
                }

            }

            // A switch on a String throws NullPointerException for a null status, so every bound
            // record must carry one. Values other than "0", "1" and "2" leave the status label as
            // the recycled row had it.
            switch (insuranceRecord.getStatus()) {
                case "0": {
                    holder.txtInsuranceInDanger.setText("查询中");
                    break;
                }
                case "1": {
                    if (StringUtils.equals(insuranceRecord.getType(), "1")) {
                        holder.txtInsuranceInDanger.setText("查询成功");
                    } else {
                        // Successful records that are not type "1" show the claim count as a
                        // tally; for example, claim_count 3 gives 出险3次.
                        holder.txtInsuranceInDanger.setText(new StringBuilder("出险").append(insuranceRecord.getClaim_count()).append("次"));
                    }
                    break;
                }
                case "2": {
                    holder.txtInsuranceInDanger.setText("查询失败");
                    if (StringUtils.equals(insuranceRecord.getType(), "1")
                            && StringUtils.isNotEmpty(insuranceRecord.getPrice())) {
                        // Overwrites the price set earlier in the bind; for example, price "25"
                        // becomes 25元(已退还).
                        holder.txtInsurancePrice.setText(insuranceRecord.getPrice() + "元(已退还)");

                    }
                    break;
                }
            }
            if (StringUtils.isNotBlank(insuranceRecord.getDate())) {
                holder.txtInsuranceTime.setText(insuranceRecord.getDate());
            }
            // The unread marker shows for any is_read value other than "1", including null.
            if (StringUtils.equals(insuranceRecord.getIs_read(), "1")) {
                holder.viewRecordIsReaded.setVisibility(View.GONE);
            } else {
                holder.viewRecordIsReaded.setVisibility(View.VISIBLE);
            }

            // The record and position are captured at bind time, so the handler acts on the record
            // this row was last bound to.
            holder.rllInsuranceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //dialog
                    if (StringUtils.isNotEmpty(insuranceRecord.getStatus())) {
                        // The dialog appears for every non-empty status except "1", but only "0"
                        // and "2" also set its displayed state.
                        if (vinInsuranceDialog != null && !StringUtils.equals(insuranceRecord.getStatus(), "1")) {
                            vinInsuranceDialog.show();
                            switch (insuranceRecord.getStatus()) {
                                case "0": {
                                    vinInsuranceDialog.setReportStatus(VinInsuranceDialog.STATUS_INQUIRING);
                                    break;
                                }
                                case "2": {
                                    vinInsuranceDialog.setReportStatus(VinInsuranceDialog.STATUS_FAILED);
                                    break;
                                }
                            }
                        }
                    }

                    //请求网络
                    if (StringUtils.equals(insuranceRecord.getIs_read(), "0")) {
                        // Reports the read to the server for records whose is_read is exactly "0",
                        // whatever their status. The request carries the record id and the current
                        // user id.
                        VolleyUtil.post(Config.READ_INSURANCE_RECORD)
                                .setCallBack(new CallBack() {
                                    @Override
                                    public void onSuccess(String response) {
                                        // The local flag changes only after the server responds
                                        // with success, and then all rows are redrawn so the
                                        // unread marker disappears. A failed request leaves the
                                        // record unread, so the next tap sends it again.
                                        insuranceRecord.setIs_read("1");
                                        notifyItemRangeChanged(0, insuranceRecords.size());
                                    }

                                    @Override
                                    public void onFaild(VolleyError error) {
                                    }
                                }).build()
                                .addParam("id", insuranceRecord.getId())
                                .addParam("user_id", CommonConstant.getUserID(context))
                                .start();
                    }
                    Logger.d(insuranceRecord.getId() + "   " + CommonConstant.getUserID(holder.rllInsuranceItem.getContext()));
                    // Only completed queries (status "1") reach the listener; taps on rows in any
                    // other status end at the dialog.
                    if (itemClickListener != null) {
                        if (StringUtils.equals(insuranceRecord.getStatus(), "1")) {
                            itemClickListener.itemShortClickListener(holder.rllInsuranceItem, position, insuranceRecord);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return insuranceRecords.size();
    }


    /**
     * Looks up each row's views once, when the row layout is inflated, so binding only sets text
     * and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtInsuranceVin;
        TextView txtInsuranceCarNum;
        TextView txtInsuranceClaim;
        TextView txtInsuranceTime;
        TextView txtInsuranceInDanger;
        TextView txtInsuranceCompany;
        TextView txtInsuranceValidity;
        TextView txtInsurancePrice;
        RelativeLayout rllInsuranceItem;
        RelativeLayout rllInsuranceCompany;
        RelativeLayout rllInsuranceVin;
        RelativeLayout rllInsuranceValidity;
        RelativeLayout rllInsuranceClaim;
        /**
         * Unread marker, hidden when is_read is "1".
         */
        View viewRecordIsReaded;

        ViewHolder(View itemView) {
            super(itemView);
            rllInsuranceItem = (RelativeLayout) itemView.findViewById(R.id.rll_insurance_item);
            rllInsuranceCompany = (RelativeLayout) itemView.findViewById(R.id.rll_insurance_company);
            txtInsuranceCompany = (TextView) itemView.findViewById(R.id.txt_insurance_company);
            rllInsuranceVin = (RelativeLayout) itemView.findViewById(R.id.rll_insurance_vin);
            txtInsuranceVin = (TextView) itemView.findViewById(R.id.txt_insurance_vin);
            txtInsuranceCarNum = (TextView) itemView.findViewById(R.id.txt_insurance_carNum);
            rllInsuranceValidity = (RelativeLayout) itemView.findViewById(R.id.rll_insurance_validity);
            txtInsuranceValidity = (TextView) itemView.findViewById(R.id.txt_insurance_validity);
            rllInsuranceClaim = (RelativeLayout) itemView.findViewById(R.id.rll_insurance_claim);
            txtInsuranceClaim = (TextView) itemView.findViewById(R.id.txt_insurance_claim);
            txtInsuranceTime = (TextView) itemView.findViewById(R.id.txt_insurance_time);
            txtInsuranceInDanger = (TextView) itemView.findViewById(R.id.txt_insurance_in_danger);
            txtInsurancePrice = (TextView) itemView.findViewById(R.id.txt_insurance_price);
            viewRecordIsReaded = itemView.findViewById(R.id.view_record_is_read);
        }
    }
}
