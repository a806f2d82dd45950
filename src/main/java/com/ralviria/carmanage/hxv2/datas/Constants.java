/*
 * Holds app-wide settings: server addresses, request and handler message codes, role names,
 * storage and database names and share texts, plus small lookups that turn numeric codes into
 * display text. toServer rewrites a built-in server address so it points at the host held in
 * SERVER.
 */
package com.ralviria.carmanage.hxv2.datas;

import android.os.Environment;

/**
 * <p>
 * Description 全局常量类
 * </p>
 * 
 */

public class Constants {

	/**
	 * Where the server addresses written into the app (http://203.0.113.x:port) are sent: the
	 * scheme, host and port of this setting replace theirs. The system property carmanage.server
	 * sets it; by default it is the backend on this machine.
	 */
	public static String SERVER = System.getProperty("carmanage.server", "http://127.0.0.1:19090");

	/**
	 * The pattern is anchored at the start and needs a numeric last address part and a port. Only
	 * that scheme, host and port prefix is swapped for SERVER, and the path stays; a URL that does
	 * not match comes back unchanged. SERVER is read on each call, so changing it affects later
	 * calls.
	 */
	public static String toServer(String url) {
		return url.replaceFirst("^http://203\\.0\\.113\\.\\d+:\\d+", SERVER);
	}

	/**
	 * Both update addresses use the same host and port, so toServer maps both to the same SERVER
	 * base and keeps their file names.
	 */
	public static final String UPDATE_CHECKURL = "http://203.0.113.20:12080/bygwc.json";
	public static final String UPDATE_DOWNURL = "http://203.0.113.20:12080/bygwc.apk";
	public static final int FROM_MAIN_TO_SETTING = 904;
	public static final int FROM_CAR_BRAND = 17;
	public static final int FROM_CAR_SERIES = 18;

	public static final int FROM_SETTING_TO_ACCOUNT_MANAGE = 780;
	// 定位变量
	public static final int ROUTE_START_SEARCH = 2000;
	public static final int ROUTE_END_SEARCH = 2001;
	public static final int ROUTE_SEARCH_RESULT = 2002;
	public static final int ROUTE_SEARCH_ERROR = 2004;
	public static final Integer SETTING_TO_MANAGER = 1000; // "设置页面"请求"车辆管理"
															// request_code 终端管理
	public static final Integer FROM_ACCOUNT_MANAGE = 690; // "管理账号"返回 给"设置"
	public static final Integer FROM_ACCOUNT_MANAGE_WITH_ACCOUNT = 700; // "管理账号"返回
																	// 给"设置"
	public static final String VISITOR_ACCOUNT = "visitor@example"; // 游客帐号
	public static final String PERMISSION_DENIED = "游客帐号,暂无操作权限!";

	public static final int FROM_MODULE_SELECT = 20; // 弹出模块选择页面
	public static final int FROM_YEAR_SELECT = 19; // 弹出年份选择页面

	// 角色
	public static final String ROLE_ADMIN = "admin"; // 管理员
	public static final String ROLE_LEADER = "deptleader"; // 部门领导
	public static final String ROLE_EMPLOYEE = "employee"; // 普通员工
	public static final String ROLE_DRIVER = "driver"; // 司机

	public static final int ERROR = 1001;// 位置获取失败
	public static final int FIRST_LOCATION = 1002; // 首次定位成功
	public static final int GEOCODER_RESULT = 3000; // 搜索逆编码地址
	public static final int POISEARCH = 1000;// 有关数据请求类的handler
	public static final int POISEARCH_NEXT = 5000;
	public static final int ALARM_NEWS_TO_CARTREE = 2001; // 报警跳转到车辆数
	public static final int FENCE_TO_CARTREE = 2002; // 电子围栏跳转到车辆数
	public static final int ALARM_TYPE_TO_CARTREE = 2003; // 报警车辆类型跳转到车辆数
	public static final int FROM_CarUseAllocateActivity = 2004;
	// for 安装报装
	public static final int FROM_AREA = 903; // 从区域列表选择
	public static final int FROM_CITY = 902; // 从城市列表选择
	public static final int FROM_PROVINCE = 901; // 从省份列表选择 （包括直辖市）

	// 部门列表跳转到添加车辆+安装报装
	public static final int FROM_ADDCAR_TO_DEPTTREE = 21;

