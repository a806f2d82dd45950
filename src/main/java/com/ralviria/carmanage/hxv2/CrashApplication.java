/*
 * Application-wide holder of shared services and state, all set up once in onCreate: the map SDK,
 * push service, image loader, location service, vibrator, Gson and a Volley request queue. The
 * queue's HurlStack passes every request URL through Constants.toServer before sending. onCreate
 * also builds the navigation permission table from two parallel resource arrays. The login
 * response and the selected points of interest are kept here for activities to read and replace
 * through getters and setters.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.PermissionDomain;
import com.ralviria.carmanage.hxv2.domain.rsp.LoginResponse;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.service.LocationSer;
import com.ralviria.carmanage.hxv2.util.NotificationUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CrashApplication extends Application {
	private Gson gson;
	private RequestQueue queue;
	/**
	 * Package-visible and null until setLoginResponse is called. Activities that build requests
	 * read user, department and company ids from it.
	 */
	LoginResponse loginResponse;
	public LocationSer locationService;
	public Vibrator mVibrator;
	public List<PoiInfo> poiinfos;
	public PoiInfo poiInfo;
	/**
	 * Keyed by navigation title in insertion order, so iteration follows the order of the
	 * nav_drawer_items array.
	 */
	LinkedHashMap<String, PermissionDomain> permissions = new LinkedHashMap<String, PermissionDomain>();

	@Override
	public void onCreate() {
		super.onCreate();
		poiinfos = new ArrayList<PoiInfo>();
		// If the map SDK throws during initialisation, the stack trace is printed and startup
		// continues.
		try {
			SDKInitializer.initialize(getApplicationContext());
		}catch (Exception e){
			e.printStackTrace();
		}

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// Created with the application context; the instance is not stored anywhere.
		@SuppressWarnings("unused")
		NotificationUtils notificationUtils = new NotificationUtils(
				this.getApplicationContext());

		CrashApplication.initImageLoader(this.getApplicationContext());
		locationService = new LocationSer(this.getApplicationContext());
		mVibrator = (Vibrator) this.getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		SDKInitializer.initialize(this.getApplicationContext());
		// Must run before any activity calls getQueue or getGson, which return null until then.
		this.initGsonAndRequestQueue(this);
		Log.i(this.getClass().getName(), "权限初始化，主要是添加权限名称和对应activity");
		String[] actionbarList = this.getResources().getStringArray(
				R.array.nav_drawer_items);
		// Icons are matched to titles by the same index, so the two arrays are expected to be in
		// the same order. An entry that is not a resource gives -1.
		TypedArray iconResources = this.getResources().obtainTypedArray(
				R.array.nav_drawer_icons);
		for (int i = 0; i < actionbarList.length; i++) {
			PermissionDomain permissiondomain = new PermissionDomain();
			permissiondomain.setTitle(actionbarList[i]);
			// Every entry starts with permission "0" and type "1"; only the index decides which
			// activity it opens.
			permissiondomain.setPermission("0");
			permissiondomain.setIconresourceid(iconResources.getResourceId(i,
					-1));
			permissiondomain.setType("1");
			// Indices 1 to 20 map to activities, and index 0 or any index past 20 gets no activity
			// name. For example, the fourth title (index 3) opens CarReturnWaitListActivity.
			switch (i) {
			case 1:
				permissiondomain
						.setActivityName(AffairsManage4Activity.class.getName());
				break;
			case 2:
				permissiondomain.setActivityName(CarUseScheduleListActivity.class
						.getName());
				break;
			case 3:
				permissiondomain.setActivityName(CarReturnWaitListActivity.class
						.getName());
				break;
			case 4:
				permissiondomain
						.setActivityName(ConfirmBackListActivity.class.getName());
				break;
			case 5:
				permissiondomain.setActivityName(TaskListActivity.class
						.getName());
				break;
			case 6:
				permissiondomain.setActivityName(CarOrderListActivity.class
						.getName());
				break;
			case 7:
				permissiondomain.setActivityName(CarSearchActivity.class
						.getName());
				break;
			case 8:
				permissiondomain.setActivityName(DriverSearchActivity.class
						.getName());
				break;
			case 9:
				permissiondomain.setActivityName(MyCarMapActivity.class
						.getName());
				break;
			case 10:
				permissiondomain
						.setActivityName(VehicleRouteCarListActivity.class
								.getName());
				break;
			case 11:
				permissiondomain
						.setActivityName(ElectronicFenceListActivity.class
								.getName());
				break;
			case 12:
				permissiondomain.setActivityName(AlarmListActivity2.class
						.getName());
				break;
			case 13:
				permissiondomain.setActivityName(ViolationListActivity.class
						.getName());
				break;
			case 14:
				permissiondomain.setActivityName(FillOilActivity.class
						.getName());
				break;
			case 15:
				permissiondomain.setActivityName(DeptCarUseListActivity.class
						.getName());
				break;
			case 16:
				permissiondomain.setActivityName(PswdchangeActivity.class
						.getName());
				break;
			case 17:
				permissiondomain.setActivityName(ContactorListActivity.class
						.getName());
				break;
			case 18:
				permissiondomain.setActivityName(ToClauseActivity.class
						.getName());
				break;
			case 19:
				permissiondomain.setActivityName(aboutActivity.class
						.getName());
				break;
			case 20:
				permissiondomain.setActivityName(MsgsListActivity.class
						.getName());
				break;
			default:
				break;
			}
			// A duplicate title replaces the earlier entry's value but keeps that entry's original
			// position in the map.
			permissions.put(actionbarList[i], permissiondomain);
		}

	}

	/**
	 * Static, so it can be called with any context. It configures the ImageLoader singleton, with
	 * disk caching on and memory caching off for displayed images.
	 */
	public static void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The newest queued image tasks run first (LIFO), on threads two steps below normal
		// priority. The disk cache is capped at 50 MB (52,428,800 bytes) and 1000 files. For
		// example, 1000 images of 60 KB total 61,440,000 bytes, so the size cap is reached before
		// the file cap.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
				.diskCacheFileCount(1000) // can cache 1000 files
				.defaultDisplayImageOptions(options).build();
		// Initialize ImageLoader with configuration.
		// imageLoader 单例用于处理图片效果
		ImageLoader.getInstance().init(config);
	}

	public List<PoiInfo> getPoiinfos() {
		return poiinfos;
	}

	public void setPoiinfos(List<PoiInfo> poiinfos) {
		this.poiinfos = poiinfos;
	}

	public PoiInfo getPoiInfo() {
		return poiInfo;
	}

	public void setPoiInfo(PoiInfo poiInfo) {
		this.poiInfo = poiInfo;
	}

	public Gson getGson() {
		return gson;
	}

	public RequestQueue getQueue() {
		return queue;
	}

	/**
	 * HurlStack applies the UrlRewriter to each request's URL, so whatever address a request names
	 * is passed through Constants.toServer before the connection is opened.
	 */
	private void initGsonAndRequestQueue(Context context) {
		gson = new Gson();
		queue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String originalUrl) {
				return Constants.toServer(originalUrl);
			}
		}));
	}

	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(LoginResponse loginResponse) {
		this.loginResponse = loginResponse;
	}

	public LinkedHashMap<String, PermissionDomain> getPermissions() {
		return permissions;
	}

	/**
	 * Replaces the whole table, including the entries built in onCreate.
	 */
	public void setPermissions(
			LinkedHashMap<String, PermissionDomain> permissions) {
		this.permissions = permissions;
	}
}
