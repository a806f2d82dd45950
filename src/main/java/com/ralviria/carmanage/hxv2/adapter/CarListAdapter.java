/*
 * Shows cars by number alone in the shared car_list_item layout. Each CarListPositionDomain fills
 * only car_no. The status and position values and their clwz_tv and clzt_tv labels are hidden on
 * every bind. setData replaces the list and asks the attached view to redraw.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.CarListPositionDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class CarListAdapter extends BaseAdapter {
	private Context context;

	public CarListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Held by reference; null is treated as an empty list by getCount and getItem.
	 */
	private List<CarListPositionDomain> carListPositionDomains;

	public void setData(List<CarListPositionDomain> carListPositionDomains) {
		this.carListPositionDomains = carListPositionDomains;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (carListPositionDomains != null) {
			return carListPositionDomains.size();
		} else {
			return 0;
		}
	}

	@Override
	public CarListPositionDomain getItem(int index) {
		if (carListPositionDomains != null) {
			return carListPositionDomains.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewClass vc;
		// A fresh row is inflated and its five text views cached in the tag; recycled rows skip
		// the lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.car_list_item, null);
			vc = new ViewClass();
			vc.car_no = (TextView) view.findViewById(R.id.car_no);
			vc.car_status = (TextView) view.findViewById(R.id.car_status);
			vc.car_position = (TextView) view.findViewById(R.id.car_position);
			// These two are the label views next to the position and status values in the layout.
			vc.car_position_txt = (TextView) view.findViewById(R.id.clwz_tv);
			vc.car_status_txt = (TextView) view.findViewById(R.id.clzt_tv);
			view.setTag(vc);
		} else {
			vc = (ViewClass) view.getTag();
		}

		CarListPositionDomain monitorDomain = getItem(index);
		vc.car_no.setText(monitorDomain.getCarNo());
		// Hidden on each bind rather than once at inflate time, so any row, fresh or recycled,
		// ends up showing only the car number.
		vc.car_status.setVisibility(View.GONE);
		vc.car_position.setVisibility(View.GONE);
		vc.car_position_txt.setVisibility(View.GONE);
		vc.car_status_txt.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Holds the row's value views and their two label views.
	 */
	static class ViewClass {
		TextView car_no;
		TextView car_status;
		TextView car_position;
		TextView car_position_txt;
		TextView car_status_txt;
	}
}
