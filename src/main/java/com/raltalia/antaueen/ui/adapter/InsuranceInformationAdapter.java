/*
 * Shows label and value pairs through the shared row adapter: the name comes from labels at the
 * row's position and the value from the string list. labels needs at least as many entries as
 * values, or a row throws ArrayIndexOutOfBoundsException.
 */
package com.raltalia.antaueen.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * 保单查询结果：type 1 为保单信息(名称: 值)，type 2 为理赔记录(日期: 内容)，
 * labels 与 values 按下标一一对应
 */
public class InsuranceInformationAdapter extends LetterRowAdapter<String> {
    private final String[] labels;

    public InsuranceInformationAdapter(Context context, String[] labels, List<String> values, int type) {
        super(context, values);
        this.labels = labels;
    }

    @Override
    String nameAt(int position) {
        return labels[position];
    }

    @Override
    String valueOf(String item) {
        return item;
    }
}
