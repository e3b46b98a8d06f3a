package com.raltalia.antaueen.ui.adapter;

import android.app.Activity;

import com.raltalia.antaueen.util.AreaLeft;

import java.util.List;

/**
 * 迁入标准：省份列表，按首字母分组
 */
public class SelectModelAdapter extends LetterRowAdapter<AreaLeft> {
    /** type 为列表样式，目前只有 1 */
    public SelectModelAdapter(Activity activity, List<AreaLeft> list, int type) {
        super(activity, list);
    }

    @Override
    String letterOf(AreaLeft item) {
        return item.getLETTER();
    }

    @Override
    String nameOf(AreaLeft item) {
        return item.getPROVINCE();
    }
}
