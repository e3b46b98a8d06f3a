/*
 * Generic findViewById: the cast is unchecked, so a wrong target type fails where the result is
 * assigned.
 */
package com.raltalia.antaueen.util;

import android.view.View;

public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
