/*
 * Binds maintenance query records to RecyclerView rows, showing a Glide-loaded brand image, a VIN
 * or placeholder, a status prompt, remark, mode, date and, optionally, a price. Two flags shape
 * each row. isHidePrice, fixed at construction, suppresses the price, and isChild hides the remark
 * edit icon. Taps and long presses go to the optional ItemClickListener, while the remark icon
 * opens ChangeRemarkActivity with the record's fields. addMoreRecordList and setNewRecordList
 * change the backing list and redraw every row.
 */
package com.raltalia.antaueen.ui.record.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.MaintenanceRecord;
import com.raltalia.antaueen.ui.record.ChangeRemarkActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.StrBuilder;

public class RecordItemAdapter extends RecyclerView.Adapter<RecordItemAdapter.ViewHolder> {
    private List<MaintenanceRecord.ListBean> maintenanceRecords;
    private ItemClickListener itemClickListener;
    private Context context;
    /**
     * Set through setChildRecord. When true, the remark edit icon is hidden.
     */
    private boolean isChild = false;
    private boolean isHidePrice;

    /**
     * The given list becomes the backing list and is changed in place by later appends.
     */
    public RecordItemAdapter(List<MaintenanceRecord.ListBean> maintenanceRecords, Context context, boolean isHidePrice) {
        this.maintenanceRecords = maintenanceRecords;
        this.context = context;
        this.isHidePrice = isHidePrice;
    }

    public void setChildRecord(Boolean isChild) {
        this.isChild = isChild;
    }

    public void addMoreRecordList(List<MaintenanceRecord.ListBean> maintenanceRecords) {
        this.maintenanceRecords.addAll(maintenanceRecords);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it affect what the
     * adapter shows.
     */
    public List<MaintenanceRecord.ListBean> getAllRecordList() {
        return maintenanceRecords;
    }

    /**
     * A longer list is merged into the existing list object. For example, old size 10 and new size
     * 15 overwrite indices 0 to 9 and then append items 10 to 14, so a reference from
     * getAllRecordList stays current. An equal-size list instead replaces the reference.
     */
    public void setNewRecordList(List<MaintenanceRecord.ListBean> newRecordList) {
        int oldSize = maintenanceRecords.size();
        int newSize = newRecordList.size();
        if (oldSize == newSize) {
            maintenanceRecords = newRecordList;
        } else if (oldSize > newSize) {
            for (int i = 0; i < newSize; i++) {
                maintenanceRecords.set(i, newRecordList.get(i));
            }
        } else if (oldSize < newSize) {
            for (int i = 0; i < oldSize; i++) {
                maintenanceRecords.set(i, newRecordList.get(i));
            }
            maintenanceRecords.addAll(newRecordList.subList(oldSize, newSize));
        }
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position goes straight to List.get, which throws.
     */
    public MaintenanceRecord.ListBean getRecordItem(int position) {
        return maintenanceRecords.get(position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_record_maintenance, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MaintenanceRecord.ListBean recordItem = maintenanceRecords.get(position);
        //品牌 Glide处理
        Glide.with(context).load(recordItem.getImg_url())
                .error(R.drawable.car_brand_hold).into(holder.imgRecordItemBrand);
        //VIN
        holder.txtRecordBrand.setText(new StrBuilder().append(recordItem.getVin_details()));
        // A VIN containing :// or longer than the standard 17 characters is treated as an image
        // reference and shown as the upload-image placeholder. A 17-character VIN is shown as VIN:
        // followed by its value.
        if (StringUtils.isNotEmpty(recordItem.getVin())) {
            if (recordItem.getVin().contains("://") || recordItem.getVin().length() > 17) {
                holder.txtRecordVin.setText("上传图片查询");
            } else {
                holder.txtRecordVin.setText("VIN:" + recordItem.getVin());
            }
        } else {
            holder.txtRecordVin.setText("上传图片查询");
        }


        //备注信息
        if (StringUtils.isNotBlank(recordItem.getRemark())) {
            holder.txtRecordItemRemark.setText(recordItem.getRemark());
        }

        // The prompt lookup runs only for non-blank statuses, so getRecordPrompt never switches on
        // null.
        if (StringUtils.isNotBlank(recordItem.getStatus())) {
            holder.txtInquiryPrompt.setText(getRecordPrompt(recordItem.getStatus()));
        } else {
            holder.txtInquiryPrompt.setText("");
        }

        // Always sets the remark text, so a recycled row never shows an earlier record's remark.
        // An empty or null remark leaves just the label.
        if (StringUtils.isNotEmpty(recordItem.getRemark())) {
            holder.txtRecordItemRemark.setText("备注：" + recordItem.getRemark());
        } else {
            holder.txtRecordItemRemark.setText("备注：");
        }

        if (isHadReaded(recordItem.getIs_read())) {
            holder.viewRecordIsRead.setVisibility(View.GONE);
        } else {
            holder.viewRecordIsRead.setVisibility(View.VISIBLE);
        }

        //设置记录类型
        holder.txtRecordType.setText(getRecordType(recordItem.getIs_text()));

        if (StringUtils.isNotBlank(recordItem.getDate())) {
            holder.txtRecordTimestamp.setText(recordItem.getDate());
        } else {
            holder.txtRecordTimestamp.setText("");
        }

        if (!isHidePrice) {
            // getQuery_price must not be null here, because the StringBuilder(String) constructor
            // rejects null. Statuses "0", "1" and "2" show the plain price, while any other
            // status, such as "3" for a failed query, gets the refunded suffix.
            StringBuilder priceBuilder = new StringBuilder(recordItem.getQuery_price());
            priceBuilder.append("元");
            if (!StringUtils.equals(recordItem.getStatus(), "0") && !StringUtils.equals(recordItem.getStatus(), "1") && !StringUtils.equals(recordItem.getStatus(), "2")) {
                priceBuilder.append("(已退还)");
            }
            holder.txtRecordPrice.setText(priceBuilder.toString());

        }
        if (isChild) {
            holder.imgRecordChangeRemark.setVisibility(View.GONE);
        }

        // The click forwards the position and record captured at this bind to the optional
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.itemShortClickListener(holder.itemView, position, recordItem);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.itemLongClickListener(holder.itemView, position, recordItem);
                }
                // Returning true consumes the long press, so the ordinary click does not also
                // fire.
                return true;
            }
        });