	public static final String SharedPreferences_NAME = "CarManageOBD_XZ";
	public static final String SharedPreferences_KEY = "TrafficHA";
	/**
	 * Evaluated once, when the class is first loaded, so it reflects the external storage
	 * directory at that moment.
	 */
	public static final String SDPATH = Environment.getExternalStorageDirectory()
			.getPath() + "/jsict/trafficHA";// SD卡根目录
	public static final String UNKNOWN_ADDRESS = "未知"; // 逆地理编码获取失败时返回的地址
	public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
	public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

	public static final String DATABASE_NAME = "carManager.db";
	public static final String DATABASE_NAME2 = "carManager_switch.db";
	public static final String DATABASE_NAME3 = "carManager_login_user.db";

	// 时间选择框弹出层
	public static final int DIALOG_LAYER = 4000;
	public static final String CAR_GPS = "cargps";
	public static final String CAR_DATA = "cardata";
	public static final String CAR_ADDRESS = "caraddress";
	/**
	 * This address and URL2 both match the toServer pattern, so passing either through toServer
	 * keeps the service path and swaps in SERVER's host and port.
	 */
	public static final String CAR_USE_URL = "http://203.0.113.30:19090/Service.asmx/GetInformation";
	public static final int BIND_DEVICE_TO_CAPTURE = 24;
	public static final int CAR_USE_TO_CAPTURE = 25;
	public static final String URL2 = "http://203.0.113.40:12083/Service.asmx/GetInformation";

	public static final String updateAppFileName = "bygwc.apk";
	public static final String versionFileName = "bygwc.json";
	public static final String UPDATE_SAVENAME = "traffic_ha.apk";

	public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";

	// 微信分享
	public static final String SHARE_CONTENT = "“畅行海安”是海安“智慧交通”系列服务产品之一。软件利用移动互联网技术为公众提供官方权威实时交通出行信息。";
	public static final String SHARE_URL = "http://203.0.113.10:8002/h5";
	public static final String SHARE_TITLE = "畅行海安";

	/** 返回的状态值 */
	public static final int STATUS_SUCCESS = 2;
	/** 返回的状态值:数据请求为空 */
	public static final int STATUS_NOT_DATA = 3;
	/** 返回的状态值:数据请求错误 */
	public static final int STATUS_ERROR = 4;
	
	/**
	 * Any code other than 0, 1 or 2, including null, returns 未知, because the literal is the
	 * receiver of equals; for example 1 gives 周末.
	 */
	public static String getOverTimeType(String num) {
		String result = "未知";
		if ("0".equals(num)) {
			result = "工作日";
		} else if ("1".equals(num)) {
			result = "周末";
		} else if ("2".equals(num)) {
			result = "节假日";
		}
		return result;
	}
	public static String getDistanceType(String str) {
		String result = "未知";
		// Only 0 and 1 are mapped; null or any other string yields 未知.
		if (str != null && "0".equals(str)) {
			result = "短途";
		} else if (str != null && "1".equals(str)) {
			result = "长途";
		}
		return result;
	}
	/**
	 * Codes 1, 2 and 9 are mapped; for example 3 or null falls through to 未知.
	 */
	public static String getCarType(String str) {
		String result = "未知";
		if (str != null && "1".equals(str)) {
			result = "轿车";
		} else if (str != null && "2".equals(str)) {
			result = "面包车";
		} else if (str != null && "9".equals(str)) {
			result = "其他";
		}
		return result;
	}
	public static String getStatusName(String status) {

		// Starts from UNKNOWN_ADDRESS, whose text 未知 also serves as the unknown-status label, so
		// code 3 and null both return it. Each branch tests plain equality, so their order does
		// not change the result.
		String statusName = Constants.UNKNOWN_ADDRESS;
		if (status != null && "0".equals(status)) {
			statusName = "待审批";
		} else if (status != null && "1".equals(status)) {
			statusName = "审批通过，待车队分派";
		} else if (status != null && "2".equals(status)) {
			statusName = "被退回";
		} else if (status != null && "4".equals(status)) {
			statusName = "已车队分派，待车辆分派";
		} else if (status != null && "5".equals(status)) {
			statusName = "已车辆分派，待回场";
		} else if (status != null && "7".equals(status)) {
			statusName = "已交车";
		} else if (status != null && "8".equals(status)) {
			statusName = "已出车";
		} else if (status != null && "6".equals(status)) {
			statusName = "已回场";
		} else if (status != null && "9".equals(status)) {
			statusName = "已评分";
		}
		return statusName;
	}
}
