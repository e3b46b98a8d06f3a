/*
 * Shares one adapter between car series and cities by treating either list as List<Object>. Series
 * rows show only the name, and city rows also show their standard on the right.
 */
package com.raltalia.antaueen.ui.adapter;

import android.app.Activity;

import com.raltalia.antaueen.model.SeriesListMedel;
import com.raltalia.antaueen.util.AreaRight;

import java.util.List;

/**
 * 二级列表：品牌下的车系(SeriesListMedel)，或所选省份的城市及其迁入标准(AreaRight)
 */
public class SeriesListAdapter extends LetterRowAdapter<Object> {
    @SuppressWarnings("unchecked")
    public SeriesListAdapter(Activity activity, List<SeriesListMedel> list) {
        super(activity, (List<Object>) (List<?>) list);
    }

    /** type 为列表样式，城市列表为 1 */
    @SuppressWarnings("unchecked")
    public SeriesListAdapter(Activity activity, List<AreaRight> list, int type) {
        super(activity, (List<Object>) (List<?>) list);
    }

    @Override
    String nameOf(Object item) {
        return item instanceof AreaRight ? ((AreaRight) item).getCITY_NAME() : ((SeriesListMedel) item).getSeries_name();
    }

    @Override
    String valueOf(Object item) {
        // Series rows get null, which clears the value text on a recycled row.
        return item instanceof AreaRight ? ((AreaRight) item).getSTANDARD() : null;
    }
}
