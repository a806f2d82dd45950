/*
 * Opens an alert dialog with a date picker and a 24-hour time picker, both starting at the initial
 * time or at now. On the positive button it writes the picked moment into the given EditText. The
 * same yyyy-MM-dd HH:mm pattern both parses the initial text and formats the result, so text
 * written by one dialog can start the next. The negative button only closes the dialog.
 */
package com.ralviria.carmanage.hxv2.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.ralviria.carmanage.hxv2.huannan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time dialog that writes the picked time into an EditText as yyyy-MM-dd HH:mm.
 */
public class DateTimePickDialogUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm";
	private final Activity activity;
	private final String initDateTime;

	/** initDateTime in yyyy-MM-dd HH:mm, or empty to start from now. */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		Calendar calendar = Calendar.getInstance();
		try {
			// A null initial text throws NullPointerException and an empty or malformed one throws
			// ParseException; either leaves the calendar at the current time.
			calendar.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(initDateTime));
		} catch (ParseException | NullPointerException e) {
			// 无初始时间时从当前时间开始
		}
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.timepicker);
		// No date-change listener is passed, because the pickers are read only when the positive
		// button is pressed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		// The 24-hour view makes getHour return 0 to 23, which matches the HH in the format.
		timePicker.setIs24HourView(true);
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		return new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Seconds and milliseconds stay from the moment of the click, but the
						// format drops them.
						Calendar picked = Calendar.getInstance();
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getHour(), timePicker.getMinute());
						inputDate.setText(new SimpleDateFormat(FORMAT, Locale.US).format(picked.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
