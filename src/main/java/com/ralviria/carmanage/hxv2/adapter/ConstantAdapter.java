/*
 * Lists names for selection and paints the currently selected name in a different colour from the
 * rest. setData stores both the names and the selected name and redraws. Rows reuse a Holder from
 * the view tag and are recoloured on every call.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 名称选择列表适配器，选中项高亮显示
 * 
 */
public class ConstantAdapter extends BaseAdapter {
	private List<String> nameList;
	/**
	 * Compared against each row's name with equals, so it must be non-null by the time rows are
	 * drawn.
	 */
	private String selectedName;
	private Context context;

	public ConstantAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Both values are replaced together, then one redraw applies the new highlight to every
	 * visible row.
	 */
	public void setData(List<String> uList, String selected) {
		nameList = uList;
		selectedName = selected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (nameList != null) {
			return nameList.size();
		} else {
			return 0;
		}
	}

	@Override
	public String getItem(int position) {
		if (nameList != null) {
			return nameList.get(position);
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

		Holder vh = null;
		if (convertView == null) {
			convertView = (View) LayoutInflater.from(context).inflate(
					R.layout.xxx, parent, false);
			vh = new Holder();
			vh.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
			convertView.setTag(vh);
		} else {
			vh = (Holder) convertView.getTag();
		}
		String name = getItem(position);
		vh.nameTxt.setText(name);
		// An exact, case-sensitive match gets color_ff6600; every other row, including a recycled
		// one that was highlighted before, is reset to color_555555. For names ["A","B"] with "B"
		// selected, only the second row gets the highlight colour.
		if (selectedName.equals(name)) {
			vh.nameTxt.setTextColor(context.getResources().getColor(
					R.color.color_ff6600));
		} else {
			vh.nameTxt.setTextColor(context.getResources().getColor(
					R.color.color_555555));
		}
		return convertView;
	}

	private static class Holder {
		TextView nameTxt;
	}
}
