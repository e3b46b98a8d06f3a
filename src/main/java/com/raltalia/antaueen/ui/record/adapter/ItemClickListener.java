/*
 * Callbacks for row taps and long presses, receiving the view, adapter position and bound record.
 */
package com.raltalia.antaueen.ui.record.adapter;

import android.view.View;

public interface ItemClickListener {

    void itemShortClickListener(View v, int position, Object object);

    void itemLongClickListener(View v, int position, Object object);

}
