/*
 * Takes MotionEvents, reports gestures to a listener, and tells whether scaling is in progress.
 */
package com.raltalia.antaueen.ui.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);

}
