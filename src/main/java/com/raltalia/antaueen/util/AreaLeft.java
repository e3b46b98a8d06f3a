/*
 * Bean for one province of the migration standard table: its name, its index letter and its list
 * of AreaRight cities. Each getter returns what its setter stored, and null until then.
 */
package com.raltalia.antaueen.util;

import java.util.List;

/**
 * 迁入标准：一个省份(首字母 LETTER)及其城市
 */
public class AreaLeft {
	private String PROVINCE;
	private String LETTER;
	private List<AreaRight> CITIES;

	public String getPROVINCE() {
		return PROVINCE;
	}

	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}

	public String getLETTER() {
		return LETTER;
	}

	public void setLETTER(String lETTER) {
		LETTER = lETTER;
	}

	public List<AreaRight> getCITIES() {
		return CITIES;
	}

	public void setCITIES(List<AreaRight> cITIES) {
		CITIES = cITIES;
	}
}
