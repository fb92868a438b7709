/*
 * Builds a date-time string from four wheel selections and rejects it if it is earlier than now;
 * otherwise it passes the string to the callback. The activity's dialog is closed either way.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.weldelio.util.Utils;
import com.weldelio.wheelview.WheelView;

import java.text.DecimalFormat;

final class DatePickClickListener implements View.OnClickListener {
	final AppointmentActivity activity;
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final WheelView hourWheel;
	private final StringCallback listener;

	DatePickClickListener(AppointmentActivity activity,
			WheelView yearWheel, WheelView monthWheel,WheelView dayWheel,WheelView hourWheel,StringCallback listener) {
		this.activity = activity;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.hourWheel = hourWheel;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		DecimalFormat df = new DecimalFormat("00");
		// Wheel indexes are zero-based, so month and day add 1 and the year adds minYear. With
		// month index 0, day index 8 and hour 14, the tail reads -01-09 14:00:00; the field is set
		// even when the time is later rejected.
		activity.selectedDateTime = (this.yearWheel.getCurrentItem() + AppointmentActivity.minYear)
				+ "-"
				+ df.format(this.monthWheel.getCurrentItem() + 1)
				+ "-"
				+ df.format(this.dayWheel.getCurrentItem() + 1)
				+ " "
				+ df.format(this.hourWheel.getCurrentItem())
				+ ":00:00";
		Long selectedMillis = Utils.dateToMillis(activity.selectedDateTime);
			Long nowMillis = System.currentTimeMillis();
			// a time earlier than now is rejected
			if(selectedMillis < nowMillis){
				Toast.makeText(activity.getApplicationContext(), "时间设置不正确.", Toast.LENGTH_LONG).show();
			}else{
				this.listener.onResult(activity.selectedDateTime);
			}

			// Runs after both branches, so a rejected time also closes the picker and must be
			// chosen again.
			activity.dialog.dismiss();
	}
}
