/*
 * Lists the vehicles the logged-in user may see, fetched page by page from a form-encoded POST
 * service, and lets the list be narrowed by plate text. initViews wires the back arrow, the search
 * box and button, and a pull-to-refresh list, then loads an unfiltered first page through
 * loadData. Search, pull-down and pull-up go through loadSearchData, which also sends the typed
 * text as CarNo. Both loaders append each non-empty page to carListDetailDomains, the one list the
 * adapter shows, and record that page's index in pageNum. Tapping a row opens
 * CarSearchDetailActivity with that vehicle's ids.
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
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarSearchListAdapter;
import com.ralviria.carmanage.hxv2.domain.CarListDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarListDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CarSearchActivity extends BaseActivity{

	private static String TAG = "CarSearchActivity";
	
	/**
	 * Holds every page received since the last clear, in display order; the adapter is handed this
	 * same list and item clicks index into it.
	 */
	private List<CarListDetailDomain> carListDetailDomains = new ArrayList<CarListDetailDomain>();
	private CarSearchListAdapter carSearchListAdapter;
	//搜索框输入的字符
	private String searchTxt = null;
	
	private PullToRefreshListView listView;
	private TextView emptyTV;
	
	
	//车牌号车辆跳转展示车辆位置和车辆轨迹
	private String mCarID = null;
	private String mKeyID = null;
	private String mCarNO = null;
	
	/**每页请求条数*/
	private int pageSize = 10;
	/**页数*/
	private int pageNum = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_search_list);
		
		initViews();
	}
	
	private void initViews(){
		ImageView toPre = (ImageView) findViewById(R.id.toPre);
		TextView topTitle = (TextView) findViewById(R.id.topTitle);
		EditText searchEdTxt = (EditText) findViewById(R.id.searchEdTxt);
		topTitle.setText(getResources().getString(R.string.car_search));
		Button but = (Button) findViewById(R.id.rightButton);
		but.setText(getResources().getString(R.string.search));
		
		toPre.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Only afterTextChanged does anything: it copies the whole box into searchTxt on every
		// edit, and loadSearchData reads that field when it builds the request body.
		searchEdTxt.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable editable) {
				searchTxt = editable.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
		
		but.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i(TAG, "搜索");
				// Clearing first makes the reply count as a fresh result: an empty reply then
				// shows the no-data text instead of the no-more-data prompt, and new rows are not
				// appended after the old ones.
				carListDetailDomains.clear();
				
				loadSearchData(0, pageSize); //搜索数据
			}
		});
		
		listView = (PullToRefreshListView) findViewById(R.id.carSearchListView);
		
		emptyTV = (TextView) findViewById(R.id.emptyTV);
		listView.setEmptyView(emptyTV);
		
		carSearchListAdapter = new CarSearchListAdapter(this);
		listView.setAdapter(carSearchListAdapter);
		
		// 刷新更多数据
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Pull-down restarts at page 0 with the current search text; pull-up asks for the page
		// after the last one that returned rows. Example: with pages 0 and 1 loaded, pageNum is 1
		// and pull-up requests page 2; if page 2 is empty, pageNum stays 1, so the next pull-up
		// asks for page 2 again.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				carListDetailDomains.clear();
				Log.i(TAG, "zhangsan");
				loadSearchData(0, pageSize);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadSearchData(pageNum + 1, pageSize);
				Log.i(TAG, "lisi");
			}
			
		});
		
		// The first load sends no CarNo field, so it lists all vehicles rather than a filtered
		// set.
		loadData(0, pageSize); //请求所有数据
	}
	
	
	/**
	 * Requests one page; Volley calls the listeners below on the main thread. pagenum is final
	 * because the anonymous request reads it later, in getBody and onResponse.
	 */
	private void loadData(final int pagenum, int pagesize){
		getLoadingProgressDialog().setLoadingText("加载中...");
		progressDialog.show();
		
		StringRequest stringRequest = new StringRequest (Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Log.i(TAG, "车辆返回信息" + response);
				Gson gson = ((CrashApplication)getApplication()).getGson();	
				CarListDomain cld = gson.fromJson(response, CarListDomain.class);
				progressDialog.dismiss();
				// Only result code 100 is handled as success; any other code leaves the list and
				// pageNum unchanged and just ends the refresh.
				if("100".equals(cld.getResultCode())){
					List<CarListDetailDomain> list = cld.getDataList();
					// An empty page splits two ways: with rows already shown it means paging ran
					// past the end, so only a prompt appears; with nothing shown the empty view
					// gets its no-data text.
					if(list.isEmpty() && !carListDetailDomains.isEmpty()){
						ToastUtil.showPrompt(mContext, "没有更多数据了");
					} else if(list.isEmpty() && carListDetailDomains.isEmpty()){
						emptyTV.setText("没有数据");
						carSearchListAdapter.setData(carListDetailDomains);
					} else{
						// pageNum advances only here, once a page has actually returned rows.
						pageNum = pagenum;
						carListDetailDomains.addAll(list);
						carSearchListAdapter.setData(carListDetailDomains);
						//点击车牌显示车辆详细信息
						listView.setOnItemClickListener(new carOnItemClickListener());
					}
				}
				// Reached whatever the result code, so the pull-to-refresh indicator stops after
				// each reply.
				listView.onRefreshComplete();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				ToastUtil.showPrompt(mContext, "出现错误");
				emptyTV.setText("出现错误");
				// The error path also dismisses the dialog and stops the refresh indicator, and
				// shows the error text in the empty view.
				listView.onRefreshComplete();
				Log.e(TAG, error.getMessage(), error);
			}
		}){
			
			@Override
			public byte[] getBody() {
				String body = "";
				
				// The service takes a JSON document URL-encoded into the reqData form field;
				// PageIndex and PageSize are bare JSON numbers while the ids are quoted strings.
				String reqText="{\"Info\":[{\"MethodName\":\"QueryPrivilegeCarList\",\"UserId\":\""
		            	+dpf.getUserId()+"\",\"CompanyId\":\""+dpf.getUserComid()+"\",\"PageIndex\":"+pagenum+",\"PageSize\":"+pagesize+"}]}";
		        body = "userName=\"\"&passWord=\"\"&reqData="+encodeFormValue(reqText);
		        
		        Log.i("CarSearchActivity", "请求参数" + body);
				return body.getBytes();
			}
			
		};
		//设置超时
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
		// The retry policy gives the first attempt 5000 ms and allows one retry; Volley grows the
		// timeout by the 1.0 multiplier, so the retry waits 10000 ms. The tag groups these
		// requests for the queue's cancelAll, and caching is off so each call reaches the server.
		stringRequest.setTag("CarSearchActivity");
		stringRequest.setShouldCache(false);
		((CrashApplication)getApplication()).getQueue().add(stringRequest);
	}
	
	/**
	 * Same request and reply handling as loadData, plus the search text sent as CarNo; the search
	 * button and pull-down call it with page 0 after clearing the list.
	 */
	private void loadSearchData(final int pagenum, int pagesize){
		getLoadingProgressDialog().setLoadingText("加载中...");
		progressDialog.show();
		
		StringRequest stringRequest = new StringRequest (Request.Method.POST, "http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Log.i("CarSearchActivity", "车辆返回信息" + response);
				Gson gson = ((CrashApplication)getApplication()).getGson();	
				CarListDomain cld = gson.fromJson(response, CarListDomain.class);
				progressDialog.dismiss();
				if("100".equals(cld.getResultCode())){
					List<CarListDetailDomain> list = cld.getDataList();
					if(list.isEmpty() && !carListDetailDomains.isEmpty()){
						ToastUtil.showPrompt(mContext, "没有更多数据了");
					} else if(list.isEmpty() && carListDetailDomains.isEmpty()){
						emptyTV.setText("没有数据");
						carSearchListAdapter.setData(carListDetailDomains);
					} else{
						pageNum = pagenum;
						carListDetailDomains.addAll(list);
						carSearchListAdapter.setData(carListDetailDomains);
						//点击车牌显示车辆详细信息
						listView.setOnItemClickListener(new carOnItemClickListener());
					}
				}
				listView.onRefreshComplete();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				ToastUtil.showPrompt(mContext, "出现错误");
				emptyTV.setText("出现错误");
				listView.onRefreshComplete();
				Log.e(TAG, error.getMessage(), error);
			}
		}){
			
			@Override
			public byte[] getBody() {
				String body = "";
				
				//转义搜索文字中的引号和反斜杠，避免破坏JSON结构
				String carNoText = searchTxt == null ? "" : searchTxt.replace("\\", "\\\\").replace("\"", "\\\"");
				// Backslashes are doubled before quotes are escaped, since the reverse order would
				// double the backslashes just added. Example: a"b becomes a\"b and a\b becomes
				// a\\b; a null searchTxt sends an empty CarNo.
				String reqText="{\"Info\":[{\"MethodName\":\"QueryPrivilegeCarList\",\"UserId\":\""
		            	+dpf.getUserId()+"\",\"CompanyId\":\""+dpf.getUserComid()+"\",\"CarNo\":\""+carNoText+"\",\"PageIndex\":"+pagenum+",\"PageSize\":"+pagesize+"}]}";
		        body = "userName=\"\"&passWord=\"\"&reqData="+encodeFormValue(reqText);
		        Log.i(TAG, "请求参数" + body);
				return body.getBytes();
			}
		};
		
		//设置超时
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
		stringRequest.setTag("CarSearchActivity");
		stringRequest.setShouldCache(false);
		((CrashApplication)getApplication()).getQueue().add(stringRequest);
	}

	
	/**
	 * URL-encodes with UTF-8 so the JSON travels as one form value, e.g. { becomes %7B and a space
	 * becomes +; UTF-8 is always supported, so the checked exception is only rewrapped.
	 */
	private static String encodeFormValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Opens the detail screen under the bundle keys CarID, KeyID and CarNO, which
	 * CarSearchDetailActivity reads back by the same names.
	 */
	class carOnItemClickListener implements AdapterView.OnItemClickListener{
        
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
			Log.i("====", "车牌号跳转");

			// The refreshable list counts its header row as position 0, so the first vehicle
			// arrives as position 1 and maps to index 0.
			mCarID = carListDetailDomains.get(position - 1).getCarId();
			mKeyID = carListDetailDomains.get(position - 1).getKeyid();
			mCarNO = carListDetailDomains.get(position - 1).getCarNo();
								
			Intent intent = new Intent(CarSearchActivity.this, CarSearchDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("CarID", mCarID);
			bundle.putString("KeyID", mKeyID);
			bundle.putString("CarNO", mCarNO);
			intent.putExtras(bundle);					
			startActivity(intent);					
		}    
    }  
}
