/*
 * Callback interface that delivers a click as the integer position of the tapped item.
 */
package com.raltalia.antaueen.util;

public interface XIOnclickListener {
	 void onClick(int position);
}
