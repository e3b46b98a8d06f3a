/*
 * Callback interface that reports a click on a sheet item by its integer position.
 */
package com.raltalia.antaueen.util;

public interface OnSheetMyItemClickListner {

	public void onClickItem(int position);
	

}
