/*
 * Lists the models of the chosen series through the shared row adapter, showing only each model's
 * name.
 */
package com.raltalia.antaueen.ui.adapter;

import android.app.Activity;

import com.raltalia.antaueen.ui.source.entity.ModelType;

import java.util.List;

/**
 * 选择车型的第三级：所选车系的型号
 */
public class ModelTypeListAdapter extends LetterRowAdapter<ModelType.ModelListBean> {
    public ModelTypeListAdapter(Activity activity, List<ModelType.ModelListBean> list) {
        super(activity, list);
    }

    @Override
    String nameOf(ModelType.ModelListBean item) {
        return item.getModel_name();
    }
}
