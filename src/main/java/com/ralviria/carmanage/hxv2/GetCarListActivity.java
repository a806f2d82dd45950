/*
 * Lets the user pick a car from a paged list fetched from the server, then returns the choice to
 * the caller. onCreate reads the department id, planned use and return times, user id and car
 * model from the intent. loadData posts these with a page index and size, and each non-empty page
 * is appended to carDomains and pushed to the adapter. Pull-down clears the list and reloads page
 * 0, and pull-up asks for the page after pageNum. Tapping a row sends back the car number and id
 * with RESULT_OK and closes the screen.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.ralviria.carmanage.hxv2.adapter.CarApplyListAdapter;
import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.CarApply;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车辆的界面
 * 
 */

public class GetCarListActivity extends BaseActivity implements View.OnClickListener {
	/* 车辆列表 */
	private CarApplyListAdapter carListAdapter;
	/**
	 * Accumulates every page loaded since the last clear. The adapter is handed this whole list
	 * after each page arrives.
	 */
	private List<CarApply> carDomains = new ArrayList<CarApply>();
	private PullToRefreshListView listView;
	private int pageSize = 10;
	/**
	 * Index of the last page that came back non-empty. It only moves when loadData receives rows,
	 * so an empty page is requested again on the next pull-up.
	 */
	private int pageNum = 0;
	// 记录弹出的popupWindow
	private PopupWindow pw;
	private TextView startTimeTxt, endTimeTxt;

