/*
 * Shows a pull-to-refresh list of car-use reasons loaded from a remote service and returns the one
 * the user taps to the calling screen. onCreate wires an adapter to the field list, which starts
 * empty, and then getReasons posts a form-encoded request through the application's shared Volley
 * queue. When the parsed response's result code equals "100", its list replaces the field and is
 * passed to the adapter. A tap reads that same field, returns the reason text under the extra
 * "reason" with RESULT_OK, and finishes. The left image and the home menu item finish without
 * setting a result.
 */
package com.ralviria.carmanage.hxv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.CarUseListAdapter;
import com.ralviria.carmanage.hxv2.domain.CarUseReasonDetailDomain;
import com.ralviria.carmanage.hxv2.domain.CarUseReasonDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;
import com.ralviria.carmanage.hxv2.view.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CarUseReasonListActivity extends FragmentActivity{
	
	private TextView emptyTV;
	private PullToRefreshListView infoListView;
	private CarUseListAdapter carUseListAdapter;
	/**
	 * Replaced rather than filled when a response arrives. The item listener reads this field at
	 * tap time, so taps index whichever list was stored last.
	 */
	private List<CarUseReasonDetailDomain> carUseReasonDetailDomains = new ArrayList<CarUseReasonDetailDomain>();
	protected LoadingProgressDialog progressDialog;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.car_use_reasons);
	    	ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
	    	TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
	    	txtTitle.setText("选择用车事由");
	    	imgLeft.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CarUseReasonListActivity.this.finish();
				}
			});
	    	emptyTV = (TextView) this.findViewById(R.id.emptyTV);
	    	infoListView = (PullToRefreshListView) this.findViewById(R.id.infoListView);
	    	infoListView.setEmptyView(emptyTV);
			carUseListAdapter = new CarUseListAdapter(this);
			infoListView.setAdapter(carUseListAdapter);
			infoListView.setMode(PullToRefreshBase.Mode.BOTH);
			carUseListAdapter.setData(carUseReasonDetailDomains);
			infoListView.setOnItemClickListener(new PoiItemClickListener());
			// Runs on every creation. Nothing is stored in onSaveInstanceState, so a recreated
			// activity fetches the reasons again.
			getReasons();
	    	
	    }
	
	 @Override
	 protected void onPause() {
		  super.onPause();
	 }

	 @Override
	 protected void onResume() {
	  super.onResume();
	 }

	 @Override
	 protected void onDestroy() {
	  super.onDestroy();
	 }

	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);
	 }

	 @Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
	  super.onRestoreInstanceState(savedInstanceState);
	 }
	 class PoiItemClickListener implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index, long postion) {
				 Intent data = new Intent();
				 // The position passed in also counts the list's header row, so subtracting one
				 // maps it onto the data list. For example, the first reason arrives as index 1
				 // and reads element 0.
				 CarUseReasonDetailDomain domain = carUseReasonDetailDomains.get(index-1);
				 data.putExtra("reason", domain.getResonDesc());
				 setResult(Activity.RESULT_OK,data);  
				 CarUseReasonListActivity.this.finish();
				
			}
			
		}
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    if (item.getItemId() == android.R.id.home) {
		    	CarUseReasonListActivity.this.finish();
		    }
			return super.onOptionsItemSelected(item);
		}
	private void getReasons() {
		StringRequest request = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:19090/Service.asmx/GetInformation",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						 // Logs under CarUseApplyActivity's class name, so these lines share that
						 // screen's log tag.
						 Log.i(CarUseApplyActivity.class.getName(), "response=" + s);
						 Gson gson = ((CrashApplication) CarUseReasonListActivity.this.getApplication()).getGson();
						 CarUseReasonDomain domain = gson.fromJson(s, CarUseReasonDomain.class);
						 // Any other result code leaves the previous list in place and shows no
						 // message.
						 if ("100".equals(domain.getResultCode())) {
							 carUseReasonDetailDomains = domain.getDataList();
							 carUseListAdapter.setData(carUseReasonDetailDomains);
							 // Setting the listener again is harmless because it reads the field
							 // when a tap happens, not when it is created.
							 infoListView.setOnItemClickListener(new PoiItemClickListener());
						 }
						
					}
				}, new Response.ErrorListener() {
			// A failure is shown and the list stays as it was.
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ToastUtil.showPrompt(CarUseReasonListActivity.this, "获取失败");
			}
		}) {
			@Override
			public byte[] getBody() {
				// Builds the JSON by string concatenation with no escaping. For example, company
				// id 42 gives
				// reqData={"Info":[{"MethodName":"QueryUseCarReson","CompanyId":"42"}]}. This
				// needs a login response already stored on the application.
				StringBuilder sb  = new StringBuilder();
				sb.append("{\"Info\":[{\"MethodName\":\"QueryUseCarReson\"");
				sb.append(",\"CompanyId\":\"").append(((CrashApplication)getApplication()).getLoginResponse().getCompanyId());
				sb.append("\"}]}");
				String json = sb.toString();
				String requestStr = "userName=\"\"&passWord=\"\"&reqData="+json;
				Log.i(CarUseApplyActivity.class.getName(), "requestStr="+requestStr);
				// Uses the platform's default charset for the bytes.
				return requestStr.getBytes();
			}
		};
		// A 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(5000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag(CarUseApplyActivity.class.getName());
		// Caching is off, so each opening of the screen queries the service again.
		request.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(request);
	}
}
