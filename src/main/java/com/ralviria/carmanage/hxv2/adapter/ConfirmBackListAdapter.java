/*
 * Shows a driver's tasks as rows with driver, plate, route, planned times and status, plus a
 * confirm button shown only for handed-over tasks. setData swaps in the list and redraws; a null
 * list counts as empty. getView inflates a new row and fills a ViewClass holder once, then rebinds
 * every field from the task on each call.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.DriverTaskListDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 司机车辆确认归还接收
 * 
 * 
 */
public class ConfirmBackListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference and null until setData runs.
	 */
	private List<DriverTaskListDetailDomain> taskDomains;

	public ConfirmBackListAdapter(Context context) {
		this.context = context;

	}

	/**
	 * Replaces the list and redraws; null clears the rows.
	 */
	public void setData(List<DriverTaskListDetailDomain> list) {
		this.taskDomains = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (taskDomains != null) {
			return taskDomains.size();
		}
		return 0;
	}

	@Override
	public DriverTaskListDetailDomain getItem(int position) {
		if (taskDomains != null) {
			return taskDomains.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = LayoutInflater.from(context);
		// Read with no null guard; rows are requested only while getCount is positive, which needs
		// a non-null list, and the task itself must be non-null since every getter below is called
		// on it.
		DriverTaskListDetailDomain detailDomain = getItem(position);
		final ViewClass holder;
		// New rows are inflated with a null parent, so the item layout's root layout parameters
		// are dropped; recycled rows reuse the holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.confirmback_list_item,
					null);
			holder = new ViewClass();
			holder.driver_name = (TextView) convertView
					.findViewById(R.id.driver_name);
			holder.car_no = (TextView) convertView.findViewById(R.id.car_no);
			holder.from_addr = (TextView) convertView
					.findViewById(R.id.from_addr);
			holder.to_addr = (TextView) convertView.findViewById(R.id.to_addr);
			holder.begin_time = (TextView) convertView
					.findViewById(R.id.begin_time);
			holder.end_time = (TextView) convertView.findViewById(R.id.end_time);
			holder.task_status = (TextView) convertView.findViewById(R.id.task_status);
			holder.confirmbt = (Button) convertView
					.findViewById(R.id.commit);
			holder.confirmbt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewClass) convertView.getTag();
		}
		holder.driver_name.setText(detailDomain.getDriverName());
		holder.car_no.setText(detailDomain.getCarNo());
		holder.from_addr.setText(detailDomain.getStartPlace());
		holder.to_addr.setText(detailDomain.getToPlace());
		holder.begin_time.setText(detailDomain.getPreUseTime());
		holder.end_time.setText(detailDomain.getPreReturnTime());
		holder.task_status.setText(detailDomain.getStatus());
		// Set on every call, so a recycled row shows the button only for a handed-over task.
		// getStatus must be non-null here, since equalsIgnoreCase is called on it.
		holder.confirmbt.setVisibility(detailDomain.getStatus().equalsIgnoreCase("已交车") ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Caches one row's text views and its confirm button so findViewById runs only on inflation.
	 */
	static class ViewClass {
		TextView driver_name;
		TextView car_no;
		TextView from_addr;
		TextView to_addr;
		TextView begin_time;
		TextView end_time;
		TextView task_status;
		Button confirmbt;
	}
}
