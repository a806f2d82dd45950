/*
 * Shows a vehicle-use application passed in as the serialized "carApplyDetail" extra and lets an
 * approver accept or reject it. Most fields are filled at once from that extra by `showDatas`,
 * while an asynchronous LoadCarApproval request fills only the car-type label when it answers. The
 * approve and reject controls appear only while the application's ISAPPROVAL is "0". Confirm and
 * cancel both send OperatorCarApplyStatus, with IsApproval "1" or "2" and a default comment when
 * the field is empty. A "100" result sets RESULT_OK and closes the screen, and the back arrow and
 * home action also return RESULT_OK.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain3;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.domain.rsp.ResponseMoudle;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import org.json.JSONObject;

public class CarUseLeaderCheckActivity extends BaseActivity implements OnClickListener {

	private TextView userDeptTV, userNameTV, userTelTV, useInfoTV,
			timeStrTV, timeStrEndTV, placeStartTV, placeEndTV, carTypeTV,
			markTV;
	private EditText opinionET;

	/**
	 * Every other method reads this object, so it must be set in `onCreate` before the views are
	 * filled or any request is built.
	 */
	private CarApplyDetailDomain carApplyDetail;// 车辆申请明细
	/**
	 * Set from the LoadCarApproval response; its only use is the text for `carTypeTV`.
	 */
	private CarApplyDetailDomain3 carApplyDetailDomain3;
	/**
	 * Holds the approve and reject buttons and is hidden once the application has been decided.
	 */
	private LinearLayout operateLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Read before the views are built because `loadUseCarCheckData` and `showDatas` both
		// depend on it.
		carApplyDetail = (CarApplyDetailDomain) bundle
				.getSerializable("carApplyDetail");

		setContentView(R.layout.car_use_leader_check);
		initViews();
		initEvents();
		// The request answers later, so `showDatas` below runs first and `carTypeTV` is filled
		// only when the response arrives.
		loadUseCarCheckData();
		showDatas();
	}

	private void initViews() {
		ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.car_use_check));
		imgLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Returns RESULT_OK to the caller even when no decision was submitted.
				setResult(RESULT_OK);
				finish();
			}
		});

		userDeptTV = (TextView) findViewById(R.id.userDeptTV);
		userNameTV = (TextView) findViewById(R.id.userNameTV);
		userTelTV = (TextView) findViewById(R.id.userTelTV);
		useInfoTV = (TextView) findViewById(R.id.useInfoTV);
		timeStrTV = (TextView) findViewById(R.id.timeStrTV);
		timeStrEndTV = (TextView) findViewById(R.id.timeStrEndTV);
		placeStartTV = (TextView) findViewById(R.id.placeStartTV);
		placeEndTV = (TextView) findViewById(R.id.placeEndTV);
		carTypeTV = (TextView) findViewById(R.id.carTypeTV);
		markTV = (TextView) findViewById(R.id.markTV);
		opinionET = (EditText) findViewById(R.id.opinionET);
		operateLayout = (LinearLayout) findViewById(R.id.operateLayout);
	}

	/**
	 * 加载车辆审核内容
	 */
	private void loadUseCarCheckData() {

		String url = "http://203.0.113.10:19090/Service.asmx/GetInformation";

		// A plain `StringRequest` is used here with `getBody` overridden, so the form body is
		// built by hand rather than through `IHashMap`.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						carApplyDetailDomain3 = ((CrashApplication) getApplication())
								.getGson().fromJson(arg0,
										CarApplyDetailDomain3.class);
						// Only result code "100" shows the returned detail; any other code, like a
						// network error, shows the failure text.
						if ("100"
								.equals(carApplyDetailDomain3.getResultCode())) {
							carTypeTV.setText(carApplyDetailDomain3
									.getCarApplyDetail());
						} else {
							carTypeTV.setText("获取失败");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						carTypeTV.setText("获取失败");
					}
				}) {
			@Override
			public byte[] getBody() {
				String params = "{\"Info\":[{\"MethodName\":\"LoadCarApproval\",\"BizId\":\""
						+ carApplyDetail.getBIZID()
						+ "\",\"UserId\":\""
						+ dpf.getUserId() + "\"}]}";
				// The JSON goes into the reqData form field, placed after the userName and
				// passWord fields.
				params = "userName=\"\"&passWord=\"\"&reqData=" + params;
				return params.getBytes();
			}
		};
		// Allows five seconds per attempt, with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The tag lets the queue cancel this request by name.
		stringRequest.setTag("CarUseLeaderCheckActivity");
		stringRequest.setShouldCache(false);

		((CrashApplication) getApplication()).getQueue().add(stringRequest);
	}

	private void showDatas() {
		userDeptTV.setText(carApplyDetail.getDEPTNAME());
		userNameTV.setText(carApplyDetail.getCONTACTPERSON());
		userTelTV.setText(carApplyDetail.getCONTACTPERSONP());
		useInfoTV.setText(carApplyDetail.getUSEREASON());
		timeStrTV.setText(carApplyDetail.getPREUSETIME());
		timeStrEndTV.setText(carApplyDetail.getPRERETURNTIME());
		placeStartTV.setText(carApplyDetail.getSTARTPLACE());
		placeEndTV.setText(carApplyDetail.getTOPLACE());
		markTV.setText(carApplyDetail.getAPPLYMARK());

		// 未审批时显示审批操作
		if ("0".equals(carApplyDetail.getISAPPROVAL())) {
			operateLayout.setVisibility(View.VISIBLE);
			opinionET.setText("");
			opinionET.setHint(getResources().getString(R.string.car_use_hint8));
			opinionET.setEnabled(true);
		} else {
			operateLayout.setVisibility(View.GONE);
			opinionET.setText(carApplyDetail.getAPPROVALCOMMENTS());
			opinionET.setHint("");
			opinionET.setEnabled(false);
		}
	}

	private void initEvents() {
		findViewById(R.id.confirmBtn).setOnClickListener(this);
		findViewById(R.id.cancelBtn).setOnClickListener(this);
	}

	/**
	 * Escapes a value for use inside a JSON string literal.
	 */
	private static String escapeJson(String value) {
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * Differs from `disagree` only in sending IsApproval "1" and in logging; both take the user id
	 * from the login response rather than from `dpf`.
	 */
	private void agreed(String ApprovalComments) {
		getLoadingProgressDialog().setLoadingText("提交中...");
		progressDialog.show();

		String Url = "http://203.0.113.10:19090/Service.asmx/GetInformation";
		IHashMap paramsMap = new IHashMap();

		String json = "{\"Info\":[{\"MethodName\":\"OperatorCarApplyStatus\","
				+ "\"BizId\":\"" + carApplyDetail.getBIZID() + "\","
				+ "\"ApprovalComments\":\"" + escapeJson(ApprovalComments) + "\","
				+ "\"IsApproval\":\"1\","
				+ "\"UserId\":\""
				+ ((CrashApplication) getApplication()).getLoginResponse().getUserId()
				+ "\"}]}";

		Log.i("jsonjsonjson", json);
		paramsMap.setReqData(json);

		IHashMapRequest stringRequest = new IHashMapRequest(Url, paramsMap, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				Log.i("arg0arg0arg0", arg0);
				ResponseMoudle moudle = ((CrashApplication) getApplication()).getGson().fromJson(
						arg0, ResponseMoudle.class);

				progressDialog.dismiss();
				// Only result code "100" closes the screen with RESULT_OK; otherwise a toast is
				// shown and the approver can try again.
				if ("100".equals(moudle.getResultCode())) {
					ToastUtil.showPrompt(mContext, "提交成功");
					setResult(RESULT_OK);
					finish();
				} else {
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

	private void disagree(String ApprovalComments) {
		getLoadingProgressDialog().setLoadingText("提交中...");
		progressDialog.show();
		String Url = "http://203.0.113.10:19090/Service.asmx/GetInformation";
		IHashMap paramsMap = new IHashMap();

		String json = "{\"Info\":[{\"MethodName\":\"OperatorCarApplyStatus\","
				+ "\"BizId\":\"" + carApplyDetail.getBIZID() + "\","
				+ "\"ApprovalComments\":\"" + escapeJson(ApprovalComments) + "\","
				+ "\"IsApproval\":\"2\","
				+ "\"UserId\":\""
				+ ((CrashApplication) getApplication()).getLoginResponse().getUserId()
				+ "\"}]}";
		paramsMap.setReqData(json);

		IHashMapRequest stringRequest = new IHashMapRequest(Url, paramsMap, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				ResponseMoudle moudle = ((CrashApplication) getApplication()).getGson().fromJson(
						arg0, ResponseMoudle.class);
				progressDialog.dismiss();
				if ("100".equals(moudle.getResultCode())) {
					ToastUtil.showPrompt(mContext, "提交成功");
					setResult(RESULT_OK);
					finish();
				} else {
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
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.confirmBtn:
			String ApprovalComments = opinionET.getText().toString().trim();

			// An empty opinion is sent as "同意" (agree), while the reject path defaults to "不同意"
			// (disagree).
			if ("".equals(ApprovalComments)) {
				ApprovalComments = "同意";
			}

			agreed(ApprovalComments);

			break;

		case R.id.cancelBtn:

			String ApprovalComments1 = opinionET.getText().toString().trim();

			if ("".equals(ApprovalComments1)) {
				ApprovalComments1 = "不同意";
			}

			disagree(ApprovalComments1);

			break;

		case R.id.toPre:
			finish();
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// The home action also reports RESULT_OK before finishing, and the item is still passed on
		// to the superclass.
		case android.R.id.home:
			setResult(RESULT_OK);
			this.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
