/*
 * Sorts brand models by a one-letter bucket taken from the initial, placing non-letters last.
 * sortLetter and compareLetters are package-level helpers also used by PinyinComparator and
 * SideBar, so list order and index lookup agree on the buckets.
 */
package com.raltalia.antaueen.view;

import com.raltalia.antaueen.model.httpdata.CheBrandModel;

import java.util.Comparator;

/**
 * 选车品牌按首字母（initial，不分大小写）A-Z 排序，非字母开头的归入 "#" 排在最后。
 */
public class SelectPinyinComparator implements Comparator<CheBrandModel> {

    @Override
    public int compare(CheBrandModel o1, CheBrandModel o2) {
        return compareLetters(o1.getInitial(), o2.getInitial());
    }

    /** 索引字母：首字符是英文字母时取其大写，否则 "#" */
    static String sortLetter(String text) {
        // A null or empty text takes the "#" bucket.
        if (text != null && text.length() > 0) {
            char first = Character.toUpperCase(text.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    /**
     * Example: "b" against "#x" becomes "B" against "#"; the second "#" check returns -1, so B
     * sorts first. Items in the same bucket compare as 0.
     */
    static int compareLetters(String a, String b) {
        String letterA = sortLetter(a);
        String letterB = sortLetter(b);
        if (letterA.equals(letterB)) {
            return 0;
        }
        if (letterA.equals("#")) {
            return 1;
        }
        if (letterB.equals("#")) {
            return -1;
        }
        return letterA.compareTo(letterB);
    }
}
