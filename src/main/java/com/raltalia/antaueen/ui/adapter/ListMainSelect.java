/*
 * Lists provinces through the shared row adapter with each province name as the row text; the
 * letter header and icon stay hidden and the value stays empty.
 */
package com.raltalia.antaueen.ui.adapter;

import android.content.Context;

import com.raltalia.antaueen.model.CarInFromAtionMedel;

import java.util.List;

/**
 * 省份列表（ListViewSelectActivity 左侧主列表），每行一个省名
 */
public class ListMainSelect extends LetterRowAdapter<CarInFromAtionMedel.ResultEntity.DataEntity> {
    public ListMainSelect(Context context, List<CarInFromAtionMedel.ResultEntity.DataEntity> list) {
        super(context, list);
    }

    @Override
    String nameOf(CarInFromAtionMedel.ResultEntity.DataEntity item) {
        return item.getProvince();
    }
}
