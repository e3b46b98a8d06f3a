/*
 * Same shape as CarOptionClickListener: one itemClickListener method taking an item position.
 */
package com.raltalia.antaueen.ui.text.Utils;

public interface CarOptionLongClickListener {
    public void itemClickListener(int pos);
}
