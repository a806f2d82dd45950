/*
 * A dialog holding two date pickers for the start and end of a range, both starting at the same
 * given date. The dialog is its own button listener. On the positive button it passes both pickers
 * to the listener, along with each one's year, 0-based month and day. The negative button does
 * nothing beyond the usual closing.
 */
package com.ralviria.carmanage.hxv2.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.ralviria.carmanage.hxv2.huannan.R;

/**
 * A dialog with a start and an end date; OK hands both to the listener.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	public interface OnDateSetListener {
		void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
				DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
	}

	private final DatePicker datePickerStart;
	private final DatePicker datePickerEnd;
	private final OnDateSetListener listener;

	/** monthOfYear counts from 0; without isDayVisible only year and month are picked. */
	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year,
			int monthOfYear, int dayOfMonth, boolean isDayVisible) {
		super(context, theme);
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
		setView(view);
		// Both buttons route to this dialog's onClick, which acts only for the positive one.
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEGATIVE, "取消", this);
		datePickerStart = (DatePicker) view.findViewById(R.id.datePickerStart);
		datePickerEnd = (DatePicker) view.findViewById(R.id.datePickerEnd);
		datePickerStart.init(year, monthOfYear, dayOfMonth, null);
		// Both pickers start at the same day, so an untouched dialog reports a range of a single
		// day.
		datePickerEnd.init(year, monthOfYear, dayOfMonth, null);
		if (!isDayVisible) {
			// When isDayVisible is false, this only hides the calendar view beside each picker.
			datePickerStart.setCalendarViewShown(false);
			datePickerEnd.setCalendarViewShown(false);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With a null listener the positive button just closes the dialog.
		if (which == BUTTON_POSITIVE && listener != null) {
			// Clearing focus makes a picker take in any value still being typed into its field, so
			// the values read next match what is shown.
			datePickerStart.clearFocus();
			datePickerEnd.clearFocus();
			listener.onDateSet(datePickerStart, datePickerStart.getYear(), datePickerStart.getMonth(),
					datePickerStart.getDayOfMonth(), datePickerEnd, datePickerEnd.getYear(),
					datePickerEnd.getMonth(), datePickerEnd.getDayOfMonth());
		}
	}
}
