/*
 * Plain subclass of AppCompatImageView that adds no behaviour; both constructors only pass through
 * to the parent.
 */
package com.raltalia.antaueen.ui.view.uiimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 显示所拍证件照片的图片控件（按普通 ImageView 显示位图）。
 */
public class UIImageView extends AppCompatImageView {

    public UIImageView(Context context) {
        super(context);
    }

    public UIImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
