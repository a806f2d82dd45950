/*
 * Lets the user pick a start and end time, then queries the historical GPS trace for the vehicle
 * whose KeyId came in the launching intent, and draws that trace on a Baidu map. onCreate wires
 * the views, and the query button calls getRouteDetail only when both time fields hold text.
 * getRouteDetail sends a JSON request on the application's Volley queue. Its response handler
 * converts each point to map coordinates, places start and end markers, draws a polyline and fits
 * the camera to every point. A marker tap fills the shared popup from the start or end values
 * stored during that pass.
 */
package com.ralviria.carmanage.hxv2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.ralviria.carmanage.hxv2.domain.CarTraceDomain;
import com.ralviria.carmanage.hxv2.domain.CarTraceGpsDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.view.DateTimePickDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车辆行车轨迹细节页面
 */

public class VehicleRouteDetailActivity extends BaseActivity
{
    private int inType = 0;
	private MapView mMapView = null;
	private EditText startDateTime;
	private EditText endDateTime;
	private BaiduMap mBaiduMap;
	private String initStartDateTime = "";// 初始化开始时间
	private String initEndDateTime = "";// 初始化结束时间
	private String keyId = "";
	private String begintime; // 开始时间
	private String endtime; // 结束时间
	private String keyid;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;

	private BitmapDescriptor start_end;// 起点终点图标
	private BitmapDescriptor startMarker; // 起点图标
	private BitmapDescriptor endMarker; // 结束点图标
	Polyline mPolyline;
	private LatLng startLatLng; // 起点
	private LatLng endLatLng; // 终点
	private Marker mMarkerStart;
	private Marker mMarkerEnd;
	private String sSpeed;// 速度
	private String eSpeed;// 速度
	private String sbegintime;// 时间
	private String sendtime;// 时间
	private TextView speed_tv;
	private TextView lastUpdateTime_tv;
	private View popView;
	private String lastLongitude; // 车辆最后一次定位记录的经度
	private String lastLatitude;  // 车辆最后一次定位记录的纬度
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getIntent().getExtras();
		setContentView(R.layout.vehicle_route_detail);

