/*
 * Single callback, itemClickListener, which receives an item position as an int.
 */
package com.raltalia.antaueen.ui.text.Utils;

public interface CarOptionClickListener {
    public void itemClickListener(int pos);
}
