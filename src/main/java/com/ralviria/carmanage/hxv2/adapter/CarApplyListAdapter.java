/*
 * Shows CarApply entries by car number in the shared car_list_item row layout. Every row gets the
 * same fixed status text and has its position field hidden, so only the car number changes from
 * row to row. setData replaces the list and triggers a redraw.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.CarApply;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class CarApplyListAdapter extends BaseAdapter {
	private Context context;

	public CarApplyListAdapter(Context context) {
		this.context = context;
		
	}

	/**
	 * Held by reference; a null value is treated as an empty list.
	 */
	private List<CarApply> orderList;

	public void setData(List<CarApply> orderList) {
		this.orderList = orderList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (orderList != null) {
			return orderList.size();
		} else {
			return 0;
		}
	}

	@Override
	public CarApply getItem(int index) {
		if (orderList != null) {
			return orderList.get(index);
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
		if (view == null) {
			view = inflater.inflate(R.layout.car_list_item, null);
			vc = new ViewClass();
			vc.car_no = (TextView) view.findViewById(R.id.car_no);
			vc.car_status = (TextView) view.findViewById(R.id.car_status);
			vc.car_position = (TextView) view.findViewById(R.id.car_position);
			// Hidden once at inflate time; no path makes it visible again, so recycled rows stay
			// hidden too.
			vc.car_position.setVisibility(View.GONE);
			view.setTag(vc);
		} else {
			vc = (ViewClass) view.getTag();
		}

		// Only the car number is read from the item.
		CarApply monitorDomain = getItem(index);
		vc.car_no.setText(monitorDomain.getCarNo());
		// The status is a literal and the same on every row, not a value taken from the CarApply.
		vc.car_status.setText("空闲");
		
		return view;
	}

	static class ViewClass {
		TextView car_no;
		TextView car_status;
		TextView car_position;
	}
}