		// 获取车辆标识
		keyId = getIntent().getStringExtra("KeyId");
		// A missing or empty extra becomes "" so the request's KeyId field is sent empty, rather
		// than as the text null that StringBuilder.append writes for a null String.
		if (TextUtils.isEmpty(keyId))
		{
			keyId = "";
		}
		// The icons are created once and reused as the markers of every query.
		startMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_st);
		endMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_en);
		start_end = BitmapDescriptorFactory
				.fromResource(R.drawable.carmanager_track_start_end);
		
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// 顶部工具栏
		Button rbt = (Button) findViewById(R.id.rightButton);
		rbt.setText("查询");
		rbt.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				// The times go into fields rather than parameters because getRouteDetail reads
				// begintime and endtime from the fields when it builds the request.
				begintime = startDateTime.getText().toString();
				endtime = endDateTime.getText().toString();
				if (!TextUtils.isEmpty(begintime) && !TextUtils.isEmpty(endtime))
				{
					getRouteDetail();
				} else
				{
					ToastUtil.showPrompt(mContext, "请选择开始时间和结束时间");
				}
			}
		});
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(true);
		
		TextView txtTitle = (TextView) findViewById(R.id.topTitle);
		txtTitle.setText("行程轨迹");
		
		ImageView imgPre = (ImageView) findViewById(R.id.toPre);
		imgPre.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 添加弹框
		popView = getLayoutInflater().inflate(R.layout.vehicle_track_popup,null);
		speed_tv = (TextView) popView.findViewById(R.id.speed_tv);
		lastUpdateTime_tv = (TextView) popView.findViewById(R.id.lastUpdateTime_tv);
		popView.setVisibility(View.GONE);

		// 获取开始时间和结束时间
		startDateTime = (EditText) findViewById(R.id.inputDate);
		endDateTime = (EditText) findViewById(R.id.inputDate2);
		startDateTime.setText(initStartDateTime);
		endDateTime.setText(initEndDateTime);

		// 弹出开始时间
		startDateTime.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A new dialog is built on every tap and is given the field it targets, here the
				// start field.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						VehicleRouteDetailActivity.this, initEndDateTime);
				dateTimePicKDialog.dateTimePicKDialog(startDateTime);

			}
		});

		// 弹出结束时间
		endDateTime.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						VehicleRouteDetailActivity.this, initEndDateTime);
				dateTimePicKDialog.dateTimePicKDialog(endDateTime);
			}
		});
		
		// The progress views stay up until the map finishes loading or a query response arrives,
		// whichever comes first.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback()
		{
			
			@Override
			public void onMapLoaded()
			{
				progressLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				
			}
		});
		
	}

	/**
	 * Inserts keyId, begintime and endtime verbatim between quotes, so keyId A1 with times t1 and
	 * t2 gives {"Info":
	 * [{"MethodName":"QueryCarHisTrace","KeyId":"A1","BeginTime":"t1","EndTime":"t2"}]}.
	 */
	private void getRouteDetail()
	{
		IHashMap reqData = new IHashMap();
		//Info: [{"MethodName":"QueryCarHisTrace","KeyId":"String","BeginTime":"String","EndTime":"String"}]
		StringBuilder paramsJson = new StringBuilder();
		{
			paramsJson.append("{");
			paramsJson.append("\"Info\": [{");
			paramsJson.append("\"MethodName\":\"QueryCarHisTrace\",");
			paramsJson.append("\"KeyId\":\"").append(keyId).append("\",");
			paramsJson.append("\"BeginTime\":\"").append(begintime).append("\",");
			paramsJson.append("\"EndTime\":\"").append(endtime).append("\"");
			paramsJson.append("}]");
			paramsJson.append("}");
		}

		// The body is stored under the key reqData, which is the key the log line below reads
		// back.
		reqData.setReqData(paramsJson.toString());
		
		Log.i("======", reqData.get("reqData").toString());  
		IHashMapRequest stringRequest = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", reqData, new Response.Listener<String>()
		{
			// Volley delivers this on the main thread, so the views and the map can be touched
			// directly.
			public void onResponse(String response)

					{
						progressLayout.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
						
					Gson mGson = new Gson();
					CarTraceDomain ctd;
					
					ctd = mGson.fromJson(response, CarTraceDomain.class);
					// Only result code "100" counts as success, and any other code shows the
					// generic failure prompt.
					if("100".equals(ctd.getResultCode())){
						
						Log.i("======", response);  
						// With an empty point list only a prompt is shown, and the previous
						// query's overlays stay on the map.
						if (ctd.getData().isEmpty()){
							ToastUtil.showPrompt(mContext, "没有查询到对应的轨迹数据");
						}else {
							double latitude;
							double longitude;
							LatLngBounds.Builder b = new LatLngBounds.Builder();
							List<CarTraceGpsDomain> carTraceGpsDomain = ctd.getData();
							// The array holds one slot per point in server order, so the polyline
							// joins the points in the order they arrived.
							LatLng[] llA = new LatLng[carTraceGpsDomain.size()];
							for (int i = 0; i < carTraceGpsDomain.size(); i++) {
								// 坐标转换
								LatLng sourceLatLng;
								CarTraceGpsDomain gpsData = carTraceGpsDomain.get(i);
								latitude = Double.valueOf(gpsData.getLat());
								longitude = Double.valueOf(gpsData.getLon());
								sourceLatLng = new LatLng(latitude,longitude) ;
								// Each raw GPS fix is converted into the map's own coordinate
								// system. The bounds, markers and polyline below all use the
								// converted value.
								CoordinateConverter converter = new CoordinateConverter();
								converter.from(CoordinateConverter.CoordType.GPS);
								// sourceLatLng待转换坐标
								converter.coord(sourceLatLng);
								LatLng desLatLng = converter.convert();
								// 保存所有轨迹
								llA[i] = desLatLng;
								b.include(desLatLng);// 增加轨迹点到经纬度边界
								// 保存起点终点信息
								if (i == 0) {
									sSpeed = gpsData.getSp();
									sbegintime = gpsData.getTm();
									startLatLng = desLatLng;
								} 
								if (i == carTraceGpsDomain.size() - 1) {
									eSpeed = gpsData.getSp();
									endLatLng = desLatLng;
									sendtime = gpsData.getTm();
								}
							}
							
							// 清除旧覆盖物并添加起点终点标记
							mBaiduMap.clear();
							OverlayOptions startLayout = new MarkerOptions()
									.position(startLatLng).icon(startMarker);
							mMarkerStart = (Marker) (mBaiduMap.addOverlay(startLayout));
							
							OverlayOptions endLayout = new MarkerOptions()
									.position(endLatLng).icon(endMarker);
							mMarkerEnd = (Marker) (mBaiduMap.addOverlay(endLayout));
							
							ArrayList<LatLng> points = new ArrayList<LatLng>(
									Arrays.asList(llA));
							//画轨迹，一个点时只有起点终点标记
							if (points.size() > 1) {
								OverlayOptions ooPolyline = new PolylineOptions().width(12)
										.color(0xAAFF0000).points(points);
								mBaiduMap.addOverlay(ooPolyline);
							}
							
							// The listener is replaced on every successful query. It compares by
							// reference against the current markers, so any other marker leaves
							// the popup's previous text in place.
							mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener()
							{
								
								@Override
								public boolean onMarkerClick(Marker marker)
								{
									if(marker==mMarkerStart) {
										speed_tv.setText("速度：" + sSpeed+"km/h");
										lastUpdateTime_tv.setText("时间：" + sbegintime);
									}else if(marker == mMarkerEnd) {
										speed_tv.setText("速度：" + eSpeed+"km/h");
										lastUpdateTime_tv.setText("时间：" + sendtime);

									}
									
									
									LatLng ll = marker.getPosition();
									// The popup is rendered to a fresh bitmap on each tap so the
									// info window shows the text just set.
									InfoWindow infoWindow = new InfoWindow((BitmapDescriptorFactory.fromView(popView)), ll, -47, null);
									mBaiduMap.showInfoWindow(infoWindow);
									return false;
								}
							});
							
							// The camera is fitted to the bounds of every converted point, not
							// just the start and end.
							MapStatusUpdate msu = MapStatusUpdateFactory
									.newLatLngBounds(b.build());
							mBaiduMap.setMapStatus(msu);
						}
						
					}else {
						ToastUtil.showPrompt(mContext, "查询失败");
					}
					}
				}, new Response.ErrorListener()
		{
			// Transport and HTTP failures come here and show Volley's message after the prompt
			// text.
			public void onErrorResponse(VolleyError error)
			{
				ToastUtil.showPrompt(mContext, "查询失败："+error.getMessage());
			}
		});

		// 设置获取数据的标志，不使用当地缓存
		stringRequest.setShouldCache(false);

		// 将请求添加到请求队列中
		((CrashApplication) getApplication()).getQueue().add(stringRequest);
	}

	

	public void onResume()
	{
		// The MapView must receive the activity's resume, pause and destroy calls to manage its
		// rendering and resources.
		mMapView.onResume();
		super.onResume();
	}

	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}
	
}
