/*
 * Feeds a list with alarm records laid out as a dated timeline. setData stores the list and asks
 * the view to redraw, getCount and getItem read from it, and getView fills one recycled row per
 * position. Each row shows the alarm's hour and minute, its description and a 1-based sequence
 * number. A date header appears only when a row's day differs from the row above it, so same-day
 * alarms group under one header only if the list arrives ordered by date.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.MsgAlarminfoDomainNew;
import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.util.TimeUtil;

import java.util.List;

public class AlarmInfoAdapter extends BaseAdapter {
	private Context mContext;

	public AlarmInfoAdapter(Context context) {
		mContext = context;
	
	}
	/**
	 * Assigned by reference from setData; notifyDataSetChanged makes the attached view call
	 * getCount and getView again.
	 */
	private List<MsgAlarminfoDomainNew> newList;
	public void setData(List<MsgAlarminfoDomainNew> newList){
		this.newList = newList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data has been
		// set.
		if (newList != null) {
			return newList.size();
		} else {
			return 0;
		}
	}

	@Override
	public MsgAlarminfoDomainNew getItem(int arg0) {
		if (newList != null) {
			return newList.get(arg0);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the ID, so IDs follow list order rather than the record.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Children are looked up only when a row is first inflated; recycled rows get the same
		// ViewHolder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.alarm_info_list_item, null);
			viewHolder.dateLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.dateLinearLayout);
			viewHolder.dateStrTextView = (TextView) convertView
					.findViewById(R.id.dateStr);
			viewHolder.timeStrTextView = (TextView) convertView
					.findViewById(R.id.timeStr);
			viewHolder.historyOrderTextView = (TextView) convertView
					.findViewById(R.id.history_order);
			viewHolder.descTextView = (TextView) convertView
					.findViewById(R.id.desc);
			viewHolder.lineTextView = (TextView) convertView
					.findViewById(R.id.line);
			viewHolder.line2TextView = (TextView) convertView
					.findViewById(R.id.line2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MsgAlarminfoDomainNew gpsIn = getItem(position);
		// Both branches set visibility because a recycled row keeps whatever state its previous
		// position left behind; the first row hides the line above it.
		if (position == 0) {
			viewHolder.lineTextView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.lineTextView.setVisibility(View.VISIBLE);
		}
		// The last row hides the line below it, so the timeline stops at the final alarm.
		if (position == newList.size() - 1) {
			viewHolder.line2TextView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.line2TextView.setVisibility(View.VISIBLE);
		}

		String time = gpsIn.getAlarmDate();
		// The same alarm timestamp is reformatted twice: once to the day part for the header and
		// once to hours and minutes for the row.
		String dateStr = TimeUtil.getStringByString(time,
				"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		String timeStr = TimeUtil.getStringByString(time,
				"yyyy-MM-dd HH:mm:ss", "HH:mm");
		// Only show the date header when the day differs from the previous item
		if (position != 0
				&& TimeUtil.getStringByString(gpsIn.getAlarmDate(),
						"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd").equals(
						TimeUtil.getStringByString(getItem(position - 1)
								.getAlarmDate(), "yyyy-MM-dd HH:mm:ss",
								"yyyy-MM-dd"))) {
			// GONE rather than INVISIBLE removes the header's space, so rows of the same day sit
			// directly under each other.
			viewHolder.dateLinearLayout.setVisibility(View.GONE);
		} else {
			viewHolder.dateLinearLayout.setVisibility(View.VISIBLE);
		}

		viewHolder.dateStrTextView
				.setText(dateStr);
		viewHolder.timeStrTextView.setText( timeStr);
		// Position 0 is shown as "1", position 4 as "5".
		viewHolder.historyOrderTextView
				.setText((position + 1) + "");
		viewHolder.descTextView
		.setText(gpsIn.getAlarmDesc());
		return convertView;
	}

	/**
	 * Caches the row's child views so rebinding a recycled row skips findViewById.
	 */
	final class ViewHolder {
		LinearLayout dateLinearLayout;
		TextView dateStrTextView;
		TextView timeStrTextView;
		TextView historyOrderTextView;
		TextView descTextView;
		TextView lineTextView;
		TextView line2TextView;
	}

}
