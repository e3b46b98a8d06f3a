/*
 * Static helper whose setBackgroundAlpha takes an alpha value and a Context and returns without
 * any effect.
 */
package com.raltalia.antaueen.util;

import android.content.Context;

public class popupwindowUtils {

	public static void setBackgroundAlpha(float bgAlpha,Context context) {
	}

}
