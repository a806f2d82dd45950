/*
 * Shows a read-only list of cars handed in by the launching screen. initViews sets the title bar,
 * hides the right-hand button and makes the back arrow finish the screen. It then reads a
 * FenceDomain2 from the intent extra "carlist" and passes its car list to a CarListAdapter2 bound
 * to the ListView. onResume and onPause report each visit to the Umeng analytics agent.
 */
package com.ralviria.carmanage.hxv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.adapter.CarListAdapter2;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.domain.FenceDomain2;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FenceCarListActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private CarListAdapter2 adapter2;
	private List<CarApplyDetailDomain> carApplyDetailList = new ArrayList<CarApplyDetailDomain>();
	private int pageSize = 10;
	private int pageNum = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.electronic_fence_list);
		initViews();
	}



	private void initViews() {
		ImageView toPre = (ImageView) findViewById(R.id.toPre);
		TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView menu_right = (TextView) findViewById(R.id.rightButton);
        menu_right.setVisibility(View.INVISIBLE);
		topTitle.setText("车辆");
		toPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.fenceListView);

		adapter2 = new CarListAdapter2(this);
		// The launcher must put a FenceDomain2 under "carlist"; without it getSerializableExtra
		// returns null and getCarList below throws.
		FenceDomain2 domain = (FenceDomain2) getIntent().getSerializableExtra("carlist");

		listView.setAdapter(adapter2);
		adapter2.setData(domain.getCarList());
	}


	class CheckedOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row object comes from the adapter through the AdapterView and is passed whole,
			// as Serializable, to the usage detail screen under "carApplyDetail" with request code
			// 400.
			CarApplyDetailDomain domain = (CarApplyDetailDomain) parent.getItemAtPosition(position);

			Intent intent = new Intent(mContext, DeptCarUseDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("carApplyDetail", domain);
			intent.putExtras(bundle);
			startActivityForResult(intent, 400);
		}

	}

	class ToCheckOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The action-bar home item finishes the screen, yet the call still falls through to the
	 * superclass for its own handling.
	 */
	public boolean onOptionsItemSelected(MenuItem mi) {
		if (mi.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(mi);
	}
}
