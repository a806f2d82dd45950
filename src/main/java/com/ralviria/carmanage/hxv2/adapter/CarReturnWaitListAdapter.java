/*
 * Feeds a list of return-pending car dispatches into list rows, each showing the dispatch's fields
 * and, while its return flag is "0", a button that opens the feedback screen. Callers hand in the
 * list through setData, which redraws the list; getCount and getItem treat a null list as empty.
 * getView inflates a row and caches its widgets in a ViewClass holder on first use, then reuses
 * them for recycled rows. A button press hands the row's record to backcar, which starts the
 * feedback activity for a result from the adapter's context.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.ManagerDriverFeedbackActivity;
import com.ralviria.carmanage.hxv2.domain.CarReturnWaitDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 还车确认列表适配器
 * 
 */
public class CarReturnWaitListAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and, in backcar, to start an activity, so it has to be an Activity
	 * instance for the button to work.
	 */
	private Context context;
	/**
	 * Held by reference and null until setData runs; changes made to the list elsewhere reach the
	 * screen only after another notifyDataSetChanged.
	 */
	private List<CarReturnWaitDetailDomain> carReturnWaitDetailDomain;

	public CarReturnWaitListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the whole list and tells attached views to redraw; passing null leaves the list
	 * showing zero rows.
	 */
	public void setData(List<CarReturnWaitDetailDomain> list) {
		this.carReturnWaitDetailDomain = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (carReturnWaitDetailDomain != null) {
			return carReturnWaitDetailDomain.size();
		}
		return 0;
	}

	@Override
	public CarReturnWaitDetailDomain getItem(int position) {
		if (carReturnWaitDetailDomain != null) {
			return carReturnWaitDetailDomain.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow a record across setData calls.
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = LayoutInflater.from(context);
		// Captured as final so the click listener below sends this row's record, even after the
		// view is recycled for another position and given a new listener.
		final CarReturnWaitDetailDomain item = getItem(position);

		final ViewClass holder;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// each widget looked up once, then stored in the view's tag; recycled rows read the same
		// holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.car_return_wait_list_item,
					null);
			holder = new ViewClass();
			holder.carReturnBizid = (TextView) convertView
					.findViewById(R.id.carReturnBizid);
			holder.carReturnOrderNo = (TextView) convertView
					.findViewById(R.id.carReturnOrderNo);
			holder.carReturnCarNo = (TextView) convertView
					.findViewById(R.id.carReturnCarNo);
			holder.carReturnDriverName = (TextView) convertView
					.findViewById(R.id.carReturnDriverName);
			holder.carReturnUserName = (TextView) convertView
					.findViewById(R.id.carReturnUserName);
			holder.carReturnModelName = (TextView) convertView
					.findViewById(R.id.carReturnModelName);
			holder.carReturnAssignedTeam = (TextView) convertView
					.findViewById(R.id.carReturnAssignedTeam);
			holder.carReturnPreuseTime = (TextView) convertView
					.findViewById(R.id.carReturnPreuseTime);
			holder.carReturnPrereturnTime = (TextView) convertView
					.findViewById(R.id.carReturnPrereturnTime);
			holder.carReturnIsReturn = (TextView) convertView
					.findViewById(R.id.carReturnIsReturn);
			holder.carReturnCommit = (Button) convertView
					.findViewById(R.id.carReturnCommit);
			convertView.setTag(holder);
		} else {
			holder = (ViewClass) convertView.getTag();
		}

		// 设置信息
		if (carReturnWaitDetailDomain != null) {
			// The list must be non-null here, which holds whenever getCount is positive, since the
			// list asks for no rows otherwise.
			holder.carReturnBizid.setText(carReturnWaitDetailDomain.get(
					position).getCarSendId());
			holder.carReturnOrderNo.setText(carReturnWaitDetailDomain.get(
					position).getBizId());
			holder.carReturnCarNo.setText(carReturnWaitDetailDomain.get(
					position).getCarNo());
			holder.carReturnDriverName.setText(carReturnWaitDetailDomain.get(
					position).getDName());
			holder.carReturnUserName.setText(carReturnWaitDetailDomain.get(
					position).getUsername());
			holder.carReturnModelName.setText(carReturnWaitDetailDomain.get(
					position).getModelName());
			holder.carReturnAssignedTeam.setText(carReturnWaitDetailDomain.get(
					position).getAssignedteam());
			holder.carReturnPreuseTime.setText(carReturnWaitDetailDomain.get(
					position).getPreusetime());
			holder.carReturnPrereturnTime.setText(carReturnWaitDetailDomain
					.get(position).getPrereturntime());
			holder.carReturnIsReturn.setText(carReturnWaitDetailDomain.get(
					position).getIsreturn());
			// 根据回场状态设置按钮文字及显示
			if ("0".equals(item.getIsreturn())) {
				holder.carReturnCommit.setText("回场");
				holder.carReturnCommit.setVisibility(View.VISIBLE);
			} else {
				// Because views are reused, both branches set visibility, so a row never keeps the
				// button state of the record it showed before. INVISIBLE keeps the button's space,
				// so rows keep the same layout whatever their return flag.
				holder.carReturnCommit.setVisibility(View.INVISIBLE);
			}

			// A new listener is set on every bind, replacing the one left from the record this
			// view showed before.
			holder.carReturnCommit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					backcar(item, holder);
					Log.i("=====", "回场");
				}
			});
		}
		return convertView;
	}

	/**
	 * Wraps the record in a Bundle under the key "carReturnWaitDetailDomain", which requires the
	 * record type to be Serializable, and launches ManagerDriverFeedbackActivity with request code
	 * 1, so its result comes back to the hosting activity's onActivityResult with that code.
	 */
	public void backcar(CarReturnWaitDetailDomain carReturnWaitDetailDomain,
			ViewClass viewClass) {
		Intent intent = new Intent(context, ManagerDriverFeedbackActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("carReturnWaitDetailDomain",
				carReturnWaitDetailDomain);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 1);
	}

	/**
	 * Caches the row's widget lookups so findViewById runs only when a row is first inflated.
	 */
	static class ViewClass {
		TextView carReturnBizid;
		TextView carReturnOrderNo;
		TextView carReturnCarNo;
		TextView carReturnDriverName;
		TextView carReturnUserName;
		TextView carReturnModelName;
		TextView carReturnAssignedTeam;
		TextView carReturnPreuseTime;
		TextView carReturnPrereturnTime;
		TextView carReturnIsReturn;
		Button carReturnCommit;
	}
}
