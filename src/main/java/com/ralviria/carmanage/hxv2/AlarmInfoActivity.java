/*
 * Shows a pull-to-refresh list of vehicle alarm records. onCreate reads the intent extras, chooses
 * the entry mode from whether a companyId was passed, wires the views, title bar, adapter and
 * refresh listeners, and then starts a first refresh. Each pull records its direction in
 * currentMode and runs a new AlarmListAsync, whose onPostExecute reads that field to replace or
 * extend alarmInfoList, gives the list to the adapter and ends the refresh animation. onResume and
 * onPause report the screen to the MobclickAgent analytics library.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.AlarmInfoAdapter;
import com.ralviria.carmanage.hxv2.domain.MsgAlarminfoDomainNew;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆告警记录列表
 */

public class AlarmInfoActivity extends BaseActivity{

	public static final int PAGE_SIZE = 10;

	private ImageView back;// 回退按钮
	private TextView topTitle;
	private Button rightButton;
	private String alarmTypeName;//告警类型
	private String carNo;//车牌号
	private String keyId;
	
	private String carId;
	private String companyId;
	private String userId;
	/**
	 * Chosen once in onCreate, before initTitleBar reads it to decide whether the filter button is
	 * shown.
	 */
	private int inType = 0;//进入标志  0 页面进入；1 通过传递companyId参数进入

	private PullToRefreshListView listview;
	private TextView descTxt;


	// 告警列表Adapter 
	private AlarmInfoAdapter alarmInfoAdapter;
	
	/**
	 * Shared between the refresh listener, which sets it, and AlarmListAsync.onPostExecute, which
	 * reads it later, so it must be set before the task is started.
	 */
	protected PullToRefreshBase.Mode currentMode;
	/**
	 * Kept for the life of the activity so that pulls from the bottom can add to the entries
	 * already shown.
	 */
	private List<MsgAlarminfoDomainNew> alarmInfoList = new ArrayList<MsgAlarminfoDomainNew>();

	private long totleDatas = 0; // 总记录数
	private int pageNo = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra gives null for any extra the caller did not put in the intent.
		alarmTypeName = getIntent().getStringExtra("alarmTypeName");
		keyId = getIntent().getStringExtra("keyId");
		carNo = getIntent().getStringExtra("carNo");
		carId = getIntent().getStringExtra("carId");
		companyId = getIntent().getStringExtra("companyId");
		setContentView(R.layout.alarm_info_list);
		
		// A null companyId and an empty one are handled the same way: the company and user ids are
		// then taken from dpf.
		if(companyId == null || "".equals(companyId)){
			inType = 0;
			companyId = dpf.getUserComid();
			userId = dpf.getUserId();
		}else{
			inType = 1;
			userId = "";
		}
		initViews();
		initTitleBar();
		
		alarmInfoAdapter = new AlarmInfoAdapter(this);
		listview.setAdapter(alarmInfoAdapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MsgAlarminfoDomainNew alarminfoObj = (MsgAlarminfoDomainNew)parent.getItemAtPosition(position);
			}
		});
		initListView();
		// Passing false starts a refresh without scrolling to the loading header, so onRefresh
		// runs and fills the list without a pull from the user.
		listview.setRefreshing(false);
	}
	
	private void initViews(){
		back = (ImageView) findViewById(R.id.toPre);
		topTitle = (TextView) findViewById(R.id.topTitle);
		rightButton = (Button) findViewById(R.id.rightButton);
		listview = (PullToRefreshListView) findViewById(R.id.alarmInfoListView);
		descTxt = (TextView)findViewById(R.id.descTxt);
		// descTxt is shown in place of the list whenever the adapter holds no rows.
		listview.setEmptyView(descTxt);
	}

	public void initTitleBar() {
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("alarmTypeName", alarmTypeName);
				// The caller receives RESULT_OK and the alarmTypeName it passed in, unchanged.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		topTitle.setText("车辆告警");
		
		// INVISIBLE hides the filter button but keeps its space, so the title bar layout does not
		// shift.
		if(inType == 1){
			rightButton.setVisibility(View.INVISIBLE);
		}else{
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("筛 选");
			rightButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CarListActivity.class);
					intent.putExtra("carId", carId);
					intent.putExtra("from", 2001);
					// Opens the car list with request code 1000, passing the current carId and a
					// from value of 2001.
					startActivityForResult(intent, 1000);
				}
			});	
		}
		
	}

	/**
	 * Mode.BOTH lets the user pull from the top or the bottom; the listeners below tell the two
	 * directions apart through the current mode.
	 */
	private void initListView(){
		// 设置刷新模式为上下都可以刷新
		listview.setMode(Mode.BOTH);
		
		// 设置刷新监听器
		listview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The direction is saved here, on the UI thread and before the task starts,
				// because onPostExecute depends on it.
				currentMode = refreshView.getCurrentMode();
				if (currentMode == Mode.PULL_FROM_START) {
					refreshView.getLoadingLayoutProxy().setPullLabel("刷新完毕");
				} else if (currentMode == Mode.PULL_FROM_END) {
					refreshView.getLoadingLayoutProxy().setPullLabel("加载完毕");
				}

				// A new task is made for each pull because an AsyncTask instance can be executed
				// only once.
				new AlarmListAsync().execute("");
			}

		});

		// 设置上下拉状态监听事件
		listview.setOnPullEventListener(new OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					State state, Mode direction) {
				// Labels are set again on every pull event, because both directions share one
				// loading layout proxy and each needs its own text.
				if (direction == Mode.PULL_FROM_START) {// 下拉刷新
					listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 下拉刷新
					listview.getLoadingLayoutProxy().setRefreshingLabel(
							"正在刷新...");// 刷新时
					listview.getLoadingLayoutProxy().setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
				} else if (direction == Mode.PULL_FROM_END) {// 加载更多
					listview.getLoadingLayoutProxy().setPullLabel("加载更多");// 上拉加载
					listview.getLoadingLayoutProxy().setRefreshingLabel(
							"正在加载...");// 加载时
					listview.getLoadingLayoutProxy().setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
				}
			}
		});
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); //友盟
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//友盟
	}

	/**
	 * doInBackground runs off the UI thread, and all list and view changes are kept in
	 * onPostExecute, which runs back on the UI thread.
	 */
	private final class AlarmListAsync extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground, so the list and adapter can be touched
			// here; a pull from the top replaces the entries, a pull from the bottom appends to
			// alarmInfoList, and the whole list is handed to the adapter.
			if (currentMode == Mode.PULL_FROM_START) {
				alarmInfoList.clear();
			}
			for(int i = 0; i < 9; i++){
				MsgAlarminfoDomainNew madn = new MsgAlarminfoDomainNew();
				madn.setAlarmDate("2016-09-10 12:03:21");
				madn.setAlarmDesc("超速告警");
				madn.setAlarminfoLatitude("118.23123123");
				madn.setAlarminfoLongitude("32.1231231");
				madn.setAlarmType("1");
				alarmInfoList.add(madn);
			}
			alarmInfoAdapter.setData(alarmInfoList);
			// Without this call the header or footer stays in its refreshing state and no further
			// pull is accepted.
			listview.onRefreshComplete();
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected String doInBackground(String... arg0) {
			return "0";
		}

	}
	

}
