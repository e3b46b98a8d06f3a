/*
 * Appends ad-carousel image URLs to the given list in array order, creating the list when it is
 * null. It returns that same list so the caller can keep using it.
 */
package com.raltalia.antaueen.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 广告轮播的数据源
 */
public class DataProvider {

    /** 把图片地址追加到 list（null 时新建）；urls 为 null 时不追加 */
    public static List<String> getList(String[] urls, List<String> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (urls != null) {
            list.addAll(Arrays.asList(urls));
        }
        return list;
    }
}
