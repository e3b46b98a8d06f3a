/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): display settings. No caller hands a config to
 * BitmapUtils.display, so the drawables are accepted and not used.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {

    public void setLoadingDrawable(Drawable drawable) {
    }

    public void setLoadFailedDrawable(Drawable drawable) {
    }
}
