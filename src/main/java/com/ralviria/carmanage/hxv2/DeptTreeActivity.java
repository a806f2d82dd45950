/*
 * Loads the company and department tree from the web service, shows it in an expandable list, and
 * returns the tapped department's id and name to the caller. requestData posts a GetComUserGroup
 * request; the parsed CompanyNode is kept in company and wrapped in a DeptAdapter. Typing in the
 * search box flags matching department nodes through searchDeptFromDeptNode and rebuilds the
 * adapter in search mode; empty text restores the full tree. A network failure shows a retry
 * layout whose button runs requestData again.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralviria.carmanage.hxv2.adapter.DeptAdapter;
import com.ralviria.carmanage.hxv2.domain.CompanyNode;
import com.ralviria.carmanage.hxv2.domain.DeptNode;
import com.ralviria.carmanage.hxv2.domain.Node;
import com.ralviria.carmanage.hxv2.domain.req.IHashMap;
import com.ralviria.carmanage.hxv2.domain.req.IHashMapRequest;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.StringUtils;
import com.ralviria.carmanage.hxv2.view.MyEditText;

/**
 * 部门选择
 */
public class DeptTreeActivity extends BaseActivity {
	private MyEditText searchedit;
	private ImageView eidt_clear_img;// 清除按钮
	private ListView lvCarList;
	/**
	 * Created only after a response with a non-empty comId; the search listener checks company for
	 * that before touching it.
	 */
	protected DeptAdapter deptAdapter;
	private TextView noData;
	/**
	 * Root of the tree from the last response; searching changes the expanded and searched flags
	 * of its nodes in place.
	 */
	protected CompanyNode company;
	// 自定义网络提示界面
	private ProgressBar progressBar;
	private LinearLayout cf_nomessage_layout;
	private ImageView cf_error_refresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dept_tree);

		initView();
		
		requestData();
	}
	
	/**
	 * 请求数据
	 */
	private void requestData(){
		// Reset to the loading state so a retry starts without the no-data or error views still
		// showing.
		noData.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		cf_nomessage_layout.setVisibility(View.GONE);
		IHashMap iHashMap = new IHashMap();
		// The company id comes from the stored login response and the user id from dpf; both are
		// joined into the JSON by plain concatenation.
		iHashMap.setReqData(
				"{\"Info\": [{\"MethodName\":\"GetComUserGroup\",\"CompanyId\":\""
				+((CrashApplication) getApplication()).getLoginResponse().getCompanyId() + "\""
				+",\"UserId\":\""
				+ dpf.getUserId() + "\"}]}");
		Log.i(this.getClass().getName(), "arg0=" + iHashMap.getReqData());

		/**
		 * 请求部门
		 */
		IHashMapRequest request = new IHashMapRequest(
				"http://203.0.113.10:19090/Service.asmx/GetInformation",
				iHashMap,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						progressBar.setVisibility(View.GONE);
						Log.i(this.getClass().getName(), "result=" + result);
						company = ((CrashApplication) getApplication()).getGson().fromJson(result, CompanyNode.class);
						// 详情为空则提示没有数据
						if (StringUtils.isNullString(company.getComId())) {
							noData.setVisibility(View.VISIBLE);
						} else {
							// 创建调度组adapter并填充数据
							deptAdapter = new DeptAdapter(mContext, company, new DeptAdapter.DeptNodeClick() {
								@Override
								public void onClick(DeptNode node) {
									Intent in= new Intent();
									in.putExtra("deptId", node.getDeptId());
									in.putExtra("deptName", node.getDeptNm());
									// Hands deptId and deptName back with result code 1 and closes
									// the picker.
									setResult(1, in);
									DeptTreeActivity.this.finish();
								}
							});
							deptAdapter.setCheckBox(false);
							deptAdapter.setExpandedCollapsedIcon(R.drawable.carmanager_outline_list_expand, R.drawable.carmanager_outline_list_collapse);
							deptAdapter.setExpandLevel(2);

							lvCarList.setAdapter(deptAdapter);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failure hides the spinner and shows the retry layout; company keeps any
						// earlier value.
						Toast.makeText(mContext, "请检查你的网络", Toast.LENGTH_SHORT).show();
						progressBar.setVisibility(View.GONE);
						cf_nomessage_layout.setVisibility(View.VISIBLE);
					}
				}
				);
		// Caching is off so each open of the picker fetches the tree again.
		request.setShouldCache(false);
		((CrashApplication) getApplication()).getQueue().add(request);
	}
		
	private void initView() {
		searchedit = (MyEditText)findViewById(R.id.searchedit);

		ImageView mImgReturn = (ImageView) findViewById(R.id.imgLeft);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.car_use_dept_pick));

		mImgReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DeptTreeActivity.this.finish();
			}
		});

		searchedit.setTextChangedListener(new MyEditText.TextChangedListener() {
			@Override
			public void onTextChanged(String string) {
				// Ignores input until a tree has loaded. Empty text rebuilds the full tree from
				// company; any other text runs a search.
				if (company != null
						&& !StringUtils.isNullString(company.getComId())) {
					if (StringUtils.isNullString(string)) {
						deptAdapter.clear();
						deptAdapter.addNode(company);
						deptAdapter.notifyDataSetChanged();
					} else {
						searchCar(string);
					}
				}
			}
		});
		eidt_clear_img = (ImageView) findViewById(R.id.eidt_clear_img);
		eidt_clear_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					searchedit.setText("");
			}
		});

		lvCarList = (ListView) findViewById(R.id.lv_carlist);
		noData = (TextView) findViewById(R.id.noData);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		cf_nomessage_layout = (LinearLayout) findViewById(R.id.cf_nomessage_layout);
		cf_error_refresh = (ImageView) findViewById(R.id.cf_error_refresh);
		cf_error_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
	}

	/**
	 * The node flags are set across the whole tree first, and the adapter is rebuilt from that
	 * flagged tree afterwards.
	 */
	protected void searchCar(String searchStr) {
		searchDeptFromDeptNode(company, searchStr);
		deptAdapter.clear();
		deptAdapter.addNodeWhenSearch(company);
		deptAdapter.notifyDataSetChanged();
	}

	// 在整个调度组树中递归查找
	private void searchDeptFromDeptNode(Node node, String carNum) {
		if (node.getChildren() != null) {
			// Each container is collapsed before its children are checked, so only branches with a
			// match get expanded.
			node.setExpanded(false);

			for (Node node2 : node.getChildren()) {
				if (node2 instanceof DeptNode) {
					DeptNode carNode = ((DeptNode) node2);
					if (carNode.getDeptNm().toUpperCase().contains((carNum).toUpperCase())) {
						node2.setExpanded(true);
						carNode.setSearched(true);
					} else {
						node2.setExpanded(false);
						carNode.setSearched(false);
					}
				} else {
					searchDeptFromDeptNode(node2, carNum);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

}
