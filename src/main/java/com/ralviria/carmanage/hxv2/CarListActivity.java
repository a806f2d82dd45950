/*
 * Shows a paged, pull-to-refresh list of vehicles fetched from the GetInformation web service and
 * hands the chosen vehicle's key back to the screen that started it. onCreate builds the views and
 * requests page 0. Pull down clears the shared carListPositionDomain list and reloads page 0,
 * while pull up asks for the page after pageIndex. Each reply is appended to that list and pushed
 * into the adapter, and a tap on a row returns its key id through setResult and closes the screen.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarListAdapter;
import com.ralviria.carmanage.hxv2.domain.CarListPositionDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆定位搜索结果的列表
 *
 */
public class CarListActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView listView; // 获取车列表

	private CarListAdapter carListAdapter;

	private TextView deptTV;// 部门

	private int pageSize = 10;// 页的大小

	/**
	 * Updated only when a reply brings rows. After pages 0 and 1 it is 1, so pull up asks for 2;
	 * if page 2 comes back empty it stays 1 and the next pull up asks for 2 again.
	 */
	private int pageIndex = 0;// 上一次的页码
	private String mKeyId = null; // 车唯一id

	private TextView placeStartTV;// 开始地方
	private TextView placeEndTV;// 结束地方

	private TextView emptyTV;// 空数据

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.car_list_position);

		initViews();
		// Must come after initViews, since the reply callbacks write to listView, emptyTV and the
		// adapter.
		loadData(0, pageSize);

	}

	private void initViews() {

		ImageView leftImage = (ImageView) findViewById(R.id.imgLeft); // 获取左边的图片
		TextView titleTV = (TextView) findViewById(R.id.txtTitle); // 获取标题

		titleTV.setText(getResources().getString(R.string.car_search));
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		listView = (PullToRefreshListView) findViewById(R.id.rideListView);
		emptyTV = (TextView) findViewById(R.id.emptyTV);
		listView.setEmptyView(emptyTV);
		carListAdapter = new CarListAdapter(this);
		listView.setAdapter(carListAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Emptying the list first makes the page 0 reply replace the rows instead of being
				// appended, and lets an empty reply show the no-data text.
				carListPositionDomain.clear();
				loadData(0, pageSize);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				loadData(pageIndex + 1, pageSize);
			}
		});

	}

	class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parentView, View view, int position,
				long id) {
			// Subtracting one skips the header row the pull-to-refresh list keeps at position 0.
			mKeyId = carListPositionDomain.get(position - 1)
					.getKeyid();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("KeyID", mKeyId);
			intent.putExtras(bundle);
			// The key travels under "KeyID" with RESULT_OK, for the caller's activity-result
			// handler.
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	List<CarListPositionDomain> carListPositionDomain = new ArrayList<CarListPositionDomain>();

	private void loadData(final int pagenum, final int pagesize) {

		getLoadingProgressDialog().setLoadingText("加载中...");
		progressDialog.show();
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("CarListActivity", "车辆列表" + response);
						// If the reply is not valid JSON the exception is only logged and this
						// empty object stays, so resultCode is empty, no branch below runs and
						// only the refresh indicator stops.
						JSONObject object = new JSONObject();
						try {
							object = new JSONObject(response);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						String resultCode = object.optString("resultCode");// 获取返回码
						progressDialog.dismiss();
						if ("100".equals(resultCode)) {
							String dataList = object.optString("dataList");
							List<CarListPositionDomain> tempList = ((CrashApplication) getApplication()).getGson()
									.fromJson(
											dataList,
											new TypeToken<List<CarListPositionDomain>>() {
											}.getType());

							// An empty page after earlier rows means the end was reached, an empty
							// page with no rows shows the no-data text, and any other reply
							// records pagenum and appends the rows.
							if (!carListPositionDomain.isEmpty()
									&& tempList.isEmpty()) {
								ToastUtil.showPrompt(mContext,
										"没有更多数据了");
							} else if (tempList.isEmpty()
									&& carListPositionDomain.isEmpty()) {
								emptyTV.setText("没有数据");
							} else {
								pageIndex = pagenum;

								carListPositionDomain.addAll(tempList);
								carListAdapter.setData(carListPositionDomain);
								listView.setOnItemClickListener(new MyItemClickListener());

							}
						}
						listView.onRefreshComplete();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				ToastUtil.showPrompt(
						mContext,
						"出现错误");
				emptyTV.setText("出现错误");
				listView.onRefreshComplete();
				Log.e("====", error.getMessage(), error);
			}
		}) {
			@Override
			public byte[] getBody() {

				// reqData is hand-built JSON asking QueryCarNo for one page with an empty CarNo,
				// e.g. PageIndex 1 and PageSize 10 for the second page.
				String reqData = "{\"Info\":[{\"MethodName\":\"QueryCarNo\",\"UserId\":\""
						+ dpf.getUserId()
						+ "\",\"CarNo\":\""
						+ ""
						+ "\",\"PageIndex\":"
						+ pagenum
						+ ",\"PageSize\":"
						+ pagesize
						+ "}]}";
				String paramData = "userName=\"\"&passWord=\"\"&reqData="
						+ reqData;
				Log.i("CarListActivity", "请求参数" + paramData);
				return paramData.getBytes();
			}
		};
		// Five-second timeout, one retry, and a backoff multiplier of 1.0 so the retry keeps the
		// same timeout.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				5000,
				1,
				1.0F));
		// The tag lets this screen's pending requests be cancelled as a group; caching is off so
		// each refresh reaches the server.
		stringRequest.setTag("CarListActivity");
		stringRequest.setShouldCache(false);

		((CrashApplication) getApplication()).getQueue().add(stringRequest);

	}

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can track this screen's
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
