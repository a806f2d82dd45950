/*
 * Feeds a list view with fuel-fill records. setData swaps in the record list and asks the view to
 * redraw. getCount and getItem read that same list, and getView inflates or reuses a row, then
 * fills its car, time, place and amount texts from the record at that position.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.FillOilDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 加油记录列表 Adapter
 * 
 */
public class OilListAdapter extends BaseAdapter {

	private Context context; // 上下文
	/**
	 * Stays null until setData is first called; until then getCount reports 0, so no row is asked
	 * for.
	 */
	private List<FillOilDomain> violationDomains; // 数据

	public OilListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据
	 * 
	 * @param violationDomains
	 */
	public void setData(List<FillOilDomain> violationDomains) {
		// The caller's list itself is kept, not a copy, so later edits to it appear only after
		// another notifyDataSetChanged.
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
	public FillOilDomain getItem(int position) {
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
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// TextViews are looked up once and cached in the tag. A reused row takes its cached holder
		// instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.filloil_list_item, null);
			vc = new ViewClass();
			vc.oil_car = (TextView) convertView.findViewById(R.id.oil_car);
			vc.oil_time = (TextView) convertView.findViewById(R.id.oil_time);
			vc.oil_place = (TextView) convertView.findViewById(R.id.oil_place);
			vc.oil_money = (TextView) convertView.findViewById(R.id.oil_money);
			convertView.setTag(vc);
		} else {
			vc = (ViewClass) convertView.getTag();
		}
		FillOilDomain item = getItem(position);
		vc.oil_car.setText(item.getCarNo());
		vc.oil_time.setText(item.getBusinessTime());
		vc.oil_place.setText(item.getBusinessAdress());
		// The amount is joined with the yuan suffix, so a value of 200 shows as 200元.
		vc.oil_money.setText(item.getMoneyCount() + "元");
		return convertView;
	}

	static class ViewClass {
		TextView oil_car;
		TextView oil_desc;
		TextView oil_money;
		TextView oil_place;
		TextView oil_time;
	}
}
