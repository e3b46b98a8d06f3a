/*
 * Binds history rows from one list in two shapes chosen by type: VIN records or plate-number
 * records. Each bind fills the two text fields, shows or hides the delete icon from isShow, sizes
 * the row halves so the right button sits past the list width, and reattaches both click listeners
 * with the row's current position.
 */
package com.raltalia.antaueen.ui.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.PeccancyHistoryModel;
import com.raltalia.antaueen.model.VinHistoryModel;

import java.util.List;

/**
 * 违章查询历史车辆列表（配合 SwipeListView）：左滑露出删除按钮；isShow 为 true 时每行显示删除图标。
 * type 1 为 VIN 查询历史（VinHistoryModel，旧版 VinHistoryActivity）：每行品牌车型和 VIN
 */
public class SwipeAdapter extends BaseAdapter {
    /** 是否显示每行的删除图标，改后需 notifyDataSetChanged */
    public boolean isShow = false;
    private final Context mContext;
    private final int mRightWidth;
    private final IOnItemRightClickListener mRightListener;
    private final List<?> mList;
    private final OnItemIconClickListener mIconListener;
    /**
     * 1 means VinHistoryModel items; 0 or any other value means PeccancyHistoryModel items.
     */
    private final int mType;

    public SwipeAdapter(Context context, int rightWidth, IOnItemRightClickListener rightListener,
                        List<PeccancyHistoryModel> list, OnItemIconClickListener iconListener) {
        // This form fixes the type at 0, matching its PeccancyHistoryModel list parameter.
        this(context, rightWidth, rightListener, list, iconListener, 0);
    }

    public SwipeAdapter(Context context, int rightWidth, IOnItemRightClickListener rightListener,
                        List<?> list, OnItemIconClickListener iconListener, int type) {
        mContext = context;
        mRightWidth = rightWidth;
        mRightListener = rightListener;
        // Held by reference, not copied; every element must match mType or the cast in getView
        // throws ClassCastException.
        mList = list;
        mIconListener = iconListener;
        mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep old listeners and sizes, so everything below is reset on each bind
        // rather than only at inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_swipe_history, parent, false);
        }
        if (mType == 1) {
            VinHistoryModel vin = (VinHistoryModel) mList.get(position);
            ((TextView) convertView.findViewById(R.id.txt_history_plate)).setText(vin.getPP() + " " + vin.getXSMC());
            ((TextView) convertView.findViewById(R.id.txt_history_type)).setText(vin.getVin());
        } else {
            // A missing prefix or number shows as an empty string rather than the text null.
            PeccancyHistoryModel model = (PeccancyHistoryModel) mList.get(position);
            ((TextView) convertView.findViewById(R.id.txt_history_plate)).setText(
                    (model.getLsprefix() == null ? "" : model.getLsprefix()) + (model.getLsnum() == null ? "" : model.getLsnum()));
            ((TextView) convertView.findViewById(R.id.txt_history_type)).setText(model.getLstype_name());
        }

        View deleteIcon = convertView.findViewById(R.id.img_history_delete);
        deleteIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // A new listener per bind captures this position, so a reused row reports the index it
        // shows now.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIconListener != null) mIconListener.onIconClick(v, position);
            }
        });

        // 左侧与列表同宽，右侧按钮在屏幕外，左滑时露出
        convertView.findViewById(R.id.item_left).setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        View right = convertView.findViewById(R.id.item_right);
        // Sets the button to mRightWidth pixels; SwipeListView scrolls a row by at most its own
        // rightViewWidth, so differing values reveal part of the button or a gap.
        right.setLayoutParams(new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightListener != null) mRightListener.onRightClick(v, position);
            }
        });
        return convertView;
    }

    /** 右侧按钮点击，position 为数据下标 */
    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }

    /** 删除图标点击，position 为数据下标 */
    public interface OnItemIconClickListener {
        void onIconClick(View v, int position);
    }
}
