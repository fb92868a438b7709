/*
 * Keeps the day wheel of AppointmentActivity in step with the month wheel. When the month changes,
 * it swaps in a day adapter of 31, 30, 28 or 29 entries. For the leap-year test it takes the year
 * wheel's current index plus AppointmentActivity.minYear as the year.
 */
package com.weldelio.activity;

import com.weldelio.wheelview.WheelView;

import java.util.List;

final class DayWheelListener implements com.weldelio.wheelview.WheelListener {

	/**
	 * Month numbers held as strings, which is why lookups go through String.valueOf.
	 */
	private final List thirtyOneDayMonths;
	private final WheelView dayWheel;
	private final List thirtyDayMonths;
	private final WheelView yearWheel;
	
	final AppointmentActivity activity;
	
    /**
     * The two month lists are checked in order, so a month found in both gets 31 days.
     */
    DayWheelListener(AppointmentActivity activity, List longMonths, WheelView dayWheel, List shortMonths, WheelView yearWheel) {
    	this.activity = activity;
        this.thirtyOneDayMonths = longMonths;
        this.dayWheel = dayWheel;
        this.thirtyDayMonths = shortMonths;
        this.yearWheel = yearWheel;
    }

    // Adjusts the day range to the selected month, taking leap years into account
    @Override
    public final void onChanged(int numericWheelItem) {
        // The wheel index is zero-based, so index 0 becomes month 1.
        numericWheelItem = (numericWheelItem + 1);
        if (this.thirtyOneDayMonths.contains(String.valueOf(numericWheelItem))){
            this.dayWheel.setViewAdapter(new com.weldelio.wheelview.NumericWheelAdapter(1, 31));
        } 
        else if (this.thirtyDayMonths.contains(String.valueOf(numericWheelItem))) {
            this.dayWheel.setViewAdapter(new com.weldelio.wheelview.NumericWheelAdapter(1, 30));
        } 
        else if (((this.yearWheel.getCurrentItem() + AppointmentActivity.minYear) % 4 != 0 || 
                (this.yearWheel.getCurrentItem() + AppointmentActivity.minYear) % 100 == 0) && 
                (this.yearWheel.getCurrentItem() + AppointmentActivity.minYear) % 400 != 0) {
            // Non-leap February: 1900 is divisible by 100 but not by 400, so it gets 28 days, as
            // does 2023.
            this.dayWheel.setViewAdapter(new com.weldelio.wheelview.NumericWheelAdapter(1, 28));
        } else {
            // Leap February: 2024 (divisible by 4, not by 100) and 2000 (divisible by 400) both
            // get 29 days.
            this.dayWheel.setViewAdapter(new com.weldelio.wheelview.NumericWheelAdapter(1, 29));
        }
    }
}
