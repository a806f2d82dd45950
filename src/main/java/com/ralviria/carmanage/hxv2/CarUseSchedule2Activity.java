/*
 * Detail screen for one car-use application, passed in the intent extra "carApplyDetail", with a
 * Baidu map for car positions and tracks. initViews binds the views and uses the application's
 * ISAPPROVAL value to decide whether the recommend button, the map and the panel toggle are shown.
 * Two handlers drive the map. positontrack draws either labelled car markers from
 * orderCarPositionDomain or the track stored in carTracks for the first car in carApply. handler
 * starts and stops a playback thread running start(), which walks points with a rotated bus icon
 * and a growing line; flag, index, points and points2 are shared between that thread and the main
 * thread. recommend writes this application back into the order list kept in dpf and closes the
 * screen.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain2;
import com.ralviria.carmanage.hxv2.domain.CarApplyDomain2;
import com.ralviria.carmanage.hxv2.domain.CarApplyPostionDetailDomain2;
import com.ralviria.carmanage.hxv2.domain.OrderCarPositionDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarUseSchedule2Activity extends BaseActivity implements View.OnClickListener{
	 private CarApplyDetailDomain carApplyDetail;
	 private TextView userDeptTV ;
	 private TextView CarUserInfoTxt ;
	 private TextView CarUserTxt;
	 private TextView CarUserTelTxt;
	 private TextView timeStrTV ;
	 private TextView timeStrEndTV;
	 private TextView placeStartTV;
	 private TextView placeEndTV;
	 private TextView carTypeTV;
	 private TextView markTV;
	 private Button recommendBT ;
	 private TextView opinionTV ;
	 private TextView teamTV ;
	 private LinearLayout baseinfol;
	 private LinearLayout carInfoLayout;
	 private LinearLayout infoLayout;
	 private LinearLayout mapLayout;
	 ImageView matchimg;
	 LinearLayout matchl;
	 /**
	  * True while the base-info panel is visible; every click on matchl flips it together with the
	  * arrow icon.
	  */
	 boolean displaybaseinfo = true;
	 TextView crtview;
	 List<RatingBar> bars = new ArrayList<RatingBar>();
	 String recommendCotent = "";

	 private MapView mMapView;
	 private BaiduMap mBaiduMap;
	 CarApplyDomain2 carApply ;
	 List<LatLng> points = new ArrayList<LatLng>();
	 List<LatLng> points2 = new ArrayList<LatLng>();
	 private Map<String,String> recommends = new HashMap<String,String>();
	 private int cars = 0;
	 /**
	  * Position in points during playback. start() advances it by one per step.
	  */
	 Integer index = 0;
	 List<TextView> driverviews = new ArrayList<TextView>();
	 List<TextView> carsviews = new ArrayList<TextView>();
	 Integer currentselectindex = 0;
	OrderCarPositionDomain orderCarPositionDomain;
	//车牌号对应的轨迹点
	Map<String,List<LatLng>> carTracks = new HashMap<String,List<LatLng>>();
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  // Must run before initViews, which reads ISAPPROVAL from this object. The intent must carry
	  // extras, otherwise getExtras() returns null here.
	  carApplyDetail = (CarApplyDetailDomain)this.getIntent().getExtras().getSerializable("carApplyDetail");
	  setContentView(R.layout.car_use_schedule2);

	  initViews();
	  assignment(carApplyDetail);
	 } 
	 /**
	  * True while playback should continue. It is written on the main thread by handler and read
	  * on the playback thread by start().
	  */
	 boolean flag;
	 /**
	  * Message 1 sets flag and starts start() on a new thread. Message 2 clears flag, so start()
	  * stops at its next check. Message 3, which start() sends after the last point, also clears
	  * the drawn path in points2. Returning false leaves the message unconsumed.
	  */
	 Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				flag = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						start();
					}
				}).start();
			}
			if (msg.what == 2) {
				flag = false;
			}
			if(msg.what == 3){
				points2.clear();
				flag = false;
			}
			return false;
		}
	});
	 BitmapDescriptor icon;
	 private Marker mMarker;
	 /**
	  * Message 1 draws the current car positions. Message 2 draws the track of the first car in
	  * carApply and is skipped when carApply or its data list is null or empty.
	  */
	 private Handler positontrack = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: 
					initPostionOverlay();
					break;
				case 2:
					if(carApply==null||carApply.getDataList()==null||carApply.getDataList().size()==0){
						
					}else{
						initTrackOverlay(((CarApplyDetailDomain2) carApply.getDataList().get(0)).getCAR_NO());
					} 
					break; 
				} 
			}
		};
		/**
		 * Clears every overlay first, so only this car's track remains; a car number with no
		 * stored points leaves the map empty. Otherwise it draws the line, centres the map on the
		 * first point, and adds start and end icons at the first and last points.
		 */
		public void  initTrackOverlay(String carNo){
			List<LatLng> points = carTracks.get(carNo);
			mBaiduMap.clear();
			if (points != null && points.size() > 0) { 
				PolylineOptions polylineOptions = new PolylineOptions().width(5)
						.color(0xAAFF0000).points(points);
				mBaiduMap.addOverlay(polylineOptions); 
				LatLng ll = points.get(0);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.setMapStatus(u); 

				
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_start);
				MarkerOptions options = new MarkerOptions().position(points.get(0)).icon(bitmap).draggable(true);
				mBaiduMap.addOverlay(options);
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_end); 
				options = new MarkerOptions().position(points.get(points.size()-1)).icon(bitmap).draggable(true);
				mBaiduMap.addOverlay(options); 
			}
		}
		/**
		 * Each position is converted from GPS to Baidu coordinates before drawing. The map is
		 * recentred at zoom 10 for every car, so after the loop it is centred on the last one.
		 * Existing overlays are not cleared, so repeated calls stack markers and labels.
		 */
		public void  initPostionOverlay(){
			for(CarApplyPostionDetailDomain2 carApplyPostionDetailDomain2:orderCarPositionDomain.getDataList()){
				 LatLng point = new LatLng(new Double(carApplyPostionDetailDomain2.getLatitude()), new Double(carApplyPostionDetailDomain2.getLongitude()));
		            // 将原始坐标转换成百度坐标
		            CoordinateConverter converter  = new CoordinateConverter();
		            // point待转换坐标    
		            converter.coord(point).from(CoordinateConverter.CoordType.GPS);
		            LatLng desLatLng = converter.convert();  
		            // 构建MapStatusUpdate
		           MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(desLatLng).zoom(10).build());
		            mBaiduMap.setMapStatus(u);
		            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.che_icon);
		            // 构建MarkerOption，用于在地图上添加Marker
		            MarkerOptions option = new MarkerOptions().position(desLatLng).icon(bitmap).draggable(true);
		            // 在地图上添加Marker，并显示
		            mBaiduMap.addOverlay(option);
		           TextOptions ooText = new TextOptions().fontSize(25)
		            .fontColor(getResources().getColor(R.color.red))
		            .text(carApplyPostionDetailDomain2.getCarNo())
		            .position(desLatLng)
		            .align(0, 0);
		            mBaiduMap.addOverlay(ooText);
			}
		} 
		
		/**
		 * Each step removes the previous marker, points a bus icon from the current point toward
		 * the next one, adds the icon, extends the drawn path, recentres the map and pauses, then
		 * calls itself for the next index. At the last point it aims at the point two back
		 * instead, so the list needs at least three points.
		 */
		public void start() {
			if (flag == true) {
				if (mMarker != null) {
					mMarker.remove();
				}
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_bus_end);
				Matrix matrix = new Matrix();
				Double latitude1 = points.get(index).latitude; 
				Double latitude2 = points
						.get(index + 1 == points.size() ? index - 2 : index + 1).latitude;
				Double longitude1 = points.get(index).longitude; 
				Double longitude2 = points
						.get(index + 1 == points.size() ? index - 2 : index + 1).longitude;
				double latDiff = latitude1 - latitude2;
				double absLatDiff = Math.abs(latDiff);
				double lngDiff = longitude1 - longitude2;
				double absLngDiff = Math.abs(lngDiff);
				double radAngel = Math.asin(absLngDiff
						/ Math.sqrt(absLatDiff * absLatDiff + absLngDiff
								* absLngDiff));
				// Converts the asin result to whole degrees. For example, lat1=30, lat2=31,
				// lng1=120, lng2=119 gives latDiff=-1 and lngDiff=1, so asin(1/√2) is 45, and the
				// first branch below turns that into -45.
				int jiaodu = Math.round((float) (radAngel / Math.PI * 180));
				// The branches adjust the angle by the signs of the two differences. When either
				// difference is zero, none of them applies and the raw angle is kept.
				if (lngDiff > 0 && latDiff < 0) {
					jiaodu = 0 - jiaodu;
				}
				if (lngDiff > 0 && latDiff > 0) {
					jiaodu = 90 + jiaodu;
				}
				if (lngDiff < 0 && latDiff > 0) {
					jiaodu = 90 - jiaodu + 180;
				}
				matrix.postRotate(jiaodu);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				icon = BitmapDescriptorFactory.fromBitmap(bitmap);
				MarkerOptions options = new MarkerOptions()
						.position(points.get(index)).icon(icon).draggable(true);
				mMarker = (Marker) mBaiduMap.addOverlay(options);
				// The first step adds two points so the first line already has two vertices; later
				// steps add one point each.
				if (points2.size() <= 1) {
					points2.add(points.get(index));
					points2.add(points.get(index + 1));
				} else {
					points2.add(points.get(index));
				}
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(points.get(index));
				mBaiduMap.setMapStatus(u);
				PolylineOptions polylineOptions = new PolylineOptions().width(10)
						.color(0x2427D600).points(points2);
				// A new line overlay is added on every step, on top of the earlier ones, without
				// removing them.
				mBaiduMap.addOverlay(polylineOptions);
				// Runs on the playback thread, so the 200 ms pause sets the animation pace without
				// blocking the UI.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				index++;
				// Recursion depth grows by one for each point in the track.
				if (index != points.size()) {
					start();
				} else {
					Message message = new Message();
					message.what = 3;
					handler.sendMessage(message);
				}

			}
		}
	 
 /**
  * 添加监听事件
  * */
	private void initViews(){
		ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
	    TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
	    txtTitle.setText(getResources().getString(R.string.car_use_detail));
	    imgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CarUseSchedule2Activity.this.setResult(RESULT_OK);
				CarUseSchedule2Activity.this.finish();
			}
		});
	    recommendBT = (Button) findViewById(R.id.recommend);
	    // Only ISAPPROVAL "6" shows the recommend button; it is otherwise left as the layout
	    // declares it.
	    if("6".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())){
	    	recommendBT.setVisibility(View.VISIBLE);
	    }
	    recommendBT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				recommend();
			}
		});
		baseinfol = (LinearLayout)findViewById(R.id.parent);
		matchimg = (ImageView)findViewById(R.id.matchimg);
		matchl = (LinearLayout)findViewById(R.id.matchl);
		matchl.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(displaybaseinfo){
					baseinfol.setVisibility(View.GONE);
					matchimg.setImageResource(R.drawable.icon_arrow); 
					displaybaseinfo = false;
				}else{
					baseinfol.setVisibility(View.VISIBLE);
					matchimg.setImageResource(R.drawable.icon_arrow_2);
					displaybaseinfo = true;
				}
				
			}
			
		});
		userDeptTV = (TextView) findViewById(R.id.userDeptTV);
		CarUserInfoTxt = (TextView) findViewById(R.id.caruserinfo);
		CarUserTxt = (TextView) findViewById(R.id.caruseredit);
		CarUserTelTxt = (TextView) findViewById(R.id.carusertel);
		timeStrTV = (TextView) findViewById(R.id.timeStrTV);
		timeStrEndTV = (TextView) findViewById(R.id.timeStrEndTV);
		placeStartTV = (TextView) findViewById(R.id.placeStartTV);
		placeEndTV = (TextView) findViewById(R.id.placeEndTV);
		carTypeTV = (TextView) findViewById(R.id.carTypeTV);
		markTV = (TextView) findViewById(R.id.markTV);
		opinionTV = (TextView) findViewById(R.id.opinionTV);
		teamTV = (TextView)findViewById(R.id.teamTV);
		teamTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Intent intent = new Intent(mContext,DeptTreeActivity.class);
				// Request code 90000 is matched in onActivityResult, which reads "deptName" only
				// when the result code is 1.
				CarUseSchedule2Activity.this.startActivityForResult(intent, 90000);
			}
		});
		carInfoLayout = (LinearLayout) findViewById(R.id.carInfoLayout);
		infoLayout = (LinearLayout) findViewById(R.id.infolayout);
		mapLayout = (LinearLayout) findViewById(R.id.maplayout);
		
		// For ISAPPROVAL "6", "5" or "9", the info layout becomes full width with wrapped height,
		// and the map and the panel toggle are shown.
		if("6".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())||"5".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())||"9".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			infoLayout.setLayoutParams(new LinearLayout.LayoutParams(params));
	    	
	    	mapLayout.setVisibility(View.VISIBLE);
	    	matchl.setVisibility(View.VISIBLE);
	    }
		if("6".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())){
		}else if("9".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())){
		}else{
		}
	
		if("5".equalsIgnoreCase(carApplyDetail.getISAPPROVAL())){
			
		}
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
	}
	/**
	 * Reads the stored order list as JSON and swaps the entry whose BIZID matches this one,
	 * ignoring case, for this screen's carApplyDetail, then saves the list again. It then hides
	 * the button, makes every rating bar read-only, and finishes with RESULT_OK. If the stored
	 * list is null or empty, nothing happens and the screen stays open.
	 */
	private void recommend(){
		String carUseOrders = dpf.getCarUseOrders();
		 Gson gson = ((CrashApplication)getApplication()).getGson();
		 Type type = new TypeToken<List<CarApplyDetailDomain>>(){}.getType();
		List <CarApplyDetailDomain> carApplyDetailDomainList = (List <CarApplyDetailDomain>)gson.fromJson(carUseOrders, type);
		List <CarApplyDetailDomain> lists = new ArrayList<CarApplyDetailDomain>();
		if(carApplyDetailDomainList!=null&&!carApplyDetailDomainList.isEmpty()){
			for(CarApplyDetailDomain domain:carApplyDetailDomainList){
				if(domain.getBIZID().equalsIgnoreCase(carApplyDetail.getBIZID())){
					lists.add(carApplyDetail);
				}else{
					lists.add(domain);
				}
			}; 
			carUseOrders = gson.toJson(lists);
			dpf.setCarUseOrders(carUseOrders);
			recommendBT.setVisibility(View.GONE);
			for(RatingBar bar:bars){
				bar.setIsIndicator(true);
			}
			ToastUtil.showPrompt(mContext, "提交成功");
			CarUseSchedule2Activity.this.setResult(RESULT_OK);
			CarUseSchedule2Activity.this.finish();
			
		}
	} 
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // The department chosen in DeptTreeActivity arrives under "deptName" with result code 1.
	  if(resultCode==1&&requestCode==90000){
		  teamTV.setText(data.getStringExtra("deptName"));
	  }
	  // Requests 1000 and 2000 write their "result" text into crtview, the view last marked as
	  // current, and only when it is set.
	  if(resultCode==RESULT_OK&&(requestCode==1000||requestCode==2000)&&crtview!=null){
		  crtview.setText(data.getStringExtra("result"));
	  }
	 }
	 
	 @Override
	 public void onResume(){
	  super.onResume();
	  // The activity's lifecycle is forwarded to the Baidu MapView here, in onPause and in
	  // onDestroy.
	  mMapView.onResume();
	 }
	 
	 @Override
	 public void onPause(){
	  super.onPause();
	  mMapView.onPause();
	 }

	 @Override
	 protected void onDestroy(){
	  super.onDestroy();
	  mMapView.onDestroy();
	 }
	 @Override
	 public void onClick(View v) {
	  // Handles only the toPre view; clicks from any other view this listener is attached to are
	  // ignored.
	  if (v.getId() == R.id.toPre) {
	   finish();
	  }
	 }
	 public int getCurrentselectindex() {
		 return currentselectindex;
		}
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    if (item.getItemId() == android.R.id.home) {
		    	CarUseSchedule2Activity.this.setResult(Activity.RESULT_OK);
		    	CarUseSchedule2Activity.this.finish();
		    }
			return super.onOptionsItemSelected(item);
		}
		public void setCurrentselectindex(int currentselectindex) {
			this.currentselectindex = currentselectindex;
		}
	private void assignment(CarApplyDetailDomain carApplyDetail){ 
		
	}
}
