package com.raltalia.antaueen.text.Utils;

/**
 * Long-press callback. The method name is the same as in CarOptionClickListener.
 */
public interface CarOptionLongClickListener {
    public void itemClickListener(int pos);
}
