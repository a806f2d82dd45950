/*
 * Shows a map screen for requesting a car: it centers the map on the device location,
 * reverse-geocodes the map center into a start address, and lets the user pick start and end
 * points through a search screen. onCreateView wires every view, listener and lifecycle resource,
 * then sends two POST requests: one fills the contact name and phone suggestions, the other draws
 * car markers. Start and end addresses live in shared fields that the location listener, the
 * geocoder callback and onActivityResult all write. The two confirm buttons read those fields and
 * open the apply screen. The geocoder and location listener are released in onDestroyView, and the
 * map view follows the fragment's resume, pause and destroy calls.
 */
package com.ralviria.carmanage.hxv2.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ralviria.carmanage.hxv2.CarUseApplyActivity;
import com.ralviria.carmanage.hxv2.CrashApplication;
import com.ralviria.carmanage.hxv2.MainActivity;
import com.ralviria.carmanage.hxv2.PoiSearchDemo;
import com.ralviria.carmanage.hxv2.domain.CarApplyPostionDetailDomain2;
import com.ralviria.carmanage.hxv2.domain.ContactorDetailDomain;
import com.ralviria.carmanage.hxv2.domain.ContactorDomain;
import com.ralviria.carmanage.hxv2.domain.OrderCarPositionDomain;
import com.ralviria.carmanage.hxv2.domain.PermissionDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.service.LocationSer;
import com.ralviria.carmanage.hxv2.util.BaiduLocationUtil;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.view.MyIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MapFragment extends Fragment {
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	boolean isRequest = false;//是否手动触发请求定位
	boolean isFirstLoc = true;//是否首次定位
	private List<Marker> markerList1=new ArrayList<Marker>();
	private ImageView nowPlace;
	private TextView fromedit;
	private TextView toedit;
	/**
	 * Start address text. It is written by the location listener, the reverse-geocode callback and
	 * the picker result for request code 2000, and both confirm buttons read it.
	 */
	private String fromaddr;
	/**
	 * End address text, set only when the picker returns for request code 1000.
	 */
	private String toaddr;
	private Button btnTaxi,btnTaxi2;
	private AutoCompleteTextView nameac;
	private LatLng tolatlng;
	private LatLng fromlatlng;
	private AutoCompleteTextView phoneac;
	LinearLayout calltaxilayout;
	GeoCoder coder;
	private List<ContactorDetailDomain> contactorDetailDomains=new ArrayList<ContactorDetailDomain>();
	/**
	 * Maps contact name to phone. With duplicate names, the later entry's phone replaces the
	 * earlier one, while hisArrays still lists the name twice.
	 */
	Map<String,String> namephone=new HashMap<String,String>();
	/**
	 * Starts empty, so the name field offers no suggestions until the contacts response replaces
	 * this array.
	 */
	String[] hisArrays=new String[] {};
	/**
	 * Default city passed to the search screen until a location fix supplies the real city.
	 */
	String cityName="南京";
	/**
	 * Starting map center; after each pan or zoom it holds the latest map target, which the
	 * reverse geocoder uses.
	 */
	LatLng nowP1=new LatLng(32.551424,120.472443);
	/**
	 * Zoom level kept across map moves, so re-centering on a new location does not reset how far
	 * the user zoomed.
	 */
	float zoom= 16.0F;
	ImageView searchPoi;
	EditText poinametext;
	PoiSearch poiSearch;
	List<PoiInfo> poiInfos;
	LocationManager locationManager;
	MyIcon mi;
	OrderCarPositionDomain orderCarPositionDomain;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The map SDK must be initialized before the layout containing the MapView is inflated.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		View view = inflater.inflate(R.layout.cfragment_home, container, false);
		ImageView backBtn = (ImageView)view.findViewById(R.id.imgLeft);
		TextView title = (TextView)view.findViewById(R.id.txtTitle);
		title.setText(getResources().getString(com.edmodo.rangebar.R.string.app_name));
		calltaxilayout = (LinearLayout)view.findViewById(R.id.calltaxilayout);
		// Looks up the car-apply permission entry; a permission value of "0" hides the whole
		// call-car panel.
		PermissionDomain pd=((CrashApplication) getActivity()
				.getApplicationContext()).getPermissions().get("用车申请");
		if(pd.getPermission().equalsIgnoreCase("0"))
			calltaxilayout.setVisibility(View.GONE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((MainActivity) getActivity()).toggle();
			}
		});
	
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		// Centers on the default point at zoom 16 until a location fix or user pan moves it.
		MapStatusUpdate mapStatus = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(this.nowP1).zoom(this.zoom).build());
		mBaiduMap.setMapStatus(mapStatus);
		// Fired early; suggestions only become available after the asynchronous response fills
		// hisArrays and namephone.
		getContractors();
		nameac = (AutoCompleteTextView) view.findViewById(R.id.username);
		nameac.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Picking a suggested name fills the phone field from the name-to-phone map.
				phoneac.setText(namephone.get(nameac.getText().toString()));
			}
		});
		nameac.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
				// A new adapter is built on every keystroke so the list reflects hisArrays even
				// after the network response replaced it; a threshold of 1 shows suggestions from
				// the first character.
				ArrayAdapter<String> aa = new ArrayAdapter<String>(
						getActivity(),
						android.R.layout.simple_dropdown_item_1line, hisArrays);
				nameac.setAdapter(aa);
				nameac.setThreshold(1);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}
		});
		phoneac=(AutoCompleteTextView)view.findViewById(R.id.phone);
		fromedit = (TextView) view
				.findViewById(R.id.item_popupwindows_fromaddress);
		fromedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Type and request code 2000 mark a start-point search; onActivityResult uses the
				// same code to write fromaddr.
				Intent intent = new Intent(getActivity(), PoiSearchDemo.class);
				intent.putExtra("type", 2000);
				intent.putExtra("city", cityName);
				startActivityForResult(intent,
						2000);
			}
		});
		toedit = (TextView) view
				.findViewById(R.id.item_popupwindows_toaddress);
		toedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), PoiSearchDemo.class);
				intent.putExtra("type", 1000);
				intent.putExtra("city", cityName);
				startActivityForResult(intent,
						1000);
			}
		});
		// The shared reverse geocoder is created here and destroyed in onDestroyView.
		coder = GeoCoder.newInstance();
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
		                                     
		    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		        //在此处理正常结果
		    	try{
		    		// Only a successful lookup updates the address; failed lookups leave fromaddr
		    		// as it was.
		    		if (result.error == SearchResult.ERRORNO.NO_ERROR){
			    		List<PoiInfo> poiList=result.getPoiList();
			    		if(poiList!=null){
			    			// Uses the first nearby POI and joins address and name with no
			    			// separator. An empty list throws, and the catch below swallows it.
			    			PoiInfo poiInfo=poiList.get(0);
			    			fromaddr=poiInfo.address+poiInfo.name;
			    		}else{
			    			// Without a POI list, falls back to a helper lookup on the current
			    			// center point.
			    			fromaddr=BaiduLocationUtil.getaddress(new Float(nowP1.latitude), new Float(nowP1.longitude));
			    		}
			    		// Message 8 makes the handler copy fromaddr into the start field on the
			    		// thread that owns the handler.
			    		Message m=new Message();
			    		m.what=8;
			    		callTaxiHandler.sendMessage(m);
			    	}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    }

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus status, int reason) {
				
				
			}
			
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
				
				
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				// Each time a pan or zoom settles, this saves zoom and center and reverse-geocodes
				// the new center, so the start address follows the map.
				zoom=status.zoom;
				nowP1=new LatLng(status.target.latitude,status.target.longitude);
				// 请求逆地址
				ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
				reverseGeoCodeOption.location(nowP1);
				coder.reverseGeoCode(reverseGeoCodeOption);
				
			}
			
			@Override
			public void onMapStatusChange(MapStatus status) {
				
				
			}
		});
		locationManager = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		// The location service belongs to the application; this fragment registers its listener
		// here and unregisters it in onDestroyView.
		locationService = ((CrashApplication) getActivity().getApplication()).locationService;
		// 注册监听
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService
				.getDefaultLocationClientOption());
		nowPlace = (ImageView) view.findViewById(R.id.nowPlace);
		nowPlace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Manual re-locate: the listener stops the service after each fix, so each tap
				// starts it again.
				isRequest = true;
				try {
					locationService.start();
					Toast.makeText(getActivity(), "正在定位...", Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		 // One automatic fix when the view is created.
		 locationService.start();
		 btnTaxi2 = (Button) view
				.findViewById(R.id.item_popupwindows_confirm2);
		 btnTaxi2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both buttons need non-empty start and end addresses; the only difference between
				// them is the type extra they send.
				if (fromaddr == null || fromaddr.equalsIgnoreCase("") || toaddr == null
					|| toaddr.equalsIgnoreCase("")) {
				ToastUtil.showPrompt(getActivity(), "请选择用车起点和终点");
			} else {
				Intent intent = new Intent(getActivity(),
						CarUseApplyActivity.class);
				intent.putExtra("sartaddress", fromaddr);
				intent.putExtra("endaddress", toaddr);
				intent.putExtra("name", nameac.getText().toString());
				intent.putExtra("phone", phoneac.getText().toString());
				// This button sends the "外部车辆" type.
				intent.putExtra("type","外部车辆");
				startActivity(intent);
			}
		}
	});
		btnTaxi = (Button) view
				.findViewById(R.id.item_popupwindows_confirm1);
		btnTaxi.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				if (fromaddr == null || fromaddr.equalsIgnoreCase("") || toaddr == null
					|| toaddr.equalsIgnoreCase("")) {
				ToastUtil.showPrompt(getActivity(), "请选择用车起点和终点");
			} else {
				Intent intent = new Intent(getActivity(),
						CarUseApplyActivity.class);
				intent.putExtra("sartaddress", fromaddr);
				intent.putExtra("endaddress", toaddr);
				intent.putExtra("name", nameac.getText().toString());
				intent.putExtra("phone", phoneac.getText().toString());
				// This button sends the "保留车辆" type.
				intent.putExtra("type","保留车辆");
				startActivity(intent);
			}
		}
	});
		loadData(0, 100);
		getCarPosition();
		return view;
	}
	/**
	 * 在地图上标出车辆位置和车牌号
	 */
	public void initPostionOverlay(){
		// Draws an icon and a red plate-number label at each car's position; overlays are added
		// without clearing earlier ones.
		for(CarApplyPostionDetailDomain2 cadd2:orderCarPositionDomain.getDataList()){
			// An empty latitude or longitude string becomes 0, so that car is placed at 0,0 rather
			// than skipped.
			LatLng point =new LatLng(TextUtils.isEmpty(cadd2.getLatitude())?0d:Double.valueOf(cadd2.getLatitude()),TextUtils.isEmpty(cadd2.getLongitude())?0d:Double.valueOf(cadd2.getLongitude()));
			// Positions arrive as GPS coordinates and are converted to the map's coordinate system
			// before drawing.
			LatLng latLng = new CoordinateConverter().coord(point).from(CoordinateConverter.CoordType.GPS).convert();
	        //构建Marker图标
	        BitmapDescriptor bitmap = BitmapDescriptorFactory
	                .fromResource(R.drawable.che_icon);
	        //构建MarkerOption，用于在地图上添加Marker
	        OverlayOptions option = new MarkerOptions()
	        .position(latLng)
	        .icon(bitmap)
	        .draggable(true);
	        //在地图上添加Marker，并显示
	        mBaiduMap.addOverlay(option);
	        
	        OverlayOptions ooText = new TextOptions()  
	        .fontSize(25)  
	        .fontColor(getResources().getColor(R.color.red))  
	        .text(cadd2.getCarNo())  
	        .position(latLng)
	        .align(0, 0);
	
	        mBaiduMap.addOverlay(ooText);  
		}
	}
	private void getCarPosition() {
		StringRequest sr = new StringRequest(Method.POST,
				"http://203.0.113.1:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("CarUseDetailActivity", "详情响应=" + response);
						// The fragment may be detached by the time the response arrives; parsing
						// needs the activity's application, so it stops here.
						if (getActivity() == null) {
							return;
						}
						orderCarPositionDomain = ((CrashApplication) getActivity()
								.getApplication()).getGson()
								.fromJson(response, OrderCarPositionDomain.class);
						// Only result code "100" with a non-empty list draws markers; errors and
						// other codes are ignored.
						if ("100".equals(orderCarPositionDomain
								.getResultCode())) {
							if (!orderCarPositionDomain.getDataList().isEmpty()) {
								initPostionOverlay();
							}
						} 
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			public byte[] getBody() {
				// The body is a form field reqData holding JSON with the logged-in user and
				// company IDs. It is built when the request is sent, so the fragment must still be
				// attached then.
				String requestStr = " {\"Info\": [{ \"MethodName\": \"QueryCarInfoByUser\",\"UserId\":\""
						+ ((CrashApplication) getActivity().getApplication())
								.getLoginResponse().getUserId()
						+ "\",\"CompanyId\":\""
						+ ((CrashApplication) getActivity().getApplication())
								.getLoginResponse().getCompanyId()
						+ "\"}]}";
				requestStr = "userName=\"\"&passWord=\"\"&reqData="
						+ requestStr;
				Log.i("CarUseDetailActivity", "详情请求=" + requestStr);
				return requestStr.getBytes();
			}
		};
		// 5000 ms timeout with one retry; Volley adds timeout times multiplier 1.0 on retry, so
		// the second attempt waits 10000 ms.
		sr.setRetryPolicy(new DefaultRetryPolicy(
				5000, 1, 1.0f));
		sr.setTag("CarUseDetailActivity");
		// Caching is off so every call returns current positions.
		sr.setShouldCache(false);
		((CrashApplication) getActivity().getApplication()).getQueue()
				.add(sr);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The map view must be destroyed along with the fragment to free its resources.
		mMapView.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering stops location callbacks from touching views that no longer exist.
		locationService.unregisterListener(mListener);
		coder.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view has to receive resume and pause from its host to start and stop rendering.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	
	/**
	 * 更新地址定位显示
	 */
	private Handler callTaxiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Message 8 shows the current start address; message 9 shows a failure toast.
			switch (msg.what) {
			case 8:
				fromedit.setText(fromaddr);
				break;
			case 9:
				Toast.makeText(getActivity(), "获取地址信息失败",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 定位SDK监听函数
	 */
	public static LocationClient mLocationClient;
	private LocationSer locationService;
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				// Ignores null results and fixes of type 167. The service is stopped in both
				// cases.
				if (location != null && location.getLocType() != 167) {
					// Updates the city passed to later search-screen launches and takes the
					// located address as the start point.
					cityName=location.getCity();
					fromaddr=location.getAddrStr();
					LatLng lng=new LatLng(location.getLatitude(),location.getLongitude());
					// Re-centers on the fix while keeping the current zoom.
					MapStatusUpdate mapStatus = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder().target(lng).zoom(zoom).build());
					mBaiduMap.setMapStatus(mapStatus);
					
					Message m = new Message();
					m.what = 8;
					callTaxiHandler.sendMessage(m);
				} 
				// Stopping after each callback makes every start a single fix.
				locationService.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 is the end point and 2000 the start. Both read the POI that the search
		// screen stored on the application, not the returned intent.
		if (requestCode == 1000) {// 终点
			PoiInfo poiInfo = ((CrashApplication) getActivity().getApplication())
					.getPoiInfo();
			if (poiInfo != null) {
				// Formats as name plus parenthesized address when the address is non-empty; for
				// example name A with address B gives "A(B)", and an empty address gives just "A".
				toaddr = poiInfo.name
						+ (!poiInfo.address.equalsIgnoreCase("") ? "("
								+ poiInfo.address + ")" : "");
				toedit.setText(toaddr);
			}
		} else if (requestCode == 2000) {
			PoiInfo poiInfo = ((CrashApplication) getActivity().getApplication())
					.getPoiInfo();
			if (poiInfo != null) {
				fromaddr = poiInfo.name
						+ (!poiInfo.address.equalsIgnoreCase("") ? "("
								+ poiInfo.address + ")" : "");
				fromedit.setText(fromaddr);
			}
		}
	}

	/**
	 * Loads contacts for the user's department into the name suggestions and the name-to-phone
	 * map.
	 */
	private void getContractors() {
		StringRequest sr = new StringRequest(Method.POST,
				"http://203.0.113.1:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("MapFragment","response="+response);
						if (getActivity() == null) {
							return;
						}
						ContactorDomain ctd = ((CrashApplication) getActivity()
								.getApplication()).getGson().fromJson(response,
								ContactorDomain.class);
						if ("100"
								.equals(ctd.getResultCode())) {
							// Only result code "100" replaces the contact data; the array is
							// rebuilt to the new list's size so indexes line up with names.
							contactorDetailDomains = ctd.getDataList();
							hisArrays=new String[contactorDetailDomains.size()];
							for (int i = 0; i < contactorDetailDomains.size(); i++) {
								hisArrays[i] = contactorDetailDomains.get(i).getName();
								namephone.put(contactorDetailDomains.get(i).getName(),contactorDetailDomains.get(i).getPhone());
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			public byte[] getBody() {
				// Same form layout as the car request, with reqData holding JSON for the
				// department of the logged-in user.
				String requestStr = "{\"Info\":[{\"MethodName\":\"QueryContactsByDept\",\"DeptId\":\""
						+ ((CrashApplication) getActivity().getApplication())
								.getLoginResponse().getDeptId() + "\"}]}";
				requestStr = "userName=\"\"&passWord=\"\"&reqData="
						+ requestStr;
				Log.i("ContactorListActivity", "requestStr=" + requestStr);
				return requestStr.getBytes();
			}
		};
		sr.setRetryPolicy(new DefaultRetryPolicy(
				5000, 1, 1.0f));
		sr.setTag("AffairsManage3Activity");
		sr.setShouldCache(false);
		((CrashApplication) getActivity().getApplication()).getQueue()
				.add(sr);
	}

	private void loadData(int pageIndex, int pageSize) {
	}
}
