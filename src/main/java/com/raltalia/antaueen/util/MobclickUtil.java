/*
 * Holds string constants used as analytics event IDs, grouped by feature area: insurance, car
 * sources, special offers, maintenance, tools and the detail page. The value of each constant
 * equals its own name, so the ID reported matches the identifier used in code.
 */
package com.raltalia.antaueen.util;

public class MobclickUtil {
	/**
	 * eventID is a non-static inner class, but its members are compile-time constants, so they are
	 * read as MobclickUtil.eventID.NAME without creating any instance.
	 */
	public class eventID {
		/*****保险方面*********/
		/*保险询价*/
		public final static String INSURANCE_INQUIRY = "INSURANCE_INQUIRY";
		/*24小时游客单选*/
		public final static String INSURANCE_INQUIRY_25 = "INSURANCE_INQUIRY_25";
		/*保险历程录单*/
		public final static String RECORD_INSURANCE_NUM = "RECORD_INSURANCE_NUM";
		
		/*车源部分*****/
		/*首页车源*/
		public final static String HOMETAB_CAR_SOURCE = "HOMETAB_CAR_SOURCE";
		/*车源tab到车详情*/
		public final static String FRAG_CAR_SOURCE = "FRAG_CAR_SOURCE";
		/*点击车源栏*/
		public final static String MODEL_CAR_SOURCE = "MODEL_CAR_SOURCE";
		
		/*惊喜特惠*********/
		/*点击惊喜特惠栏*/
		public final static String MODEL_CAR_RELEASE = "MODEL_CAR_RELEASE";
		
				
		/*************维保***************/
		/*首页维保*/
		public final static String TAB_CAR_WEIBAO = "TAB_CAR_WEIBAO";
		/*输入VIN码*/
		public final static String WEIBAO_INPUT_VIN = "WEIBAO_INPUT_VIN";
		/*拍照上传*/
		public final static String WEIBAO_PHOTO_UPLOAD = "WEIBAO_PHOTO_UPLOAD";
		/*输入文字(P)*/
		public final static String WEIBAO_TEXT_TYPE = "WEIBAO_TEXT_TYPE";
		/*输入图片(P)*/
		public final static String WEIBAO_IMG_TYPE = "WEIBAO_IMG_TYPE";
		
		
		/**********实用*************/
		/*估值*/
		public final static String MODEL_VALUATION = "MODEL_VALUATION";
		/*违章*/
		public final static String MODEL_WEIZHANG = "MODEL_WEIZHANG";
		/*保险模块*/
		public final static String MODEL_INSURANCE = "MODEL_INSURANCE";
		/*首页维保(栏)*/
		public final static String MODEL_WEIBAO = "MODEL_WEIBAO";
		
		/*************详情页************/
		/*报告预览下单*/
		public final static String CARINFO_REPORT_BUY = "CARINFO_REPORT_BUY";
		/*查看按钮跳转*/
		public final static String CARINFO_REPORT_CLICK = "CARINFO_REPORT_CLICK";
	}
}
