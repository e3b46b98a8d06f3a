/*
 * A plain View subclass with only the constructor that layout inflation calls, so it adds no
 * drawing or behaviour of its own.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旧版图片页（NewVpActivity）声明的视图字段类型；该页未创建或使用它
 */
public class GameView extends View {
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
