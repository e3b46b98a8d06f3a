/*
 * Lets a view implementation expose its Context through a single method.
 */
package com.raltalia.antaueen.ui.base;

import android.content.Context;

/** Presenter 所依附的视图 */
public interface ViewInter {
    Context getActivityContext();
}
