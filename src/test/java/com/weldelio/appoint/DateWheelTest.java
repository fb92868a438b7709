/*
 * Tests the time field's wheel dialog on the appointment form. Each test opens a fresh form, taps
 * the field to get the dialog, and sets the year, month, day and hour wheels by item index. It
 * then confirms and reads back the text the field shows. The year wheel's item 0 is 2012, so a
 * year's item is year minus 2012, and month and day items are their number minus one. The dialog
 * has to check the date order, the month lengths, leap years and times already past, and the tests
 * cover each of these.
 */
package com.weldelio.appoint;

import static com.weldelio.appoint.AppointmentFormTest.field;
import static com.weldelio.appoint.AppointmentFormTest.nextYear;
import static com.weldelio.appoint.AppointmentFormTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.weldelio.TestSupport;
import com.weldelio.activity.AppointmentActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.util.Utils;
import com.weldelio.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wheel dialog of the form's time field. */
@RunWith(RobolectricTestRunner.class)
public class DateWheelTest {
	private AppointmentActivity form;

	@Before
	public void setUp() {
		// Reset the backend first so that calls recorded by an earlier test do not carry into this
		// one.
		TestSupport.backend().reset();
		AppState.load();
		// Opened anew for every test, so each test's dialogs start from a form with an empty time
		// field.
		form = open("1", "预约保养", null, null);
	}

	private Dialog wheels() {
		// Tapping the time field shows a new dialog, and ShadowDialog hands back the latest one,
		// which is that dialog.
		field(form, "预约时间").performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Sets a wheel by item index, not by the value it shows: for the hour wheel, item 10 is 10:00.
	 */
	private static void turn(Dialog d, int wheel, int item) {
		((WheelView) d.findViewById(wheel)).setCurrentItem(item);
	}

	/** Turns the day wheel to the given day and confirms; a day past the wheel's last one wraps round to the 1st. */
	private String confirmDay(Dialog d, int day) {
		turn(d, R.id.day, day - 1);
		// The hour is fixed at item 10, so every expected result ends in " 10:00:00".
		turn(d, R.id.hour, 10);
		d.findViewById(R.id.btn_datetime_sure).performClick();
		// The form's text and any toast are only set once the main looper has run the work queued
		// by the confirm button.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) field(form, "预约时间")).getText().toString();
	}

	@Test
	public void daysFollowTheMonthAndLeapYears() {
		// Rounds nextYear() up to a multiple of 4: with 2027 that is 2027 % 4 = 3, then (4 - 3) %
		// 4 = 1, giving 2028. With 2028 the result is (4 - 0) % 4 = 0, so 2028 stays. plain is the
		// year after, which is never a multiple of 4.
		int leap = nextYear() + (4 - nextYear() % 4) % 4, plain = leap + 1;
		// month first, then a leap year: the year wheel gives February its 29th
		Dialog d = wheels();
		turn(d, R.id.month, 1);
		turn(d, R.id.year, leap - 2012);
		// Item 28 exists on the 29-item February wheel, so the 29th is kept.
		assertEquals(leap + "-02-29 10:00:00", confirmDay(d, 29));
		// a plain year, then February: the month wheel leaves 28 days
		d = wheels();
		turn(d, R.id.year, plain - 2012);
		turn(d, R.id.month, 1);
		// February of a plain year has 28 items, so item 28 wraps to item 0, which gives the 1st.
		assertEquals(plain + "-02-01 10:00:00", confirmDay(d, 29));
		// April has 30 days, May 31
		d = wheels();
		turn(d, R.id.year, plain - 2012);
		turn(d, R.id.month, 3);
		// April's wheel has 30 items, so item 30 wraps to the 1st.
		assertEquals(plain + "-04-01 10:00:00", confirmDay(d, 31));
		d = wheels();
		turn(d, R.id.year, plain - 2012);
		turn(d, R.id.month, 4);
		// May has 31 items, so item 30 is still the 31st.
		assertEquals(plain + "-05-31 10:00:00", confirmDay(d, 31));
	}

	@Test
	public void theYearWheelRunsFromThisYearOnward() {
		// One less than nextYear(), which is this year.
		int thisYear = nextYear() - 1;
		Dialog d = wheels();
		// When the dialog opens, the year wheel stands on this year's item.
		assertEquals(thisYear - 2012, ((WheelView) d.findViewById(R.id.year)).getCurrentItem());
		// The wheel reaches at least ten years ahead: item thisYear + 10 - 2012 is June 1st of
		// that year.
		turn(d, R.id.year, thisYear + 10 - 2012);
		turn(d, R.id.month, 5);
		assertEquals((thisYear + 10) + "-06-01 10:00:00", confirmDay(d, 1));
	}

	@Test
	public void aTimeAlreadyPastIsRefused() {
		Dialog d = wheels();
		// Item 8 is 2020, a year already past, so this date is refused.
		turn(d, R.id.year, 2020 - 2012);
		turn(d, R.id.month, 5);
		// The refused time leaves the field empty.
		assertEquals("", confirmDay(d, 1));
		assertEquals("时间设置不正确.", ShadowToast.getTextOfLatestToast());
		// The dialog is closed even when the time is refused, so the user must tap the field
		// again.
		assertFalse(d.isShowing());
	}

	@Test
	public void twelveOClockIsNoonNotMidnight() {
		// Shows that the hour is read on a 24-hour clock: 12:00 is 12 hours after midnight, and
		// 13:00 is one hour after 12:00.
		assertEquals(12 * 3600 * 1000L, Utils.dateToMillis("2030-06-01 12:00:00") - Utils.dateToMillis("2030-06-01 00:00:00"));
		assertEquals(3600 * 1000L, Utils.dateToMillis("2030-06-01 13:00:00") - Utils.dateToMillis("2030-06-01 12:00:00"));
	}
}
