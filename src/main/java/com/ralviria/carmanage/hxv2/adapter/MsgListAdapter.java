/*
 * Lists pickup and drop-off reminder messages, one row each with type, content and time from a
 * MsgDomain. setData replaces the list and refreshes; a null list gives zero rows. Recycled rows
 * keep their looked-up TextViews in a ViewClass stored as the tag.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.MsgDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 单位上下车提醒信息
 */
public class MsgListAdapter extends BaseAdapter {
	private List<MsgDomain> orderList;
	private Context context;

	public MsgListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<MsgDomain> orderList) {
		this.orderList = orderList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports zero rows until setData supplies a list.
		if (orderList != null) {
			return orderList.size();
		} else {
			return 0;
		}
	}

	@Override
	public MsgDomain getItem(int position) {
		if (orderList != null) {
			return orderList.get(position);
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
		// Inflates and looks up the views only for new rows; the row layout's msgtype view backs
		// the type field.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_list_item, null);
			vc = new ViewClass();
			vc.type = (TextView) convertView.findViewById(R.id.msgtype);
			vc.content = (TextView) convertView.findViewById(R.id.content);
			vc.msgtime = (TextView) convertView.findViewById(R.id.msgtime);
			convertView.setTag(vc);
		} else {
			vc = (ViewClass) convertView.getTag();
		}

		// The ListView asks only for positions below getCount, so the item is present here.
		MsgDomain item = getItem(position);
		vc.type.setText(item.getType());
		vc.content.setText(item.getContent());
		vc.msgtime.setText(item.getDtime());
		return convertView;
	}

	static class ViewClass {
		TextView type;
		TextView content;
		TextView msgtime;
	}
}
