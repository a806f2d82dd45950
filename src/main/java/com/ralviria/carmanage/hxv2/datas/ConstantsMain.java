/*
 * Holds constants for the main part of the app: the preferences key, the storage path,
 * route-search and location handler message codes, share texts, result status codes, and remote
 * page, picture, update and route service addresses. Unlike Constants it has no lookup methods and
 * no server override. Several names here also appear in Constants with the same values.
 */
package com.ralviria.carmanage.hxv2.datas;

import android.os.Environment;

/**
 * <p>
 * Description 全局常量类
 * </p>
 * 
 */

public class ConstantsMain {
    /**
     * SharedPreference 存储key
     */
    public static final String SharedPreferences_KEY = "TrafficHA";
    /**
     * Built once at class load from the external storage directory, giving the same path as
     * Constants.SDPATH.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/jsict/trafficHA";// SD卡根目录

    public static final int ROUTE_START_SEARCH = 2000;
    public static final int ROUTE_END_SEARCH = 2001;
    public static final int ROUTE_SEARCH_RESULT = 2002;
    public static final int ROUTE_SEARCH_ERROR = 2004;
    public static final int POISEARCH = 1000;// 有关数据请求类的handler
    public static final int POISEARCH_NEXT = 5000;
    public static final int ERROR = 1001;// 位置获取失败
    public static final int FIRST_LOCATION = 1002; // 首次定位成功
    public static final int GEOCODER_RESULT = 3000; // 搜索逆编码地址

    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    // 微信分享
    public static final String SHARE_CONTENT = "“畅行海安”是海安“智慧交通”系列服务产品之一。软件利用移动互联网技术为公众提供官方权威实时交通出行信息。";
    public static final String SHARE_URL = "http://203.0.113.10:8002/h5";
    public static final String SHARE_TITLE = "畅行海安";

    public static final String APP_RECOMMEND_URL ="http://touch.qunar.com/h5";
    public static final String TRAIN_PAGE_URL ="http://touch.train.qunar.com/?from=touchindex";
    public static final String FLIGHT_PAGE_URL ="http://touch.qunar.com/h5/flight/";
    public static final String COACH_PAGE_URL ="http://touch.qunar.com/h5/bus";
    public static final String QR_CODE_PAGE_URL ="http://203.0.113.10:8002/h5/qrcode.html";


    /** 返回的状态值:成功 */
    public static final int STATUS_SUCCESS = 2;
    /** 返回的状态值:数据请求为空 */
    public static final int STATUS_NOT_DATA = 3;
    /** 返回的状态值:数据请求错误 */
    public static final int STATUS_ERROR = 4;
    public static final int DIALOG_LAYER = 4000;

    public static final String PIC_URL = "http://203.0.113.10:8001/fileroot";

    /**
     * These update addresses differ from the ones with the same names in Constants, so the class a
     * caller imports decides where update checks and downloads go.
     */
    public static final String UPDATE_CHECKURL = "http://203.0.113.10:8002/h5/trafficha.json";
    public static final String UPDATE_DOWNURL = "http://203.0.113.10:8002/h5/trafficha.apk";
    public static final String UPDATE_SAVENAME = "traffic_ha.apk";

    // 海安路径
    public static final String HAIAN_URL = "http://203.0.113.10:8001/haianservice/remote/getLineByName";

}
