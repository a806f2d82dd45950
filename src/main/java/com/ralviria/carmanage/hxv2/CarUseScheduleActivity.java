/*
 * Shows a submitted vehicle request and lets the operator assign a car and driver to each
 * requested vehicle row, then submit the dispatch or send the request back with a reason. onCreate
 * reads the request detail from the intent, builds the views, and calls detail(), which posts a
 * LoadCarApply call; a "100" result stores the parsed CarApplyDomain2 in carApply and assignment()
 * inflates one row per data-list entry. Tapping a row saves the clicked view and row index in
 * shared fields and opens a picker activity. onActivityResult writes the picked id and name back
 * into that row of carApply, and a car pick also runs querybind to fill in a bound driver.
 * recommend() sends every row in the dispatch call, and cancel() posts the return reason.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain2;
import com.ralviria.carmanage.hxv2.domain.CarApplyDomain2;
import com.ralviria.carmanage.hxv2.domain.Driver2Send;
import com.ralviria.carmanage.hxv2.domain.OrderCarPositionDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.StringUtils;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarUseScheduleActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request detail passed in by the launching activity. It supplies BIZID for the load and
	 * cancel calls, the approval state that decides button visibility, and the vehicle count
	 * shown.
	 */
	private CarApplyDetailDomain carApplyDetail;

	private TextView userDeptTV;
	private TextView CarUserInfoTxt;

	private TextView CarUserTxt;

	private TextView CarUserTelTxt;

	private TextView timeStrTV;

	private TextView timeStrEndTV;

	private TextView placeStartTV;

	private TextView placeEndTV;
	private TextView carTypeTV;
	private TextView markTV;
	private TextView opinionTV;
	private TextView teamTV;
	private TextView carUsePerNum;
	private LinearLayout carInfoLayout;
	private LinearLayout infoLayout;
	private LinearLayout baseinfol;
	ImageView matchimg;
	LinearLayout matchl;
	/**
	 * True while baseinfol is visible; the matchl click handler flips it together with the arrow
	 * icon.
	 */
	boolean displaybaseinfo = true;
	
	List<RatingBar> bars = new ArrayList<RatingBar>();

	private Button recommendBT;
	private Button cancelBT;

	String recommendCotent = "";

	private Marker mMarker;

	BitmapDescriptor icon;

	OrderCarPositionDomain orderCarPositionDomain;

	List<LatLng> points = new ArrayList<LatLng>();

	List<LatLng> points2 = new ArrayList<LatLng>();

	private Map<String, String> recommends = new HashMap<String, String>();

	Integer index = 0;

	boolean flag;

	Map<String, List<LatLng>> carTracks = new HashMap<String, List<LatLng>>();

	/**
	 * Parsed server detail. It stays null until the load response arrives, and every row edit and
	 * the dispatch call read and write its data list.
	 */
	CarApplyDomain2 carApply;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Must run before initViews, which reads ISAPPROVAL from this object.
		carApplyDetail = (CarApplyDetailDomain) getIntent().getExtras().getSerializable("carApplyDetail");

		setContentView(R.layout.car_use_schedule);

		initViews();

		detail();
	}

	private void initViews() {

		// 返回按钮
		ImageView imgRight = (ImageView) findViewById(R.id.imgLeft);

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("用车调度");

		imgRight.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		recommendBT = (Button) findViewById(R.id.recommend);
		cancelBT = (Button) findViewById(R.id.cancel);

		// The dispatch and return buttons are made visible only for approval values "1", "5" and
		// "4"; for other values they keep the visibility set in the layout.
		if (carApplyDetail.getISAPPROVAL().equalsIgnoreCase("1") || carApplyDetail.getISAPPROVAL().equalsIgnoreCase("5") || carApplyDetail.getISAPPROVAL().equalsIgnoreCase("4")) {
			recommendBT.setVisibility(View.VISIBLE);
			cancelBT.setVisibility(View.VISIBLE);
		}

		recommendBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 详情未返回或查询失败时没有可分派的车辆
				if (carApply == null || carApply.getDataList() == null) {
					ToastUtil.showPrompt(mContext, "申请详情未加载");
					return;
				}
				recommend();

			}
		});

		cancelBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				showCancelDialog();

			}
		});

		baseinfol = (LinearLayout)findViewById(R.id.parent);
		matchimg = (ImageView)findViewById(R.id.matchimg);
		matchl = (LinearLayout)findViewById(R.id.matchl);
		
		// Collapses or expands the base info block, swapping the arrow image to match the new
		// state.
		matchl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (displaybaseinfo) {
					baseinfol.setVisibility(View.GONE);
					matchimg.setImageResource(R.drawable.icon_arrow);
					displaybaseinfo = false;
				} else {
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
		teamTV = (TextView) findViewById(R.id.teamTV);
		carUsePerNum = (TextView) findViewById(R.id.carUserNum);

		carInfoLayout = (LinearLayout) findViewById(R.id.carInfoLayout);
		infoLayout = (LinearLayout) findViewById(R.id.infolayout);

		// Opens the team tree with request code 90000; onActivityResult accepts its answer only
		// when the result code is 1.
		teamTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DeptTreeActivity.class);
				startActivityForResult(intent, 90000);
			}

		});

	}

	/**
	 * 指派订单详情
	 */
	private void detail() {
		// 构建请求
		StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.1:19090/Service.asmx/GetInformation", new Response.Listener<String>() {

			// carApply is assigned even when the result code is not "100", so the dispatch button
			// guard also checks the data list.
			public void onResponse(String arg0) {
				Log.i("CarUseDetailActivity", "详情响应=" + arg0);

				carApply = ((CrashApplication) getApplication()).getGson().fromJson(arg0, CarApplyDomain2.class);

				// Only a "100" result fills the views and builds the vehicle rows.
				if ("100".equals(carApply.getResultCode())) {
					assignment(carApply);
				}
			}
		}, new Response.ErrorListener() {

			// A failed load leaves the views empty and carApply null, so pressing dispatch only
			// shows the not-loaded prompt.
			public void onErrorResponse(VolleyError arg0) {

			}
		}) {

			@Override
			public byte[] getBody() {

				// The body is a form-style string of userName, passWord and reqData. reqData is
				// JSON built by concatenation, with BIZID placed verbatim between quotes.
				String reqData = "{\"Info\":[{\"MethodName\":\"LoadCarApply\",\"BizId\":" + "\"" + carApplyDetail.getBIZID() + "\"}]}";

				Log.i("CarUseDetailActivity", "详情请求=" + "userName=\"\"&passWord=\"\"&reqData=" + reqData);

				return ("userName=\"\"&passWord=\"\"&reqData=" + reqData).getBytes();
			}
		};

		// Volley waits 5000 ms on the first attempt and allows one retry. With a backoff
		// multiplier of 1.0 the retry timeout grows by 5000 ms, to 10000 ms.
		sr.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		sr.setTag("CarUseDetailActivity");
		// Caching is off, so each load goes to the server.
		sr.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(sr);
	}

	String crtId;

	/**
	 * Asks the server which driver is bound to the chosen car. The answer is applied to the row
	 * given by currentselectindex when the response arrives, not when the request was sent.
	 */
	private void querybind(final String carid) {
		// 构建请求
		StringRequest sr = new StringRequest(Request.Method.POST, "http://203.0.113.1:19090/Service.asmx/GetInformation", new Response.Listener<String>() {

			public void onResponse(String arg0) {
				Log.i("CarUseDetailActivity", "详情响应=" + arg0);

				try {
					JSONObject resObject = new JSONObject(arg0);
					String resultCode = resObject.optString("resultCode");
					String dataList = resObject.optString("dataList");

					if ("100".equals(resultCode)) {
						List<Driver2Send> ds = ((CrashApplication) getApplication()).getGson().fromJson(dataList, new TypeToken<List<Driver2Send>>() {
						}.getType());
						// A non-empty list copies the first driver's name and id into the row and
						// shows the name in crtdriverview. It also marks the row bound, which
						// blocks manual driver picking. An empty list clears the bound flag; a
						// non-"100" code leaves the flag unchanged.
						if (ds != null && ds.size() > 0) {
							carApply.getDataList().get(currentselectindex).setD_NAME(ds.get(0).getDriverName());
							carApply.getDataList().get(currentselectindex).setDriverID(ds.get(0).getDriverID());

							crtdriverview.setText(ds.get(0).getDriverName());
							carApply.getDataList().get(currentselectindex).setBind(true);
						} else {
							carApply.getDataList().get(currentselectindex).setBind(false);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			public void onErrorResponse(VolleyError arg0) {

			}
		}) {

			@Override
			public byte[] getBody() {

				String reqData = "{\"Info\":[{\"MethodName\":\"" + "GetDriverByCarID" + "\",\"CarID\":" + "\"" + carid + "\"}]}";

				Log.i("CarUseDetailActivity", "详情请求=" + "userName=\"\"&passWord=\"\"&reqData=" + reqData);

				return ("userName=\"\"&passWord=\"\"&reqData=" + reqData).getBytes();
			}
		};

		sr.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		sr.setTag("CarUseDetailActivity");
		sr.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(sr);
	}

	private void recommend() {

		String carSendIDs = "";

		// Each row adds "CARSENDID,CAR_ID,DriverID;". For example, two rows give
		// "s1,c1,d1;s2,c2,d2;". A row with no driver yet contributes the text "null", because Java
		// string concatenation writes null references that way.
		for (int i = 0; i < carApply.getDataList().size(); i++) {
			carSendIDs += carApply.getDataList().get(i).getCARSENDID() + "," + carApply.getDataList().get(i).getCAR_ID() + "," + carApply.getDataList().get(i).getDriverID() + ";";
		}

		// 构建请求
		String reqData = "{\"Info\":[{\"MethodName\":\"OperatorCarDispatch\",\"CompanyId\":\"" + dpf.getUserComid() + "\",\"AssignedTeam\":\"" + deptId + "\",\"CarModel\":\"" + carSendIDs + "\",\"BizId\":" + "\""
				+ carApply.getBIZID() + "\",\"PreUseTime\":" + "\"" + carApply.getPREUSETIME() + "\"" + ",\"PreReturnTime\":" + "\"" + carApply.getPRERETURNTIME() + "\"" + ",\"UserId\":" + "\""
				+ dpf.getUserId() + "\"}]}";

		IHashMap params = new IHashMap();
		params.setReqData(reqData);

		Log.i("CarUseDetailActivity", "请求响应=" + reqData);

		IHashMapRequest sq = new IHashMapRequest("http://203.0.113.1:19090/Service.asmx/GetInformation", params, new Response.Listener<String>() {
			public void onResponse(String response) {

				Log.i("CarUseDetailActivity", "详情响应=" + response);

				try {
					JSONObject resObject = new JSONObject(response);
					String resultCode = resObject.optString("resultCode");

					// "100" closes the screen after the success toast, and "128" prompts that
					// there are not enough cars. Any other code shows a generic error and keeps
					// the screen open.
					if (resultCode.equals("100")) {
						ToastUtil.showPrompt(mContext, "分派成功");
						finish();
					} else if (resultCode.equals("128")) {
						ToastUtil.showPrompt(mContext, "车辆不足，请重试");
					} else {
						ToastUtil.showPrompt(mContext, "未知错误");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showPrompt(mContext, "查询失败：" + error.getMessage());
			}
		});

		sq.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(sq);
	}

	/**
	 * The reason is read only when the confirm button is pressed. The cancel button only dismisses
	 * the dialog, and an empty reason is still sent.
	 */
	private void showCancelDialog() {
		final EditText inputServer = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请输入回退原因").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer).setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String comments = inputServer.getText().toString();

				cancel(comments);
			}
		});
		builder.show();
	}

	private void cancel(String comments) {

		// 构建请求，回退原因经转义后写入
		String reqData = "{\"Info\":[{\"MethodName\":\"OperatorCarApplyStatus\",\"ApprovalComments\":" + JSONObject.quote(comments) + ",\"BizId\":" + "\"" + carApplyDetail.getBIZID() + "\""
				+ ",\"IsApproval\":\"2\"" + ",\"UserId\":" + "\"" + dpf.getUserId() + "\"}]}";

		IHashMap params = new IHashMap();
		params.setReqData(reqData);

		Log.i("CarUseDetailActivity", "请求响应=" + reqData);

		IHashMapRequest sq = new IHashMapRequest("http://203.0.113.1:19090/Service.asmx/GetInformation", params, new Response.Listener<String>() {
			public void onResponse(String response) {

				Log.i("CarUseDetailActivity", "详情响应=" + response);

				try {
					JSONObject resObject = new JSONObject(response);
					String resultCode = resObject.optString("resultCode");

					// Only "100" closes the screen; any other code leaves the screen open so the
					// operator can retry.
					if (resultCode.equals("100")) {
						ToastUtil.showPrompt(mContext, "退回成功");
						finish();
					} else {
						ToastUtil.showPrompt(mContext, "退回失败，请重新操作");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showPrompt(mContext, "操作失败：" + error.getMessage());
			}
		});

		sq.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(sq);

	}

	/**
	 * The parameter hides the field of the same name. Every value here comes from the loaded
	 * server data, except the vehicle count, which is read through this from the intent detail.
	 */
	private void assignment(CarApplyDomain2 carApplyDetail) {

		userDeptTV.setText(carApplyDetail.getDeptName());
		CarUserInfoTxt.setText(carApplyDetail.getUSEREASON());
		CarUserTxt.setText(carApplyDetail.getCONTACTPERSON());
		CarUserTelTxt.setText(carApplyDetail.getCONTACTPERSONP());
		
		timeStrTV.setText(carApplyDetail.getPREUSETIME());
		timeStrEndTV.setText(carApplyDetail.getPRERETURNTIME());
		placeStartTV.setText(carApplyDetail.getSTARTPLACE());
		placeEndTV.setText(carApplyDetail.getTOPLACE());
		carUsePerNum.setText(this.carApplyDetail.getVehiclescount());
		carTypeTV.setText("");
		markTV.setText(carApplyDetail.getAPPLYMARK());
		opinionTV.setText(carApplyDetail.getAPPROVALCOMMENTS());
		// deptId is preset only when the server already has an assigned team name. Without one,
		// the row pickers refuse to open until a team is chosen.
		if (!StringUtils.isNullString(carApplyDetail.getAssignedteamName())) {
			teamTV.setText(carApplyDetail.getAssignedteamName());
			deptId = carApplyDetail.getAssignedteamID();
		}

		if (carApplyDetail.getISAPPROVAL().equals("5")) {
			recommendBT.setText("改派");
		}

		// Each data-list entry inflates one assignment row that is appended to carInfoLayout.
		// Calling this again would append a second set of rows.
		for (int i = 0; i < carApplyDetail.getDataList().size(); i++) {
			final CarApplyDetailDomain2 carDriverDomain = carApplyDetail.getDataList().get(i);
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.car_use_info_assign, null);

			TextView carTypeTV = (TextView) layout.findViewById(R.id.carType);
			final TextView selectCarTV = (TextView) layout.findViewById(R.id.selectCar);
			if (!StringUtils.isNullString(carDriverDomain.getCAR_NO())) {
				selectCarTV.setText(carDriverDomain.getCAR_NO());
			}

			final TextView selectDriverTV = (TextView) layout.findViewById(R.id.selectDriver);
			if (!StringUtils.isNullString(carDriverDomain.getD_NAME())) {
				selectDriverTV.setText(carDriverDomain.getD_NAME());
			}
			// Holds a copy of the loop index so the row listeners below can capture it.
			final int xxx = i;

			// Saves this row's car view, driver view and index for onActivityResult and querybind.
			// It then opens the car list for the team, time window and car model, using request
			// code 2000.
			selectCarTV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					crtview = (TextView) v;
					crtdriverview = selectDriverTV;
					currentselectindex = xxx;

					if (!TextUtils.isEmpty(deptId)) {

						Intent carInter = new Intent(mContext, GetCarListActivity.class);
						carInter.putExtra("deptId", deptId);
						carInter.putExtra("PreUseTime", carApply.getPREUSETIME());
						carInter.putExtra("PreReturnTime", carApply.getPRERETURNTIME());
						carInter.putExtra("CarModel", carDriverDomain.getCAR_MODEL());
						startActivityForResult(carInter, 2000);
					} else {
						ToastUtil.showPrompt(mContext, "请选择车队");
					}
				}
			});

			// Opens the driver list with request code 1000 only when a team is set, the row has a
			// car number, and the car has no bound driver. This handler does not update
			// crtdriverview.
			selectDriverTV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					crtview = (TextView) v;
					currentselectindex = xxx;
					if (!TextUtils.isEmpty(deptId)) {
						if (TextUtils.isEmpty(carApply.getDataList().get(currentselectindex).getCAR_NO())) {
							ToastUtil.showPrompt(mContext, "请选择车辆");
						} else {
							if (carApply.getDataList().get(currentselectindex).isBind()) {
								ToastUtil.showPrompt(mContext, "该车与司机绑定，不能选择司机");
							} else {
								Intent driverInter = new Intent(mContext, GetDriverListActivity.class);
								driverInter.putExtra("deptId", deptId);
								driverInter.putExtra("PreUseTime", carApply.getPREUSETIME());
								driverInter.putExtra("PreReturnTime", carApply.getPRERETURNTIME());
								startActivityForResult(driverInter, 1000);
							}
						}
					} else {
						ToastUtil.showPrompt(mContext, "请选择车队");
					}
				}
			});

			carTypeTV.setText(carDriverDomain.getMODEL_NAME());

			carInfoLayout.addView(layout);

		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Only the toPre view closes the screen; clicks on any other id are ignored.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.toPre:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemID = item.getItemId();
		switch (itemID) {
		// Like the top-left back image, reports RESULT_OK before finishing.
		case android.R.id.home:// 返回键
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	String deptId;
	TextView crtview;
	TextView crtdriverview;
	Integer currentselectindex = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1表示选中了
		if (resultCode == 1 && requestCode == 90000) {
			// The team choice updates deptId for later picker launches and dispatch, the team
			// label, and the team name on the intent detail.
			deptId = data.getStringExtra("deptId");
			teamTV.setText(data.getStringExtra("deptName"));
			carApplyDetail.setTeamName(data.getStringExtra("deptName"));
		}

		// Car and driver pickers report RESULT_OK, unlike the team tree, which reports 1.
		if (resultCode == Activity.RESULT_OK && (requestCode == 1000 || requestCode == 2000)) {
			// Results that arrive before any row was tapped are ignored.
			if (crtview != null) {
				crtId = data.getStringExtra("Id");

				if (requestCode == 1000) {
					// The duplicate check covers every row, including the current one. For
					// example, if row 0 holds driver "7", picking "7" for row 1 shows the prompt
					// and returns before anything is written.
					for (int i = 0; i < carApply.getDataList().size(); i++) {

						if (!TextUtils.isEmpty(carApply.getDataList().get(i).getDriverID()) && carApply.getDataList().get(i).getDriverID().equals(crtId)) {
							ToastUtil.showPrompt(mContext, "您已选过该司机");
							return;
						}
					}
					carApply.getDataList().get(currentselectindex).setD_NAME(data.getStringExtra("result"));
					carApply.getDataList().get(currentselectindex).setDriverID(crtId);
				}
				if (requestCode == 2000) {
					for (int i = 0; i < carApply.getDataList().size(); i++) {
						if (!TextUtils.isEmpty(carApply.getDataList().get(i).getCAR_ID()) && carApply.getDataList().get(i).getCAR_ID().equals(crtId)) {
							ToastUtil.showPrompt(mContext, "您已选过车辆");
							return;
						}
					}
					// A new car replaces the row's car number and id. querybind then fetches any
					// driver bound to that car.
					carApply.getDataList().get(currentselectindex).setCAR_NO(data.getStringExtra("result"));
					carApply.getDataList().get(currentselectindex).setCAR_ID(crtId);
					querybind(crtId);
				}

				// The tapped car or driver view shows the name returned by the picker.
				crtview.setText(data.getStringExtra("result"));
			}
		}
	}

	/**
	 * Looks up the label of this app's own package through PackageManager. If the lookup throws
	 * NameNotFoundException, applicationInfo is still null when the label is read.
	 */
	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}
}
