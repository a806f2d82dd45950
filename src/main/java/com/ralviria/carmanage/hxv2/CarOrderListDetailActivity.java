/*
 * Shows the details of one car-use application. onCreate reads the order number from the launching
 * Intent, initViews binds the title bar and the detail TextViews, and loadData then posts a
 * form-encoded request to the GetInformation service. The reply is parsed with the application's
 * shared Gson into a CarOrderListDomain. On result code "100" its header values fill the bound
 * views, and one block of generated TextViews is appended for each dispatched vehicle. The loading
 * dialog from BaseActivity is shown before the request and dismissed in both the success and the
 * error callback.
 */
package com.ralviria.carmanage.hxv2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.CarOrderListDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarOrderListDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.List;

/**
 * 我的申请详情
 * 
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class CarOrderListDetailActivity extends BaseActivity {
	// Order number read from the Intent; getBody sends it as BizId, so it must be set before
	// loadData queues the request.
	private String mOrderNo = null;
	// Header fields of the application. Each is bound in initViews and written only when the
	// reply's result code is "100".
	private TextView orderNo = null;
	private TextView useCarPerNo = null;
	private TextView deptName = null;
	private TextView arrivalTime = null;
	private TextView returnTime = null;
	private TextView arrivalPosition = null;
	private TextView carDestination = null;
	private TextView useCarReason = null;
	private TextView useCarRemark = null;
	private TextView useCarPerson = null;
	private TextView useCarPersonPhone = null;
	private TextView orderStatus = null;
	private TextView approvalComment = null;
	private TextView approvalPerson = null;
	private TextView isAddOrder = null;
	private TextView assignedTeamName = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_use_list_detail);
		// The starting Intent must carry a String extra named "order". It is read before initViews
		// so the request body built later can include it.
		mOrderNo = getIntent().getExtras().getString("order");
		Log.i("====", mOrderNo);
		initViews();
	}

	// All views are looked up before loading starts, because the response callback writes straight
	// into these fields.
	private void initViews() {
		// 设置标题
		ImageView leftBtn = (ImageView) findViewById(R.id.imgLeft);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(
				R.string.car_order_list_detail));
		// The back arrow only closes this screen; there is no result to hand back.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 添加界面控件
		orderNo = (TextView) findViewById(R.id.orderNo);
		useCarPerNo = (TextView) findViewById(R.id.useCarPerNo);
		deptName = (TextView) findViewById(R.id.deptMentName);
		arrivalTime = (TextView) findViewById(R.id.arrivalTime);
		returnTime = (TextView) findViewById(R.id.returnTime);
		arrivalPosition = (TextView) findViewById(R.id.arrivalPosition);
		carDestination = (TextView) findViewById(R.id.carDestination);
		useCarReason = (TextView) findViewById(R.id.useCarReason);
		useCarRemark = (TextView) findViewById(R.id.useCarRemark);
		useCarPerson = (TextView) findViewById(R.id.useCarPerson);
		useCarPersonPhone = (TextView) findViewById(R.id.useCarPersonPhone);
		orderStatus = (TextView) findViewById(R.id.orderStatus);
		approvalComment = (TextView) findViewById(R.id.approvalComment);
		approvalPerson = (TextView) findViewById(R.id.approvalPerson);
		isAddOrder = (TextView) findViewById(R.id.isAddOrder);
		assignedTeamName=(TextView) findViewById(R.id.assignedTeamName);
		// loadData runs last so that every field its callback writes to is already bound.
		loadData();
	}

	// Builds and queues one POST request. Volley later calls either onResponse or onErrorResponse
	// on the main thread, and each of them dismisses the dialog shown here.
	private void loadData() {
		getLoadingProgressDialog().setLoadingText("加载中...");
		progressDialog.show();
		StringRequest request = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
					@SuppressLint("SdCardPath")
					@Override
					public void onResponse(String response) {
						Gson gson = ((CrashApplication) getApplication())
								.getGson();
						// Header values come from the top-level object, while the per-vehicle
						// dispatch rows come from getDataList.
						CarOrderListDomain carOrderListDomain = gson.fromJson(
								response, CarOrderListDomain.class);
						Log.i("=====", "janedoe");
						progressDialog.dismiss();
						// Only result code "100" counts as success. Any other code shows a failure
						// toast and leaves every view as it was. Putting the constant first means
						// a null code simply fails the comparison.
						if ("100".equals(carOrderListDomain.getResultCode())) {
							List<CarOrderListDetailDomain> carOrderListDetailDomain = carOrderListDomain
									.getDataList();
							orderNo.setText(carOrderListDomain.getBIZID());
							useCarPerNo.setText(carOrderListDomain
									.getVehiclescount());
							deptName.setText(carOrderListDomain.getDeptName());
							arrivalTime.setText(carOrderListDomain
									.getPREUSETIME());
							returnTime.setText(carOrderListDomain
									.getPRERETURNTIME());
							arrivalPosition.setText(carOrderListDomain
									.getSTARTPLACE());
							carDestination.setText(carOrderListDomain
									.getTOPLACE());
							useCarReason.setText(carOrderListDomain
									.getUSEREASON());
							useCarRemark.setText(carOrderListDomain
									.getAPPLYMARK());
							useCarPerson.setText(carOrderListDomain
									.getCONTACTPERSON());
							useCarPersonPhone.setText(carOrderListDomain
									.getCONTACTPERSONP());
							// The status view shows the name that Constants.getStatusName gives
							// for the ISAPPROVAL value rather than the value itself.
							orderStatus.setText(Constants.getStatusName(carOrderListDomain.getISAPPROVAL()));
							approvalComment.setText(carOrderListDomain
									.getAPPROVALCOMMENTS());
							approvalPerson.setText(carOrderListDomain.getApproverName());
							isAddOrder.setText(carOrderListDomain
									.getISAPPROVAL());
							assignedTeamName.setText(carOrderListDomain.getAssignedteamName());

							// 显示每辆调度车辆的信息
							LinearLayout listLayout = (LinearLayout) findViewById(R.id.list_Lin);
							// One params instance is shared by every generated TextView: full
							// width, with the height wrapping the text.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);

							// For each dispatch record, eleven TextViews are appended in a fixed
							// order: a centred heading, then dispatch id, model, plate, driver
							// name, driver phone, score, return date, service hours, other charge
							// and total charge. Example: two records add 22 views.
							for (int i = 0; i < carOrderListDetailDomain.size(); i++) {
									TextView number = new TextView(
											CarOrderListDetailActivity.this);
									number.setLayoutParams(params);
									// The heading counts from 1: record i = 0 is titled 调度的第1辆车
									// and i = 1 is titled 调度的第2辆车.
									number.setText("调度的第" + (i+1) + "辆车");
									number.setGravity(Gravity.CENTER_HORIZONTAL);
									listLayout.addView(number, params);
									TextView carId = new TextView(
											CarOrderListDetailActivity.this);
									carId.setText("派车单："
											+ carOrderListDetailDomain.get(i)
													.getCARSENDID());
									carId.setLayoutParams(params);
									listLayout.addView(carId);

									TextView modelName = new TextView(
											CarOrderListDetailActivity.this);
									modelName.setText("车型名称："
											+ carOrderListDetailDomain.get(i)
													.getMODEL_NAME());
									modelName.setLayoutParams(params);
									listLayout.addView(modelName);

									TextView carNumber = new TextView(
											CarOrderListDetailActivity.this);
									carNumber.setText("车牌："
											+ carOrderListDetailDomain.get(i)
													.getCAR_NO());
									carNumber.setLayoutParams(params);
									listLayout.addView(carNumber);

									TextView diverName = new TextView(
											CarOrderListDetailActivity.this);
									diverName.setText("驾驶员姓名："
											+ carOrderListDetailDomain.get(i)
													.getD_NAME());
									diverName.setLayoutParams(params);
									listLayout.addView(diverName);

									TextView diverPhone = new TextView(
											CarOrderListDetailActivity.this);
									diverPhone.setText("驾驶员电话："
											+ carOrderListDetailDomain.get(i)
													.getD_MOBILE());
									diverPhone.setLayoutParams(params);
									listLayout.addView(diverPhone);

									TextView diverScore = new TextView(
											CarOrderListDetailActivity.this);
									diverScore
											.setText("评分："
													+ carOrderListDetailDomain
															.get(i)
															.getDRIVERSCORE());
									diverScore.setLayoutParams(params);
									listLayout.addView(diverScore);

									// Inside the loop this local returnTime hides the field of the
									// same name. The header return-time view set above is
									// therefore left unchanged.
									TextView returnTime = new TextView(
											CarOrderListDetailActivity.this);
									returnTime.setText("回场时间："
											+ carOrderListDetailDomain.get(i)
													.getRETURNDATE());
									returnTime.setLayoutParams(params);
									listLayout.addView(returnTime);

									TextView serviceHours = new TextView(
											CarOrderListDetailActivity.this);
									serviceHours
											.setText("服务时长："
													+ carOrderListDetailDomain
															.get(i)
															.getSERVICEHOURS());
									serviceHours.setLayoutParams(params);
									listLayout.addView(serviceHours);

									TextView otherCharge = new TextView(
											CarOrderListDetailActivity.this);
									otherCharge
											.setText("其他费用："
													+ carOrderListDetailDomain
														.get(i)
														.getOTHERCHARGE());
									otherCharge.setLayoutParams(params);
									listLayout.addView(otherCharge);

									TextView totalCharge = new TextView(
											CarOrderListDetailActivity.this);
									totalCharge
											.setText("总费用："
													+ carOrderListDetailDomain
													.get(i)
													.getTOTALCHARGE());
									totalCharge.setLayoutParams(params);
									listLayout.addView(totalCharge);
							}
						} else {
							ToastUtil.showPrompt(mContext, "获取失败");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						ToastUtil.showPrompt(mContext, "出现错误");
						Log.e("====", error.getMessage(), error);
					}
				}) {
			@Override
			public byte[] getBody() {
				StringBuilder reqData = new StringBuilder();
				reqData.append("{\"Info\":[{");
				reqData.append("\"MethodName\":");
				reqData.append("\"LoadCarApply\",");
				reqData.append("\"BizId\":\"").append(mOrderNo).append("\"");
				reqData.append("}]}");

				StringBuilder params = new StringBuilder();
				params.append("userName=\"\"");
				params.append("&");
				params.append("passWord=\"\"");
				params.append("&");
				params.append("reqData=").append(reqData.toString());
				Log.i("CarOrderListDetailActivity", "请求参数" + params.toString());
				return params.toString().getBytes();
			}
		};
		// 5000 ms initial timeout and one retry. The backoff multiplier of 1 keeps the retry's
		// timeout at 5000 ms as well.
		request.setRetryPolicy(new DefaultRetryPolicy(1000 * 5, 1, 1.f));
		// The tag lets the shared queue pick out this screen's requests, for example to cancel
		// them by tag.
		request.setTag("CarOrderListDetailActivity");
		// Caching is off, so every opening of the screen fetches the current state of the
		// application.
		request.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(request);
	}

}
