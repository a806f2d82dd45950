/*
 * Collects a vehicle-use request from a form and posts it to a web service. On creation it wires
 * the views, starts an asynchronous request whose answer fills the car-model spinner and a
 * name-to-id map, and prefills places and contact details from intent extras. The commit button
 * requires every field to be non-empty and a model to be selected, then `saveBizData` builds an
 * escaped JSON payload and sends it; a result code of "100" closes the screen. The reason field is
 * filled from a picker activity under request code 2001, and the duration unit toggles between
 * hours and days.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.ralviria.carmanage.hxv2.domain.ModelDomain;
import com.ralviria.carmanage.hxv2.domain.ModelResult;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.TimeDialogUtils;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请-提交
 */
public class CarUseApplyActivity extends BaseActivity implements OnClickListener {

	// 用车原因
	private TextView carUserReasonET;
	// 联系人
	private EditText carUserNameET,
	// 联系人电话
			carUserPhoneET,
	// 乘车人数
			personNumbersET, useTime;
	// 起始地点
	private TextView placeStartTV,
	// 结束地点
			placeEndTV, tv_time_type;
	// 备注
	private EditText markET;

	/**
	 * Holds the appointment time from the date-time picker; on commit ":00" is appended to this
	 * text before it is sent as PreUseTime.
	 */
	private TextView startTimeTxt;

	private Spinner sp_car_model;
	private ArrayAdapter<String> adapter;

