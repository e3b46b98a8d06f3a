/*
 * Lists the cities of one province through the shared row adapter, using each entry's city as the
 * row name. No letter header, icon or value is shown, and a null list shows no rows.
 */
package com.raltalia.antaueen.ui.adapter;

import android.content.Context;

import com.raltalia.antaueen.model.CarInFromAtionMedel;

import java.util.List;

/**
 * 城市列表（ListViewSelectActivity 右侧抽屉），每行一个城市名
 */
public class LeftListMainSelect extends LetterRowAdapter<CarInFromAtionMedel.ResultEntity.DataEntity.ListEntity> {
    public LeftListMainSelect(Context context, List<CarInFromAtionMedel.ResultEntity.DataEntity.ListEntity> list) {
        super(context, list);
    }

    @Override
    String nameOf(CarInFromAtionMedel.ResultEntity.DataEntity.ListEntity item) {
        return item.getCity();
    }
}
