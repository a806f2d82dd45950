/*
 * Lists driver tasks and lets the driver start the return-to-yard step. setData stores the task
 * list and redraws. getView fills a new or recycled row with the task's ids, times, places,
 * passengers, department, car, driver, status and coordinates, caching its seventeen TextViews and
 * one Button in a ViewClass tag. Only a task whose status text is 已派车 shows the button; tapping it
 * calls backcar, which opens DriverFeedbackActivity with the task attached and expects a result
 * back in the hosting activity.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.DriverFeedbackActivity;
import com.ralviria.carmanage.hxv2.domain.DriverTaskListDetailDomain;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.List;

/**
 * 任务列表 Adapter
 * 
 */
public class TaskListAdapter extends BaseAdapter {

	private Context context; // 上下文
	private List<DriverTaskListDetailDomain> taskDomains; // 数据

	public TaskListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据
	 * 
	 * @param taskDomains
	 */
	public void setData(List<DriverTaskListDetailDomain> taskDomains) {
		this.taskDomains = taskDomains;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (taskDomains != null) {
			return taskDomains.size();
		}
		return 0;
	}

	@Override
	public DriverTaskListDetailDomain getItem(int position) {
		if (taskDomains != null) {
			return taskDomains.get(position);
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

		// The task is fetched before the view branch because the click listener below captures it,
		// tying the button to this position's task.
		final DriverTaskListDetailDomain postureTaskDomain = getItem(position);
		if (convertView == null) {
			// Inflation happens only when no recycled row is passed in; each lookup is kept in
			// ViewClass so later binds skip findViewById.
			convertView = inflater.inflate(R.layout.task_list_item, null);
			vc = new ViewClass();
			vc.bizid = (TextView) convertView.findViewById(R.id.bizid);
			vc.carSendId = (TextView) convertView.findViewById(R.id.carSendId);
			vc.preUseTime = (TextView) convertView.findViewById(R.id.preUseTime);
			vc.preReturnTime = (TextView) convertView.findViewById(R.id.preReturnTime);
			vc.startPlace = (TextView) convertView.findViewById(R.id.startPlace);
			vc.topPlace = (TextView) convertView.findViewById(R.id.topPlace);
			vc.passenger = (TextView) convertView.findViewById(R.id.passenger);
			vc.passengerCount = (TextView) convertView.findViewById(R.id.passengerCount);
			vc.useReason = (TextView) convertView.findViewById(R.id.useReason);

			vc.DeptName = (TextView) convertView.findViewById(R.id.DeptName);
			vc.CarNo = (TextView) convertView.findViewById(R.id.CarNo);
			vc.DriverName = (TextView) convertView.findViewById(R.id.DriverName);
			vc.Status = (TextView) convertView.findViewById(R.id.Status);

			vc.StartPlaceLat = (TextView) convertView.findViewById(R.id.StartPlaceLat);
			vc.StartPlaceLon = (TextView) convertView.findViewById(R.id.StartPlaceLon);
			vc.ToPlaceLat = (TextView) convertView.findViewById(R.id.ToPlaceLat);
			vc.ToPlaceLon = (TextView) convertView.findViewById(R.id.ToPlaceLon);
			vc.commit = (Button) convertView.findViewById(R.id.commit);

			convertView.setTag(vc);
		} else {
			vc = (ViewClass) convertView.getTag();
		}
		vc.bizid.setText(postureTaskDomain.getBizid());
		vc.carSendId.setText(postureTaskDomain.getCarSendid());
		vc.preUseTime.setText(postureTaskDomain.getPreUseTime());
		vc.preReturnTime.setText(postureTaskDomain.getPreReturnTime());
		vc.startPlace.setText(postureTaskDomain.getStartPlace());
		vc.topPlace.setText(postureTaskDomain.getToPlace());
		vc.passenger.setText(postureTaskDomain.getPassenger());
		vc.passengerCount.setText(postureTaskDomain.getPassengeCount());
		vc.useReason.setText(postureTaskDomain.getUseReason());
		vc.DeptName.setText(postureTaskDomain.getDeptName());
		vc.CarNo.setText(postureTaskDomain.getCarNo());
		vc.DriverName.setText(postureTaskDomain.getDriverName());
		vc.Status.setText(postureTaskDomain.getStatus());

		vc.StartPlaceLat.setText(postureTaskDomain.getStartPlaceLat());
		vc.StartPlaceLon.setText(postureTaskDomain.getStartPlaceLon());
		vc.ToPlaceLat.setText(postureTaskDomain.getToPlaceLat());
		vc.ToPlaceLon.setText(postureTaskDomain.getToPlaceLon());
		// The literal is the receiver of equals, so a null status just hides the button. Only the
		// exact text 已派车 shows it, labelled 回场; any other status makes it INVISIBLE, which keeps
		// its space in the row.
		if ("已派车".equals(postureTaskDomain.getStatus())) {
			vc.commit.setText("回场");
			vc.commit.setVisibility(View.VISIBLE);
		} else {
			vc.commit.setVisibility(View.INVISIBLE);
		}
		final ViewClass holder = vc;
		// A new listener is set on every bind, because a recycled row would otherwise still point
		// at the task it showed before.
		vc.commit.setOnClickListener(new View.OnClickListener() {
			// 回场
			@Override
			public void onClick(View v) {
				backcar(postureTaskDomain, holder);
			}
		});
		return convertView;
	}

	// 回场
	public void backcar(DriverTaskListDetailDomain carDriverTaskDomain, ViewClass vc) {
		// Starting for a result needs an Activity, so the context given to the constructor must be
		// one or the cast throws ClassCastException. The result comes back with request code 1 in
		// that activity's onActivityResult.
		Intent intent = new Intent(context, DriverFeedbackActivity.class);
		Bundle mBundle = new Bundle();
		// The task travels as a Serializable extra under the key carDriverTaskDomain, so the
		// receiving activity has to read it under that key.
		mBundle.putSerializable("carDriverTaskDomain", carDriverTaskDomain);
		intent.putExtras(mBundle);
		((Activity) context).startActivityForResult(intent, 1);
	}

	/**
	 * One instance lives in each row's tag and holds every view getView writes to, so a reused row
	 * is filled without new lookups.
	 */
	static class ViewClass {
        Button commit;

		TextView carSendId;
		TextView bizid;
		TextView preUseTime;
		TextView preReturnTime;
		TextView startPlace;
		TextView topPlace;
		TextView passenger;
		TextView passengerCount;
		TextView useReason;

		TextView DeptName;
		TextView CarNo;
		TextView DriverName;
		TextView Status;

		TextView StartPlaceLat;
		TextView StartPlaceLon;
		TextView ToPlaceLat;
		TextView ToPlaceLon;
	}

}
