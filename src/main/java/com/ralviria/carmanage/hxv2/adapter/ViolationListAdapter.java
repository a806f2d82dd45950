/*
 * Feeds a list view with traffic violation records. setData stores the list and redraws, and
 * getView fills each row's car number, violation type and date, reusing a passed-back row and its
 * cached TextViews when there is one.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.ViolationDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 违章列表 Adapter
 * 
 */
public class ViolationListAdapter extends BaseAdapter {

	private Context context; // 上下文
	/**
	 * Null until setData runs; until then getCount reports 0 and getItem returns null.
	 */
	private List<ViolationDomain> violationDomains; // 数据

	public ViolationListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据
	 * 
	 * @param violationDomains
	 */
	public void setData(List<ViolationDomain> violationDomains) {
		this.violationDomains = violationDomains;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (violationDomains != null) {
			return violationDomains.size();
		}
		return 0;
	}

	@Override
	public ViolationDomain getItem(int position) {
		if (violationDomains != null) {
			return violationDomains.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final ViewClass vc;
		// A row's first use inflates violation_list_item and stores its three lookups in the tag.
		// A recycled row skips both and reads the holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.violation_list_item, null);
			vc = new ViewClass();
			vc.violation_car = (TextView) convertView.findViewById(R.id.violation_car);
			vc.violation_desc = (TextView) convertView.findViewById(R.id.violation_desc);
			vc.violation_time = (TextView) convertView.findViewById(R.id.violation_time);
			convertView.setTag(vc);
		} else {
			vc = (ViewClass) convertView.getTag();
		}
		// The list only asks for positions below getCount, so by this point the list is set and
		// getItem returns a record.
		ViolationDomain item = getItem(position);
		vc.violation_car.setText(item.getCarNo());
		vc.violation_desc.setText(item.getIllegaltype());
		vc.violation_time.setText(item.getOperatedate());
		return convertView;
	}

	static class ViewClass {
		TextView violation_car;
		TextView violation_desc;
		TextView violation_time;
	}
}
