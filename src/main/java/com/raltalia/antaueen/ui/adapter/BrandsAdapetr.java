/*
 * Lists sub-brands through the shared row adapter using only each item's name, so rows have no
 * letter header, icon or right-hand value.
 */
package com.raltalia.antaueen.ui.adapter;

import android.app.Activity;

import com.raltalia.antaueen.info.BrandInfo;

import java.util.List;

/**
 * 子品牌列表(滑出的第二级)：只显示名称
 */
public class BrandsAdapetr extends LetterRowAdapter<BrandInfo> {
    public BrandsAdapetr(Activity activity, List<BrandInfo> list) {
        super(activity, list);
    }

    @Override
    String nameOf(BrandInfo item) {
        return item.getBrand_name();
    }
}
