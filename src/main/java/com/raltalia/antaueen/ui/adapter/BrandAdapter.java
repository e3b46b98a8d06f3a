/*
 * Lists brands through the shared row adapter, taking the letter, icon and name from each
 * BrandInfo. A header shows only on the first row of each letter, so the list must already be
 * ordered by letter.
 */
package com.raltalia.antaueen.ui.adapter;

import android.app.Activity;

import com.raltalia.antaueen.info.BrandInfo;

import java.util.List;

/**
 * 品牌 A–Z 列表：按首字母分组，显示品牌图标和名称
 */
public class BrandAdapter extends LetterRowAdapter<BrandInfo> {
    public BrandAdapter(Activity activity, List<BrandInfo> list) {
        super(activity, list);
    }

    @Override
    String letterOf(BrandInfo item) {
        return item.getLetter();
    }

    @Override
    String imageOf(BrandInfo item) {
        return item.getBrandImage();
    }

    @Override
    String nameOf(BrandInfo item) {
        return item.getBrand_name();
    }
}
