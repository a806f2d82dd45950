/*
 * Lists car-use applications, one row per CarApplyDetailDomain. Each row shows the BIZID, contact
 * person, department, planned use time, approval status and approver name. Only the approval
 * status is transformed, through Constants.getStatusName; the other fields appear as their getters
 * return them. setData replaces the list and refreshes the view, and getView rebinds recycled rows
 * through the ViewClass stored in each row's tag.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.domain.CarApplyDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

public class CarOrderListAdapter extends BaseAdapter {
	private Context context;

	public CarOrderListAdapter(Context context) {
		this.context = context;
		
	}

	/**
	 * Held by reference; a null list is reported as zero rows.
	 */
	private List<CarApplyDetailDomain> orderList;

	public void setData(List<CarApplyDetailDomain> orderList) {
		this.orderList = orderList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (orderList != null) {
			return orderList.size();
		} else {
			return 0;
		}
	}

	@Override
	public CarApplyDetailDomain getItem(int index) {
		if (orderList != null) {
			return orderList.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewClass vc;
		// Only a fresh row is inflated and has its six text views cached in the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.car_use_list_item, null);
			vc = new ViewClass();
			vc.order_no = (TextView) view.findViewById(R.id.order_no);
			vc.order_type = (TextView) view.findViewById(R.id.order_type);
			vc.order_tripe = (TextView) view.findViewById(R.id.order_tripe);
			vc.order_time = (TextView) view.findViewById(R.id.order_time);
			vc.statusTV = (TextView) view.findViewById(R.id.statusTV);
			vc.txtApprover = (TextView) view.findViewById(R.id.txtApprover);
			view.setTag(vc);
		} else {
			vc = (ViewClass) view.getTag();
		}

		CarApplyDetailDomain monitorDomain = getItem(index);
		vc.order_no.setText(monitorDomain.getBIZID());
		// View names do not match their content: order_type receives the contact person and
		// order_tripe receives the department name.
		vc.order_type.setText(monitorDomain.getCONTACTPERSON());
		vc.order_tripe.setText(monitorDomain.getDEPTNAME());
		vc.order_time.setText(monitorDomain.getPREUSETIME());
		// The raw ISAPPROVAL value is turned into display text by Constants.getStatusName rather
		// than shown directly.
		vc.statusTV.setText(Constants.getStatusName(monitorDomain.getISAPPROVAL()));
		vc.txtApprover.setText(monitorDomain.getApproverName());
		return view;
	}

	/**
	 * Holds the six text views of one application row.
	 */
	static class ViewClass {
		TextView order_no;
		TextView order_type;
		TextView order_tripe;
		TextView order_time;
		TextView statusTV;
		TextView txtApprover;
	}
}
