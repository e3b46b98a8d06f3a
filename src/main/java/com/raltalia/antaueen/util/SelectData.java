/*
 * Returns fixed option lists for a picker, chosen by a type code: 1 gives displacement values "1"
 * to "8", 2 gives three gearbox types and 3 gives eight colours.
 */
package com.raltalia.antaueen.util;

import java.util.ArrayList;
import java.util.List;

public class SelectData {
	//类型：排量（1） 档位（2） 颜色（3）
	List<String> pailiang_list = null;
	List<String> dangwei_list = null;
	List<String> color_list=null;

	/**
	 * Each call builds a new list and stores it in the matching field, so every caller gets a
	 * fresh list; any code other than 1, 2 or 3 returns null.
	 */
	public List<String> getData(int num) {
		if (num == 1) {
			pailiang_list = new ArrayList<String>();
			pailiang_list.add("1");
			pailiang_list.add("2");
			pailiang_list.add("3");
			pailiang_list.add("4");
			pailiang_list.add("5");
			pailiang_list.add("6");
			pailiang_list.add("7");
			pailiang_list.add("8");
			return pailiang_list;
		} else if (num == 2) {
			dangwei_list = new ArrayList<String>();
			dangwei_list.add("手动");
			dangwei_list.add("自动");
			dangwei_list.add("手自动一体");
			return dangwei_list;
		}
		else if(num==3){
			color_list=new ArrayList<String>();
			color_list.add("红色");
			color_list.add("黄色");
			color_list.add("绿色");
			color_list.add("蓝色");
			color_list.add("紫色");
			color_list.add("白色");
			color_list.add("银色");
			color_list.add("黑色");
			return color_list;
		}
		else
			return null;
	}

}
