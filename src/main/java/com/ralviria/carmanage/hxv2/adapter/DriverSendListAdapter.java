/*
 * Lists drivers available for dispatch, using the same row layout as DriverListAdapter: driver
 * name, mobile number and a status column. setData replaces the list and refreshes; a null list
 * gives zero rows. Rows are recycled through a ViewClass holder stored as the view tag.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.Driver2Send;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 派车司机列表adapter
 */
public class DriverSendListAdapter extends BaseAdapter {
	private List<Driver2Send> driverDomains;
	private Context context;

	public DriverSendListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Driver2Send> driverDomains) {
		this.driverDomains = driverDomains;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list before setData yields zero rows.
		if (driverDomains != null) {
			return driverDomains.size();
		} else {
			return 0;
		}
	}

	@Override
	public Driver2Send getItem(int position) {
		if (driverDomains != null) {
			return driverDomains.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewClass vc;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflates and looks up the views only when no recycled row is passed in.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.driver_list_item, null);
			vc = new ViewClass();
			vc.driver_name = (TextView) convertView
					.findViewById(R.id.driver_name);
			vc.driver_phone = (TextView) convertView
					.findViewById(R.id.driver_phone);
			vc.driver_status = (TextView) convertView
					.findViewById(R.id.driver_status);
			convertView.setTag(vc);
		} else {
			vc = (ViewClass) convertView.getTag();
		}
		Driver2Send item = getItem(position);
		vc.driver_name.setText(item.getDriverName());
		vc.driver_phone.setText(item.getDriverMobile());
		// The status column always shows the same fixed text; the item's own data plays no part in
		// it.
		vc.driver_status.setText("空闲");
		return convertView;
	}

	/**
	 * Keeps a row's three TextViews for reuse.
	 */
	static class ViewClass {
		TextView driver_name;
		TextView driver_phone;
		TextView driver_status;
	}
}
