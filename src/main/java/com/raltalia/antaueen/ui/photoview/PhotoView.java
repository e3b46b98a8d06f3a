/*
 * Thin subclass of the PhotoView library view that exposes its constructors under this package.
 */
package com.raltalia.antaueen.ui.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可双指缩放、双击放大的图片控件，功能来自 PhotoView 库（uk.co.senab.photoview）。
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    /**
     * Used when inflating from layout XML.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
