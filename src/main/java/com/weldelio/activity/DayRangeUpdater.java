/*
 * Keeps the day wheel's range in step with the year and month. Each time this listener fires, it
 * reads the month wheel and replaces the day wheel's adapter with one counting from 1 to 31, 30,
 * 29 or 28. Both wheels and both month lists are fixed at construction and only read here.
 */
package com.weldelio.activity;

import com.weldelio.wheelview.NumericWheelAdapter;
import com.weldelio.wheelview.WheelListener;
import com.weldelio.wheelview.WheelView;

import java.util.List;

final class DayRangeUpdater implements WheelListener
{

    @Override
    public final void onChanged(int yearOffset)
    {
        // The argument is an offset from AppointmentActivity.minYear, so an offset of 3 gives the
        // year minYear + 3.
        int year = AppointmentActivity.minYear + yearOffset;
        // Month wheel items are zero-based, while the lists hold month numbers as strings, so item
        // 0 is looked up as "1". A month in neither list falls through to the leap-year test.
        if(longMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1)))
        {
            dayWheel.setViewAdapter(new NumericWheelAdapter(1, 31));
        } else
        if(shortMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1)))
        {
            dayWheel.setViewAdapter(new NumericWheelAdapter(1, 30));
        } else
        if(year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
        {
            dayWheel.setViewAdapter(new NumericWheelAdapter(1, 29));
        } else
        {
            dayWheel.setViewAdapter(new NumericWheelAdapter(1, 28));
        }
    }

    private final WheelView monthWheel;
    private final List longMonths;
    private final List shortMonths;
    private final WheelView dayWheel;
    final AppointmentActivity activity;

    DayRangeUpdater(AppointmentActivity activity, List longMonths, WheelView monthWheel, WheelView dayWheel, List shortMonths)
    {
        this.activity = activity;
        this.longMonths = longMonths;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.shortMonths = shortMonths;
    }
}
