/*
 * Lists vehicle plate types through the shared row adapter and supplies only each entry's name, so
 * rows have no letter header, icon or value.
 */
package com.raltalia.antaueen.ui.adapter;

import android.app.Activity;

import com.raltalia.antaueen.model.LsTypeModel;

import java.util.List;

/**
 * 违章查询：车辆（号牌）类型列表
 */
public class AdapterSelectCarNumber extends LetterRowAdapter<LsTypeModel.ResultEntity> {
    public AdapterSelectCarNumber(Activity activity, List<LsTypeModel.ResultEntity> list) {
        super(activity, list);
    }

    @Override
    String nameOf(LsTypeModel.ResultEntity item) {
        return item.getName();
    }
}
