/*
 * Binds car listings to adapter_caroption rows in a plain list, reusing CarOptionAdapter's
 * ViewHolder. Each row builds its title from on_time plus either series or brand, vehicle and
 * model, and its location from position and city. It then shows mileage, price and a fitted cover
 * image. The listMode fixed at construction picks the badges, which timestamp appears and whether
 * the bottom bar offers edit and listing toggles. Row taps, long presses and the right-side button
 * each go to an optional listener, while edit and the toggles go to the CarListLisener.
 */
package com.raltalia.antaueen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.text.Utils.CarListLisener;
import com.raltalia.antaueen.ui.text.Utils.CarOptionClickListener;
import com.raltalia.antaueen.ui.text.Utils.CarOptionLongClickListener;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CarOptionListAdapter extends BaseAdapter {
    List<CarOptionModel.DataBean> carSourceList;
    Context context;
    /**
     * Receives edit and listing toggles by position. It is needed only in modes 1 and 2, where its
     * calls are not null-checked.
     */
    CarListLisener listLisener;
    /**
     * Optional, like the long-press and right-button listeners: each handler checks for null
     * before calling.
     */
    CarOptionClickListener itemClickListener;
    CarOptionLongClickListener itemLongClickListener;
    IOnItemRightClickListener mListener; // 侧滑出的删除键
    int listMode; // list mode (0-3), selects which badges and controls are shown
    /**
     * Keeps the caller's list itself, so later changes to it appear once the adapter is refreshed.
     */
    public CarOptionListAdapter(Context context, List<CarOptionModel.DataBean> optionModelList, int listMode, CarListLisener listLisener) {
        this.listLisener = listLisener;
        this.listMode = listMode;
        this.context = context;
        carSourceList = optionModelList;
    }

    public void setItemClickListener(CarOptionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Long presses report through this interface's itemClickListener method, given the row
     * position.
     */
    public void setItemLongClickListener(CarOptionLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setmListener(IOnItemRightClickListener mListener) {
        this.mListener = mListener;
    }

    /** 行右侧（左滑露出）按钮的点击，position 为数据下标，object 为该行的车源 */
    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position, Object object);
    }

    @Override
    public int getCount() {
        return carSourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return carSourceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CarOptionAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_caroption, null);
            holder = new CarOptionAdapter.ViewHolder();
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
            // item_right is looked up here in addition to the fields that CarOptionAdapter fills.
            holder.item_right = convertView.findViewById(R.id.item_right);
            convertView.setTag(holder);
        } else {
            holder = (CarOptionAdapter.ViewHolder) convertView.getTag();
        }
        // Handlers are rebound on each bind, so the captured position is the one the row now
        // shows.
        holder.car_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClickListener(position);
                }
            }
        });
        holder.car_option.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.itemClickListener(position);
                }
                // Returning false leaves the long press unconsumed, so releasing the finger also
                // runs the tap handler above.
                return false;
            }
        });

        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the clicked view together with the data item at the captured
                    // position.
                    mListener.onRightClick(v, position, carSourceList.get(position));
                }
            }
        });

        CarOptionModel.DataBean carDataBean = carSourceList.get(position);
        holder.tv_carname.setText(itemCarName(carDataBean));
        // Example: position P, city C and kilometers 3 give "P-C / 3万公里".
        holder.tv_km.setText(itemPosition(carDataBean) + " / " + carDataBean.getKilometers() + "万公里");
        holder.tv_price.setText("￥ " + carDataBean.getPresell() + " 万元");


        // A nonzero record shows tv_renzheng; modes 1, 2 and 3 hide it again below.
        if (carDataBean.getRecord() == 0) {
            holder.tv_renzheng.setVisibility(View.GONE);
        } else {
            holder.tv_renzheng.setVisibility(View.VISIBLE);
        }
        // In mode 0 tv_updatetime carries the creation time. With a null type both badges are
        // hidden, and the inner check below still sets that time.
        if (listMode == 0 && carDataBean.getType() != null) {
            switch (carDataBean.getType()) {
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
            holder.tv_updatetime.setText(carDataBean.getGmtCreateStr());
        } else {
            holder.ren_zheng.setVisibility(View.GONE);
            holder.che_shang.setVisibility(View.GONE);
            // Reached with listMode 0 only when the type is null, because a non-null type takes
            // the branch above.
            if (listMode == 0) {
                holder.tv_updatetime.setText(carDataBean.getGmtCreateStr());
            }
        }

        // listMode is set only in the constructor, so rows never recycle between modes. The edit
        // action exists only in modes 1 and 2.
        if (listMode == 1 || listMode == 2) {
            holder.tv_updatetime.setVisibility(View.GONE);
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listLisener.editClick(position);
                }
            });
        }
        // Mode 1 shows the bottom bar with the modified time under the 更新时间 label and a 下架 toggle
        // that reports unlineClick.
        if (listMode == 1) {
            holder.tv_updown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listLisener.unlineClick(position);
                }
            });
            holder.tv_renzheng.setVisibility(View.GONE);
            holder.rl_bottom.setVisibility(View.VISIBLE);
            holder.tv_updatetimes.setText("更新时间: " + carDataBean.getGmtModifiedStr());
            holder.tv_updown.setText("下架");
        } else if (listMode == 2) {
            holder.tv_updown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listLisener.onlineClick(position);
                }
            });
            holder.tv_renzheng.setVisibility(View.GONE);
            holder.rl_bottom.setVisibility(View.VISIBLE);
            holder.tv_updatetimes.setText("下架时间: " + carDataBean.getGmtModifiedStr());
            holder.tv_updown.setText("上架");
        } else if (listMode == 3) {
            holder.tv_updatetime.setVisibility(View.VISIBLE);
            holder.tv_renzheng.setVisibility(View.GONE);
            holder.tv_updatetime.setText("更新时间 " + carDataBean.getGmtModifiedStr());
        }
        // The cover is fitted within 256x182, with source_request_faild shown until it loads.
        Glide.with(context).load(carDataBean.getCover_pic_url())
                .fitCenter()
                .override(256, 182)
                .placeholder(R.drawable.source_request_faild)
                .into(holder.iv);
        return convertView;
    }

    /**
     * Appends on_time and a space when present. Then it appends the series alone if non-blank,
     * otherwise each non-blank brand, vehicle and model, each followed by a space. Example:
     * on_time T, blank series, brand A, vehicle B and blank model give "T A B " with a trailing
     * space; series S gives "T S".
     */
    private String itemCarName(CarOptionModel.DataBean carDataBean) {
        StringBuilder title = new StringBuilder();
        if (!StringUtils.isBlank(carDataBean.getOn_time())) {
            title.append(carDataBean.getOn_time());
            title.append(" ");
        }
        if (!StringUtils.isBlank(carDataBean.getSeries())) {
            title.append(carDataBean.getSeries());
        } else {
            if (!StringUtils.isBlank(carDataBean.getBrand())) {
                title.append(carDataBean.getBrand()).append(" ");
            }
            if (!StringUtils.isBlank(carDataBean.getVehicle())) {
                title.append(carDataBean.getVehicle()).append(" ");
            }
            if (!StringUtils.isBlank(carDataBean.getModel())) {
                title.append(carDataBean.getModel()).append(" ");
            }
        }
        return title.toString();
    }

    /**
     * Joins position and city with a hyphen and leaves out the city when it is blank or equal to
     * the position. Example: P and C give "P-C"; P and P give "P".
     */
    private String itemPosition(CarOptionModel.DataBean carDataBean) {
        StringBuilder positionBuilder = new StringBuilder();
        if (!StringUtils.isBlank(carDataBean.getPosition())) {
            positionBuilder.append(carDataBean.getPosition());
        }
        // StringUtils.equals treats two nulls as equal and a null compared with a value as
        // different.
        if (!StringUtils.isBlank(carDataBean.getCity()) && !StringUtils.equals(carDataBean.getPosition(), carDataBean.getCity())) {
            positionBuilder.append("-");
            positionBuilder.append(carDataBean.getCity());
        }
        return positionBuilder.toString();
    }


    static class ViewHolder {
        TextView tv_carname;
        TextView tv_km;
        TextView tv_price;
        TextView tv_renzheng;
        ImageView iv;
        ImageView iv_icon;
        LinearLayout car_option;
        TextView tv_updatetimes;
        RelativeLayout rl_bottom;
        TextView tv_updatetime;
        TextView tv_updown;
        TextView tv_edit;
        ImageView che_shang;
        ImageView ren_zheng;
    }
}
