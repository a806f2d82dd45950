/*
 * Shows one refuel record as a read-only detail screen. onCreate inflates the layout, and
 * initViews looks up each text view, reads the FillOilDomain passed in the launching intent under
 * the "OilDetail" key, and copies its fields into the views. The back image and the action-bar
 * home item close the screen. onResume and onPause report the page to the analytics agent.
 */
package com.ralviria.carmanage.hxv2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.FillOilDomain;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 加油详情
 */
public class FillOilDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView carNo, address, time, money, yuer,deal_type, oil_name,oil_type,oil;
	private TextView txtTitle;
	private ImageView imgLeft;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_detail);
		initViews();
	}
	/**
	 * 初始化控件
	 */
	private void initViews(){
		carNo =(TextView)findViewById(R.id.carNo);
		address =(TextView)findViewById(R.id.address);
		time =(TextView)findViewById(R.id.time);
		money =(TextView)findViewById(R.id.money);
		yuer =(TextView)findViewById(R.id.yuer);
		deal_type =(TextView)findViewById(R.id.deal_type);
		oil_name =(TextView)findViewById(R.id.oil_name);
		oil_type =(TextView)findViewById(R.id.oil_type);
		oil =(TextView)findViewById(R.id.oil);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgLeft = (ImageView) findViewById(R.id.imgLeft);
		txtTitle.setText("加油详情");
		// The launching activity must put a FillOilDomain under "OilDetail". getSerializableExtra
		// returns null when the key is absent, and none of the setText calls below check for null.
		FillOilDomain oildetail = (FillOilDomain) getIntent().getSerializableExtra("OilDetail");
		
		carNo.setText(oildetail.getCarNo());
		yuer.setText(oildetail.getBalance());
		address.setText(oildetail.getBusinessAdress());
		money.setText(oildetail.getMoneyCount());
		deal_type.setText(oildetail.getBusinesstype());
		oil_name.setText(oildetail.getGoodsName());
		oil_type.setText(oildetail.getGoodsType());
		oil.setText(oildetail.getOilCount());
		
		time.setText(oildetail.getBusinessTime());
		
		imgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics session for this screen opens and
		// closes with the activity's visibility.
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item finishes the screen and still passes the event on to the superclass.
		case android.R.id.home:
			 finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		
	}
	
}
