/*
 * Read-only view of one car use application. onCreate takes a CarApplyDetailDomain from the intent
 * extras under "carApplyDetail", initViews looks up the header and text views, and assignment
 * copies the domain's fields into them. initViews must run first, because assignment writes to the
 * views it looks up. Nothing is sent to a server; the back image and the home action both return
 * RESULT_OK and close the screen.
 */
package com.ralviria.carmanage.hxv2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

public class DeptCarUseDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set once in onCreate and only read afterwards.
	 */
	private CarApplyDetailDomain carApplyDetail;
	private TextView userDeptTV, CarUserInfoTxt, CarUserTxt, CarUserTelTxt,
			timeStrTV, timeStrEndTV, placeStartTV, placeEndTV,
			markTV, teamTV, carModelTV, TotalMileageTV,
			VehiclescountTV, TotalChargeTV;
	String recommendCotent = "";
	private LinearLayout infoLayout;
	private LinearLayout mapLayout;
	private LinearLayout carInfoLayout;
	private TextView carTypeTV, opinionTV;
	private Button recommendBT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must carry this entry, because assignment calls its getters without a null
		// check.
		carApplyDetail = (CarApplyDetailDomain) this.getIntent().getExtras()
				.getSerializable("carApplyDetail");
		setContentView(R.layout.dept_car_use_detail);
		initViews();
		assignment();
	}

	/**
	 * The header title comes from the car_use_detail string. Every other lookup only caches a view
	 * for assignment to fill.
	 */
	private void initViews() {
		ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getResources().getString(R.string.car_use_detail));
		imgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				DeptCarUseDetailActivity.this.setResult(RESULT_OK);
				DeptCarUseDetailActivity.this.finish();
			}
		});
		userDeptTV = (TextView) this.findViewById(R.id.userDeptTV);
		CarUserInfoTxt = (TextView) this.findViewById(R.id.caruserinfo);
		CarUserTxt = (TextView) this.findViewById(R.id.caruseredit);
		CarUserTelTxt = (TextView) this.findViewById(R.id.carusertel);
		timeStrTV = (TextView) this.findViewById(R.id.timeStrTV);
		timeStrEndTV = (TextView) this.findViewById(R.id.ReturnDate);
		placeStartTV = (TextView) this.findViewById(R.id.placeStartTV);
		placeEndTV = (TextView) this.findViewById(R.id.placeEndTV);
		markTV = (TextView) this.findViewById(R.id.markTV);
		// The remark view is hidden here, and assignment still fills it with the APPLYMARK text.
		markTV.setVisibility(View.GONE);
		teamTV = (TextView) this.findViewById(R.id.teamTV);
		carModelTV = (TextView) this.findViewById(R.id.CarModel);
		TotalMileageTV = (TextView) this.findViewById(R.id.TotalMileage);
		VehiclescountTV = (TextView) this.findViewById(R.id.Vehiclescount);
		TotalChargeTV = (TextView) this.findViewById(R.id.TotalCharge);
	}

	private void assignment() {
		userDeptTV.setText(carApplyDetail.getDEPTNAME());
		CarUserInfoTxt.setText(carApplyDetail.getUSEREASON());
		CarUserTxt.setText(carApplyDetail.getCONTACTPERSON());
		CarUserTelTxt.setText(carApplyDetail.getCONTACTPERSONP());
		timeStrTV.setText(carApplyDetail.getPREUSETIME());
		timeStrEndTV.setText(carApplyDetail.getPRERETURNTIME());
		placeStartTV.setText(carApplyDetail.getSTARTPLACE());
		placeEndTV.setText(carApplyDetail.getTOPLACE());
		markTV.setText(carApplyDetail.getAPPLYMARK());
		teamTV.setText(carApplyDetail.getTeamName());
		carModelTV.setText(carApplyDetail.getCarModel());
		TotalMileageTV.setText(carApplyDetail.getTotalMileage());
		TotalChargeTV.setText(carApplyDetail.getTotalCharge());
		VehiclescountTV.setText(carApplyDetail.getVehiclescount());
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * A click on the toPre view closes the screen without setting a result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toPre:
			finish();
			break;
		}
	}

	/**
	 * Unlike onClick, the home action sets RESULT_OK before closing, matching the back image.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			setResult(RESULT_OK);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
