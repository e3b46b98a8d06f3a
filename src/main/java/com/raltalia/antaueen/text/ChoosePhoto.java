/*
 * Single-method callback that is handed an EventEntry through post.
 */
package com.raltalia.antaueen.text;

import com.raltalia.antaueen.ui.text.EventEntry;

public interface ChoosePhoto {
    public void post(EventEntry postEventEntry );
}
