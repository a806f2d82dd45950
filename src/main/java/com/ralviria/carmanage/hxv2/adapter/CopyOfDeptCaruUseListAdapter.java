/*
 * Shows department car-use applications as rows of twelve text fields: order number, contact,
 * department, creation time, planned use time, car model, return date, team, destination, total
 * charge, total mileage and vehicle count. setData replaces the list and redraws, and a null list
 * counts as empty. New rows are inflated from dept_car_use_list_item with their views cached in a
 * ViewClass holder on the tag. Recycled rows read the holder back, and every field is rebound on
 * each call.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.annotation.SuppressLint;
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
 * 部门用车申请列表适配器
 * 
 */
public class CopyOfDeptCaruUseListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference and null until setData runs.
	 */
	private List<CarApplyDetailDomain> orderList;

	public CopyOfDeptCaruUseListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the list and tells attached views to redraw; null leaves zero rows.
	 */
	public void setData(List<CarApplyDetailDomain> list) {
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
	public CarApplyDetailDomain getItem(int position) {
		if (orderList != null) {
			return orderList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id does not follow an application across setData calls.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = LayoutInflater.from(context);

		final ViewClass holder;
		if (convertView == null) {
			// Inflated with a null parent, so the item layout's root layout parameters are dropped
			// and the list applies its own.
			convertView = mInflater.inflate(R.layout.dept_car_use_list_item,
					null);
			holder = new ViewClass();

			holder.order_no = (TextView) convertView
					.findViewById(R.id.order_no);
			holder.order_type = (TextView) convertView
					.findViewById(R.id.order_type);
			holder.order_tripe = (TextView) convertView
					.findViewById(R.id.order_tripe);
			holder.order_time = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.PREUSETIME = (TextView) convertView
					.findViewById(R.id.PREUSETIME);
			holder.CarModel = (TextView) convertView
					.findViewById(R.id.CarModel);
			holder.ReturnDate = (TextView) convertView
					.findViewById(R.id.ReturnDate);
			holder.team_name = (TextView) convertView
					.findViewById(R.id.team_name);
			holder.TOPLACE = (TextView) convertView
					.findViewById(R.id.TOPLACE);
			holder.TotalCharge = (TextView) convertView
					.findViewById(R.id.TotalCharge);
			holder.TotalMileage = (TextView) convertView
					.findViewById(R.id.TotalMileage);
			holder.Vehiclescount = (TextView) convertView
					.findViewById(R.id.Vehiclescount);

			convertView.setTag(holder);
		} else {
			holder = (ViewClass) convertView.getTag();
		}

		// Every field is set on each call, so a recycled row never keeps text from the application
		// it showed before. The item must be non-null, which holds while getCount is positive.
		CarApplyDetailDomain item = getItem(position);
		holder.order_no.setText(item.getBIZID());
		holder.order_type.setText(item.getCONTACTPERSON());
		holder.order_tripe.setText(item.getDEPTNAME());
		holder.order_time.setText(item.getCREATEDON());
		holder.PREUSETIME.setText(item.getPREUSETIME());
		holder.CarModel.setText(item.getCarModel());
		holder.ReturnDate.setText(item.getReturnDate());
		holder.team_name.setText(item.getTeamName());
		holder.TOPLACE.setText(item.getTOPLACE());
		holder.TotalCharge.setText(item.getTotalCharge());
		holder.TotalMileage.setText(item.getTotalMileage());
		holder.Vehiclescount.setText(item.getVehiclescount());
		return convertView;
	}

	/**
	 * Holds the row's twelve text views. getView fixes which getter fills each one; for example
	 * order_type receives getCONTACTPERSON and order_tripe receives getDEPTNAME.
	 */
	static class ViewClass {
		TextView order_no;// 订单号
		TextView order_type;// 联系人
		TextView order_tripe;// 联系部门
		TextView order_time;// 创建时间
		TextView PREUSETIME;// 预计用车时间
		TextView CarModel;// 车型
		TextView ReturnDate;// 归还日期
		TextView team_name;// 调度所
		TextView TOPLACE;// 目的地
		
		TextView TotalCharge;// 总费用
		TextView TotalMileage;// 总里程
		TextView Vehiclescount;// 车辆数
	}

}
