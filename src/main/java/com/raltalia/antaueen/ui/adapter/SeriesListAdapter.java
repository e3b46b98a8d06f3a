package com.raltalia.antaueen.ui.adapter;

import android.app.Activity;

import com.raltalia.antaueen.util.AreaRight;

import java.util.List;

/**
 * 迁入标准：所选省份的城市及其标准
 */
public class SeriesListAdapter extends LetterRowAdapter<AreaRight> {
    /** type 为列表样式，目前只有 1 */
    public SeriesListAdapter(Activity activity, List<AreaRight> list, int type) {
        super(activity, list);
    }

    @Override
    String nameOf(AreaRight item) {
        return item.getCITY_NAME();
    }

    @Override
    String valueOf(AreaRight item) {
        return item.getSTANDARD();
    }
}
