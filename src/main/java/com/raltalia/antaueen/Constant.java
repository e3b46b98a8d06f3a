/*
 * Shared int request and result codes; the REQUEST_ values run 1 to 5 with none repeated, so a new
 * request code needs an unused number.
 */
package com.raltalia.antaueen;

public class Constant {
    public final static int RESULT_CAR_PHOTO=1;

    public final static int RESULT_CAR_PLACE=3;
    public final static int REQUEST_RELEASECAR_PLACE=1;

    public final static int RESULT_CAR_TIME=2;
    public final static int REQUEST_RELEASECAR_STARTTIME=2;

    public final static int REQUEST_RELEASECAR_YOUXIAOTIME=3;

    //年审时间
    public final static int REQUEST_RELEASECAR_NIANSHENTIME=4;

    //二手车发布 选择车辆品牌
    public final static int REQUEST_CAR_BRAND=5;
    public static final int RESULT_CAR_BRAND=1;


}
