/*
 * Shows a paged, pull-to-refresh list of car use applications fetched from a remote service, with
 * a search by booking number. Both loaders build a JSON request string by hand and queue it on the
 * application's Volley queue. On success they append the returned page in reverse order to
 * carApplyDetailList, which is then handed to the adapter. The pageNum field records the last page
 * that returned rows, so a pull-up asks for the next one. Pull-down, search and a return from the
 * detail screen clear the list and start again at page 0.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarOrderListAdapter;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarApplyDomain;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarUseScheduleListActivity extends BaseActivity implements View.OnClickListener {
	private static int START_YEAR = 1990, END_YEAR = 2100;

	private List<CarApplyDetailDomain> carApplyDetailList = new ArrayList<CarApplyDetailDomain>();
	private CarOrderListAdapter carOrderListAdapter;
	private PullToRefreshListView listView;
	private TextView emptyTV;
	/**
	 * Number of rows asked for in each request; every load call passes this value.
	 */
	private int pageSize = 10;
	/**
	 * Index of the last page that returned rows. It is written only in the success handlers, so a
	 * pull-up after an empty or failed page asks for the same next index again.
	 */
	private int pageNum = 0;
	private PopupWindow pw;
	/**
	 * Latest text of the search box, copied on each edit and sent as BizId by loadBlurData; it
	 * starts empty.
	 */
	private String mSearchTxt = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_car_use_list);
		initViews();
		// The first load uses loadData, which sends no BizId filter.
		loadData(0,pageSize);
	}

	private void initViews() {
		final ImageView back = (ImageView) findViewById(R.id.toPre);
		final TextView topTitle = (TextView) findViewById(R.id.topTitle);
		final EditText mSearchEdit=(EditText)findViewById(R.id.search_use_car_schedule);//根据预约编号搜索
		topTitle.setText(getResources().getString(R.string.car_use_schedule_back));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//监听搜索框数据变化
		mSearchEdit.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							// Only the stored text changes here; no query runs until the search
							// button is pressed or the list is pulled.
							mSearchTxt=s.toString();
						}
					});
		final Button mSearchBt=(Button)findViewById(R.id.rightButton);  
		mSearchBt.setText(getResources().getString(R.string.search));
		//设置点击搜索
		mSearchBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("====", "搜索");
				//获取搜索按钮事件
				carApplyDetailList.clear();
				loadBlurData(0, pageSize);
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.rideListView);

		emptyTV = (TextView) findViewById(R.id.emptyTV);
		listView.setEmptyView(emptyTV);
		carOrderListAdapter = new CarOrderListAdapter(this);
		listView.setAdapter(carOrderListAdapter);
		// Pull-down and pull-up both go through loadBlurData, so refreshes keep the current search
		// text as a filter.
		listView.setMode(PullToRefreshBase.Mode.BOTH);// 同时支持上拉和下拉
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				carApplyDetailList.clear();
				loadBlurData(0, pageSize);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Asks for the page after the last one that returned rows. For example, once pages
				// 0 and 1 have loaded, pageNum is 1 and this requests page 2.
				loadBlurData(pageNum + 1, pageSize);
			}

		});
	}

	/**
	 * Fetches one page without a search filter. The parameter pageNum shadows the field, and the
	 * field takes its value only when the page brings rows.
	 */
	private void loadData(final int pageNum, int pageSize) {
		StringBuffer reqParamSB = new StringBuffer();
		// PageIndex and PageSize go in as bare numbers; the company and user ids come from dpf and
		// go in as quoted strings.
		reqParamSB
				.append("{\"Info\":[{\"MethodName\":\"QueryCarApplyList\",\"CompanyId\":\"")
				.append(dpf.getUserComid()).append("\",\"PageID\":\"cldd\"")
				.append(",\"PageIndex\":").append(pageNum)
				.append(",\"PageSize\":").append(pageSize)
				.append(",\"UserId\":\"").append(dpf.getUserId())
				.append("\"}]}");

		IHashMap reqMap = new IHashMap();
		reqMap.setReqData(reqParamSB.toString());
		IHashMapRequest requestGasData = new IHashMapRequest(
				"http://203.0.113.10:19090/Service.asmx/GetInformation", reqMap,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						CarApplyDomain carApplyDomain = new Gson().fromJson(
								response, CarApplyDomain.class);
						// Only the result code "100" is handled as success; any other code shows
						// the query failed toast.
						if ("100".equals(carApplyDomain.getResultCode())) {
							List<CarApplyDetailDomain> moreDataList = carApplyDomain
									.getDataList();
							// A null list, or an empty page while rows are already shown, means
							// the end was reached; the list and pageNum stay as they were.
							if (moreDataList == null
									|| (moreDataList.isEmpty() && !carApplyDetailList
											.isEmpty())) {
								ToastUtil.showPrompt(mContext, "没有更多数据了");
							} else {
								// An empty first result leaves the list empty and sets the empty
								// view's text instead.
								if (moreDataList.isEmpty()
										&& carApplyDetailList.isEmpty()) {
									emptyTV.setText("没有数据");
								} else {
									CarUseScheduleListActivity.this.pageNum = pageNum;
									// Each page is appended in reverse server order: a page of A,
									// B, C adds C, B, A after the rows already held.
									for (int i = moreDataList.size() - 1; i >= 0; i--) {
										// 倒序加入集合
										carApplyDetailList.add(moreDataList
												.get(i));
									}
									carOrderListAdapter
											.setData(carApplyDetailList);
									// The item listener is attached only once rows exist, and it
									// is set again on each successful page.
									listView.setOnItemClickListener(new MyItemClickListener());
								}
							}
						} else {
							ToastUtil.showPrompt(mContext, "查询失败");
						}
						// Runs for every parsed response, so the pull indicator stops whatever the
						// result code.
						listView.onRefreshComplete();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showPrompt(mContext, "查询失败："+arg0.getMessage());
						listView.onRefreshComplete();
					}
				});
		// Caching is off so that each pull fetches fresh data.
		requestGasData.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(requestGasData);
	}
	/*
	 * 模糊查询
	 */
	private void loadBlurData(final int pageNum, int pageSize) {
		// Sends the same request as loadData plus a BizId field holding the search text; the
		// response handling matches loadData step for step.
		StringBuffer reqParamSB = new StringBuffer();
		// Backslashes are doubled before quotes are escaped, because the reverse order would
		// double the backslash added for each quote. For example, a"b becomes a\"b inside the JSON
		// string.
		reqParamSB
				.append("{\"Info\":[{\"MethodName\":\"QueryCarApplyList\",\"CompanyId\":\"")
				.append(dpf.getUserComid()).append("\",\"PageID\":\"cldd\"")
				.append(",\"PageIndex\":").append(pageNum)
				.append(",\"PageSize\":").append(pageSize)
				.append(",\"UserId\":\"").append(dpf.getUserId())
				.append("\"").append(",\"BizId\":\"")
				// 转义搜索内容中的反斜杠和引号
				.append(String.valueOf(mSearchTxt).replace("\\", "\\\\").replace("\"", "\\\""))
				.append("\"")
				.append("}]}");
		// Logs the full request body, including the search text.
		Log.i("====", reqParamSB.toString());
		IHashMap reqMap = new IHashMap();
		reqMap.setReqData(reqParamSB.toString());
		IHashMapRequest requestGasData = new IHashMapRequest(
				"http://203.0.113.10:19090/Service.asmx/GetInformation", reqMap,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						CarApplyDomain carApplyDomain = new Gson().fromJson(
								response, CarApplyDomain.class);
						// Logs the raw result code before it is checked.
						Log.i("=====",carApplyDomain.getResultCode());
						if ("100".equals(carApplyDomain.getResultCode())) {
							List<CarApplyDetailDomain> moreDataList = carApplyDomain
									.getDataList();
							if (moreDataList == null
									|| (moreDataList.isEmpty() && !carApplyDetailList
											.isEmpty())) {
								ToastUtil.showPrompt(mContext, "没有更多数据了");
							} else {
								if (moreDataList.isEmpty()
										&& carApplyDetailList.isEmpty()) {
									emptyTV.setText("没有数据");
								} else {
									// The field advances only here, after a page with rows, which
									// keeps pull-up paging in step with what is shown.
									CarUseScheduleListActivity.this.pageNum = pageNum;
									for (int i = moreDataList.size() - 1; i >= 0; i--) {
										// 倒序加入集合
										carApplyDetailList.add(moreDataList
												.get(i));
									}
									carOrderListAdapter
											.setData(carApplyDetailList);
									listView.setOnItemClickListener(new MyItemClickListener());
								}
							}
						} else {
							ToastUtil.showPrompt(mContext, "查询失败");
						}
						listView.onRefreshComplete();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showPrompt(mContext, "查询失败："+arg0.getMessage());
						listView.onRefreshComplete();
					}
				});
		requestGasData.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(requestGasData);
	}
	
	/**
	 * Opens the detail screen for the tapped row with request code 400, passing the row as the
	 * serializable extra "carApplyDetail".
	 */
	class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row is taken from the parent view's adapter at the tapped position, not read
			// from carApplyDetailList.
			CarApplyDetailDomain detail = (CarApplyDetailDomain) parent
					.getItemAtPosition(position);
			
			Intent useCarScheduleIntent = new Intent(mContext,
					CarUseScheduleActivity.class);
			Bundle userCarScheduleBundle = new Bundle();
			userCarScheduleBundle.putSerializable("carApplyDetail", detail);
			useCarScheduleIntent.putExtras(userCarScheduleBundle);
			startActivityForResult(useCarScheduleIntent, 400);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches clear the list and reload page 0 through loadData. Any result, including a
		// cancel, therefore refreshes the list without the search filter.
		if (resultCode == RESULT_OK
				&& requestCode == 400) {
			if (carApplyDetailList != null) {
				carApplyDetailList.clear();
			}
			loadData(0, pageSize);
		} else {
			if (carApplyDetailList != null) {
				carApplyDetailList.clear();
			}
			loadData(0, pageSize);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the resume to the Umeng analytics agent, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
