/*
 * Shows the driver's tasks in a pull-to-refresh list that pages through results from the service.
 * Pulling down clears the accumulated rows and reloads page 0, and pulling up asks for the page
 * after pageNum. loadData posts a QueryDriverTaskList request whose body is built in getBody. The
 * response handler appends each non-empty page to taskDomains, passes the whole list to the
 * adapter and saves it as JSON through dpf.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.TaskListAdapter;
import com.ralviria.carmanage.hxv2.domain.DriverTaskListDetailDomain;
import com.ralviria.carmanage.hxv2.domain.DriverTaskListDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends BaseActivity	implements View.OnClickListener{
	private PullToRefreshListView listView;
	// 没有数据
	private TextView emptyTV;
	private TaskListAdapter taskListAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_list);
		initViews();
	
	}
	private void initViews() {
		ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
		TextView title=(TextView) findViewById(R.id.txtTitle);
		title.setText("驾驶任务管理");
		imgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TaskListActivity.this.finish();
			}
		});
		listView=(PullToRefreshListView) findViewById(R.id.rideListView);
		emptyTV = (TextView) findViewById(R.id.emptyTV);
	    listView.setEmptyView(emptyTV);
		taskListAdapter = new TaskListAdapter(TaskListActivity.this);
		listView.setAdapter(taskListAdapter);
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clears the rows before reloading so page 0 is not appended after pages already
				// shown.
				taskDomains.clear();
				loadData(0,pageSize);
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Asks for the page after the last one that returned rows. For example, after
				// pages 0 and 1 have loaded, pageNum is 1 and this requests page 2; if page 2
				// comes back empty, the next pull asks for 2 again.
				loadData(pageNum+1,pageSize);
				// Logs a running count of pull-up events.
				Log.i("====", (iTest++)+"");
			}
		});
		loadData(0,pageSize);
		
	}
	
	private void loadData(final int pagenum,final int pagesize){
		getLoadingProgressDialog().setLoadingText("加载中...");
        progressDialog.show();
		final String url ="http://203.0.113.10:19090/Service.asmx/GetInformation";
		StringRequest request =new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				Log.i("TaskListActivity","返回数据" + response);
				final DriverTaskListDomain taskDomain = ((CrashApplication) getApplication()).getGson().fromJson(
	                     response, DriverTaskListDomain.class);
				progressDialog.dismiss();
				if ("100".equals(taskDomain.getResultCode())) {

					final List<DriverTaskListDetailDomain> tempDomains = taskDomain.getDataList();

					// An empty page means the end of the data when rows are already shown, and
					// means no data at all when none are.
					if (tempDomains.isEmpty() && !taskDomains.isEmpty()) {
						ToastUtil.showPrompt(mContext, "没有更多数据了");
					} else if (tempDomains.isEmpty() && taskDomains.isEmpty()) {
						emptyTV.setText("没有数据");
					} else {
						// pageNum moves to the requested page only when that page returned rows.
						pageNum=pagenum;
						taskDomains.addAll(tempDomains);
						taskListAdapter.setData(taskDomains);
						// Saves the full accumulated list, not just this page.
						dpf.setPostureTaskList(((CrashApplication) getApplication()).getGson().toJson(taskDomains));
					}
				}else {
					ToastUtil.showPrompt(mContext, "error");
				}
				// Ends the refresh animation on every response path, including the error branch.
				listView.onRefreshComplete();
			}
		},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError arg0) {
				 progressDialog.dismiss();
				 emptyTV.setText("出现错误");
				 listView.onRefreshComplete();

			}
			
		}){

			@Override
			public byte[] getBody() {
			    // PageIndex and PageSize come from this call's arguments, and the user id is read
			    // from the application when the body is built.
			    String info = "{\"Info\":[{\"MethodName\":\"QueryDriverTaskList\",\"UserId\":\"" + ((CrashApplication) getApplication())
		                .loginResponse.getUserId()+ "\",\"PageIndex\":"+pagenum+",\"PageSize\":"+pagesize+"}]}";
			    // The body is form-style text with empty quoted credentials and the JSON appended
			    // as is; getBytes uses the platform default charset.
			    String requestStr="userName=\"\"&passWord=\"\"&reqData="+info;
			    Log.i(this.getClass().getName(), "requestStr=" + requestStr);
			
				return requestStr.getBytes();
			}
		
		};
		 // Waits 5000 ms with one retry, and sets no cache so each pull reaches the server.
		 request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		 request.setTag(TaskListActivity.class.getSimpleName());
		 request.setShouldCache(false);
		 ((CrashApplication)getApplication()).getQueue().add(request);
		
	}
	/**
	 * Number of rows requested per page for every call.
	 */
	private int pageSize=10;
	private int pageNum=0;
	int iTest=0;
	/**
	 * Accumulates rows across pages; it is shared by the refresh listeners, the response handler
	 * and onActivityResult, all of which run on the main thread.
	 */
	private List<DriverTaskListDetailDomain> taskDomains = new ArrayList<DriverTaskListDetailDomain>();
	
	/**
	 * Any returning activity, whatever its result, clears the rows and reruns initViews, which
	 * builds a new adapter, reattaches the listeners and reloads page 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		taskDomains.clear();
		initViews();
		
	}

}
