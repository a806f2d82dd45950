/*
 * Records the return of a dispatched car. It shows the reported start time from the record passed
 * in the intent, lets the user pick the end and return times from a popup wheel picker, and takes
 * typed mileage and charge. On commit it checks the input and posts a JSON string through the
 * application's Volley queue. A result code of "100" sets RESULT_OK and closes the screen. The
 * record must be read in onCreate before initViews runs, because initViews reads its start time.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Context;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralviria.carmanage.hxv2.domain.CarReturnWaitDetailDomain;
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

public class ManagerDriverFeedbackActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Handles clicks for the end-time and return-time fields and the commit and cancel buttons.
	 */
	private TextView startTimeTxt, endTimeTxt, backTimeTxt;
	private EditText milesTxt, chargeTxt;
	/**
	 * The popup that is showing now; each opening of the picker replaces it, and its sure and
	 * cancel buttons dismiss whatever this field holds at that moment.
	 */
	private PopupWindow pw;

	private DriverTaskListDetailDomain carDriverTaskDomain;
	/**
	 * Supplies the start-time text, CarSendId and BizId used by the view and the request.
	 */
	private CarReturnWaitDetailDomain carReturnWaitDetailDomain;

	/**
	 * Bounds of the year wheel; wheel index 0 is START_YEAR, so the index is the year minus 1990,
	 * e.g. 2024 gives 34.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_feed_back);
		// The extras must be present and must hold this key, or the cast and the later reads fail.
		carReturnWaitDetailDomain = (CarReturnWaitDetailDomain) getIntent()
				.getExtras().getSerializable("carReturnWaitDetailDomain");
		initViews();
	}

	private void initViews() {
		ImageView toPre = (ImageView) findViewById(R.id.imgLeft);
		TextView title = (TextView) this.findViewById(R.id.txtTitle);
		title.setText("用车回场");
		toPre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		startTimeTxt = (TextView) findViewById(R.id.startTimeTxt);
		// Shown as delivered; commit parses it with the pattern yyyy/MM/dd HH:mm:ss, so any other
		// form makes commit show the generic time error.
		startTimeTxt.setText(carReturnWaitDetailDomain.getPreusetime());

		endTimeTxt = (TextView) findViewById(R.id.endTimeTxt);
		// End and return times are not typed; a click opens the picker, which writes text in the
		// form yyyy-MM-dd HH:mm.
		endTimeTxt.setOnClickListener(this);

		// 回场的时间
		backTimeTxt = (TextView) findViewById(R.id.backTimeTxt);
		backTimeTxt.setOnClickListener(this);
		backTimeTxt.setOnClickListener(this);

		// 里程数
		milesTxt = (EditText) findViewById(R.id.milesET);
		// 费用
		chargeTxt = (EditText) findViewById(R.id.chargeET);

		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Branches on the clicked view's id.
		switch (v.getId()) {
		case R.id.toPre:
			finish();
			break;
		case R.id.commit: {
			String startTime = startTimeTxt.getText().toString().trim();
			String endTime = endTimeTxt.getText().toString().trim();
			String backTime = backTimeTxt.getText().toString().trim();
			String charge = chargeTxt.getText().toString().trim();
			String miles = milesTxt.getText().toString().trim();
			// The empty checks run before parsing, so a blank field gets its own prompt instead of
			// the generic parse error.
			if ("".equals(endTime)) {
				ToastUtil.showPrompt(mContext, "请填写结束时间");
				return;
			}
			if ("".equals(backTime)) {
				ToastUtil.showPrompt(mContext, "请填写回场时间");
				return;
			}
			// Two patterns are needed because the start time comes with slashes and seconds, while
			// the picker writes dashes and no seconds.
			SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat sdformat1 = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			Date d1, d2, d3;
			try {
				d1 = sdformat1.parse(startTime);
				d2 = sdformat.parse(endTime);
				d3 = sdformat.parse(backTime);
				// The start time is compared against the end time and against the return time;
				// equal times pass because the test is strictly greater, while an end time of
				// 07:30 against a start of 08:00 on the same day is rejected.
				if (d1.getTime() > d2.getTime()) {
					ToastUtil.showPrompt(mContext, "报到时间需要小于结束时间哦~~");
					return;
				} else if (d1.getTime() > d3.getTime()) {
					ToastUtil.showPrompt(mContext, "报到时间需要小于回场时间哦~~");
					return;
				}
			} catch (Exception e) {
				ToastUtil.showPrompt(mContext, "请输入正确的用车时间或者回场时间");
				return;
			}

			// Mileage and charge are checked only for being empty, not for being numeric.
			if ("".equals(miles)) {
				ToastUtil.showPrompt(mContext, "请填写用车里程");
				return;
			}
			if ("".equals(charge)) {
				ToastUtil.showPrompt(mContext, "请填写用车费用");
				return;
			}
			// The picker texts gain a zero seconds field here, so 14:05 becomes 14:05:00.
			saveBizData(startTime + ":00", endTime + ":00", backTime + ":00",
					miles, charge);
		}
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.endTimeTxt:
			showDateTimePicker(endTimeTxt);
			break;
		case R.id.backTimeTxt:
			showDateTimePicker(backTimeTxt);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a full-screen popup with five wheels set to the current time, keeps the day range in
	 * step with the month and leap year, and writes the chosen time into target on confirm.
	 */
	private void showDateTimePicker(final TextView target) {
		final Calendar c = Calendar.getInstance();
		int midYear = c.get(Calendar.YEAR);
		int midMonth = c.get(Calendar.MONTH);
		int midDay = c.get(Calendar.DAY_OF_MONTH);
		int midHour = c.get(Calendar.HOUR_OF_DAY);
		int midMinute = c.get(Calendar.MINUTE);

		// Month numbers held as strings, matched against String.valueOf(month index + 1); February
		// is in neither list and falls to the leap-year branch.
		String[] bigMonthDay = { "1", "3", "5", "7", "8", "10", "12" };
		String[] littleMonthDay = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(bigMonthDay);
		final List<String> list_little = Arrays.asList(littleMonthDay);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timeView = inflater.inflate(R.layout.time_layout, null);
		pw = new PopupWindow(timeView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		final WheelView wv_year = (WheelView) timeView.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置年
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(midYear - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) timeView.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar.MONTH is zero-based, which matches this wheel, where item 0 shows 1.
		wv_month.setCurrentItem(midMonth);

		final WheelView wv_day = (WheelView) timeView.findViewById(R.id.day);
		wv_day.setCyclic(true);
		
		// Leap rule: divisible by 4 but not by 100, or divisible by 400; so 2000 gets 29 days and
		// 1900 gets 28.
		if (list_big.contains(String.valueOf(midMonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(midMonth + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((midYear % 4 == 0 && midYear % 100 != 0)
					|| (midYear % 400 == 0))
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The day wheel starts at 1, so day 15 is item 14.
		wv_day.setCurrentItem(midDay - 1);

		final WheelView wv_hours = (WheelView) timeView.findViewById(R.id.hour);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setCyclic(true);
		wv_hours.setLabel(":");
		wv_hours.setCurrentItem(midHour);

		final WheelView wv_mins = (WheelView) timeView.findViewById(R.id.mins);
		// Minutes are shown zero-padded, e.g. 5 as 05.
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wv_mins.setCyclic(true);
		wv_mins.setCurrentItem(midMinute);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only February's length depends on the year, but the whole day adapter is rebuilt
				// for whichever month is selected.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little
						.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is zero-based, so item 1 is month 2 and takes the leap-year branch
				// using the year wheel's current year.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// From here on, turning the year or month wheel rebuilds the day wheel.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		Button btn_sure = (Button) timeView.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) timeView.findViewById(R.id.btn_datetime_cancel);

		// 确定键监听器
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indexes are turned back into values and padded to two digits, e.g. month item 4
				// becomes 05 and hour 9 becomes 09.
				DecimalFormat df = new DecimalFormat("00");
				target.setText((wv_year.getCurrentItem() + START_YEAR) + "-"
						+ df.format((wv_month.getCurrentItem() + 1)) + "-"
						+ df.format((wv_day.getCurrentItem() + 1)) + " "
						+ df.format(wv_hours.getCurrentItem()) + ":"
						+ df.format(wv_mins.getCurrentItem()));
				pw.dismiss();
			}
		});
		// 取消键监听
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		// Anchored to the tapped field with bottom gravity; the popup was sized to match the
		// parent.
		pw.showAtLocation(target, Gravity.BOTTOM, 0, 0);
	}

	// escapes a user-entered value for use inside a JSON string literal
	private static String jsonEscape(String value) {
		// quote returns the value wrapped in double quotes with special characters escaped; the
		// substring strips the outer quotes so the result fits between quotes built by hand, e.g.
		// a"b becomes a\"b.
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	private void saveBizData(String startTime, String endTime,
			final String backTime, final String miles, final String charge) {

		// The dialog is shown before the request, and both the success and error listeners dismiss
		// it.
		getLoadingProgressDialog().setLoadingText("回场提交中...");
		progressDialog.show();

		// The logged-in user's id, name, company and department id go into the request.
		LoginResponse loginResponse = ((CrashApplication) getApplicationContext())
				.getLoginResponse();

		// Builds a one-element Info array by concatenation; RealServiceHours and RealServiceCharge
		// are always sent as "0", and the typed mileage and charge pass through jsonEscape.
		String managerRequest = "{\"Info\":[{\"MethodName\":\"OperatorCarForChange\""
				+ ",\"UseEndTime\":\"" + backTime + "\",\"EndUseTime\":\""
				+ endTime + "\",\"TotalMileage\":\"" + jsonEscape(miles)
				+ "\",\"OtherCharge\":\"" + jsonEscape(charge) + "\",\"CarSendID\":\""
				+ carReturnWaitDetailDomain.getCarSendId() + "\""
				+ ",\"RealServiceHours\":\"0\",\"RealServiceCharge\":\"0\""
				+ ",\"BizId\":\"" + carReturnWaitDetailDomain.getBizId()
				+ "\",\"UserId\":\"" + loginResponse.getUserId()
				+ "\",\"UserName\":\"" + loginResponse.getUserName()
				+ "\",\"CompanyId\":\"" + loginResponse.getCompanyId()
				+ "\",\"GroupId\":\"" + loginResponse.getDeptId() + "\"}]}";
		Log.i(getClass().getName(), "json=" + managerRequest);
		IHashMap reqEntity = new IHashMap();
		reqEntity.setReqData(managerRequest);
		IHashMapRequest request = new IHashMapRequest(
				"http://203.0.113.10:19090/Service.asmx/GetInformation",
				reqEntity, new Response.Listener<String>() {

					@Override
					public void onResponse(String arg0) {

						Log.i(getClass().getName(), "arg0=" + arg0);
						progressDialog.dismiss();
						JSONObject jo;
						try {
							jo = new JSONObject(arg0);
							// A missing resultCode defaults to "-1", so only an explicit "100"
							// counts as success; a body that is not JSON shows the same failure
							// prompt.
							String resultCode = jo.optString("resultCode", "-1");
							if ("100".equals(resultCode)) {
								ToastUtil.showPrompt(mContext, "提交成功");
								Intent intent = new Intent();
								// The empty intent carries only RESULT_OK back to the calling
								// screen before finishing.
								setResult(RESULT_OK, intent);
								finish();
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
						// A network or server error also dismisses the dialog, and the error
						// message is added to the prompt.
						progressDialog.dismiss();
						ToastUtil.showPrompt(mContext,
								"提交失败：" + arg0.getMessage());
					}
				});
		// Caching is off, so every commit goes to the server.
		request.setShouldCache(false);
		RequestQueue queue = ((CrashApplication) this.getApplication())
				.getQueue();
		queue.add(request);

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics timing covers only the visible period.
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The home button closes the screen; the event is still passed to the superclass.
		if (itemId == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
