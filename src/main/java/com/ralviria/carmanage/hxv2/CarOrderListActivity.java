/*
 * Lists the user's own vehicle applications ("myapply") page by page from the GetInformation web
 * service, with an optional order-number filter, and opens a detail screen for a tapped row.
 * initViews wires the views and loads page 0 without a filter. The search button, pull down and
 * pull up all go through loadSearchData, which sends the text kept in mSearchOrder as BizId. Both
 * loaders append rows to the shared carApplyDetailDomains list, push it into the adapter and
 * record the page in pageNum, so a search or pull down clears that list before asking for page 0
 * again.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarOrderListAdapter;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarApplyDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆预约列表  查询我的列表
 *
 */
public class CarOrderListActivity extends BaseActivity {

	private PullToRefreshListView listView; // 获取车列表

	private CarOrderListAdapter carOrderListAdapter;


	private TextView emptyTV;
	private String mOrderNo = null;// 订单号
	/**
	 * Starts empty and mirrors the search box after every edit, so the search button and pull
	 * gestures send whatever text is in the box at that moment, even if it was never submitted.
	 */
	private String mSearchOrder = ""; // 查询的订单号
	private List<CarApplyDetailDomain> carApplyDetailDomains = new ArrayList<CarApplyDetailDomain>();
	private int pageSize = 10;// 页的大小

