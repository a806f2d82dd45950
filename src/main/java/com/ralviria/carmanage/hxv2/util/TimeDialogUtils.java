/*
 * Shows a full-screen pop-up of five wheels for year, month, day, hour and minute, each starting
 * at the current time. OK passes the choice to the caller's callback as yyyy-MM-dd HH:mm text.
 * Each wheel holds only an index, and the text is rebuilt from the indices by adding each
 * adapter's starting value. Year and month share one listener that swaps the day wheel's adapter,
 * so that wheel always holds as many days as the chosen month has.
 */
package com.ralviria.carmanage.hxv2.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.huannan.R;
import com.ralviria.carmanage.hxv2.view.wheelview.NumericWheelAdapter;
import com.ralviria.carmanage.hxv2.view.wheelview.OnWheelChangedListener;
import com.ralviria.carmanage.hxv2.view.wheelview.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom pop-up of year, month, day, hour and minute wheels; OK hands the time as
 * yyyy-MM-dd HH:mm to the caller.
 */
public class TimeDialogUtils {
	/**
	 * The year wheel covers 1990 to 2100 inclusive, 111 items, and its index plus START_YEAR is
	 * the year, so index 10 means 2000.
	 */
	private static final int START_YEAR = 1990, END_YEAR = 2100;

	public interface TimeOnSureClick {
		void sureClick(String time);
	}

	/**
	 * The anchor only supplies the window the pop-up is shown over; the callback runs after the
	 * pop-up is dismissed, with the indices read when OK is pressed.
	 */
	public static void showDateTimePicker(TextView anchor, Context context, final TimeOnSureClick onSure) {
		Calendar c = Calendar.getInstance();
		View view = LayoutInflater.from(context).inflate(R.layout.time_layout, null);
		final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		final WheelView year = wheel(view, R.id.year, new NumericWheelAdapter(START_YEAR, END_YEAR), "年",
				c.get(Calendar.YEAR) - START_YEAR);
		// Calendar.MONTH counts from 0, just like the wheel index, so it is used as it is; the
		// adapter's 1 to 12 are only what is shown.
		final WheelView month = wheel(view, R.id.month, new NumericWheelAdapter(1, 12), "月", c.get(Calendar.MONTH));
		// The day wheel starts with the current month's length, and index 0 is the 1st, hence the
		// minus one.
		final WheelView day = wheel(view, R.id.day,
				new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)), "日",
				c.get(Calendar.DAY_OF_MONTH) - 1);
		final WheelView hour = wheel(view, R.id.hour, new NumericWheelAdapter(0, 23), ":", c.get(Calendar.HOUR_OF_DAY));
		// Minutes are written with two digits, so 5 reads 05; the hour wheel carries the colon as
		// its label.
		final WheelView mins = wheel(view, R.id.mins, new NumericWheelAdapter(0, 59, "%02d"), "", c.get(Calendar.MINUTE));
		// 年、月变化时按大小月及闰年确定"日"的数据
		OnWheelChangedListener days = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Calendar m = Calendar.getInstance();
				m.clear();
				// clear() drops the current time fields so only the chosen year and month decide
				// the month's length; day 1 keeps the date inside that month. Month index 1 of a
				// leap year gives 29 days.
				m.set(year.getCurrentItem() + START_YEAR, month.getCurrentItem(), 1);
				// If the old day index no longer fits, setAdapter pulls it to the last day, so the
				// 31st becomes the 30th in a 30-day month.
				day.setAdapter(new NumericWheelAdapter(1, m.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
		};
		// Listeners are added only after every wheel has its starting index, so setting up the
		// wheels does not rebuild the day adapter.
		year.addChangingListener(days);
		month.addChangingListener(days);
		view.findViewById(R.id.btn_datetime_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				// Indices become values here: the year adds 1990, month and day add 1, and hour
				// and minute are the index itself. Locale.US keeps the digits ASCII.
				onSure.sureClick(String.format(Locale.US, "%d-%02d-%02d %02d:%02d",
						year.getCurrentItem() + START_YEAR, month.getCurrentItem() + 1, day.getCurrentItem() + 1,
						hour.getCurrentItem(), mins.getCurrentItem()));
			}
		});
		view.findViewById(R.id.btn_datetime_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		pw.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	private static WheelView wheel(View parent, int id, NumericWheelAdapter adapter, String label, int current) {
		WheelView wheel = (WheelView) parent.findViewById(id);
		wheel.setAdapter(adapter);
		// Every wheel wraps around, and cyclic is set before the starting index so that index is
		// wrapped rather than clamped.
		wheel.setCyclic(true);
		wheel.setLabel(label);
		wheel.setCurrentItem(current);
		return wheel;
	}
}
