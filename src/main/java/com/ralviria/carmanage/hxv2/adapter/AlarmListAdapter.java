/*
 * Lists alarm records, one row each, showing car number, alarm type, alarm time, group name and
 * address straight from the AlarmDomain getters. setData replaces the list and asks the view to
 * refresh. getView inflates a row only when no recycled one is offered, and otherwise rebinds the
 * ViewClass kept in the row's tag.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.AlarmDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class AlarmListAdapter extends BaseAdapter {
	private Context context;

	public AlarmListAdapter(Context context) {
		this.context = context;
		
	}

	/**
	 * Held by reference; replaced wholesale by setData.
	 */
	private List<AlarmDomain> violationDomains;

	public void setData(List<AlarmDomain> violationDomains) {
		this.violationDomains = violationDomains;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so nothing is drawn before data arrives.
		if (violationDomains != null) {
			return violationDomains.size();
		} else {
			return 0;
		}
	}

	@Override
	public AlarmDomain getItem(int index) {
		if (violationDomains != null) {
			return violationDomains.get(index);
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
		// Only a fresh row is inflated and searched for its text views; a recycled row already
		// carries them in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.alarm_list_item, null);
			vc = new ViewClass();
			vc.violation_car = (TextView) view
					.findViewById(R.id.violation_car);
			vc.violation_desc = (TextView) view
					.findViewById(R.id.violation_desc);
			vc.violation_time = (TextView) view
					.findViewById(R.id.violation_time);
			vc.dept = (TextView) view.findViewById(R.id.dept);
			vc.address = (TextView) view.findViewById(R.id.address);
			view.setTag(vc);
		} else {
			vc = (ViewClass) view.getTag();
		}

		// Every field is overwritten on each bind, so no text from a recycled row's previous item
		// remains.
		AlarmDomain monitorDomain = getItem(index);
		vc.violation_car.setText(monitorDomain.getCarNo());
		vc.violation_desc.setText(monitorDomain.getAlarmType());
		vc.violation_time.setText(monitorDomain.getAlarmTime());
		vc.dept.setText(monitorDomain.getPGROUPNAME());
		vc.address.setText(monitorDomain.getAddress());

		return view;
	}

	/**
	 * Holds the five text views of one row.
	 */
	static class ViewClass {
		TextView violation_car;
		TextView violation_desc;
		TextView violation_time;
		TextView dept;
		TextView address;
	}
}
