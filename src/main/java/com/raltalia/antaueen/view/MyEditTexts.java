/*
 * An AppCompatEditText subclass that adds no behaviour of its own, so a layout can name this type;
 * both code construction and XML inflation are supported.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 车架号（VIN）输入框；输入方式、键盘和大写显示由所在页面设置。
 */
public class MyEditTexts extends AppCompatEditText {

    public MyEditTexts(Context context) {
        super(context);
    }

    public MyEditTexts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
