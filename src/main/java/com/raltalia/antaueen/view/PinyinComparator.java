/*
 * Orders BrandInfo items by their letter field, using the shared bucket rule in
 * SelectPinyinComparator, so both brand lists sort the same way.
 */
package com.raltalia.antaueen.view;

import com.raltalia.antaueen.info.BrandInfo;

import java.util.Comparator;

/**
 * 品牌按首字母 A-Z 排序，"#"（非字母开头）排在最后。
 */
public class PinyinComparator implements Comparator<BrandInfo> {

    @Override
    public int compare(BrandInfo o1, BrandInfo o2) {
        return SelectPinyinComparator.compareLetters(o1.getLetter(), o2.getLetter());
    }
}
