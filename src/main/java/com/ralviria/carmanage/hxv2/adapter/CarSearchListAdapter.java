/*
 * Shows vehicle search results as rows of three lines: plate number, group name and status.
 * setData swaps in the list and redraws, and a null list yields zero rows. getView builds a
 * ViewClass holder the first time a row is inflated and reads it back from the view tag for
 * recycled rows.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.CarListDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 车辆查询列表适配器
 * 
 */
public class CarSearchListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Kept by reference and null until setData runs.
	 */
	private List<CarListDetailDomain> carSearchList; 
	
	public CarSearchListAdapter(Context context){
		this.context = context;
	}
	
	public void setData(List<CarListDetailDomain> list){
		this.carSearchList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(carSearchList != null){
			return carSearchList.size();
		}
		return 0;
	}

	@Override
	public CarListDetailDomain getItem(int position) {
		if(carSearchList != null){
			return carSearchList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		 
		final ViewClass holder;
        if (convertView == null) {
        	// Inflating with a null parent means the root layout parameters of the item layout are
        	// dropped and the list applies its own.
        	convertView  = mInflater.inflate(R.layout.car_search_list_item, null);
        	holder = new ViewClass();
        	holder.carInformation1 = (TextView)convertView.findViewById(R.id.carInformation1);
        	holder.carInformation2 = (TextView)convertView.findViewById(R.id.carInformation2);
        	holder.carInformation3 = (TextView)convertView.findViewById(R.id.carInformation3);
      
            convertView.setTag(holder);
        }else{
            holder =(ViewClass)convertView.getTag();
        }
        
        // With a null list getCount is zero, so no row is requested; the check only skips binding
        // in that case.
        if(carSearchList != null){
        	holder.carInformation1.setText(carSearchList.get(position).getCarNo());
        	holder.carInformation2.setText(carSearchList.get(position).getGROUPNAME());
        	holder.carInformation3.setText(carSearchList.get(position).getStatus());
        }
		return convertView;
	}
	
	
	
	/**
	 * Holds the three text views of one row so recycled rows skip the lookups.
	 */
	static class ViewClass {
        TextView carInformation1;
        TextView carInformation2;
        TextView carInformation3;
    }
}
