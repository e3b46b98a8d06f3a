/*
 * Binds saved car entries to RecyclerView rows, filling each row's cover image, title, date and
 * mileage, update time, price, location and tags from the entry's car model. In select mode each
 * row shows a mask and a checkbox. Checkbox changes keep three pieces of shared state in step:
 * each entity's select flag, the list of checked positions and the list of selected entities. Each
 * change also reports the selected list to the ItemCheckListener. setIsAllSelect rebuilds both
 * lists from scratch, and clearData empties the data and both lists. Row taps reach the
 * IOnItemClickListener only while isToCarInfo is true.
 */
package com.raltalia.antaueen.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.ui.personal.entity.GarageCollectionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GarageCollectionAdapter extends RecyclerView.Adapter<GarageCollectionAdapter.ViewHolder> {

    private Context context;

    /**
     * Backing list, held by the reference passed to the constructor, so clearData and setMoreData
     * also change the caller's list.
     */
    private List<GarageCollectionEntity> collectionEntities;
    private ItemCheckListener itemCheckListener;

    /**
     * Entities whose checkbox is checked, kept in step with checkPositionList and handed whole to
     * ItemCheckListener on every checkbox change.
     */
    private List<GarageCollectionEntity> selectedCollectionEntities;

    /**
     * isSelectMode controls whether the mask and checkbox are shown; isToCarInfo gates row clicks
     * and starts as true.
     */
    private boolean isSelectMode;
    private boolean isToCarInfo = true;

    /**
     * Adapter positions of checked rows, stored as Integer objects so that contains and
     * remove(Object) compare by value rather than by index.
     */
    private List<Integer> checkPositionList;

    private IOnItemClickListener mListener = null;

    public interface IOnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    public void setmListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public GarageCollectionAdapter(List<GarageCollectionEntity> collectionEntities, Context context) {
        this.collectionEntities = collectionEntities;
        this.context = context;
        checkPositionList = new ArrayList<>();
        selectedCollectionEntities = new ArrayList<>();
    }

    /**
     * Clears the backing list and both selection lists together, so no stale position or entity
     * outlives the data it pointed to.
     */
    public void clearData() {
        collectionEntities.clear();
        checkPositionList.clear();
        selectedCollectionEntities.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the new page to the backing list without filtering duplicates, then rebinds every
     * row.
     */
    public void setMoreData(List<GarageCollectionEntity> collectionEntities) {
        this.collectionEntities.addAll(collectionEntities);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the mask and checkbox visibility follows the new mode; the selection
     * lists are left as they are.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        notifyDataSetChanged();
    }

    public interface ItemCheckListener {
        void itemCheckListener(View view, boolean isCheck, Object selectedEntities);
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * Returns the live backing list, not a copy, so changes the caller makes show up in the
     * adapter.
     */
    public List<GarageCollectionEntity> getAllDatas() {
        return collectionEntities;
    }

    /**
     * Sets the flag on every entity and updates the selection lists to match.
     */
    public void setIsAllSelect(boolean isSelect) {
        // Both lists are cleared first so repeated calls never add a position twice; with isSelect
        // false they stay empty. For example, with three items and isSelect true, the positions
        // end up as 0, 1, 2 and all three entities are selected.
        checkPositionList.clear();
        selectedCollectionEntities.clear();
        for (int i = 0; i < collectionEntities.size(); i++) {
            GarageCollectionEntity entity = collectionEntities.get(i);
            entity.setSelect(isSelect);
            if (isSelect) {
                checkPositionList.add(i);
                selectedCollectionEntities.add(entity);
            }
        }
        // The rebind is what moves the new flags onto the visible checkboxes, through the
        // setChecked call in onBindViewHolder.
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    public void isToCarInfoActivity(boolean isTo) {
        isToCarInfo = isTo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, so the root view gets no layout params from the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_garage, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GarageCollectionEntity collectionEntity = collectionEntities.get(position);
        final CarOptionModel.DataBean carModel = collectionEntity.getCarModel();

        // Glide loads the cover picture URL into the row image asynchronously.
        Glide.with(context).load(carModel.getCover_pic_url()).into(holder.imgCarDisplay);
        holder.txtCollectionName.setText(itemCarName(carModel));
        holder.txtCollectionTime.setText(itemDate(carModel));
        holder.txtCollectionUpdataTime.setText(itemUpdateTime(carModel));
        holder.txtCollectionPrice.setText(itemPrice(carModel));
        // City takes priority over position. When both are blank the text is cleared.
        if (StringUtils.isNotBlank(itemPosition(carModel))) {
            holder.txtCollectionLocation.setText(itemPosition(carModel));
        } else {
            holder.txtCollectionLocation.setText("");
        }
        // A record value of exactly 1 shows the 4S tag; any other value hides it.
        if (carModel.getRecord() == 1) {
            holder.txtCollection4S.setVisibility(View.VISIBLE);
        } else {
            holder.txtCollection4S.setVisibility(View.GONE);
        }
        // The two listed type values each show their own tag drawable on the same image view;
        // every other value hides that view.
        switch (carModel.getType()) {
            case "认证":
                holder.imgRenzheng.setVisibility(View.VISIBLE);
                holder.imgRenzheng.setImageResource(R.drawable.renzheng_tag);
                break;
            case "车商":
                holder.imgRenzheng.setVisibility(View.VISIBLE);
                holder.imgRenzheng.setImageResource(R.drawable.cheshang_tag);
                break;
            default:
                holder.imgRenzheng.setVisibility(View.GONE);

                break;
        }
        // The tag carries the bound position so the checked-change listener can look it up in
        // checkPositionList.
        holder.cbSelectCheck.setTag(new Integer(position));
        onchecked(holder, position);
        if (checkPositionList != null) {
            // The checked state is applied after onchecked installs this row's listener, so any
            // change it fires is handled for this row's position.
            holder.cbSelectCheck.setChecked(collectionEntity.isSelect());
        } else {
            holder.cbSelectCheck.setChecked(false);
        }

        // The mask and checkbox are shown or hidden together, so in normal mode a row carries no
        // visible selection state.
        if (isSelectMode) {
            holder.viewSelectMask.setVisibility(View.VISIBLE);
            holder.cbSelectCheck.setVisibility(View.VISIBLE);
            holder.cbSelectCheck.setFocusable(true);
        } else {
            holder.viewSelectMask.setVisibility(View.GONE);
            holder.cbSelectCheck.setVisibility(View.GONE);
        }

        // The click listener captures the position and entity at bind time and passes the car
        // model to mListener.
        holder.carOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToCarInfo) {
                    mListener.onItemClick(v, position, collectionEntity.getCarModel());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return collectionEntities.size();
    }

    /**
     * Caches the row's child views once per holder so that binding does not repeat the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout carOption;
        ImageView imgCarDisplay, imgRenzheng;
        CheckBox cbSelectCheck;
        View viewSelectMask;
        TextView txtCollectionName, txtCollectionTime, txtCollectionUpdataTime, txtCollectionPrice, txtCollectionLocation,
                txtCollection4S;

        public ViewHolder(View itemView) {
            super(itemView);
            carOption = (RelativeLayout) itemView.findViewById(R.id.car_option);
            imgCarDisplay = (ImageView) itemView.findViewById(R.id.iv);
            imgRenzheng = (ImageView) itemView.findViewById(R.id.ren_zheng);
            viewSelectMask = itemView.findViewById(R.id.view_select_mask);
            cbSelectCheck = (CheckBox) itemView.findViewById(R.id.cb_select_check);
            txtCollectionName = (TextView) itemView.findViewById(R.id.txt_collection_name);
            txtCollectionTime = (TextView) itemView.findViewById(R.id.txt_collection_time);
            txtCollectionUpdataTime = (TextView) itemView.findViewById(R.id.txt_collection_updatetime);
            txtCollectionUpdataTime = (TextView) itemView.findViewById(R.id.txt_collection_updatetime);
            txtCollectionPrice = (TextView) itemView.findViewById(R.id.txt_collection_price);
            txtCollectionLocation = (TextView) itemView.findViewById(R.id.txt_collection_location);
            txtCollection4S = (TextView) itemView.findViewById(R.id.txt_collection_4s);
        }
    }


    /**
     * 设置车名
     */
    private String itemCarName(CarOptionModel.DataBean carDataBean) {
        // Builds the title from on_time, then a space, then series; when series is blank it
        // appends brand, vehicle and model instead, each non-blank one followed by a space. For
        // example, with on_time "T", a blank series, brand "B" and model "M", the title is "T B M
        // ".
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
     * 设置城市
     */
    private String itemPosition(CarOptionModel.DataBean carDataBean) {
        // Returns city if it is non-blank, otherwise position if it is non-blank, otherwise null,
        // which the caller treats as blank and shows as an empty string.
        return StringUtils.isNotBlank(carDataBean.getCity()) ? carDataBean.getCity() : (StringUtils.isNotBlank(carDataBean.getPosition()) ? carDataBean.getPosition() : null);
    }

    /**
     * 设置时间和公里
     */
    private String itemDate(CarOptionModel.DataBean carDataBean) {
        // Parses on_time with the year-month pattern and reformats it as yyyy-MM followed by " /
        // ". A null or unparsable on_time makes parse throw; the exception is caught, the date
        // stays null and the date part is left out. A kilometers value of 0 is shown as "--"
        // before the unit suffix. For a June 2015 on_time and kilometers 3, the result is "2015-06
        // / 3" plus the suffix.
        StringBuilder dateMileageBuilder = new StringBuilder();
        String dateTime = null;
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy年MM月").parse(carDataBean.getOn_time());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            dateTime = (new SimpleDateFormat("yyyy-MM")).format(date);
        }

        if (StringUtils.isNotBlank(dateTime)) {
            dateMileageBuilder.append(dateTime).append(" / ");
        }

        if (carDataBean.getKilometers() == 0) {
            dateMileageBuilder.append("--").append("万公里");
        } else {
            dateMileageBuilder.append(carDataBean.getKilometers()).append("万公里");
        }
        return dateMileageBuilder.toString();
    }

    /**
     * 设置更新时间
     */
    private String itemUpdateTime(CarOptionModel.DataBean carDataBean) {
        String dateTime;
        // A blank or unparsable field gives "--". Otherwise the prefix is added to the date,
        // using the same format as itemDate.
        if (StringUtils.isNotBlank(carDataBean.getGmtModifiedStr())) {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy年MM月").parse(carDataBean.getGmtModifiedStr());
            } catch (Exception e) {
                e.printStackTrace();
            }
            dateTime = null;
            if (date != null) {
                dateTime = (new SimpleDateFormat("yyyy-MM")).format(date);
            }

            // The prefix is added only when parsing succeeded, so a non-blank but unparsable value
            // gives "--" just as a blank one does.
            dateTime = dateTime != null ? "更新时间：" + dateTime : "--";
        } else { //没有数据
            dateTime = "--";
        }

        return dateTime;
    }

    /**
     * 设置价格
     */
    private String itemPrice(CarOptionModel.DataBean carDataBean) {
        // A presell of 0 shows the placeholder text; any other value shows the currency sign, the
        // value and the unit.
        return (carDataBean.getPresell() != 0) ? ("￥" + carDataBean.getPresell() + "万元") : "-- 万元";
    }

    /**
     * Installs a fresh listener on every bind, because holders are recycled; the captured position
     * and holder tie each change to the row just bound.
     */
    private void onchecked(final ViewHolder viewHolder, final int position) {
        viewHolder.cbSelectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GarageCollectionEntity entity = collectionEntities.get(position);
                if (isChecked) {
                    // The contains check against the tag keeps a position from being added twice,
                    // for example when setChecked re-applies an already checked state.
                    if (!checkPositionList.contains(viewHolder.cbSelectCheck.getTag())) {
                        selectedCollectionEntities.add(entity);
                        checkPositionList.add(new Integer(position));
                        entity.setSelect(true);
                    }
                } else if (checkPositionList.contains(viewHolder.cbSelectCheck.getTag())) {
                    selectedCollectionEntities.remove(entity);
                    // Removing by a new Integer calls remove(Object), which deletes the value. For
                    // example, with checked positions 5 and 2, unchecking row 2 removes the value
                    // 2 and not the element at index 2.
                    checkPositionList.remove(new Integer(position));
                    entity.setSelect(false);
                }

                // Fires on every change, including ones the guards ignored. It passes the whole
                // selected list, and itemCheckListener must be set.
                itemCheckListener.itemCheckListener(viewHolder.cbSelectCheck, isChecked, selectedCollectionEntities);
            }
        });
    }


}
