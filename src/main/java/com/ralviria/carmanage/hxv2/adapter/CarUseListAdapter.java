/*
 * Lists car-use reasons, each row showing a reason name over its description. setData replaces the
 * list and redraws, and a null list counts as empty. Rows keep their two text views in a
 * ViewHolder stored in the view tag and are rebound on every call.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.CarUseReasonDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class CarUseListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CarUseReasonDetailDomain> poiInfoList;
	public CarUseListAdapter(Context context){
		mContext=context;
	}
	public void setData(List<CarUseReasonDetailDomain> poiInfos) {
		poiInfoList = poiInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(poiInfoList!=null){
			return poiInfoList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(poiInfoList!=null){
			return poiInfoList.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflating against the parent with attachToRoot false keeps the item layout's own
			// layout parameters while leaving it to the list to attach the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.poi_list_item,
					parent, false);
			vh.titleTV = (TextView) convertView.findViewById(R.id.titleTV);
			vh.addressTV = (TextView) convertView.findViewById(R.id.addressTV);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// No null check here: the list asks only for positions below getCount, which is zero while
		// the list is null.
		CarUseReasonDetailDomain poiInfo = poiInfoList.get(position);
		vh.titleTV.setText(poiInfo.getResonName());
		vh.addressTV.setText(poiInfo.getResonDesc());
		return convertView;
	}

	/**
	 * A non-static inner class, so each holder also keeps a reference to its adapter.
	 */
	final class ViewHolder {
		TextView titleTV;// 标题
		TextView addressTV;// 描述
	}
}
