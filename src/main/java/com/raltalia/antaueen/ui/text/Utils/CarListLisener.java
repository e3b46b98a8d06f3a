/*
 * Three callbacks, editClick, unlineClick and onlineClick, each given an item position.
 */
package com.raltalia.antaueen.ui.text.Utils;

public interface CarListLisener {
    public void editClick(int pos);
    public void unlineClick(int pos);
    public void onlineClick(int pos);
}
