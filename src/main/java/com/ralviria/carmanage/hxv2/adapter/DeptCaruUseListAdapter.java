/*
 * Lists vehicle applications, one row per record, showing business id, contact person, department,
 * creation time, car model and approver name. setData swaps in a new list and refreshes the view;
 * a null list shows no rows. getView reuses recycled rows by keeping the looked-up TextViews in a
 * ViewClass stored as the row's tag.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 部门用车adapter
 */
public class DeptCaruUseListAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list reference and is null until setData; later changes to that list
	 * appear once the adapter is notified.
	 */
	private List<CarApplyDetailDomain> orderList;
	private Context context;

	public DeptCaruUseListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<CarApplyDetailDomain> orderList) {
		this.orderList = orderList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws nothing before the first setData.
		if (orderList != null) {
			return orderList.size();
		} else {
			return 0;
		}
	}

	@Override
	public CarApplyDetailDomain getItem(int position) {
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
		// The inflater is looked up on every call, but it is used only when no recycled row is
		// available.
		LayoutInflater inflater = LayoutInflater.from(context);
		// The view lookups happen once per inflated row; recycled rows reuse the holder kept in
		// their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dept_car_use_list_item,
					null);
			vc = new ViewClass();
			vc.order_no = (TextView) convertView.findViewById(R.id.order_no);
			vc.order_type = (TextView) convertView.findViewById(R.id.order_type);
			vc.order_tripe = (TextView) convertView
					.findViewById(R.id.order_tripe);
			vc.order_time = (TextView) convertView.findViewById(R.id.order_time);
			vc.carModelTV = (TextView) convertView
					.findViewById(R.id.carModelTV);
			vc.txtApprover = (TextView) convertView.findViewById(R.id.txtApprover);
			convertView.setTag(vc);
		} else {
			vc = (ViewClass) convertView.getTag();
		}

		// getView is called only for positions below getCount, so the list is non-null and this
		// item exists.
		CarApplyDetailDomain item = getItem(position);
		vc.order_no.setText(item.getBIZID());
		vc.order_type.setText(item.getCONTACTPERSON());
		vc.order_tripe.setText(item.getDEPTNAME());
		vc.order_time.setText(item.getCREATEDON());
		vc.carModelTV.setText(item.getCarModel());
		vc.txtApprover.setText(item.getApproverName());
		return convertView;
	}

	/**
	 * Caches the six TextViews of one row, avoiding a findViewById on each bind.
	 */
	static class ViewClass {
		TextView order_no;
		TextView order_type;
		TextView order_tripe;
		TextView order_time;
		TextView carModelTV;
		TextView txtApprover;
	}
}
