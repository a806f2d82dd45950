/*
 * Adapts a list of side-menu items to rows inflated from drawer_list_item, setting each row's icon
 * and title. The adapter keeps the given list itself, so changes made to it elsewhere appear once
 * the adapter is told its data changed.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.NavDrawerItem;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.ArrayList;

/**
 * The side menu's rows: icon and title.
 */
public class NavDrawerListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public NavDrawerItem getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its icon and title are set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
		}
		NavDrawerItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		return convertView;
	}
}
