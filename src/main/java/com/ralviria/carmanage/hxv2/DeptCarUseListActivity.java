/*
 * Shows a paged, pull-to-refresh list of car-use applications fetched by POST from a web service,
 * and opens a detail screen for a tapped entry. onCreate builds the views and loads page 0 without
 * a filter through loadData. The search button and pull-down clear the shared carApplyDetailList
 * and reload page 0 through loadBlurData, which also sends the search text as BizId; pull-up asks
 * for pageNum + 1. Both loaders handle responses the same way: a non-empty page is appended to the
 * list, pageNum moves to that page and the adapter gets the whole list. Returning from the detail
 * screen with RESULT_OK clears the list and reloads from page 0.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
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
import com.ralviria.carmanage.hxv2.adapter.DeptCaruUseListAdapter;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarApplyDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆申请使用列表	DeptCarUseListActivity
 */
public class DeptCarUseListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Rows collected across every loaded page; each append hands this same list to the adapter
	 * again, so the adapter always shows all pages loaded so far.
	 */
	private List<CarApplyDetailDomain> carApplyDetailList = new ArrayList<CarApplyDetailDomain>();
	private PullToRefreshListView listView;
	private DeptCaruUseListAdapter carOrderListAdapter;
	private TextView emptyTV;
	private int pageSize = 10; // 每页显示的数据条数
	/**
	 * Index of the last page that returned rows; it only changes on a non-empty response, so after
	 * an empty page the next pull-up asks for the same index again.
	 */
	private int pageNum = 0; // 记录当前页数
	/**
	 * Read only when loadBlurData builds its request body, so the search uses whatever text the
	 * box holds when the request is sent.
	 */
	private String mSearchTxt = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_use_list);

		// Views must exist before loadData, because its callbacks use listView, emptyTV and
		// carOrderListAdapter.
		initViews();

		// 加载数据
		loadData(0, pageSize);
	}

	private void initViews() {
		ImageView mTopLeftBtn = (ImageView) findViewById(R.id.toPre);
		TextView mTopTitle = (TextView) findViewById(R.id.topTitle);
		EditText mEditTextSearch = (EditText) findViewById(R.id.search_deptCarUseList);
		mTopTitle.setText(getResources().getString(R.string.car_use_dept_detail));
		Button mTopRightBtn = (Button) findViewById(R.id.rightButton);
		mTopRightBtn.setText(getResources().getString(R.string.search));

		mTopLeftBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		mEditTextSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only stores the text; typing never sends a request by itself, only the search
				// button or a pull does.
				mSearchTxt = s.toString();
			}
		});
		
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("====", "搜索");
						// The list is cleared first so page 0 of the search replaces the old rows
						// instead of being appended to them.
						carApplyDetailList.clear();
						loadBlurData(0, pageSize);
					}
				});

		listView = (PullToRefreshListView) findViewById(R.id.rideListView);

		emptyTV = (TextView) findViewById(R.id.emptyTV);
		listView.setEmptyView(emptyTV);// 设置空数据显示提示

		carOrderListAdapter = new DeptCaruUseListAdapter(DeptCarUseListActivity.this);
		listView.setAdapter(carOrderListAdapter);

		// BOTH enables pull-down (restart from page 0) and pull-up (next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 清空数据 刷新数据
				carApplyDetailList.clear();
				loadBlurData(0, pageSize);
			}

			// Pull-up does not clear the list, so results are appended: after pages 0 and 1 have
			// loaded, pageNum is 1 and this asks for page 2.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载更多
				loadBlurData(pageNum + 1, pageSize);
			}
		});
	}
	
	
	/**
	 * 模糊搜索
	 * @param pagenum
	 * @param pagesize
	 */
	private void loadBlurData(final int pagenum, final int pagesize) {
		// Sends the same request as loadData plus a BizId filter taken from mSearchTxt; the
		// response handling is identical.
		getLoadingProgressDialog().setLoadingText("加载中...");
		progressDialog.show();
		StringRequest strRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation",
				new Response.Listener<String>() {
					public void onResponse(String response) {
						Log.i(DeptCarUseListActivity.class.getSimpleName(), "所有的响应="+response);

						// The whole response body is parsed with the application's shared Gson
						// into a CarApplyDomain.
						CarApplyDomain result = ((CrashApplication) DeptCarUseListActivity.this
								.getApplication()).getGson().fromJson(response, CarApplyDomain.class);
						progressDialog.dismiss();
						// 展示数据
						if ("100".equals(result.getResultCode())) {
							List<CarApplyDetailDomain> list = result.getDataList();
							// An empty page means either nothing matched at all (show the empty
							// text and give the adapter the empty list so old rows disappear) or
							// the last page has already been passed (toast only).
							if(list.isEmpty()){
								if(carApplyDetailList.isEmpty()){
									emptyTV.setText("没有数据");
									carOrderListAdapter.setData(carApplyDetailList);
								}else {
									ToastUtil.showPrompt(mContext, "没有更多数据了");
								}
							}else {
								// 添加数据
								pageNum = pagenum;
								// pageNum takes the requested index only once rows have actually
								// arrived.
								carApplyDetailList.addAll(list);
								carOrderListAdapter.setData(carApplyDetailList);

								// listview设置监听器
								listView.setOnItemClickListener(new CheckedOnItemClickListener());
							}
						}
						// Runs whatever the result code is, so the pull indicator always stops,
						// even when the code is not "100" and the list is left unchanged.
						listView.onRefreshComplete();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						emptyTV.setText("出现错误");
						listView.onRefreshComplete();
					}
				}) {
			@Override
			public byte[] getBody() {
				StringBuilder sb = new StringBuilder();
				sb.append("{");
				sb.append("\"Info\":[{");
				sb.append("\"MethodName\":\"QueryCarApplyList\",");
				sb.append("\"UserId\":\""+dpf.getUserId()+"\",");
				sb.append("\"CompanyId\":\""+dpf.getUserComid()+"\",");
				sb.append("\"PageID\":\"tj\",");
				sb.append("\"IsApproval\":\"2\",");
				sb.append("\"BeginTime\":\"\",");
				sb.append("\"EndTime\":\"\",");
				sb.append("\"PageIndex\":"+pagenum+",");
				sb.append("\"PageSize\":"+pagesize+",");
				// The search text is first escaped for a JSON string (backslash and quote) and
				// then percent-encoded so it survives in the form body; for example a"b becomes
				// a\"b and then a%5C%22b.
				sb.append("\"BizId\":\""+Uri.encode(mSearchTxt.replace("\\", "\\\\").replace("\"", "\\\""))+"\"");
				sb.append("}]");
				sb.append("}");
				
				// The body is form style: userName and passWord each carry two quote characters,
				// and reqData carries the JSON built above.
				String postString = "userName=\"\"&passWord=\"\"&reqData=" + sb.toString();
				
				Log.i(DeptCarUseListActivity.class.getSimpleName(), "所有的请求="+postString);

				// Encoded with the platform default charset.
				return postString.getBytes();
			}
		};

		// 5000 ms timeout, one retry, backoff multiplier 1.0 so the retry waits the same 5000 ms.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		strRequest.setTag("AffairsManage4Activity");
		// Caching is off so every page and every refresh goes to the server.
		strRequest.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(strRequest);
	}

	/**
	 * Unfiltered version of loadBlurData: the same body without BizId, so PageSize is the last
	 * field and has no trailing comma. Used at startup and after returning from the detail screen.
	 */
	private void loadData(final int pagenum, final int pagesize) {
		getLoadingProgressDialog().setLoadingText("加载中...");
		progressDialog.show();
		StringRequest strRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation",
				new Response.Listener<String>() {
					public void onResponse(String response) {
						Log.i(DeptCarUseListActivity.class.getSimpleName(), "所有的响应="+response);

						CarApplyDomain result = ((CrashApplication) DeptCarUseListActivity.this
								.getApplication()).getGson().fromJson(response, CarApplyDomain.class);
						progressDialog.dismiss();
						// 展示数据
						if ("100".equals(result.getResultCode())) {
							List<CarApplyDetailDomain> list = result.getDataList();
							if(list.isEmpty()){
								if(carApplyDetailList.isEmpty()){
									emptyTV.setText("没有数据");
									carOrderListAdapter.setData(carApplyDetailList);
								}else {
									ToastUtil.showPrompt(mContext, "没有更多数据了");
								}
							}else {
								// 添加数据
								pageNum = pagenum;
								carApplyDetailList.addAll(list);
								carOrderListAdapter.setData(carApplyDetailList);

								// listview设置监听器
								listView.setOnItemClickListener(new CheckedOnItemClickListener());
							}
						}
						listView.onRefreshComplete();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						emptyTV.setText("出现错误");
						listView.onRefreshComplete();
					}
				}) {
			@Override
			public byte[] getBody() {
				StringBuilder sb = new StringBuilder();
				sb.append("{");
				sb.append("\"Info\":[{");
				sb.append("\"MethodName\":\"QueryCarApplyList\",");
				sb.append("\"UserId\":\""+dpf.getUserId()+"\",");
				sb.append("\"CompanyId\":\""+dpf.getUserComid()+"\",");
				sb.append("\"PageID\":\"tj\",");
				sb.append("\"IsApproval\":\"2\",");
				sb.append("\"BeginTime\":\"\",");
				sb.append("\"EndTime\":\"\",");
				sb.append("\"PageIndex\":"+pagenum+",");
				sb.append("\"PageSize\":"+pagesize);
				sb.append("}]");
				sb.append("}");
				
				String postString = "userName=\"\"&passWord=\"\"&reqData=" + sb.toString();
				
				Log.i(DeptCarUseListActivity.class.getSimpleName(), "所有的请求="+postString);

				return postString.getBytes();
			}
		};

		strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		strRequest.setTag("AffairsManage4Activity");
		strRequest.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(strRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toPre:
			finish();
			break;

		// Opens the department picker with request code 90000.
		case R.id.deptTV:
			Intent intent = new Intent(mContext, DeptTreeActivity.class);
			startActivityForResult(intent, 90000);
			break;
		}
	}

	/**
	 * With RESULT_OK, any request code clears the list, but only 400 (the detail screen started by
	 * CheckedOnItemClickListener) reloads page 0.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (carApplyDetailList != null) {
				carApplyDetailList.clear();
			}
			if (reqCode == 400) {
				loadData(0, pageSize);
			}
		}
		
        switch (reqCode) {
        case Constants.CAR_USE_TO_CAPTURE:
            // 处理扫描结果
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");                
                // A scan result is only checked for containing "wxd:" or "pcd:"; a mismatch shows
                // a toast and nothing else happens.
                if(!scanResult.contains("wxd:") && !scanResult.contains("pcd:")){
            		ToastUtil.showPrompt(mContext, "二维码数据格式不正确!");
                }
            } 
            break; 
            
            case Constants.FROM_MAIN_TO_SETTING:
    			if (resultCode == RESULT_OK) {
    				finish();
    			}
    			break;
        }
	}

	/**
	 * Resolves the row through parent.getItemAtPosition, so the position is looked up through the
	 * list's own adapter. The row is passed as a Serializable extra "carApplyDetail", and request
	 * code 400 makes onActivityResult reload the list when the detail screen returns RESULT_OK.
	 */
	class CheckedOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long arg3) {
			CarApplyDetailDomain carDetailUseData = (CarApplyDetailDomain) parent
					.getItemAtPosition(position);

			Intent intent = new Intent(mContext, DeptCarUseDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("carApplyDetail", carDetailUseData);
			intent.putExtras(bundle);
			startActivityForResult(intent, 400);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers only the time this screen is in the
		// foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}
}
