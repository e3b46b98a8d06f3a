/*
 * Sets status "1" in the constructor, before onCreateView filters the list.
 */
package com.raltalia.antaueen.fragment;

/**
 * 活动列表（ActiveActivity 第二页）：进行中的活动
 */
public class CenterActiveFragment extends LeftActiveFragment {
    public CenterActiveFragment() {
        status = "1";
    }
}
