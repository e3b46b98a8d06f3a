/*
 * Uses the same binding as CityAdapter: each ProvinceBean's province name goes into txt_item_city
 * of a CommonAdapter row whose layout the caller chooses.
 */
package com.raltalia.antaueen.ui.common.adapter;

import android.content.Context;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.common.entity.ProvinceBean;

import java.util.List;

public class MeituanAdapter extends CommonAdapter<ProvinceBean> {
    public MeituanAdapter(Context context, int layoutId, List<ProvinceBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    public void convert(ViewHolder holder, ProvinceBean provinceBean) {
        holder.setText(R.id.txt_item_city,provinceBean.getProvinceName());
    }
}
