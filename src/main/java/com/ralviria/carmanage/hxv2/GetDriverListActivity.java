/*
 * Lets the user pick a driver for a car-use request. The department ID and planned start and
 * return times come from the launching intent and drive a paged POST query. The results build up
 * in a pull-to-refresh list, and tapping a row returns that driver's name and ID to the caller.
 * The same activity also holds a date-time wheel popup, a car-application submit call and result
 * handling for the department and place pickers, all of which share one request-building helper
 * and the application's Volley queue.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.DriverSendListAdapter;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.Driver2Send;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.view.wheelview.NumericWheelAdapter;
import com.ralviria.carmanage.hxv2.view.wheelview.OnWheelChangedListener;
import com.ralviria.carmanage.hxv2.view.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//选择驾驶员页面
public class GetDriverListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Sent as GroupId in the driver query. It is replaced when the department picker returns.
	 */
	private String deptId;// 部门ID
	/**
	 * If the extra is absent this stays null, and String.valueOf then sends the literal text
	 * "null" in the request.
	 */
	private String PreUseTime;//申请用车开始时间
	private String PreReturnTime;//申请用车结束时间
	private PullToRefreshListView listView;
	private List<Driver2Send> driverDomains = new ArrayList<Driver2Send>();
	private DriverSendListAdapter driverListAdapter;
	private ArrayAdapter<String> adapter;
	private PopupWindow pw;
	private TextView emptyTV;
	private EditText carUserNameET, carUserPhoneET,carUserReasonET,markET;
	private TextView startTimeTxt,endTimeTxt,deptTV,placeStartTV,placeEndTV;
	/**
	 * The year wheel holds START_YEAR through END_YEAR, so the wheel index is the year minus
	 * START_YEAR.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;
	private int pageSize = 10;
	/**
	 * Index of the last page that returned rows. Pull-up asks for the page after it.
	 */
	private int pageNum = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The intent extras are read before the first load because the request body reads these
		// fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_list);
		deptId=getIntent().getStringExtra("deptId");
		PreUseTime=getIntent().getStringExtra("PreUseTime");
		PreReturnTime=getIntent().getStringExtra("PreReturnTime");
		
		initViews();
		loadDriverList(0, pageSize);
	}

	// 初始化视图
	private void initViews() {
		// Wires the back arrow, the list with its empty view, and both pull directions.
		ImageView backImage = (ImageView) findViewById(R.id.imgLeft);
		TextView title = (TextView) findViewById(R.id.txtTitle);
		title.setText("驾驶员查询");
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 列表视图
		listView = (PullToRefreshListView) findViewById(R.id.rideListView);
		emptyTV = (TextView) findViewById(R.id.emptyTV);
		listView.setEmptyView(emptyTV);
		driverListAdapter = new DriverSendListAdapter(this);
		listView.setAdapter(driverListAdapter);
		// BOTH enables pull-down to reload from the start and pull-up to fetch the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The accumulated rows are cleared so that page 0 replaces the list instead of
				// being appended to it.
				driverDomains.clear();
				loadDriverList(0, pageSize);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// pageNum only advances when a page comes back non-empty, so after an empty page
				// the next pull asks for the same index again.
				loadDriverList(pageNum + 1, pageSize);
			}
		});

	}
	
	
	//加载驾驶员列表
	private void loadDriverList(final int pagenum, final int pagesize) {
		// Posts a form-style body whose reqData carries the query JSON. The reply is a JSON
		// object, and only resultCode "100" is treated as success, with dataList parsed by the
		// application's Gson into Driver2Send rows.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("CarUseDetailActivity", "详情响应=" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							String resultCode = jsonObject
									.optString("resultCode");
							// optString returns an empty string when dataList is missing, and the
							// null-or-empty check below sends that case to the no-more-data
							// prompt.
							String dataList = jsonObject.optString("dataList");
							if ("100".equals(resultCode)) {
								List<Driver2Send> beans = ((CrashApplication) getApplication())
										.getGson().fromJson(
												dataList,
												new TypeToken<List<Driver2Send>>() {
												}.getType());
								if (beans != null && beans.size() > 0) {
									// The requested page index is recorded only when rows arrived.
									pageNum = pagenum;
									driverDomains.addAll(beans);
									// The whole accumulated list is handed over each time. For
									// example, after pages 0 and 1 with 10 rows each, the adapter
									// gets 20 rows.
									driverListAdapter.setData(driverDomains);
									// A fresh listener is set after each successful load,
									// replacing the previous one.
									listView.setOnItemClickListener(new MyItemClickListener());
								} else {
									ToastUtil.showPrompt(mContext,
											"没有更多数据了");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showPrompt(mContext, "查询失败");
						}
						// This sits outside the try, so the refresh indicator stops whether the
						// reply succeeded, had another result code or failed to parse. Result
						// codes other than "100" show no message.
						listView.onRefreshComplete();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network errors only stop the refresh indicator and show nothing.
						listView.onRefreshComplete();
					}
				}) {
			@Override
			public byte[] getBody() {
				// getBody runs when Volley sends the request, so it captures pagenum and pagesize
				// from this call along with the current field values.
				String reqData = buildReqData(
						"MethodName", "QueryDriverList",
						"GroupId", String.valueOf(deptId),
						"PreUseTime", String.valueOf(PreUseTime),
						"CompanyId", String.valueOf(dpf.getUserComid()),
						"PreReturnTime", String.valueOf(PreReturnTime),
						"PageIndex", pagenum,
						"PageSize", pagesize,
						"UserId", String.valueOf(dpf.getUserId()));
				// userName and passWord are each sent as two quote characters, and the reqData
				// JSON is appended as it is.
				String info = "userName=\"\"" + "&passWord=\"\"" + "&reqData="
						+ reqData;
				Log.i("CarUseDetailActivity", "详情请求=" + info);
				// The body is encoded with the platform default charset.
				return info.getBytes();
			}

		};

		// 失败重连机制
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				1, 1.0f));
		// Under the retry policy set just above, the first try times out after 5000 ms. Volley
		// then adds timeout times multiplier, so the single retry gets 10000 ms. The tag lets the
		// queue cancel these requests with cancelAll.
		stringRequest.setTag("CarUseDetailActivity");
		// Caching is off so every pull goes to the server.
		stringRequest.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(stringRequest);
	}
	
	class MyItemClickListener implements AdapterView.OnItemClickListener{ 
		@Override 
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
					
			// The row is read through the parent adapter so that the position maps to the item
			// actually shown.
			Driver2Send driverInfo= (Driver2Send) parent.getItemAtPosition(position);
			 Intent i =new Intent();
			 i.putExtra("result", driverInfo.getDriverName());
			 i.putExtra("Id", driverInfo.getDriverID());
			 // The caller reads the driver's name under "result" and the ID under "Id".
			 setResult(RESULT_OK,i);
			 GetDriverListActivity.this.finish();
		} 
	}

	@Override
	public void onClick(View v) {
		// Request code 90000 is matched in onActivityResult to take the chosen department.
		switch (v.getId()) {		
		case R.id.deptTV:
			startActivityForResult(new Intent(mContext, DeptTreeActivity.class), 90000);
			break;
		case R.id.toPre:
			finish();
			break;
		case R.id.startTimeTxt:
			showDateTimePicker(startTimeTxt);
			break;
		case R.id.endTimeTxt:
			showDateTimePicker(endTimeTxt);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the given animation set on the view. The attached listener only logs each phase.
	 */
	public void hide(View v, AnimationSet animationSet) {
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("AffairsManage3Activity", "onAnimationStart");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				Log.i("AffairsManage3Activity", "onAnimationRepeat");
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("AffairsManage3Activity", "onAnimationEnd");
			}

		});
		v.startAnimation(animationSet);
	}

	// 弹出时间选择框
	@SuppressWarnings("deprecation")
	private void showDateTimePicker(final TextView textView) {
		// The wheels open on the current local date and time.
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Months are kept as strings and checked with String.valueOf(month + 1), because Calendar
		// months are 0-based while these lists are 1-based.
		final String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		final String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View picker = layoutInflater.inflate(R.layout.time_layout, null);

		// Both -1 arguments mean match-parent, so the popup covers the window.
		pw = new PopupWindow(picker, -1, -1);

		final WheelView yearWheelView = (WheelView) picker
				.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				START_YEAR, END_YEAR);
		yearWheelView.setAdapter(numericWheelAdapter1);
		yearWheelView.setCyclic(true);// 可循环滚动
		yearWheelView.setLabel("年");// 添加文字
		// For example, the year 2024 gives wheel index 34.
		yearWheelView.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView monthWheelView = (WheelView) picker
				.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		monthWheelView.setAdapter(numericWheelAdapter2);
		monthWheelView.setCyclic(true);
		monthWheelView.setLabel("月");
		// The month wheel starts at 1, so the 0-based Calendar month is already the right index.
		monthWheelView.setCurrentItem(month);

		final WheelView dayWheelView = (WheelView) picker.findViewById(R.id.day);
		// The day range follows the month: 31 for listed long months, 30 for listed short ones,
		// and otherwise February at 29 or 28. Leap years are those divisible by 4 but not 100, or
		// divisible by 400, so 2000 gets 29 and 1900 gets 28.
		dayWheelView.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			dayWheelView.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			dayWheelView.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				dayWheelView.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheelView.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheelView.setLabel("日");
		// Days start at 1, so the wheel index is the day minus one.
		dayWheelView.setCurrentItem(day - 1);

		final WheelView hourWheelView = (WheelView) picker.findViewById(R.id.hour);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0,
				23);
		hourWheelView.setAdapter(numericWheelAdapter3);
		hourWheelView.setCyclic(true);
		hourWheelView.setLabel(":");
		hourWheelView.setCurrentItem(hour);

		final WheelView minuteWheelView = (WheelView) picker.findViewById(R.id.mins);
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0,
				59, "%02d");
		minuteWheelView.setAdapter(numericWheelAdapter4);
		minuteWheelView.setCyclic(true);
		minuteWheelView.setCurrentItem(minute);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Changing the year rebuilds the day range from the current month. Only February
				// can actually change, for example between 29 and 28.
				int currentYear = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(monthWheelView
						.getCurrentItem() + 1))) {
					dayWheelView.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(monthWheelView
						.getCurrentItem() + 1))) {
					dayWheelView.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((currentYear % 4 == 0 && currentYear % 100 != 0)
							|| currentYear % 400 == 0)
						dayWheelView.setAdapter(new NumericWheelAdapter(1, 29));
					else
						dayWheelView.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}

		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Wheel index 0 is January, so one is added before looking the month up in the
				// lists.
				int currentMonth = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(currentMonth))) {
					dayWheelView.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(currentMonth))) {
					dayWheelView.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// The year for the leap test is read back from the year wheel's index.
					if (((yearWheelView.getCurrentItem() + START_YEAR) % 4 == 0 && (yearWheelView
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (yearWheelView.getCurrentItem() + START_YEAR) % 400 == 0)
						dayWheelView.setAdapter(new NumericWheelAdapter(1, 29));
					else
						dayWheelView.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		// Without these listeners the day range would stay at whatever month and year were shown
		// when the popup opened.
		yearWheelView.addChangingListener(wheelListener_year);
		monthWheelView.addChangingListener(wheelListener_month);

		Button btn_sure = (Button) picker
				.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) picker
				.findViewById(R.id.btn_datetime_cancel);

		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is written as yyyy-MM-dd HH:mm, for example 2024-03-05 09:07.
				DecimalFormat df = new DecimalFormat("00");
				textView.setText((yearWheelView.getCurrentItem() + START_YEAR)
						+ "-" + df.format((monthWheelView.getCurrentItem() + 1)) + "-"
						+ df.format((dayWheelView.getCurrentItem() + 1)) + " " + df.format((hourWheelView.getCurrentItem()))
						+ ":" + df.format((minuteWheelView.getCurrentItem())));
				pw.dismiss();
			}
		});

		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		// The anchor view only supplies the window. The popup is placed at the bottom of that
		// window.
		pw.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
	}

	//保存业务数据：预约登记
	private void saveBizData(String PreUseTime,String startTime,String carModel,
			String startPlace,String toPlace,String passengerNum,String carUserName,String carUserPhone,String carUserReason,String markET) 
	{
		// Submits a car application through a different request type. The startTime argument is
		// sent as PreReturnTime, and the PreUseTime parameter hides the field of the same name.
		getLoadingProgressDialog().setLoadingText("用车申请提交中...");
		progressDialog.show();
		//拼接数据
		String reqData = buildReqData(
						"MethodName", "InsertCarApply",
						"PreUseTime", String.valueOf(PreUseTime),
						"PreReturnTime", String.valueOf(startTime),
						"StartPlace", String.valueOf(startPlace),
						"ToPlace", String.valueOf(toPlace),
						"CarModel", String.valueOf(carModel),
						"UseReason", String.valueOf(carUserReason),
						"ApplyId", String.valueOf(dpf.getUserId()),
						"CompanyId", String.valueOf(dpf.getUserComid()),
						"UserName", String.valueOf(carUserName),
						"ApplyMark", String.valueOf(markET),
						"UserMobile", String.valueOf(carUserPhone));
		
		// reqData is the same {"Info":[{...}]} JSON form used by the driver query.
		Log.i("AffairsManage3Activity", "json=" + reqData);
		IHashMap map = new IHashMap();
		map.setReqData(reqData);
		IHashMapRequest request = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", map, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("AffairsManage3Activity", "arg0=" + response);
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A missing resultCode defaults to "-1" and so counts as a failure.
					String resultCode = jsonObject.optString("resultCode", "-1");
					if ("100".equals(resultCode)) {
						ToastUtil.showPrompt(mContext, "提交成功");
					} else {
						ToastUtil.showPrompt(mContext, "提交失败");
					}
				} catch (JSONException e) {
					ToastUtil.showPrompt(mContext, "提交失败");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				progressDialog.dismiss();
				// The failure message includes Volley's error text, which may be null.
				ToastUtil.showPrompt(mContext, "提交失败：" + arg0.getMessage());
			}
		});
		request.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(request);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The department picker is matched on result code 1, not RESULT_OK, which is -1.
		if (resultCode == 1 && requestCode == 90000) {
			deptId = data.getStringExtra("deptId");
			deptTV.setText(data.getStringExtra("deptName"));
		} else if (resultCode == RESULT_OK
				&& requestCode == 600) {
			// Request codes 600 and 700 both return an "address" extra. They fill the start place
			// and the end place.
			Bundle bundle = data.getExtras();
			String place = bundle.getString("address");
			placeStartTV.setText(place);
		} else if (resultCode == RESULT_OK
				&& requestCode == 700) {
			Bundle bundle = data.getExtras();
			String place = bundle.getString("address");
			placeEndTV.setText(place);
		} else if (resultCode == RESULT_OK && requestCode == 400) {
			// Request code 400 reloads the list from page 0, the same way a pull-down does.
			if (driverDomains != null) {
				driverDomains.clear();
			}
			loadDriverList(0, pageSize);
		} else if (resultCode == RESULT_OK && requestCode == Constants.CAR_USE_TO_CAPTURE) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			if (result.contains("wxd:") || result.contains("pcd:")) {

			} else {
				// Only results that contain neither marker show the format prompt.
				ToastUtil.showPrompt(mContext, "二维码数据格式不正确!");
			}
		}
		else if (resultCode == RESULT_OK && requestCode == Constants.FROM_MAIN_TO_SETTING) {
			// Request code FROM_MAIN_TO_SETTING closes this screen as well.
			finish();
		}
		
	}

	// 组装 {"Info":[{...}]} 形式的请求数据
	private static String buildReqData(Object... keyValues) {
		// Treats the arguments as key, value pairs and wraps them as one object in an "Info"
		// array. For example, ("MethodName","QueryDriverList","PageIndex",0) gives
		// {"Info":[{"MethodName":"QueryDriverList","PageIndex":0}]}. Integers stay JSON numbers, a
		// repeated key keeps its last value, and a trailing key with no value is dropped. Each key
		// must be a String or the cast throws.
		try {
			JSONObject item = new JSONObject();
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				item.put((String) keyValues[i], keyValues[i + 1]);
			}
			JSONObject root = new JSONObject();
			root.put("Info", new JSONArray().put(item));
			return root.toString();
		} catch (JSONException e) {
			// The checked JSON exception is rethrown unchecked, so callers such as getBody need no
			// try block.
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics agent tracks sessions through paired resume and pause calls.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home or up button closes the screen, and super still gets the event.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
}
