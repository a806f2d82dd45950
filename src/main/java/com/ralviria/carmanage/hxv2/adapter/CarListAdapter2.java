/*
 * Lists Carfence entries in the shared car_list_item layout, repurposing the status slot. On each
 * row the clzt_tv label is overwritten with fixed text and car_status shows the department name.
 * The position value and its clwz_tv label are hidden. setData replaces the list and triggers a
 * redraw, and getView rebinds recycled rows through the ViewClass kept in each row's tag.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.Carfence;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class CarListAdapter2 extends BaseAdapter {
	private Context context;

	public CarListAdapter2(Context context) {
		this.context = context;
		
	}

	/**
	 * Held by reference; null makes getCount return zero.
	 */
	private List<Carfence> orderList;

	public void setData(List<Carfence> orderList) {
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
	public Carfence getItem(int index) {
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
		// Children are looked up only for a newly inflated row.
		if (view == null) {
			view = inflater.inflate(R.layout.car_list_item, null);
			vc = new ViewClass();
			vc.car_no = (TextView) view.findViewById(R.id.car_no);
			vc.car_status = (TextView) view.findViewById(R.id.car_status);
			vc.car_position = (TextView) view.findViewById(R.id.car_position);
			vc.clwz_tv = (TextView) view.findViewById(R.id.clwz_tv);
			vc.clzt_tv = (TextView) view.findViewById(R.id.clzt_tv);
			view.setTag(vc);
		} else {
			vc = (ViewClass) view.getTag();
		}

		Carfence carfence=getItem(index);
		vc.car_no.setText(carfence.getCarNo());
		// Replaces the layout's own label text with a literal, so the status slot reads as a
		// department field.
		vc.clzt_tv.setText("部门：");
		vc.car_status.setText(carfence.getDeptName());
		// Hidden on each bind, so a recycled row never shows a position.
		vc.car_position.setVisibility(View.GONE);
		vc.clwz_tv.setVisibility(View.GONE);
		return view;
	}

	static class ViewClass {
		TextView car_no;
		TextView car_status;
		TextView car_position;
		TextView clwz_tv;
		TextView clzt_tv;
	}
}
