package com.raltalia.antaueen.text.Utils;

/**
 * Tap callback for one option, given by its pos.
 */
public interface CarOptionClickListener {
    public void itemClickListener(int pos);
}
