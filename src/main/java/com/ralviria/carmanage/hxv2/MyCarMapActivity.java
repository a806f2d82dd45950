/*
 * Shows a company's cars as clustered markers on a Baidu map and refreshes their positions every
 * 30 seconds while the screen is resumed. getCarList posts a JSON query with company, user and
 * KeyId through the app's Volley queue; on resultCode "100" it rebuilds carInfoList and passes it
 * to addFakeDate, which converts each GPS position, refills the ClusterManager and can fit the
 * camera. Non-100 codes, parse failures and a missing network post a message to getCarListHandler,
 * which hides the progress bar. A car chosen in CarListActivity sets mKeyId, which then replaces
 * the launch KeyId in timed refreshes. Tapping a marker opens an info window for that car.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ralviria.carmanage.hxv2.domain.HAllCarInfo;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.map.clustering.ClusterItem;
import com.ralviria.carmanage.hxv2.map.clustering.ClusterManager;
import com.ralviria.carmanage.hxv2.util.NetCheck;
import com.ralviria.carmanage.hxv2.util.StringUtils;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCarMapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback{
	private static int MAX_POP_LIST_SIZE = 10;
	// 当点击单位车辆的列表时，判断是否刚点击了列表项
	private boolean isCarListPopupItemClick = false;
	private BaiduMap mBaiduMap;
	private View poiDetailView;//车辆详情视图
	private MapView mMapView = null;
	private ImageView fence; // 围栏
	private List<HAllCarInfo> carInfoList = new ArrayList<HAllCarInfo>();
	/**
	 * Becomes "" when the launching intent has no KeyId, and is sent in the request as it stands.
	 */
	private String keyId = "";// 单位车辆id
	private int caronlineCount = 0; // 在线车辆数
	private int carofflineCount = 0;// 离线车辆数
	private ProgressBar progressBar;// 进度条progressBar
	private Timer timer;// 一定时间更新一次车辆数据的计时器
	private LatLng rightTop, leftBottom; // 地图的右上和左下
	private LatLng mCenter;
	// 车辆详情中的速度、转速
	private TextView textView5;
	private TextView textView6;

	// 汇总按钮
	private TextView CarNumButton1; // 在线车辆数
	private TextView CarNumButton2; // 离线车辆数
	private int LatSpan,LngSpan;
	// 当前点击车的信息
	private HAllCarInfo popCar;
	private HAllCarInfo carListItemClickInfo;
	private LatLng carListItemGp;
	private Bitmap greenMark;
	private Bitmap grayMark;
	private Bitmap redMark;
	/**
	 * Set only from the car-selection result; while StringUtils.isNullString reports it empty, the
	 * timer falls back to keyId.
	 */
	private String mKeyId;
	private LinearLayout conditionLayout;
	private LinearLayout detectLayout;
	private LinearLayout routeLayout;
	private LinearLayout trackLayout;
	// 点聚合的屏幕网格距离
	private Integer mGridSize = 80; // 屏幕距离

	private double mDistance = 600000.0;

	private ClusterManager<MyItem> mClusterManager;
	private Boolean isAverageCenter = false;

	/**
	 * Replaced with a new empty list on every addFakeDate call.
	 */
	private ArrayList<Marker> mMarkers;

	private View car_list_popup_view;
	private ListView car_popup_list;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_map2);
		// A null or empty extra becomes "", so the request string never contains the text "null"
		// that string concatenation would produce.
		keyId=getIntent().getStringExtra("KeyId");
		if(TextUtils.isEmpty(keyId)) keyId="";
		initViews();
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(true);
		// The ClusterManager needs mBaiduMap, so the map must be obtained first; setListener later
		// registers this manager on the map.
		mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);
		// 初始化点查看车辆详细信息的界面
		initPOIDetailView();
		setListener();
		// First load passes ffff true, so the camera is fitted to all cars once.
		getCarList(true,keyId,true);
	}
	private void initViews() {
		((ImageView) findViewById(R.id.toPre)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCarMapActivity.this.finish();
			}
		});
		TextView mTxtTitle = (TextView) findViewById(R.id.topTitle);
		mTxtTitle.setText("单位车辆");
		Button button=((Button)findViewById(R.id.rightButton));
		button.setText("车辆选择");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(mContext, CarListActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		mMapView = (MapView) findViewById(R.id.bmapView);
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		fence = (ImageView) findViewById(R.id.fence);

		CarNumButton1 = (TextView) findViewById(R.id.sitcattxt1);
		CarNumButton2 = (TextView) findViewById(R.id.sitcattxt2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1&&resultCode==RESULT_OK){
			mKeyId=data.getStringExtra("KeyID");
			getCarList(false,mKeyId,true);
		}
	}

	private void getCarList(final boolean flag,String keyid,final boolean ffff) {
		if(NetCheck.checkNetWorkStatus(mContext)) {
			String url = "http://203.0.113.10:19090/Service.asmx/GetInformation";
			// The Timer in onResume also calls this method on a background thread, and views may
			// only be touched on the main thread, so the progress bar is shown only when the
			// caller is on the main thread.
			if(Thread.currentThread()==getMainLooper().getThread()) {
				progressBar.setVisibility(View.VISIBLE);
			}
			// For an empty keyid the body ends with "KeyId":""}]}; company and user ids come from
			// dpf.
			String requString = "{" +
					"\"Info\":[{\"MethodName\":\"CarPosition\"," +
					"\"CompanyId\":\"" + dpf.getUserComid() + "\"," +
					"\"UserId\":\"" + dpf.getUserId() + "\"," +
					"\"KeyId\":\""+keyid+"\"}]}";
			Log.i("Login", "请求=" + requString);
			IHashMap map = new IHashMap();
			map.setReqData(requString);
			IHashMapRequest request = new IHashMapRequest(url, map,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							progressBar.setVisibility(View.GONE);
							Log.i("Login", "响应=" + response);
							try {
								// 清空上次的数据
								carInfoList.clear();
								caronlineCount = 0;
								carofflineCount = 0;
								JSONObject jsonObject = new JSONObject(response);
								// Only "100" counts as success; any other code, including a
								// missing one (optString gives ""), posts 259, which the handler
								// treats like every code except 264.
								if ("100".equals(jsonObject.optString("resultCode"))) {
									JSONArray carListArray = jsonObject.optJSONArray("dataList");

									for (int i = 0; i < carListArray.length(); i++) {
										JSONObject car = carListArray.optJSONObject(i);
										String CarNo = car.optString("CarNo");
										String Keyid=car.optString("Keyid");
										String Speed = car.optString("Speed");
										String Time = car.optString("Time");
										String Lat = car.optString("Lat");
										String Lon = car.optString("Lon");
										// Double.valueOf("") throws NumberFormatException, so an
										// empty coordinate becomes "0"; Lat "" with Lon "31.2"
										// gives 0.0, 31.2. The "0" is also stored in carInfo, so
										// addFakeDate can parse it again without throwing.
										if("".equals(Lat)) Lat="0";
										if("".equals(Lon)) Lon="0";
										// Parsing here makes a non-numeric coordinate throw inside
										// this try block, where it is caught and reported as 259.
										double latitude = Double.valueOf(Lat);
										double longitude = Double.valueOf(Lon);
										HAllCarInfo carInfo = new HAllCarInfo();
										carInfo.setCarNo(CarNo);
										carInfo.setKeyId(Keyid);
										carInfo.setLastSpeed(Speed);
										carInfo.setLastRevcTime(Time);
										carInfo.setLastLatitude(Lat);
										carInfo.setLastLongitude(Lon);
										carInfoList.add(carInfo);
									}
									// ffff decides whether the camera is refitted; timed refreshes
									// pass false, so the user's current pan and zoom stay as they
									// are.
									addFakeDate(carInfoList, ffff);

								} else {
									Message msg = new Message();
									msg.what = 259;
									getCarListHandler.sendMessage(msg);
								}
							} catch (Exception e) {
								Message msg = new Message();
								msg.what = 259;
								getCarListHandler.sendMessage(msg);
							}


						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					// Volley errors do not reach the handler; this listener shows a toast and
					// hides both the progress bar and the loading dialog itself.
					ToastUtil
							.showPrompt(mContext, "登录失败：" + error.getMessage());
					progressBar.setVisibility(View.GONE);
					getLoadingProgressDialog().dismiss();
				}
			});
			request.setShouldCache(false);
			request.setTag("Login");
			// The first attempt times out after 5000 ms and one retry is allowed; with multiplier
			// 1.0 the retry waits 5000 + 5000 × 1.0 = 10000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
			((CrashApplication) getApplication()).getQueue().add(request);
		}else {
			// Without a network, code 1028 falls through to the handler's final else, which only
			// hides the progress bar.
			Message msg = new Message();
			msg.what = 1028;
			getCarListHandler.sendMessage(msg);
		}
	}

	/**
	 * Rebuilds the markers from scratch: the cluster manager is cleared first, so cars missing
	 * from the new list disappear, and each converted position also goes into the bounds builder
	 * used to fit the camera.
	 */
	private void addFakeDate( List<HAllCarInfo> carInfoList, boolean mOk){
		this.mMarkers = new ArrayList<Marker>();
		mClusterManager.clearItems();
		List<MyItem> items = new ArrayList<MyItem>();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		int carSize = carInfoList.size();
		for (int i = 0; i < carSize; i++) {
			HAllCarInfo allCar = carInfoList.get(i);
			double latitude = Double.valueOf(allCar.getLastLatitude());
			double longitude = Double.valueOf(allCar.getLastLongitude());
			//wgs84坐标转bd09坐标
			LatLng temp=new LatLng(latitude,longitude);
			CoordinateConverter converter  = new CoordinateConverter().coord(temp).from(CoordinateConverter.CoordType.GPS);
			LatLng convertLatLng = converter.convert();

			builder.include(convertLatLng);
			items.add(new MyItem(convertLatLng, allCar));
		}

		mClusterManager.addItems(items);//这里先把items数组传递进去

		// Clustering is skipped while the map reports no status yet; the items stay added to the
		// manager.
		if(mBaiduMap.getMapStatus()!=null)
			mClusterManager.cluster();

		if(mOk)
		{
			MapStatusUpdate update;
			// A single car is centered at zoom level 18, because bounds around one point have no
			// extent; with more cars the bounds are fitted to the MapView's current width and
			// height.
			if(items.size()==1) {
				update = MapStatusUpdateFactory.newLatLngZoom(items.get(0).getPosition(), 18f);
				mBaiduMap.animateMapStatus(update);
			}
			else
				update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
			mBaiduMap.animateMapStatus(update);
		}
	}

	/**
	 * The handler is created when the activity is constructed, so handleMessage runs on the main
	 * thread. Code 264 updates the counts, the markers and the open popup; every other code only
	 * hides the progress bar.
	 */
	private Handler getCarListHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 264) {
				// 在线、离线车辆数
				CarNumButton1.setText(caronlineCount + "");
				CarNumButton2.setText(carofflineCount + "");

				// msg.obj must hold a Boolean: the cast unboxes it, and a null obj would throw.
				boolean msgFlag = (boolean) msg.obj; // 为了控制是否再次调整视野中心和自适应缩放
				// 更新地图上的车辆标记
				addFakeDate(carInfoList, msgFlag);
				//实时更新PopView的速度、转速信息
				if(popCar != null && carInfoList!=null && carInfoList.isEmpty()==false)
				{
					HAllCarInfo temp = new HAllCarInfo();
					// Finds the popup car in the new list by carId; if none matches, temp stays a
					// freshly created HAllCarInfo.
					for(HAllCarInfo carInfo : carInfoList)
					{
						if(carInfo.getCarId().equals(popCar.getCarId()))
						{
							temp = carInfo;
							break;
						}
					}
					textView5.setText("速度:"+temp.getLastSpeed()+"km/h");
					textView6.setText("转速:"+temp.getEngineSpeed()+"rpm");
				}

				// 转换地图范围的坐标
				try {
					if (carInfoList != null && carInfoList.size() > 0) {
						if (rightTop != null) {
							CoordinateConverter converter1 = new CoordinateConverter()
									.coord(rightTop).from(CoordinateConverter.CoordType.COMMON);
							LatLng convertRightTop = converter1.convert();
							CoordinateConverter converter2 = new CoordinateConverter()
									.coord(leftBottom).from(CoordinateConverter.CoordType.COMMON);
							LatLng convertleftBottom = converter2.convert();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				progressBar.setVisibility(View.GONE);
			} else if (msg.what == 265) {
				progressBar.setVisibility(View.GONE);
			} else if (msg.what == 262) {
				progressBar.setVisibility(View.GONE);
			} else if (msg.what == 263) {
				progressBar.setVisibility(View.GONE);
			} else if (msg.what == 1024) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.GONE);
			}

			super.handleMessage(msg);
		}
	};

	private void setListener() {
		// 对marker点击相应事件
		mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// 隐藏车辆详情
				mBaiduMap.hideInfoWindow();
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				// Returning false leaves POI taps to the map's default handling.
				return false;
			}
		});
		mClusterManager
				.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
					@Override
					public boolean onClusterItemClick(MyItem item) {

						// 显示车辆详情
						HAllCarInfo car = item.getCarInfo();
						popDetailView(car, item.getPosition());
						return true; // 返回true:消费事件，无需下传
					}
				});

		mBaiduMap.setOnMarkerClickListener(mClusterManager);
	}


	/**
	 * The view is inflated once and reused: popDetailView and the 264 branch only rewrite its two
	 * TextViews.
	 */
	private void initPOIDetailView() {
		poiDetailView = getLayoutInflater().inflate(R.layout.vehicle_track_popup, null);
		textView5 = (TextView) poiDetailView.findViewById(R.id.speed_tv);
		textView6 = (TextView) poiDetailView.findViewById(R.id.lastUpdateTime_tv);
	}

	private void popDetailView(HAllCarInfo car, LatLng position) {
		// popCar is kept so the 264 branch can find this car again after each refresh.
		popCar = car;
		textView5.setText(car.getCarNo() + "  速度:" + car.getLastSpeed() + "km/h");
		textView6.setText("时间:" + car.getLastRevcTime());
		// fromView renders the view as it is at this moment into the info window's bitmap; -47 is
		// passed as the window's y offset from position.
		mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(poiDetailView), position, -47, null));
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		MobclickAgent.onResume(this);

		//开始定时器
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Timed refreshes pass ffff false, so no camera move happens; the flag argument
				// follows whether a car has been chosen.
				if(StringUtils.isNullString(mKeyId))
					getCarList(true, keyId,false);
				else
					getCarList(false,mKeyId,false);

			}
		}, 30000, 30000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		MobclickAgent.onPause(this);
		//取消定时
		timer.cancel();
	}
	@Override
	protected void onDestroy() {
		// The MapView is destroyed before super.onDestroy, matching the onResume and onPause calls
		// that forward to it.
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onMapLoaded() {
	}

	/**
	 * Pairs a converted map position with its car for the cluster manager; the click listener
	 * reads the car back through getCarInfo.
	 */
	public class MyItem implements ClusterItem {
		private final LatLng mPosition;
		private HAllCarInfo mCarInfo;

		public MyItem(LatLng latLng, HAllCarInfo mCarInfo) {
			mPosition = latLng;
			this.mCarInfo = mCarInfo;
		}

		@Override
		public LatLng getPosition() {
			return mPosition;
		}

		@Override
		public BitmapDescriptor getBitmapDescriptor() {
				// Every car gets the same gray icon, whatever its speed or time, and each call
				// creates a new descriptor.
				return BitmapDescriptorFactory
						.fromResource(R.drawable.car_gray);
		}

		public HAllCarInfo getCarInfo() {
			return mCarInfo;
		}

		public void setCarInfo(HAllCarInfo mCarInfo) {
			this.mCarInfo = mCarInfo;
		}

	}
}