	/**
	 * Unit sent as sUnit alongside the duration; it starts as hours and each tap on `tv_time_type`
	 * flips it.
	 */
	private String timeTypes = "小时";
	/**
	 * Empty until the model list loads, so until then the spinner has no items and commit stops at
	 * the model check.
	 */
	private String[] carTypes = {};
	/**
	 * Maps a model's display name to its id for the CarModel field; if two models share a name,
	 * the later id wins while `carTypes` keeps both entries.
	 */
	private Map<String, String> carTypeMap = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_use_add);
		initViews();
		// The model request is asynchronous, so the prefill below runs before the spinner is
		// populated.
		loadCarModel();

		placeStartTV.setText(getIntent().getStringExtra("sartaddress"));
		placeEndTV.setText(getIntent().getStringExtra("endaddress"));
		carUserNameET.setText(getIntent().getStringExtra("name"));
		carUserPhoneET.setText(getIntent().getStringExtra("phone"));

	}

	private void initViews() {
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.car_use_list_0));
		findViewById(R.id.imgLeft).setOnClickListener(this);

		TextView deptTV = (TextView) findViewById(R.id.deptTV);
		deptTV.setText(dpf.getDeptName());

		tv_time_type = (TextView) findViewById(R.id.tv_time_type);

		carUserNameET = (EditText) findViewById(R.id.carUserNameET);
		carUserPhoneET = (EditText) findViewById(R.id.carUserPhoneET);
		personNumbersET = (EditText) findViewById(R.id.personNumbersET);
		carUserReasonET = (TextView) findViewById(R.id.carUserReasonET);
		carUserReasonET.setOnClickListener(this);
		startTimeTxt = (TextView) findViewById(R.id.startTimeTxt);
		useTime = (EditText) findViewById(R.id.useTime);
		placeStartTV = (TextView) findViewById(R.id.placeStartTV);
		placeEndTV = (TextView) findViewById(R.id.placeEndTV);
		markET = (EditText) findViewById(R.id.markET);

		sp_car_model = (Spinner) findViewById(R.id.sp_car_model);

		startTimeTxt.setOnClickListener(this);
		findViewById(R.id.startplaceLayout).setOnClickListener(this);
		findViewById(R.id.endplaceLayout).setOnClickListener(this);
		carUserReasonET.setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		tv_time_type.setOnClickListener(this);
	}

	/**
	 * 加载车型
	 */
	private void loadCarModel() {
		getLoadingProgressDialog().setLoadingText("获取车型数据...");
		progressDialog.show();

		String Url = "http://203.0.113.10:19090/Service.asmx/GetInformation";
		IHashMap paramsMap = new IHashMap();

		// The load request names only the QueryCarModel method and carries no user data.
		String json = "{\"Info\":[{\"MethodName\":\"QueryCarModel\"}]}";
		paramsMap.setReqData(json);

		IHashMapRequest stringRequest = new IHashMapRequest(Url, paramsMap, new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				Log.i("CarUseApplyActivity", "获取车型结果arg0=" + arg0);
				ModelResult result = null;
				// A body that Gson cannot parse leaves `result` null, which falls into the failure
				// branch below.
				try {
					result = ((CrashApplication) getApplication()).getGson()
							.fromJson(arg0, ModelResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				progressDialog.dismiss();
				// Success needs result code "100" and a non-null list; anything else shows the
				// failure toast.
				if (result != null && "100".equals(result.getResultCode()) && result.getDataList() != null) {
					List<ModelDomain> models = result.getDataList();
					// The name array is replaced on each successful load, while `carTypeMap` is
					// only added to and never cleared.
					carTypes = new String[models.size()];
					for (int i = 0; i < models.size(); i++) {
						carTypes[i] = models.get(i).getModelName();
						carTypeMap.put(models.get(i).getModelName(), models.get(i).getModelId());
					}

					adapter = new ArrayAdapter<String>(mContext, R.layout.my_spinner, carTypes);
					adapter.setDropDownViewResource(R.layout.spinner);
					sp_car_model.setAdapter(adapter);
				} else {
					progressDialog.dismiss();
					ToastUtil.showPrompt(mContext, "获取车型数据失败");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				progressDialog.dismiss();
				ToastUtil.showPrompt(mContext, "获取车型数据失败：" + arg0.getMessage());
			}
		});

		// Caching is off, so each visit fetches the current model list from the server.
		stringRequest.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgLeft:
			this.finish();
			break;

		case R.id.commit:
			// The local names differ from their content (for example `country` is the contact and
			// `cnName` the time); the trailing comments say what each holds.
			String country = carUserNameET.getText().toString().trim();// 联系人
			String cell = carUserPhoneET.getText().toString().trim();// 联系人电话
			String num = personNumbersET.getText().toString().trim();// 乘车人数
			String reason = carUserReasonET.getText().toString().trim();// 用车原因
			String cnName = startTimeTxt.getText().toString().trim();// 预约时间
			String days = useTime.getText().toString().trim();// 用车时长
			String startPlace = placeStartTV.getText().toString().trim();// 起始地点
			String endPlace = placeEndTV.getText().toString().trim();// 结束地点
			String mark = markET.getText().toString().trim();// 备注

			// Checks run in this order and the first empty field shows its prompt and stops;
			// because values are trimmed, whitespace-only input counts as empty.
			if ("".equals(country)) {
				ToastUtil.showPrompt(mContext, "请填写联系人");
				return;
			}

			if ("".equals(cell)) {
				ToastUtil.showPrompt(mContext, "请填写联系人电话");
				return;
			}

			if ("".equals(reason)) {
				ToastUtil.showPrompt(mContext, "请填写用车事由");
				return;
			}

			if ("".equals(cnName)) {
				ToastUtil.showPrompt(mContext, "请填写报到时间");
				return;

			}

			if ("".equals(days)) {
				ToastUtil.showPrompt(mContext, "请填写用车时长");
				return;

			}

			if ("".equals(startPlace)) {
				ToastUtil.showPrompt(mContext, "请填写报到地点");
				return;

			}

			if ("".equals(endPlace)) {
				ToastUtil.showPrompt(mContext, "请填写到达地点");
				return;

			}

			if ("".equals(num)) {
				ToastUtil.showPrompt(mContext, "请填写乘车人数");
				return;

			}

			// The selection is null when the spinner has no items, for example while the model
			// list is still loading or after it failed.
			if (sp_car_model.getSelectedItem() == null) {
				ToastUtil.showPrompt(mContext, "请选择车型");
				return;
			}

			// The model field is the id looked up by the selected name with ",1" appended, so a
			// model whose id is "7" is sent as "7,1".
			saveBizData(cnName + ":00", days, carTypeMap.get(sp_car_model.getSelectedItem().toString()) + ",1",
					startPlace, endPlace, timeTypes, country, cell, reason, mark, num);// 提交
			break;

		case R.id.carUserReasonET:
			// The result arrives in `onActivityResult` under the same request code 2001.
			startActivityForResult(new Intent(mContext, CarUseReasonListActivity.class), 2001);
			break;
		case R.id.startTimeTxt:
			TimeDialogUtils.showDateTimePicker(startTimeTxt, mContext, new TimeDialogUtils.TimeOnSureClick() {

				@Override
				public void sureClick(String time) {
					startTimeTxt.setText(time);
				}
			});
			break;
		case R.id.tv_time_type:
			// The value sent for hours is "小时" while the label shows "时", so the label text is not
			// what goes to the server.
			if ("小时".equals(timeTypes)) {
				tv_time_type.setText("天");
				timeTypes = "天";
			} else {
				tv_time_type.setText("时");
				timeTypes = "小时";
			}

			break;
		}
	}

	/**
	 * Escapes a value for use inside a JSON string literal.
	 */
	private static String escapeJson(String value) {
		// `JSONObject.quote` escapes the value and wraps it in quotes, and the substring drops
		// those outer quotes; a"b becomes "a\"b" and then a\"b.
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	private void saveBizData(String preUseTime, String carUseTime, String carModel, String startPlace, String toPlace,
			String sUnit, String userName, String userMobile, String useReason, String applyMark, String vehiclesCount) {

		getLoadingProgressDialog().setLoadingText("用车申请提交中...");
		progressDialog.show();

		String Url = "http://203.0.113.10:19090/Service.asmx/GetInformation";
		IHashMap paramsMap = new IHashMap();

		// Each user value is escaped before it goes between quotes, while ApplyId and CompanyId
		// are taken from `dpf` as they are.
		String json = "{\"Info\":[{\"MethodName\":\"InsertCarApply\","
				+ "\"PreUseTime\":\"" + escapeJson(preUseTime) + "\"," + "\"carUseTime\":\""
				+ escapeJson(carUseTime) + "\"," + "\"sUnit\":\"" + escapeJson(sUnit) + "\","
				+ "\"StartPlace\":\"" + escapeJson(startPlace) + "\"," + "\"ToPlace\":\""
				+ escapeJson(toPlace) + "\"," + "\"CarModel\":\"" + escapeJson(carModel) + "\","
				+ "\"UseReason\":\"" + escapeJson(useReason) + "\"," + "\"ApplyId\":\""
				+ dpf.getUserId() + "\"," + "\"CompanyId\":\""
				+ dpf.getUserComid() + "\"," + "\"UserName\":\"" + escapeJson(userName)
				+ "\"," + "\"ApplyMark\":\"" + escapeJson(applyMark) + "\","
				+ "\"UserMobile\":\"" + escapeJson(userMobile) + "\","
				+ "\"VehiclesCount\":\"" + escapeJson(vehiclesCount) + "\"}]}";
		Log.i("CarUseApplyActivity", "json=" + json);
		paramsMap.setReqData(json);

		IHashMapRequest stringRequest = new IHashMapRequest(Url, paramsMap, new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				Log.i(this.getClass().getName(), "arg0=" + arg0);
				progressDialog.dismiss();
				try {
					JSONObject responseObj = new JSONObject(arg0);
					// A missing resultCode defaults to "-1", which counts as a failure.
					String resultCode = responseObj.optString("resultCode", "-1");
					if ("100".equals(resultCode)) {
						ToastUtil.showPrompt(mContext, "提交成功");
						// The screen closes only on success, so after a failure the form stays
						// filled for another try.
						finish();
					} else {
						ToastUtil.showPrompt(mContext, "提交失败");
					}
				} catch (JSONException e) {
					// A body that is not valid JSON is reported as a failed submission.
					ToastUtil.showPrompt(mContext, "提交失败");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				progressDialog.dismiss();
				ToastUtil.showPrompt(mContext, "提交失败：" + arg0.getMessage());
			}
		});

		stringRequest.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(stringRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is accepted, so backing out of the picker leaves the current reason
		// unchanged.
		if (resultCode == RESULT_OK && requestCode == 2001) {
			carUserReasonET.setText(data.getStringExtra("reason"));
		}
	}
}
