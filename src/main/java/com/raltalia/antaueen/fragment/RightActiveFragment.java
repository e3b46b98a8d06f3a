/*
 * Shows the LeftActiveFragment list for ended activities; the constructor only changes the
 * inherited status to "0".
 */
package com.raltalia.antaueen.fragment;

/**
 * 活动列表（ActiveActivity 第三页）：已结束的活动
 */
public class RightActiveFragment extends LeftActiveFragment {
    public RightActiveFragment() {
        status = "0";
    }
}