	private static int START_YEAR = 1990, END_YEAR = 2100;
	private String mSearchTxt = null;
	private TextView emptyTV;
	private TextView placeStartTV, placeEndTV, deptTV;
	private String deptId; // 组织

	
    private EditText carUserPhoneET, carUserNameET, carUserReasonET;
    private EditText markET;
    /**
     * Request filters taken from the launching intent. A missing one is sent as the text "null",
     * because String.valueOf turns a null object into that word.
     */
    private String PreUseTime,PreReturnTime,UserId,CarModel;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.car_list_select);
		//组织Id
		deptId = getIntent().getStringExtra("deptId");
		/**1.	PreUseTime， PreReturnTime，UserId， CarModel（用车型号）*/
		PreUseTime = getIntent().getStringExtra("PreUseTime");
		PreReturnTime = getIntent().getStringExtra("PreReturnTime");
		UserId = getIntent().getStringExtra("UserId");
		CarModel = getIntent().getStringExtra("CarModel");
		

		initViews();
		loadData(0, this.pageSize);

	}

	private void initViews() {
		ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.car_search));

		imgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 车辆列表
		listView = (PullToRefreshListView) findViewById(R.id.rideListView);
		emptyTV = (TextView) findViewById(R.id.emptyTV);
		listView.setEmptyView(emptyTV);

		carListAdapter = new CarApplyListAdapter(this);
		listView.setAdapter(carListAdapter);

		// BOTH enables the pull-down and pull-up gestures, which map to the two callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH); // both
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 清空记录
				carDomains.clear();
				loadData(0, pageSize);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// For example, after pages 0 and 1 load, pageNum is 1, so this requests page 2. If
				// page 2 comes back empty, pageNum stays 1 and the next pull-up asks for page 2
				// again.
				loadData(pageNum + 1, pageSize);
			}
		});

	}

	// 获取车辆列表
	private void loadData( final int pagenum, final int pagesize) {
		String URL = "http://203.0.113.10:19090/Service.asmx/GetInformation";
		
		StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
			     new Response.Listener<String>() {
			         @Override
			         public void onResponse(String response) {
			        	 Log.i("CarUseDetailActivity", "详情响应="+response);
			        	 try {
				        	 JSONObject responseObj =new JSONObject(response);
				        	 // optString returns an empty string for a missing key, so an absent
				        	 // resultCode simply fails the "100" check.
				        	 String resultCode= responseObj.optString("resultCode");
				        	 String dataListObj= responseObj.optString("dataList");
				        	 if("100".equals(resultCode)){
				        		//解析列表数据
				        		List<CarApply> pagecarDomains = ((CrashApplication) getApplication()).getGson().fromJson(dataListObj,new TypeToken<List<CarApply>>() {}.getType());
				        		if(pagecarDomains!=null && pagecarDomains.size()>0){
				        			pageNum = pagenum;
				        			carDomains.addAll(pagecarDomains);
									carListAdapter.setData(carDomains);
									// The row click listener is attached only once some rows have
									// arrived, and it is set again on every non-empty page.
									listView.setOnItemClickListener(new MyItemClickListener());
				        		}else{
				        			ToastUtil.showPrompt(mContext, "没有更多数据了");
				        		}
				        	 }
			        	 } catch (JSONException e) {
							e.printStackTrace();
						}
			        	 // This line is also reached after a JSONException or a non-100 code, so
			        	 // the pull indicator stops once a reply is handled. The error listener
			        	 // does the same for failed requests.
			        	 listView.onRefreshComplete();
			    		
			         }
			     }, new Response.ErrorListener() {
			         @Override
			         public void onErrorResponse(VolleyError error) {
			        	 ToastUtil.showPrompt(mContext, "查询失败：" + error.getMessage());
			        	 listView.onRefreshComplete();
			         }
			     }) {

	       @Override
	       public byte[] getBody() {
	    	   /**1.	PreUseTime， PreReturnTime，UserId， CarModel（用车型号）*/
	    	   
		   	  String reqData;
		   	  try {
		   	  	JSONObject info = new JSONObject();
		   	  	info.put("MethodName", "QueryCarList");
		   	  	info.put("GroupId", String.valueOf(deptId));
		   	  	info.put("PreUseTime", String.valueOf(PreUseTime));
		   	  	info.put("PreReturnTime", String.valueOf(PreReturnTime));
		   	  	info.put("CompanyId", String.valueOf(dpf.getUserComid()));
		   	  	info.put("CarModel", String.valueOf(CarModel));
		   	  	// PageIndex and PageSize come from the final parameters captured by this request,
		   	  	// not from the fields, so a later change to pageNum does not alter a request
		   	  	// already queued.
		   	  	info.put("PageIndex", pagenum);
		   	  	info.put("PageSize", pagesize);
		   	  	info.put("UserId", String.valueOf(dpf.getUserId()));
		   	  	reqData = new JSONObject().put("Info", new JSONArray().put(info)).toString();
		   	  } catch (JSONException e) {
		   	  	e.printStackTrace();
		   	  	reqData = "";
		   	  }

	   		// The body is a form-encoded string: empty quoted userName and passWord, plus reqData
	   		// holding the URI-encoded {"Info":[{...}]} JSON. If building the JSON failed, reqData
	   		// is empty.
	   		String params = "userName=\"\"&passWord=\"\"&reqData="+Uri.encode(reqData);
	        Log.i("CarUseDetailActivity", "详情请求="+params);
	        return params.getBytes();
	    	
	    	   
	       }
	     };

	// Volley waits 5000 ms and retries once. With multiplier 1.0, the retry's timeout grows to
	// 5000 + 5000 × 1.0 = 10000 ms.
	stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
	stringRequest.setTag("CarUseDetailActivity");
	stringRequest.setShouldCache(false);
	 ((CrashApplication) getApplication()).getQueue().add(stringRequest);
	

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			//组织   90000
			if (resultCode == 1 && requestCode == 90000) {
				deptId = data.getStringExtra("deptId");
				deptTV.setText(data.getStringExtra("deptName"));	
			}
			else if (resultCode == RESULT_OK && requestCode == 600) {
				Bundle b = data.getExtras(); // data为B中回传的Intent
				String strStart = b.getString("address");// 读出数据
				placeStartTV.setText(strStart);
				/* end */

			} else if (resultCode == RESULT_OK && requestCode == 700) {
				/* start: 处理选址 */
				Bundle b = data.getExtras(); // data为B中回传的Intent
				String strStart = b.getString("address");// 读出数据
				placeEndTV.setText(strStart);
				/* end */

			} else if (resultCode == RESULT_OK && requestCode == 400) {
				// Request code 400 discards the loaded rows and rebuilds the list from page 0.
				if (carDomains != null) {
					carDomains.clear();
				}
				loadData(0, pageSize);
			} else if ((resultCode == RESULT_OK && requestCode == Constants.CAR_USE_TO_CAPTURE)) {
				/* start：处理二维码请求 */
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				// Scanned text containing neither "wxd:" nor "pcd:" gets a format prompt.
				// Otherwise nothing further is done here.
				if (!result.contains("wxd:") && !result.contains("pcd:")) {
					ToastUtil.showPrompt(mContext, "二维码数据格式不正确!");
				}
				/* end: 处理二维码请求 */
		} else if ((resultCode == RESULT_OK && requestCode == Constants.FROM_MAIN_TO_SETTING)) {
			// 返回上一个页面
			finish();
			
		}
		
	}
	
	class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CarApply carDomain = (CarApply) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			// The car number goes back under "result" and the car id under "Id".
			intent.putExtra("result", carDomain.getCarNo());
			intent.putExtra("Id", carDomain.getCarId());
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	

	@Override
	public void onClick(View arg0) {

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
