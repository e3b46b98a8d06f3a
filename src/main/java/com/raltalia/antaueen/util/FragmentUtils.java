package com.raltalia.antaueen.util;

import android.support.v4.app.Fragment;

/**
 * 嵌套 Fragment 工具
 */
public class FragmentUtils {

    /** 最外层的父 Fragment（startActivityForResult 的结果只回到它）；fragment 为 null 时返回 null */
    public static Fragment getRootFragment(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }
}
