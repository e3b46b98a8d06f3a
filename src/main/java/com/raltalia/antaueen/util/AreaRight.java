/*
 * Bean pairing one city name with its emission standard string; both fields stay null until their
 * setters run.
 */
package com.raltalia.antaueen.util;

/**
 * 迁入标准：一个城市及其排放标准
 */
public class AreaRight {
	private String STANDARD;
	private String CITY_NAME;

	public String getSTANDARD() {
		return STANDARD;
	}

	public void setSTANDARD(String sTANDARD) {
		STANDARD = sTANDARD;
	}

	public String getCITY_NAME() {
		return CITY_NAME;
	}

	public void setCITY_NAME(String cITY_NAME) {
		CITY_NAME = cITY_NAME;
	}
}
