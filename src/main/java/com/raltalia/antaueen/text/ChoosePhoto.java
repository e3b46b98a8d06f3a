package com.raltalia.antaueen.text;

/**
 * Callback that receives a single EventEntry.
 */
public interface ChoosePhoto {
    public void post(EventEntry postEventEntry );
}