	/**
	 * Zero-based page that last returned rows. loadData and loadSearchData share it, and it only
	 * changes when a reply adds rows.
	 */
	private int pageNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_list);

		initViews();
	}

	private void initViews() {

		ImageView leftImage = (ImageView) findViewById(R.id.toPre); // 获取左边的图片
		TextView titleTV = (TextView) findViewById(R.id.topTitle); // 获取标题
        EditText orderET = (EditText)findViewById(R.id.searchOrderTxt);
        Button searchBTN = (Button)findViewById(R.id.rightButton);
        searchBTN.setText(getResources().getString(R.string.search));
		titleTV.setText(getResources().getString(R.string.car_order_list));
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
 				finish();
			}
		});
        orderET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the final text is kept; the other two callbacks are left empty.
                mSearchOrder = s.toString();
            }
        });
        searchBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("====","搜索");
                // Clearing first makes the filtered page 0 replace the current rows instead of
                // being appended after them.
                carApplyDetailDomains.clear();
                loadSearchData(0,pageSize);
            }
        });
		listView = (PullToRefreshListView) findViewById(R.id.rideListView);
		emptyTV = (TextView) findViewById(R.id.emptyTV);
		listView.setEmptyView(emptyTV);
		carOrderListAdapter = new CarOrderListAdapter(this);
		listView.setAdapter(carOrderListAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
                Log.i("CarOrderListActivity","下拉");
				// Pull down also clears and reloads page 0, but with the current search text, so a
				// refresh after searching keeps the filter.
				carApplyDetailDomains.clear();
				loadSearchData(0, pageSize);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull gestures go through loadSearchData, so they page the list with the search text.
				loadSearchData(pageNum + 1, pageSize);
                Log.i("CarOrderListActivity","上拉");

			}
		});
        // Called last, after listView, emptyTV and the adapter exist, since its callbacks write to
        // them; this first load sends no BizId.
        loadData(0, pageSize);

	}

	class carOrderOnItemClickListener implements AdapterView.OnItemClickListener {


		@Override
		public void onItemClick(AdapterView<?> parentView, View view, int position,
				long id) {
            Log.i("====","跳转");
			// Subtracting one skips the header row the pull-to-refresh list keeps at position 0;
			// the row's BIZID goes to the detail screen under the key "order".
			mOrderNo = carApplyDetailDomains.get(position - 1)
					.getBIZID();
			Intent intent = new Intent(CarOrderListActivity.this,
					CarOrderListDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("order", mOrderNo);

			intent.putExtras(bundle);
			startActivity(intent);

		}

	}

	/**
	 * Loads one page of the unfiltered application list; same flow as loadSearchData except for
	 * the request body.
	 */
	private void loadData(final int pagenum, final int pagesize) {

		getLoadingProgressDialog().setLoadingText("加载中...");
		progressDialog.show();
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.i("CarOrderListActivity", "订单返回信息" + response);
						// Gson maps the whole reply onto CarApplyDomain, so the result code and
						// the row list come from one parse.
						CarApplyDomain carApplyDomain = ((CrashApplication)getApplication()).getGson().fromJson(
								response, CarApplyDomain.class);

						progressDialog.dismiss();
						if ("100".equals(carApplyDomain.getResultCode())) {

							List<CarApplyDetailDomain> tempcarApplyDetailDomains = carApplyDomain
									.getDataList();
							// An empty page after earlier rows means no more pages and leaves
							// pageNum as is, so the next pull up asks for the same page again; an
							// empty page with no rows shows the no-data text.
							if (tempcarApplyDetailDomains.isEmpty()
									&& !carApplyDetailDomains.isEmpty()) {
								ToastUtil.showPrompt(
										mContext, "没有更多数据了");
							} else if (tempcarApplyDetailDomains.isEmpty()
									&& carApplyDetailDomains.isEmpty()) {
								emptyTV.setText("没有数据");
								// The list was cleared before this reload, so handing it to the
								// adapter removes rows still shown from the previous load.
								carOrderListAdapter.setData(carApplyDetailDomains);
							} else {
								// Example: after pages 0 and 1 have returned rows pageNum is 1,
								// and pull up requests page 2.
								pageNum = pagenum;

								carApplyDetailDomains
										.addAll(tempcarApplyDetailDomains);
								carOrderListAdapter
										.setData(carApplyDetailDomains);
								// Rows become tappable only once some reply has added rows; a new
								// listener is set on each such reply.
								listView.setOnItemClickListener(new carOrderOnItemClickListener());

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
			// reqData is hand-built JSON for QueryCarApplyList with PageID myapply, the user and
			// company ids and the page, e.g. PageIndex 2 and PageSize 10 for the third page.
			@Override
			public byte[] getBody() {
					// 我的申请myapply
					String reqData = "{\"Info\":[{\"MethodName\":\"QueryCarApplyList\",\"UserId\":\""
							+ dpf.getUserId()
							+ "\",\"CompanyId\":\""
							+ dpf.getUserComid()
							+ "\",\"PageID\":\"myapply\",\"PageIndex\":"
							+ pagenum
							+ ",\"PageSize\":"
							+ pagesize
							+ "}]}";
					String paramData = "userName=\"\"&passWord=\"\"&reqData="
							+ reqData;
					Log.i("CarSearchActivity", "请求参数" + paramData);

                return paramData.getBytes();
			}
		};
		// Five-second timeout, one retry at the same timeout, no caching, and a tag that both
		// loaders share.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				5000,
				1,
				1.0F));
		stringRequest.setTag("CarOrderListActivity");
		stringRequest.setShouldCache(false);

		((CrashApplication)getApplication()).getQueue().add(stringRequest);

	}
    /**
     * Loads one page filtered by the search text; its reply handling matches loadData, and it
     * writes the same pageNum and row list.
     */
    private void loadSearchData(final int pagenum, final int pagesize) {

        getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("CarOrderListActivity", "订单返回信息" + response);
                CarApplyDomain carApplyDomain = ((CrashApplication)getApplication()).getGson().fromJson(
                        response, CarApplyDomain.class);

                progressDialog.dismiss();
                if ("100".equals(carApplyDomain.getResultCode())) {

                    List<CarApplyDetailDomain> tempcarApplyDetailDomains = carApplyDomain
                            .getDataList();
                    if (tempcarApplyDetailDomains.isEmpty()
                            && !carApplyDetailDomains.isEmpty()) {
                        ToastUtil.showPrompt(
                                mContext, "没有更多数据了");
                    } else if (tempcarApplyDetailDomains.isEmpty()
                            && carApplyDetailDomains.isEmpty()) {
                        emptyTV.setText("没有数据");
                        carOrderListAdapter.setData(carApplyDetailDomains);
                    } else {
                        pageNum = pagenum;

                        carApplyDetailDomains
                                .addAll(tempcarApplyDetailDomains);
                        carOrderListAdapter
                                .setData(carApplyDetailDomains);
                        listView.setOnItemClickListener(new carOrderOnItemClickListener());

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
			// The escaped text becomes the BizId string in reqData. For example a"b becomes a\"b
			// and then a%5C%22b, so the quote does not end the JSON string early and & or = do not
			// split the form fields.
			@Override
			public byte[] getBody() {
					// 搜索的订单号：先按 JSON 字符串转义，再做表单编码
					String bizId = Uri.encode(String.valueOf(mSearchOrder)
							.replace("\\", "\\\\").replace("\"", "\\\""));
					// 我的申请myapply
					String reqData = "{\"Info\":[{\"MethodName\":\"QueryCarApplyList\",\"UserId\":\""
							+ dpf.getUserId()
							+ "\",\"CompanyId\":\""
							+ dpf.getUserComid()
							+ "\",\"PageID\":\"myapply\",\"PageIndex\":"
							+ pagenum
							+ ",\"PageSize\":"
							+ pagesize
							+ ",\"BizId\":\""
                        + bizId
							+ "\"}]}";
					String paramData = "userName=\"\"&passWord=\"\"&reqData="
							+ reqData;
					Log.i("CarSearchActivity", "请求参数" + paramData);

				return paramData.getBytes();
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				5000,
				1,
				1.0F));
		stringRequest.setTag("CarOrderListActivity");
		stringRequest.setShouldCache(false);

        ((CrashApplication)getApplication()).getQueue().add(stringRequest);

	}
}
