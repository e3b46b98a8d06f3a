/*
 * Shares one adapter between car brands and provinces by treating either list as List<Object> and
 * checking each item's type in the hooks. Brand rows show the letter header, icon and name;
 * province rows show the letter and name without an icon.
 */
package com.raltalia.antaueen.ui.adapter;

import android.app.Activity;

import com.raltalia.antaueen.model.httpdata.CheBrandModel;
import com.raltalia.antaueen.util.AreaLeft;

import java.util.List;

/**
 * 按首字母分组的一级列表：车型品牌(CheBrandModel，带图标)，或迁入标准的省份(AreaLeft)
 */
public class SelectModelAdapter extends LetterRowAdapter<Object> {
    @SuppressWarnings("unchecked")
    public SelectModelAdapter(Activity activity, List<CheBrandModel> list) {
        super(activity, (List<Object>) (List<?>) list);
    }

    /** type 为列表样式，省份列表为 1 */
    @SuppressWarnings("unchecked")
    public SelectModelAdapter(Activity activity, List<AreaLeft> list, int type) {
        super(activity, (List<Object>) (List<?>) list);
    }

    @Override
    String letterOf(Object item) {
        // Any item that is not an AreaLeft is cast to CheBrandModel, so a list of some other type
        // fails with ClassCastException.
        return item instanceof AreaLeft ? ((AreaLeft) item).getLETTER() : ((CheBrandModel) item).getInitial();
    }

    @Override
    String imageOf(Object item) {
        return item instanceof CheBrandModel ? ((CheBrandModel) item).getImage() : null;
    }

    @Override
    String nameOf(Object item) {
        return item instanceof AreaLeft ? ((AreaLeft) item).getPROVINCE() : ((CheBrandModel) item).getBrand_name();
    }
}
