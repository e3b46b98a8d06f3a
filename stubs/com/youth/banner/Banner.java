/*
 * Stand-in for the youth banner library (com.youth.banner.Banner): a plain FrameLayout that the
 * app places in its layouts and fills itself. Does not: page, loop or load images.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
