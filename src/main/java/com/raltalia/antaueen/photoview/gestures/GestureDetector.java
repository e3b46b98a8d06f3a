/*
 * Declares touch-event input, a query for whether scaling is in progress, and setting of the
 * OnGestureListener.
 */
package com.raltalia.antaueen.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
