/*
 * Plain data holder pairing a province name with its list of city names; the fields are public and
 * are also reachable through getters and setters.
 */
package com.raltalia.antaueen.util;

import java.util.List;

public class RightAreaModel {
	public String PROVINCE;
	public List<String> CITY_LIST;
	public String getPROVINCE() {
		return PROVINCE;
	}
	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}
	public List<String> getCITY_LIST() {
		return CITY_LIST;
	}
	public void setCITY_LIST(List<String> cITY_LIST) {
		CITY_LIST = cITY_LIST;
	}
	
}
