/*
 * Holds a single mutable static string used as a broadcast action.
 */
package com.raltalia.antaueen.ui.text.view;

/**
 * 选图结果广播的 action，选图页面的接收者都监听它
 */
public class MainActivitys {
    public static String tag = "com.raltalia.chosephoto";
}
