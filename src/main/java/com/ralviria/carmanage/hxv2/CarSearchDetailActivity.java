/*
 * Shows one vehicle's details and links to its other screens. onCreate reads CarID, KeyID and
 * CarNO from the launching intent, then initViews binds the header, the action buttons and the
 * detail text views and calls loadData. loadData posts a QueryCarDetail request for CarID and
 * fills each text view from the reply. Button taps land in onClick, which opens the map or route
 * screen keyed by KeyID, or the alarm, violation or fuel screen keyed by the plate number.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ralviria.carmanage.hxv2.domain.CarListDetailDomain2;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CarSearchDetailActivity extends BaseActivity{
	//车牌号车辆跳转展示车辆位置和车辆轨迹
	private String mCarID = null;
	/**
	 * KeyID drives the position and track screens and the plate number drives alarms, violations
	 * and fuel; CarID is used only in the detail request.
	 */
	private String mKeyID = null;
	private String mCarNO = null;
	
	//Service.asmx接口查询数据，字段显示，数据展示
	private TextView carNo = null;
	private TextView brandName = null;
	private TextView carPlateColor = null;
	private TextView carType = null;
	private TextView deptName = null;
	private TextView createTime = null;
	private TextView termId = null;
	private TextView termType = null;
	
	private TextView etcNo = null;
	private TextView oilNo = null;
	private TextView OBDNo = null;
	private TextView checkDate = null;
	private TextView insuranceDate = null;
	
	private TextView on_off_Status = null;
	private TextView ignitionState = null;
	private TextView lastTime = null;
	private TextView lastLocate = null;
	private TextView lastSpeed = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_search_detail);
		
		//获取车牌信息
		Bundle bundle = getIntent().getExtras();
		// These keys must match what CarSearchActivity puts in the bundle; a missing key yields
		// null, which String.valueOf logs as null and string concatenation in getBody sends as the
		// text null.
		mCarID = bundle.getString("CarID");
		mKeyID = bundle.getString("KeyID");
		mCarNO = bundle.getString("CarNO");
		Log.i("====", String.valueOf(mCarID));
		Log.i("====", String.valueOf(mKeyID));
		Log.i("====", String.valueOf(mCarNO));
		
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		ImageView btnLeft = (ImageView) findViewById(R.id.imgLeft);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.car_search_detail));
		
		btnLeft.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button carPosition = (Button) findViewById(R.id.carPosition);
		Button carTrack = (Button) findViewById(R.id.carTrack);
		Button carAlarm = (Button) findViewById(R.id.carAlarm);
		Button carPeccancy = (Button) findViewById(R.id.carPeccancy);
		Button carOil = (Button) findViewById(R.id.carOil);
		Button carTask = (Button) findViewById(R.id.carTask);
		
		// Each listener is this activity, so all five taps go through onClick and are told apart
		// by view id.
		carPosition.setOnClickListener(this);
		carTrack.setOnClickListener(this);
		carAlarm.setOnClickListener(this);
		carPeccancy.setOnClickListener(this);
		carOil.setOnClickListener(this);
		
		//车辆明细字段
		carNo = (TextView) findViewById(R.id.carNo);
		brandName = (TextView) findViewById(R.id.brandName);
		carPlateColor = (TextView) findViewById(R.id.carPlateColor);
		carType = (TextView) findViewById(R.id.carType);
		deptName = (TextView) findViewById(R.id.deptName);
		createTime = (TextView) findViewById(R.id.createTime);
		termId = (TextView) findViewById(R.id.termId);
		termType = (TextView) findViewById(R.id.termType);
		
		etcNo = (TextView) findViewById(R.id.etcNo);
		oilNo = (TextView) findViewById(R.id.oilNo);
		OBDNo = (TextView) findViewById(R.id.OBDNo);
		checkDate = (TextView) findViewById(R.id.checkDate);
		insuranceDate = (TextView) findViewById(R.id.insuranceDate);
		
		on_off_Status = (TextView) findViewById(R.id.CarStatus);
		ignitionState = (TextView) findViewById(R.id.ignitionState);
		lastTime = (TextView) findViewById(R.id.lastTime);
		lastLocate = (TextView) findViewById(R.id.lastLocate);
		lastSpeed = (TextView) findViewById(R.id.lastSpeed);
		
		//初始化数据
		loadData();
	}
	
	/**
	 * Position and track pass the device key under KeyId, the other three pass the plate under
	 * CarNo; these extra keys differ in case from the ones this screen itself receives.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.carPosition:
				Log.i("====", "车辆位置" + mKeyID);
				
				Intent intent1 = new Intent(CarSearchDetailActivity.this, MyCarMapActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("KeyId", mKeyID);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				break;
				
			case R.id.carTrack:
				Log.i("====", "车辆轨迹" + mKeyID);
				
				Intent intent2 = new Intent(CarSearchDetailActivity.this, VehicleRouteDetailActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("KeyId", mKeyID);
				intent2.putExtras(bundle2);						
				startActivity(intent2);
				break;
				
			case R.id.carAlarm:
				Log.i("====", "车辆告警" + mCarNO);
				
				Intent intent3 = new Intent(CarSearchDetailActivity.this, AlarmListActivity2.class);
				Bundle bundle3 = new Bundle();
				bundle3.putString("CarNo", mCarNO);
				intent3.putExtras(bundle3);						
				startActivity(intent3);
				break;
				
			case R.id.carPeccancy:
				Log.i("====", "违章查询" + mCarNO);
				
				Intent intent4 = new Intent(CarSearchDetailActivity.this, ViolationListActivity.class);
				Bundle bundle4 = new Bundle();
				bundle4.putString("CarNo", mCarNO);
				intent4.putExtras(bundle4);						
				startActivity(intent4);
				break;
			
				
			case R.id.carOil:
				Log.i("====", "油量查询" + mCarNO);
				
				Intent intent5 = new Intent(CarSearchDetailActivity.this, FillOilActivity.class);
				Bundle bundle5 = new Bundle();
				bundle5.putString("CarNo", mCarNO);
				intent5.putExtras(bundle5);						
				startActivity(intent5);

				break;		
		}
		
	}
	
	/**
	 * Turns the JSON into one form-field value; UTF-8 support is guaranteed, so the catch only
	 * rewraps the checked exception.
	 */
	private static String encodeFormValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs once per screen creation. After a non-100 code it still fills the fields, so they show
	 * whatever the parsed object holds, and a null getter value prints as null after its label.
	 */
	private void loadData(){
		getLoadingProgressDialog().setLoadingText("加载中...");
		progressDialog.show();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Log.i("CarSearchDetailActivity", "车辆明细" + response);
				Gson gson = ((CrashApplication)getApplication()).getGson();	
				CarListDetailDomain2  cld = gson.fromJson(response, CarListDetailDomain2.class);
				progressDialog.dismiss();
				// Success only logs; a non-100 code prompts the user but does not stop the fields
				// below from being filled.
				if("100".equals(cld.getResultCode())){
					Log.i("=====", "获取成功");
				}
				else{
					ToastUtil.showPrompt(mContext, "获取失败");
				}
				
				// Each field is a fixed label followed by the raw value, with no formatting of
				// dates, speed or status.
				carNo.setText("车牌号：" + cld.getCarNo());
				brandName.setText("车辆品牌：" + cld.getBRAND_NAME());
				carPlateColor.setText("车牌颜色：" + cld.getPlatecolorName());
				carType.setText("车辆类型：" + cld.getModel_Name());
				deptName.setText("所属部门：" + cld.getGROUPNAME());
				createTime.setText("创建时间：" + cld.getCREATEDON());
				termId.setText("终端型号：" + cld.getCarType());
				termType.setText("终端类型：" + cld.getTerm_type());
				
				etcNo.setText("ETC卡号：" + cld.getEtcNumber());
				oilNo.setText("加油卡号：" + cld.getOilcardno());
				OBDNo.setText("OBD:" + cld.getObd());
				checkDate.setText("年检日期：" + cld.getChk_EDATE());
				insuranceDate.setText("保险日期：" + cld.getINSNUMBER_EDATE());
				
				on_off_Status.setText("在离线状态：" + cld.getStatus());
				ignitionState.setText("点熄火状态：" + cld.getIgnition());
				lastTime.setText("最新定位时间：" + cld.getLast_time());
				lastLocate.setText("最新定位位置：" + cld.getLast_location());
				lastSpeed.setText("最新定位速度：" + cld.getLast_speed());
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure every detail field keeps its layout default; only the dialog closes
				// and a prompt appears.
				progressDialog.dismiss();
				ToastUtil.showPrompt(mContext, "出现错误");
				Log.e("====", error.getMessage(), error);
			}
		}){
			
			@Override
			public byte[] getBody() {
				// Same reqData form as the list requests, with MethodName QueryCarDetail and CarID
				// as the only argument.
				String reqText="{\"Info\":[{\"MethodName\":\"QueryCarDetail\",\"CarID\":\""+mCarID+"\"}]}";
					    String body = "userName=\"\"&passWord=\"\"&reqData="+encodeFormValue(reqText);
					    Log.i("CarSearchDetailActivity", "请求参数" + body);
				return body.getBytes();
			}
			
		};
		
		//设置超时
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
		// Same policy as the list screen: 5000 ms for the first attempt, one retry at 10000 ms,
		// and no response caching.
		stringRequest.setTag("CarSearchDetailActivity");
		stringRequest.setShouldCache(false);
		((CrashApplication)getApplication()).getQueue().add(stringRequest);	
	}

	
}
