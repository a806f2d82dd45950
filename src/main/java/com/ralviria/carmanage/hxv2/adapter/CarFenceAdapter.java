/*
 * Lists electronic fences by name, one row per FenceDomain2 entry. setData swaps the list and
 * refreshes. getView inflates or reuses a row and writes the fence's E_NAME into the row's single
 * text view. The constructor also stores the DataPreferences instance in a field.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.datas.DataPreferences;
import com.ralviria.carmanage.hxv2.domain.FenceDomain2;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class CarFenceAdapter extends BaseAdapter {
	private Context context;

	public CarFenceAdapter(Context context) {
		this.context = context;
		dpf = DataPreferences.getInstance(context);
	}

	private List<FenceDomain2> carFences;

	public void setData(List<FenceDomain2> carFences) {
		this.carFences = carFences;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view draws no rows.
		if (carFences != null) {
			return carFences.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int index) {
		if (carFences != null) {
			return carFences.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	private DataPreferences dpf;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The single child view is looked up only when the row is first inflated; recycled rows
		// reuse the holder from their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.electronic_fence_list_item, null);
			viewHolder.fence_name_tv = (TextView) convertView
					.findViewById(R.id.fence_name_tv);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly rather than through getItem, so no cast from Object is needed.
		final FenceDomain2 fenceDomain = carFences.get(position);
		viewHolder.fence_name_tv.setText(fenceDomain.getE_NAME());
		return convertView;
	}

	final class ViewHolder {
		TextView fence_name_tv;
	}

	protected void deleteFence(final FenceDomain2 carFence) {

	}
}
