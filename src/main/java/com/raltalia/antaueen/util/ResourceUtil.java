/*
 * Static helper that looks up a string resource by its ID through the Resources of the given
 * Context.
 */
package com.raltalia.antaueen.util;

import android.content.Context;

/**
 * 获取系统的资源
 * 
 */
public class ResourceUtil {

	/**
	 * 获取string字符串
	 */
	public static String getStringResource(Context context, int stringID) {
		return context.getResources().getString(stringID);
	}
}
