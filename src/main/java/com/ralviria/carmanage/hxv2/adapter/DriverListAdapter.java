/*
 * Lists drivers, one row each with name, phone and status taken from a DriverDomain. setData
 * replaces the list and refreshes; a null list gives zero rows. Rows are recycled, with the
 * looked-up TextViews kept in a ViewClass stored as the view tag.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.DriverDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 司机列表adapter
 */
public class DriverListAdapter extends BaseAdapter {
	private List<DriverDomain> driverDomains;
	private Context context;

	public DriverListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<DriverDomain> driverDomains) {
		this.driverDomains = driverDomains;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list before setData means an empty list rather than a failure.
		if (driverDomains != null) {
			return driverDomains.size();
		} else {
			return 0;
		}
	}

	@Override
	public DriverDomain getItem(int position) {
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
		// Inflates and looks up the views only for a new row; otherwise it takes the holder from
		// the recycled row's tag.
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
		// This position comes from the ListView and stays below getCount, so the list is set here.
		DriverDomain item = getItem(position);
		vc.driver_name.setText(item.getName());
		vc.driver_phone.setText(item.getPhone());
		vc.driver_status.setText(item.getStatus());
		return convertView;
	}

	/**
	 * Holds a row's three TextViews so rebinding needs no view lookups.
	 */
	static class ViewClass {
		TextView driver_name;
		TextView driver_phone;
		TextView driver_status;
	}
}
