/*
 * Feeds car listings into an expandable list as groups only, with zero children per group, so rows
 * have nothing to expand into. Each group row shows brand and vehicle, location and mileage,
 * modified time, price and a cover image. The listMode given at construction decides which badges
 * and which bottom controls appear. Taps and long presses on a row go to the click listener with
 * the group position, while the edit and listing toggle buttons go to the CarListLisener.
 */
package com.raltalia.antaueen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.text.Utils.CarListLisener;
import com.raltalia.antaueen.ui.text.Utils.CarOptionClickListener;

import java.util.List;

public class CarOptionAdapter extends BaseExpandableListAdapter {
    List<CarOptionModel.DataBean> carSourceList;
    Context context;
    /**
     * Receives edit and listing-toggle actions by group position; it is called only in modes 1 and
     * 2.
     */
    CarListLisener listLisener;
    /**
     * Must be set before a row is tapped or long pressed, because both handlers call it without a
     * null check.
     */
    CarOptionClickListener itemClickListener;
    int listMode; // list mode (0-3), selects which badges and controls are shown
    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show once the adapter is
     * refreshed.
     */
    public CarOptionAdapter(Context context, List<CarOptionModel.DataBean> optionModelList, int listMode, CarListLisener listLisener) {
        this.listLisener = listLisener;
        this.listMode = listMode;
        this.context = context;
        carSourceList = optionModelList;
    }

    public void setItemClickListener(CarOptionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getGroupCount() {
        return carSourceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no children, getChild, getChildId and getChildView have nothing to serve.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return carSourceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the group positions returned by getGroupId.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Inflates adapter_caroption once per new view and caches every looked-up child in a
        // ViewHolder tag, which recycled views reuse.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_caroption, null);
            holder = new ViewHolder();
            holder.car_option = (LinearLayout) convertView.findViewById(R.id.car_option);
            holder.tv_carname = (TextView) convertView.findViewById(R.id.tv_carname);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv_renzheng = (TextView) convertView.findViewById(R.id.tv_renzheng);
            holder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
            holder.rl_bottom = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
            holder.tv_updatetime = (TextView) convertView.findViewById(R.id.tv_updatetime);
            holder.tv_updatetimes = (TextView) convertView.findViewById(R.id.tv_updatetimes);
            holder.tv_updown = (TextView) convertView.findViewById(R.id.tv_updown);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.che_shang = (ImageView) convertView.findViewById(R.id.che_shang);
            holder.ren_zheng = (ImageView) convertView.findViewById(R.id.ren_zheng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are reattached on every bind, so the captured groupPosition matches the row
        // now shown and not the one the recycled view last held.
        holder.car_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemClickListener(groupPosition);
            }
        });
        holder.car_option.setLongClickable(true);
        holder.car_option.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.itemClickListener(groupPosition);
                // Returning true consumes the long press, so the tap handler does not also run on
                // release.
                return true;
            }
        });
        CarOptionModel.DataBean carDataBean = carSourceList.get(groupPosition);
        // Example: brand A and vehicle B give "A B". String concatenation writes a null field as
        // the text null.
        holder.tv_carname.setText(carDataBean.getBrand() + " " +carDataBean.getVehicle());
        holder.tv_km.setText(carDataBean.getPosition() + " / " + carDataBean.getKilometers() + "万公里");
        holder.tv_updatetime.setText("更新时间 " + carDataBean.getGmtModifiedStr());
        holder.tv_price.setText("￥ "+carDataBean.getPresell()+" 万元");


        // A record of 0 hides the tv_renzheng label and any other value shows it, though modes 1,
        // 2 and 3 hide it again below.
        if(carDataBean.getRecord()==0){
            holder.tv_renzheng.setVisibility(View.GONE);
        }else {
            holder.tv_renzheng.setVisibility(View.VISIBLE);
        }
        // Only mode 0 with a non-null type can show a badge: 认证 shows ren_zheng, 车商 shows
        // che_shang, and anything else hides both. Every other case hides both, so a recycled row
        // keeps no stale badge.
        if(listMode == 0 && carDataBean.getType()!=null){
            switch (carDataBean.getType()){
                case "认证":
                    holder.ren_zheng.setVisibility(View.VISIBLE);
                    holder.che_shang.setVisibility(View.GONE);
                    break;
                case "车商":
                    holder.che_shang.setVisibility(View.VISIBLE);
                    holder.ren_zheng.setVisibility(View.GONE);
                    break;
                default:
                    holder.ren_zheng.setVisibility(View.GONE);
                    holder.che_shang.setVisibility(View.GONE);
                    break;
            }
        }else {
            holder.ren_zheng.setVisibility(View.GONE);
            holder.che_shang.setVisibility(View.GONE);
        }

        // listMode is set only in the constructor, so rows never recycle between modes. Modes 1 and
        // 2 hide the header update time and route tv_edit to editClick.
        if(listMode==1 || listMode == 2){
            holder.tv_updatetime.setVisibility(View.GONE);
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listLisener.editClick(groupPosition);
                }
            });
        }
        // Mode 1 shows the bottom bar with the modified time and a 下架 toggle that reports
        // unlineClick. Mode 2 shows the same bar with 上架 and onlineClick.
        if(listMode == 1) {
            holder.tv_updown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listLisener.unlineClick(groupPosition);
                }
            });
            holder.tv_renzheng.setVisibility(View.GONE);
            holder.rl_bottom.setVisibility(View.VISIBLE);
            holder.tv_updatetimes.setText(carDataBean.getGmtModifiedStr());
            holder.tv_updown.setText("下架");
        }else if(listMode == 2){
            holder.tv_updown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listLisener.onlineClick(groupPosition);
                }
            });
            holder.tv_renzheng.setVisibility(View.GONE);
            holder.rl_bottom.setVisibility(View.VISIBLE);
            holder.tv_updatetimes.setText(carDataBean.getGmtModifiedStr());
            holder.tv_updown.setText("上架");
        }else if(listMode == 3){
            holder.tv_updatetime.setVisibility(View.VISIBLE);
            holder.tv_renzheng.setVisibility(View.GONE);
        }
        // The cover is center-cropped into iv, with default_image shown until it loads.
        Glide.with(context).load(carDataBean.getCover_pic_url())
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .into(holder.iv);
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Returns null, since with zero children the list has no child rows to build.
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Also used by CarOptionListAdapter for the same layout. iv_icon is never assigned here, and
     * item_right is filled only by that adapter.
     */
    static class ViewHolder {
        TextView tv_carname;
        TextView tv_km;
        TextView tv_price;
        TextView tv_renzheng;
        ImageView iv;
        ImageView iv_icon;
        LinearLayout car_option ;
        TextView tv_updatetimes;
        RelativeLayout rl_bottom;
        TextView tv_updatetime;
        TextView tv_updown;
        TextView tv_edit;
        ImageView che_shang;
        ImageView ren_zheng;
        View item_right;
    }
}
