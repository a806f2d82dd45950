/*
 * Builds the side navigation menu from the application's permission map and shows only entries
 * whose permission is "1". Taps are reported to the host activity through
 * SLMenuListOnItemClickListener, which the host must implement. The header shows the logged-in
 * user's name and department. A POST request fills in the budget, balance, year-cost and
 * month-cost fields. The logout icon clears the saved account and password, resets the login
 * response, opens Login and closes the current activity.
 */
package com.ralviria.carmanage.hxv2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralviria.carmanage.hxv2.CrashApplication;
import com.ralviria.carmanage.hxv2.Login;
import com.ralviria.carmanage.hxv2.adapter.NavDrawerListAdapter;
import com.ralviria.carmanage.hxv2.datas.DataPreferences;
import com.ralviria.carmanage.hxv2.domain.DeptBalanceDomain;
import com.ralviria.carmanage.hxv2.domain.NavDrawerItem;
import com.ralviria.carmanage.hxv2.domain.PermissionDomain;
import com.ralviria.carmanage.hxv2.domain.rsp.LoginResponse;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Set;

@SuppressLint("NewApi")
public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	/**
	 * Set in onAttach from the host activity. onItemClick checks it for null before calling it.
	 */
	private SLMenuListOnItemClickListener mCallback;
	//获取到数据
	private ArrayList<NavDrawerItem> mNavDrawerItems;
	private NavDrawerListAdapter mAdapter;
	private ListView mDrawerList;
	/**
	 * Holds each kept entry's title at the same index as its row in mNavDrawerItems, so
	 * onItemClick can look up the title by list position.
	 */
	private String[] mNavMenuTitles;
	TextView usernamet;
	TextView deptnamet;
	TextView carbuggett;
	TextView balance;
	TextView yearCost;
	TextView monthCost;
	ImageView logoutbt;
	DataPreferences dpf;
	/**
	 * The last clicked position, where -1 means nothing has been clicked yet and findView checks
	 * row 0. It survives view recreation for as long as this fragment instance lives.
	 */
	private int selected = -1;
	/**
	 * findView overwrites this from the login response, so "1" only applies before the first view
	 * is built.
	 */
	String roleType = "1";

	@Override
	public void onAttach(Activity activity) {
		try {
			// Failing here means a host that does not implement the listener breaks at attach time
			// rather than on the first tap.
			mCallback = (SLMenuListOnItemClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnResolveTelsCompletedListener");
		}
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_menu, null);
		// Runs after onAttach, so getActivity() and the application object are available for
		// reading permissions.
		findView(view);
		usernamet = (TextView) view.findViewById(R.id.username);
		deptnamet = (TextView) view.findViewById(R.id.userdept);
		carbuggett = (TextView) view.findViewById(R.id.carbudget);
		balance = (TextView) view.findViewById(R.id.balance);
		yearCost = (TextView) view.findViewById(R.id.yearCost);
		monthCost = (TextView) view.findViewById(R.id.monthCost);
		// Sends the request asynchronously. Its response callback writes into the four text fields
		// assigned just above.
		getDeptBalance();
		logoutbt = (ImageView)view.findViewById(R.id.logoutbt);
		logoutbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing the saved account and password means they are no longer stored for the
				// next login.
				dpf = DataPreferences.getInstance(getActivity());
				dpf.setLoginAccount("");
				dpf.setUserPwd("");
				((CrashApplication) getActivity().getApplication()).setLoginResponse(new LoginResponse());	
				Intent intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
				// Finishing the activity means Back from Login does not return to this menu.
				getActivity().finish();				
			}
		});
		usernamet.setText(((CrashApplication) getActivity().getApplication()).getLoginResponse()
				.getUserName());
		deptnamet.setText(((CrashApplication) getActivity().getApplication()).getLoginResponse()
				.getDeptName());
		// Shows "10000" until the balance response replaces it with the budget or with the failure
		// text.
		carbuggett.setText("10000");
		return view;
	}

	// 得到当前的权限
	private void findView(View v) {
		roleType = ((CrashApplication) getActivity().getApplication()).getLoginResponse()
				.getRoleType();
		// LinkedHashMap iterates in insertion order, so menu rows appear in the order the
		// permissions were put into the map.
		LinkedHashMap<String, PermissionDomain> ps = ((CrashApplication) getActivity()
				.getApplicationContext()).getPermissions();
		Set<String> ks = ps.keySet();	
		mNavDrawerItems = new ArrayList<NavDrawerItem>();
		mDrawerList = (ListView) v.findViewById(R.id.left_menu);
		// Sized for every key, but only kept entries are written, at indexes 0 to index-1, which
		// match list positions. For example, keys A(permission 1), B(0), C(1) give rows [A, C] and
		// titles [A's, C's, null].
		mNavMenuTitles = new String[ks.size()];
		int index = 0;
		for (String k : ks) {
			PermissionDomain pd = ps.get(k);
			//用车申请
			if("用车申请".equals(pd.getTitle())){
				continue;
			}
			if ("1".equalsIgnoreCase(pd.getPermission())) {
				// The row is labelled with the map key, while the title goes into mNavMenuTitles
				// for the callback.
				mNavDrawerItems.add(new NavDrawerItem(k, ps.get(k)
						.getIconresourceid()));
				mNavMenuTitles[index] = pd.getTitle();
				index++;
				if("用车申请".equals(pd.getTitle())){
					pd.setPermission("1");
				}
			}
		}
		mAdapter = new NavDrawerListAdapter(getActivity(), mNavDrawerItems);
		mDrawerList.setAdapter(mAdapter);
		mDrawerList.setOnItemClickListener(this);
		// Restores the previously clicked row when the view is rebuilt, and otherwise highlights
		// the first row.
		if (selected != -1) {
			mDrawerList.setItemChecked(selected, true);
			mDrawerList.setSelection(selected);
		} else {
			mDrawerList.setItemChecked(0, true);
			mDrawerList.setSelection(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mDrawerList.setItemChecked(position, true);
		mDrawerList.setSelection(position);
		if (mCallback != null) {
			// Passes the title stored at the same position, so row 1 in the example above sends
			// C's title.
			mCallback.selectItem(position, mNavMenuTitles[position]);
		}
		selected = position;
	}

	public interface SLMenuListOnItemClickListener {
		public void selectItem(int position, String title);
	}
	//获取部门的余额
	private void getDeptBalance(){
		// Volley delivers this listener's result on the main thread, so the TextViews can be
		// updated directly.
		StringRequest req = new StringRequest(StringRequest.Method.POST,"http://203.0.113.10:19090/Service.asmx/GetInformation", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("====dongyu", "部门费用详情响应="+response);
				// The fragment may have been detached by the time the response arrives; returning
				// here avoids touching a missing activity.
				if (getActivity() == null) {
					return;
				}
				DeptBalanceDomain rsp = ((CrashApplication) getActivity().getApplication()).getGson().fromJson(response,DeptBalanceDomain.class);
				//响应成功
				if("100".equals(rsp.getResultCode())){
					carbuggett.setText(rsp.getBudget());
					balance.setText(rsp.getBalance());
					yearCost.setText(rsp.getYearCost());
					monthCost.setText(rsp.getMonthCost());
				}else{
					carbuggett.setText("网络获取失败");
					balance.setText("网络获取失败");
					yearCost.setText("网络获取失败");
					monthCost.setText("网络获取失败");
				}
				
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		}){
			//请求数据
			@Override
			public byte[] getBody() {
				// The body is a form-style string whose reqData carries JSON naming
				// QueryCurDeptBalance, the user's department and company ids, and the year taken
				// from the device calendar at send time.
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				String info = 
				"{\"Info\":[{\"MethodName\":\"QueryCurDeptBalance\",\"DeptId\":\""+
				((CrashApplication) getActivity().getApplication()).getLoginResponse().getDeptId()+
				"\",\"CompanyId\":\""+
				((CrashApplication) getActivity().getApplication()).getLoginResponse().getCompanyId()+
				"\",\"year\":"+year+"}]}";
				String reqs = "userName=\""+""+"\"&passWord=\""+""+"\"&reqData="+info;
				Log.i("=====dongyu", "详情请求=" + reqs);
				// String.getBytes() uses the platform default charset, which is UTF-8 on Android.
				return reqs.getBytes();
			}
		};
		// A 5000 ms timeout with one retry. The backoff multiplier of 1.0 keeps the retry at 5000
		// ms.
		req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		req.setTag("CarUseDetailActivity");
		// No caching, so each time the view is created the figures are fetched fresh.
		req.setShouldCache(false);
		((CrashApplication) getActivity().getApplication()).getQueue().add(req);
	}
}
