/*
 * Lets a driver report the return of a dispatched car. It shows the task's start time, lets the
 * user pick end and return times from a wheel popup, takes mileage and charge, checks them, and
 * posts them as a JSON request. onCreate reads the serialized task from the intent extras before
 * initViews binds the widgets. onClick sends the time fields to showDateTimePicker, which writes
 * "yyyy-MM-dd HH:mm" text back into the tapped view. On commit the inputs are checked, then
 * saveBizData builds the payload and queues it on the application's request queue, opening
 * TaskListActivity when the server reports success.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralviria.carmanage.hxv2.domain.DriverTaskListDetailDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.domain.rsp.LoginResponse;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.view.wheelview.NumericWheelAdapter;
import com.ralviria.carmanage.hxv2.view.wheelview.OnWheelChangedListener;
import com.ralviria.carmanage.hxv2.view.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverFeedbackActivity extends BaseActivity implements OnClickListener{

	/**
	 * Task read from the "carDriverTaskDomain" extra; it supplies the displayed start time and the
	 * CarSendID and BizId sent on commit.
	 */
	private DriverTaskListDetailDomain carDriverTaskDomain;
	
	private TextView startTimeTxt;
	private TextView endTimeTxt;
	private TextView backTimeTxt;
	private EditText milesTxt;
	private EditText chargeTxt;
	
	/**
	 * Bounds of the year wheel: wheel index i stands for year START_YEAR + i, so index 34 is 2024.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;
	
	/**
	 * Held in a field so the confirm and cancel handlers can dismiss it; each picker call replaces
	 * it with a new popup.
	 */
	private PopupWindow pw;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.driver_feed_back);

		// The activity needs an extras bundle holding the task, because initViews reads from the
		// task straight away.
		Bundle args=getIntent().getExtras();
		carDriverTaskDomain=(DriverTaskListDetailDomain)args.getSerializable("carDriverTaskDomain");
		
		initViews();
		
	}
	
	private void initViews(){
		ImageView leftImage = (ImageView) this.findViewById(R.id.imgLeft);
		TextView mtitle = (TextView) this.findViewById(R.id.txtTitle);
		mtitle.setText("用车回场");
		
		leftImage.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		startTimeTxt=(TextView)findViewById(R.id.startTimeTxt);
		// Shown as the task delivers it; commit later parses this text with the "yyyy/MM/dd
		// HH:mm:ss" pattern.
		startTimeTxt.setText(carDriverTaskDomain.getPreUseTime());
		endTimeTxt=(TextView)findViewById(R.id.endTimeTxt);
		// End and return times are set only through the picker, so their text follows the picker's
		// "yyyy-MM-dd HH:mm" form.
		endTimeTxt.setOnClickListener(this);
		backTimeTxt=(TextView)findViewById(R.id.backTimeTxt);
		backTimeTxt.setOnClickListener(this);
		backTimeTxt.setOnClickListener(this);
		milesTxt=(EditText)findViewById(R.id.milesET);
		chargeTxt=(EditText)findViewById(R.id.chargeET);
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.toPre:
			finish();
			break;
		case R.id.endTimeTxt:
			showDateTimePicker(endTimeTxt);
			break;
		case R.id.backTimeTxt:
			showDateTimePicker(backTimeTxt);
			break;
		case R.id.commit:
			String startTime=startTimeTxt.getText().toString().trim();
			String endTime=endTimeTxt.getText().toString().trim();
			String backTime=backTimeTxt.getText().toString().trim();
			String charge=chargeTxt.getText().toString().trim();
			String miles=milesTxt.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure, each with its own prompt:
			// end time, return time, time order, mileage, then charge.
			if("".equals(endTime)){
				ToastUtil.showPrompt(mContext, "请填写结束时间");
				return;
			}
			
			if("".equals(backTime)){
				ToastUtil.showPrompt(mContext, "请填写回场时间");
				return;
			}
			
			// Two patterns are needed because the start time comes from the task with slashes and
			// seconds, while picked times have dashes and no seconds; any parse failure lands in
			// the catch below.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			SimpleDateFormat preSdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			

			try {
				Date dstart=preSdf.parse(startTime);
				Date dend=sdf.parse(endTime);
				Date dback=sdf.parse(backTime);
				// Equal times pass; only a start strictly later is rejected, e.g. a start of
				// 08:00:00 and an end of 07:59 on the same day. End and return times are not
				// compared with each other.
				if(dstart.getTime()>dend.getTime()){
					ToastUtil.showPrompt(mContext,"报到时间需要小于结束时间哦~~");
	                 return;
				}
				if(dstart.getTime()>dback.getTime()){
					ToastUtil.showPrompt(mContext,"报到时间需要小于回场时间哦~~");
	                 return;
				}
			} catch (Exception e) {
				ToastUtil.showPrompt(mContext,"请输入正确的用车时间或者回场时间");
                 return;
			}
			
			if("".equals(miles)){
				ToastUtil.showPrompt(mContext, "请填写用车里程");
				return;
			}
			
			if("".equals(charge)){
				ToastUtil.showPrompt(mContext, "请填写用车费用");
				return;
			}

			new StringBuffer();
			
			// Picked times gain ":00" so they carry seconds, e.g. "... 14:05" becomes "...
			// 14:05:00".
			saveBizData(startTime+":00",endTime+":00", backTime+":00",miles,charge);
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}
	
	private void showDateTimePicker(final TextView timeView){
		// Every wheel starts at the current moment; Calendar months are 0-based, which matches the
		// month wheel's index directly.
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH), day = calendar.get(Calendar.DATE), hour = calendar.get(Calendar.HOUR_OF_DAY), minute = calendar.get(Calendar.MINUTE);
		// Months are matched as strings of the 1-based month number. A month in neither list is
		// February, which gets 29 days in a Gregorian leap year and 28 otherwise: 2000 and 2024
		// are leap years, 1900 is not.
		final String[] bigMonth={"1","3","5","7","8","10","12"},  smallMonth={"4","6","9","11"};
		final List<String> bigList= Arrays.asList(bigMonth), smallList=Arrays.asList(smallMonth);
		
		LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);  
		View view=inflater.inflate(R.layout.time_layout, null);
		pw=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		final WheelView wv_year=(WheelView)view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);//可循环滚动
		wv_year.setLabel("年");//添加文字
		wv_year.setCurrentItem(year-START_YEAR);
		
		final WheelView wv_month= (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);
		
		final WheelView wv_day=(WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		if(bigList.contains(String.valueOf(month+1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		}else if(smallList.contains(String.valueOf(month+1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		}else{
			if((year%4==0&&year%100!=0)||year%400==0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The day adapter starts at 1, so day d sits at index d-1.
		wv_day.setCurrentItem(day-1);//Calendar.DATE 起点为1
		
		final WheelView wv_hours= (WheelView) view.findViewById(R.id.hour);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setCyclic(true);
		wv_hours.setLabel(":");//添加文字
		wv_hours.setCurrentItem(hour);
		
		final WheelView wv_mins= (WheelView) view.findViewById(R.id.mins);
		// "%02d" makes the minute wheel show 05 rather than 5.
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59,"%02d"));
		wv_mins.setCyclic(true);
		wv_mins.setCurrentItem(minute);
		
		//添加"年"监听
		OnWheelChangedListener wheelListener_year=new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only February's length depends on the year, so a year change only rebuilds the
				// day range from the new year and the current month wheel.
				int year_num=newValue+START_YEAR;
				//判断大小月及是否闰年,用来确定"日"的数据
				if(bigList.contains(String.valueOf(wv_month.getCurrentItem()+1))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(smallList.contains(String.valueOf(wv_month.getCurrentItem()+1))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					if((year_num%4==0&&year_num%100!=0)||year_num%400==0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		
		//添加"月"监听
		OnWheelChangedListener wheelListener_month=new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the 0-based wheel index, so adding 1 gives the month checked against
				// the lists; for February, the year is taken from the year wheel.
				int month=newValue+1;
				if(bigList.contains(String.valueOf(month))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(smallList.contains(String.valueOf(month))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					if(((wv_year.getCurrentItem()+START_YEAR)%4==0&&(wv_year.getCurrentItem()+START_YEAR)%100!=0)
							||(wv_year.getCurrentItem()+START_YEAR)%400==0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		
		Button btn_sure= (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel=(Button) view.findViewById(R.id.btn_datetime_cancel);
		
		//确定
		btn_sure.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						DecimalFormat df=new DecimalFormat("00");
						// Builds "yyyy-MM-dd HH:mm" from wheel indices: month index 4 gives "05",
						// day index 0 gives "01", minute index 5 gives "05". The result matches
						// the pattern commit parses.
						timeView.setText(wv_year.getCurrentItem()+START_YEAR+"-"+df.format(wv_month.getCurrentItem()+1)+"-"+
						df.format(wv_day.getCurrentItem()+1)+" "+df.format(wv_hours.getCurrentItem())+":"+df.format(wv_mins.getCurrentItem()));
						pw.dismiss();
					}
				});
		//取消
		btn_cancel.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						pw.dismiss();
					}
				});
		
		// The popup fills the window (MATCH_PARENT) and is anchored to the bottom of the tapped
		// view's window.
		pw.showAtLocation(timeView,Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 提交业务数据
	 */
	private void saveBizData(String startTime,String endTime,String backTime,String miles,String charge){
		
		// The dialog is shown before the request and dismissed in both the response and error
		// listeners, so every outcome closes it.
		getLoadingProgressDialog().setLoadingText("回场提交中...");
		progressDialog.show();
		
		LoginResponse loginResponse=((CrashApplication)getApplicationContext()).getLoginResponse();
		//业务数据
		StringBuilder content = new StringBuilder();
		// The payload is built by hand as one "Info" element. Free-text values pass through
		// escapeJson, while ids and times are inserted as they are. UseEndTime carries the return
		// time, EndUseTime the end time, and RealServiceHours and RealServiceCharge are always
		// "0".
		content.append("{\"Info\":[{");
		
		content.append("\"MethodName\":\"OperatorCarForChange\",");
		content.append("\"UseEndTime\":\"");
		content.append(backTime);
		content.append("\",\"EndUseTime\":\"");
		content.append(endTime);
		content.append("\",\"TotalMileage\":\"");
		content.append(escapeJson(miles));
		content.append("\",\"OtherCharge\":\"");
		content.append(escapeJson(charge));
		content.append("\",\"CarSendID\":\"");
		content.append(carDriverTaskDomain.getCarSendid());
		content.append("\",\"RealServiceHours\":\"");
		content.append("0");
		content.append("\",\"RealServiceCharge\":\"");
		content.append("0");
		content.append("\",\"BizId\":\"");
		content.append(carDriverTaskDomain.getBizid());
		content.append("\",\"UserId\":\"");
		content.append(loginResponse.getUserId());
		content.append("\",\"UserName\":\"");
		content.append(escapeJson(loginResponse.getUserName()));
		content.append("\",\"CompanyId\":\"");
		content.append(loginResponse.getCompanyId());
		content.append("\",\"GroupId\":\"");
		content.append(loginResponse.getDeptId());
		content.append("\"}]}");
		
		Log.i(this.getClass().getName(), "json="+content.toString());

		IHashMap maps = new IHashMap();
		// The whole JSON text travels as the request data of the map.
		maps.setReqData(content.toString());

		IHashMapRequest request = new IHashMapRequest("http://203.0.113.10:19090/Service.asmx/GetInformation", maps,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						Log.i(this.getClass().getName(), "arg0=" + arg0);
						progressDialog.dismiss();
						try {
							JSONObject json=new JSONObject(arg0);
							// A missing resultCode defaults to "-1", so only an explicit "100"
							// counts as success; any other code or an unparsable body shows the
							// failure prompt. On success TaskListActivity is started, but this
							// activity is not finished.
							if("100".equals(json.optString("resultCode", "-1"))){
								ToastUtil.showPrompt(mContext, "提交成功");
								
								Intent intent =new Intent(mContext, TaskListActivity.class);
								startActivity(intent);
							}else{
								ToastUtil.showPrompt(mContext, "提交失败");
							}
						} catch (JSONException e) {
							ToastUtil.showPrompt(mContext, "提交失败");
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						progressDialog.dismiss();
						// The error prompt appends Volley's message, which may be null and then
						// shows as "null".
						ToastUtil.showPrompt(mContext, "提交失败：" + e.getMessage());
					}
				});

		// Caching is off so each commit reaches the server.
		request.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(request);
	}

	/**
	 * 转义 JSON 字符串值（不含两侧引号）
	 */
	private static String escapeJson(Object value){
		// JSONObject.quote returns the escaped text wrapped in double quotes; dropping the first
		// and last characters leaves a body that fits between the quotes appended above, e.g. a"b
		// becomes a\"b. A null value becomes the text "null" through String.valueOf.
		String quoted=JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length()-1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the statistics library can measure how long the
		// screen stays visible.
		MobclickAgent.onResume(this);// 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home/up item closes the activity, and the item is still passed to the superclass
		// afterwards.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

}
