/*
 * Receives drag offsets, a fling's start point and velocity, and scale factors around a focus
 * point.
 */
package com.raltalia.antaueen.ui.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
