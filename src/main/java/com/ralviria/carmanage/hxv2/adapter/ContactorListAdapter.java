/*
 * Shows contacts as rows of name and phone number. setData replaces the list and redraws; a null
 * list counts as empty. getView inflates each new row once, keeps its two text views in a
 * ViewClass holder on the tag, and rebinds them from getItem for each position.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.ContactorDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 联系人列表适配器
 * 
 */
public class ContactorListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference and null until setData runs.
	 */
	private List<ContactorDetailDomain> orderList;

	public ContactorListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ContactorDetailDomain> list) {
		this.orderList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (orderList != null) {
			return orderList.size();
		}
		return 0;
	}

	@Override
	public ContactorDetailDomain getItem(int position) {
		if (orderList != null) {
			return orderList.get(position);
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

		final ViewClass holder;
		if (convertView == null) {
			// A null parent drops the item layout's root layout parameters; the list supplies its
			// own.
			convertView = mInflater.inflate(R.layout.contactor_list_item, null);
			holder = new ViewClass();

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);

			convertView.setTag(holder);
		} else {
			holder = (ViewClass) convertView.getTag();
		}
		// getItem returns null only when the list is null, and then getCount is zero, so no row is
		// requested.
		ContactorDetailDomain item = getItem(position);
		holder.name.setText(item.getName());
		holder.phone.setText(item.getPhone());
		return convertView;
	}

	/**
	 * Holds one row's name and phone views so recycled rows skip the lookups.
	 */
	static class ViewClass {
		TextView name;
		TextView phone;
	}

}