        holder.imgRecordChangeRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record's id, brand name, VIN, brand image URL, remark and row
                // position to ChangeRemarkActivity, started from the adapter's context.
                Intent intent = new Intent(context, ChangeRemarkActivity.class);
                intent.putExtra("query_id", recordItem.getId());
                intent.putExtra("brand_name", recordItem.getVin_details());
                intent.putExtra("vin", recordItem.getVin());
                intent.putExtra("brand_img", recordItem.getImg_url());
                intent.putExtra("remark", recordItem.getRemark());
                intent.putExtra("item_position", position);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return maintenanceRecords.size();
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    /**
     * Only "1" counts as read; "0", null and any other value count as unread.
     */
    private boolean isHadReaded(String isRead) {
        boolean isReaded = false;
        if (StringUtils.equals(isRead, "1")) {
            isReaded = true;
        } else if (StringUtils.equals(isRead, "0")) {
            isReaded = false;
        }
        return isReaded;
    }

    /**
     * Maps status codes to prompt text, with "0" and "1" both mapping to the in-progress text. Any
     * code outside "0" to "5" returns null.
     */
    private String getRecordPrompt(String status) {
        String prompt = null;
        switch (status) {
            case "0": {
                prompt = "查询中";
                break;
            }
            case "1": {
                prompt = "查询中";
                break;
            }
            case "2": {
                prompt = "查询成功";
                break;
            }
            case "3": {
                prompt = "查询失败";
                break;
            }
            case "4": {
                prompt = "订单驳回";
                break;
            }
            case "5": {
                prompt = "查无记录";
                break;
            }
        }
        return prompt;
    }

    /**
     * An is_text value of 1 selects text mode; every other value selects image-and-text mode.
     */
    private String getRecordType(int isText) {
        return isText == 1 ? "文字模式" : "图文模式";
    }

    /**
     * Looks up each row's views once, when the row layout is inflated, so binding only sets
     * content, visibility and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgRecordItemBrand;
        TextView txtRecordBrand;
        TextView txtRecordVin;
        TextView txtInquiryPrompt;
        View viewRecordIsRead;
        TextView txtRecordItemRemark;
        TextView txtRecordType;
        TextView txtRecordTimestamp;
        TextView txtRecordPrice;
        ImageView imgRecordChangeRemark;

        ViewHolder(View itemView) {
            super(itemView);
            imgRecordItemBrand = (ImageView) itemView.findViewById(R.id.img_record_item_brand);
            txtRecordBrand = (TextView) itemView.findViewById(R.id.txt_record_brand);
            txtRecordVin = (TextView) itemView.findViewById(R.id.txt_record_vin);
            txtInquiryPrompt = (TextView) itemView.findViewById(R.id.txt_inquiry_prompt);
            viewRecordIsRead = itemView.findViewById(R.id.view_record_is_read);
            txtRecordItemRemark = (TextView) itemView.findViewById(R.id.txt_record_item_remark);
            txtRecordType = (TextView) itemView.findViewById(R.id.txt_record_type);
            txtRecordTimestamp = (TextView) itemView.findViewById(R.id.txt_record_timestamp);
            txtRecordPrice = (TextView) itemView.findViewById(R.id.txt_record_price);
            imgRecordChangeRemark = (ImageView) itemView.findViewById(R.id.img_record_change_remark);
        }
    }
}
