/*
 * Shows a pull-to-refresh list of system messages, built in loadData as six MsgDomain entries and
 * passed to MsgListAdapter. Tapping a row, or the add button, opens ContractorDetailActivity with
 * request code 400. A RESULT_OK return for that code clears msgdomains and rebuilds it through
 * loadData. initViews must run before loadData, because loadData uses the adapter and list view
 * that initViews creates.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.carmanage.hxv2.adapter.MsgListAdapter;
import com.ralviria.carmanage.hxv2.domain.ContactorDetailDomain;
import com.ralviria.carmanage.hxv2.domain.MsgDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表界面
 */
public class MsgsListActivity extends BaseActivity implements View.OnClickListener  {
	private PullToRefreshListView listView;//消息列表
	private TextView emptyTV;
	private MsgListAdapter msgListAdapter;
	private Button addbt;
	private List<MsgDomain> msgdomains=new ArrayList<MsgDomain>();//消息列表

	@Override 
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Reuses the contact-list layout, so the button, list and empty-view ids below come from
		// it.
		setContentView(R.layout.contactor_list);
		// Order matters: loadData calls msgListAdapter.setData and listView methods, and these
		// fields are null until initViews assigns them.
		initViews();
		loadData();
	}

	private void initViews() {
		addbt = (Button) findViewById(R.id.addContactor);
		addbt.setOnClickListener(this);
		// The add button keeps its click listener but is hidden, so onClick runs only if something
		// makes the button visible again.
		addbt.setVisibility(View.GONE);
		ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("系统消息");
		imgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		//给listview设置适配器
		listView = (PullToRefreshListView) findViewById(R.id.contactorListView);
		emptyTV = (TextView) findViewById(R.id.emptyTV);
		// With setEmptyView, emptyTV takes the place of the rows whenever the adapter holds no
		// messages.
		listView.setEmptyView(emptyTV);
		msgListAdapter = new MsgListAdapter(this);
		listView.setAdapter(msgListAdapter);
		//上拉、下拉刷新
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}


	/**
	 * Appends six messages to msgdomains instead of replacing them, so a reload must clear the
	 * list first, as onActivityResult does; without the clear, each reload would add six more (6,
	 * 12, 18 ...).
	 */
	private void loadData() {
		MsgDomain m1=new MsgDomain();
		m1.setContent("您有一个用车单需要审批");
		m1.setType("用车提醒");
		m1.setDtime("2016-06-18 09:00");

		MsgDomain m2=new MsgDomain();
		m2.setContent("您有一个用车单需要审批");
		m2.setType("用车提醒");
		m2.setDtime("2016-06-18 08:12");

		MsgDomain m3=new MsgDomain();
		m3.setContent("今晚23:00将对系统进行升级。届时系统会有短时间中断，请大家做好准备工作");
		m3.setType("系统公告");
		m3.setDtime("2016-06-18 00:00");

		MsgDomain m4=new MsgDomain();
		m4.setContent("您有一个交车信息需要确认");
		m4.setType("用车提醒");
		m4.setDtime("2016-06-18 18:40");

		MsgDomain m5=new MsgDomain();
		m5.setContent("您有一个交车信息需要确认");
		m5.setType("用车提醒");
		m5.setDtime("2016-06-16 17:08");

		MsgDomain m6=new MsgDomain();
		m6.setContent("您有一个用车单需要审批");
		m6.setType("用车提醒");
		m6.setDtime("2016-06-16 15:10");

		msgdomains.add(m1);
		msgdomains.add(m2);
		msgdomains.add(m3);
		msgdomains.add(m4);
		msgdomains.add(m5);
		msgdomains.add(m6);
		// The adapter receives the same list instance that this class clears and refills.
		msgListAdapter.setData(msgdomains);
		listView.setOnItemClickListener(new MyItemClickListener());
		// Ends any pull-to-refresh still in progress so the list's refresh indicator stops.
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.addContactor) {
			Intent intent = new Intent(mContext,
					ContractorDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("contractorDetailDomain",
					new ContactorDetailDomain());
			intent.putExtras(bundle);
			// Request code 400 ties the result to onActivityResult, which reloads only for this
			// code.
			startActivityForResult(intent, 400);
		}
	}

	/**
	 * Neither position nor id is read, so every row opens the same detail screen.
	 */
	class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A message is no contact: the detail screen opens empty, as for a new contact.
			ContactorDetailDomain contactorDetailDomain = new ContactorDetailDomain();
			Intent intent = new Intent(mContext,
					ContractorDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("contractorDetailDomain",
					contactorDetailDomain);
			intent.putExtras(bundle);
			startActivityForResult(intent, 400);

		}
	}

	/**
	 * Attaches a listener that only logs start, repeat and end, then starts animationSet on view;
	 * the view's visibility is not changed here.
	 */
	public void hide(View view, AnimationSet animationSet) {
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				Log.i("AffairsManage3Activity", "onAnimationEnd");
			}

			public void onAnimationRepeat(Animation animation) {
				Log.i("AffairsManage3Activity", "onAnimationRepeat");
			}

			public void onAnimationStart(Animation animation) {
				Log.i("AffairsManage3Activity", "onAnimationStart");
			}
		});
		view.startAnimation(animationSet);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from request 400, which both the add button and a row click use,
		// rebuilds the list; a cancelled return leaves it as it is.
		if (resultCode == RESULT_OK && requestCode == 400) {
			if (msgdomains != null) {
				msgdomains.clear();
			}
			loadData();
		}
	}

	public void onResume() {
		super.onResume();
		// Umeng analytics expects onResume and onPause in pairs to time how long this page is
		// shown.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
