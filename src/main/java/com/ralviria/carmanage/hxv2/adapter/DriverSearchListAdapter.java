/*
 * Lists driver search results, one row each with user name, real name and group name. setData
 * replaces the list and refreshes; a null list gives zero rows. Recycled rows keep their looked-up
 * TextViews in a ViewClass stored as the tag.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.DriverListSearchDomainDetail;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class DriverSearchListAdapter extends BaseAdapter {
	/**
	 * Null until setData is called, and reported as empty by getCount.
	 */
	private List<DriverListSearchDomainDetail> driverSearchList;
	private Context context;
	
	public DriverSearchListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<DriverListSearchDomainDetail> driverSearchList) {
		this.driverSearchList = driverSearchList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (driverSearchList != null) {
			return driverSearchList.size();
		} else {
			return 0;
		}
	}

	@Override
	public DriverListSearchDomainDetail getItem(int position) {
		if (driverSearchList != null) {
			return driverSearchList.get(position);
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
		// The layout and view lookups are done once per new row; recycled rows reuse their tagged
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.driver_search_list_item, null);
			vc = new ViewClass();
			vc.driverName = (TextView) convertView.findViewById(R.id.driverName);
			vc.driverRealName = (TextView) convertView.findViewById(R.id.driverRealName);
			vc.driverGroupName = (TextView) convertView.findViewById(R.id.driverGroupName);
			convertView.setTag(vc);
		} else {
			vc = (ViewClass) convertView.getTag();
		}
		// getView checks the list itself instead of using getItem, so a null list leaves the row's
		// previous text in place.
		if (driverSearchList != null) {
			DriverListSearchDomainDetail search = driverSearchList.get(position);
			vc.driverName.setText(search.getUSER_NAME());
			vc.driverRealName.setText(search.getREALNAME());
			vc.driverGroupName.setText(search.getGROUPName());
		}
		return convertView;
	}

	/**
	 * Caches one row's TextViews between binds.
	 */
	static class ViewClass {
		TextView driverName;
		TextView driverRealName;
		TextView driverGroupName;
	}
}
