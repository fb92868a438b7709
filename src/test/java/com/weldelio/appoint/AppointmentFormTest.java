/*
 * Each test clears the backend and reloads AppState. It then opens AppointmentActivity through an
 * intent as a caller would, waits for the form rows to appear, and drives those rows by their
 * label text. Helpers locate a row's input through its tag, turn the date wheels, submit, and read
 * back the dialog message. The tests then check the parameters the backend recorded for each
 * request.
 */
package com.weldelio.appoint;

import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldelio.TestSupport;
import com.weldelio.activity.AppointmentActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The appointment form: the fields showreserve describes, its checks, savereserve and the remembered answers. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentFormTest {
	@Before
	public void setUp() {
		// The tests count stored appointments from zero and read get(0) and get(1), which relies
		// on this reset.
		TestSupport.backend().reset();
		AppState.load();
	}

	@After
	public void tearDown() {
		// Some tests assign AppState.industryType or productType directly, so the state is
		// reloaded after each test as well.
		AppState.load();
	}

	/** Opens the form as a menu item (or another screen) does and waits for showreserve to build it. */
	static AppointmentActivity open(String cate, String title, Integer productId, String productName) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class);
		// Extras are added only when given, so a null argument leaves the key absent rather than
		// set to null.
		if (cate != null) intent.putExtra("cate", cate);
		intent.putExtra("titlename", title);
		if (productId != null) intent.putExtra("productid", productId.intValue());
		if (productName != null) intent.putExtra("productname", productName);
		AppointmentActivity a = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
		// The submit button turning visible is taken as the sign that the showreserve reply has
		// been laid out as rows.
		idleUntil(() -> a.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
		return a;
	}

	/** The input view of the form row whose label starts with the text. */
	@SuppressWarnings("unchecked")
	static <T extends View> T field(AppointmentActivity a, String label) {
		ViewGroup form = (ViewGroup) a.findViewById(R.id.ll_appointment);
		for (int k = 0; k < form.getChildCount(); k++) {
			View row = form.getChildAt(k);
			// Every row must carry a tv_edittext label, and its tag holds the input view; the
			// unchecked cast trusts the caller's T.
			TextView name = (TextView) row.findViewById(R.id.tv_edittext);
			if (name.getText().toString().startsWith(label)) return (T) row.getTag();
		}
		// The message lists the form's visible texts, showing which labels were present.
		throw new AssertionError("no field " + label + " in " + TestSupport.texts(form));
	}

	/** Picks a time on the wheel dialog that the time field opens; month and day are 1-based. */
	static void pick(AppointmentActivity a, int year, int month, int day, int hour) {
		field(a, "预约时间").performClick();
		// The year wheel counts from 2012, so its index is year - 2012. Month 3 and day 15 become
		// indexes 2 and 14, and hour 12 stays index 12.
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.year)).setCurrentItem(year - 2012);
		((WheelView) d.findViewById(R.id.month)).setCurrentItem(month - 1);
		((WheelView) d.findViewById(R.id.day)).setCurrentItem(day - 1);
		((WheelView) d.findViewById(R.id.hour)).setCurrentItem(hour);
		d.findViewById(R.id.btn_datetime_sure).performClick();
		// Idling lets the confirm button's work write the picked time into the field before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int nextYear() {
		// A date in next year stays ahead of the current date whenever the test runs.
		return Calendar.getInstance().get(Calendar.YEAR) + 1;
	}

	/** Submits and returns the message of the dialog the form then shows. */
	static String submit(AppointmentActivity a) {
		// Remembering the earlier dialog lets the wait tell a new dialog from one left by a
		// previous submit.
		Dialog before = ShadowDialog.getLatestDialog();
		a.findViewById(R.id.submit_btn).performClick();
		// Only an AlertDialog carries the message read below, so the wait skips any other kind of
		// dialog.
		idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/** Fills the generic form's text and time fields. */
	static void fill(AppointmentActivity a, String phone, String memo) {
		((EditText) field(a, "姓名")).setText("张三");
		((EditText) field(a, "手机号码")).setText(phone);
		pick(a, nextYear(), 3, 15, 12);
		((EditText) field(a, "备注")).setText(memo);
	}

	@Test
	public void menuFormIsSavedAndRememberedForNextTime() {
		// res/raw/configure's industrytype 3 gives every category the generic form
		AppointmentActivity a = open("1", "预约保养", null, null);
		assertEquals("预约保养", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
		fill(a, "13812345678", "请准备品鉴");
		assertEquals(nextYear() + "-03-15 12:00:00", ((TextView) field(a, "预约时间")).getText().toString());
		((Spinner) field(a, "预约门店")).setSelection(1);
		// Idling lets the spinner's selection callback run before submitting; position 1 ends up
		// as shopid 2 in the saved request.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("预约提交成功，我们会尽快与您联系", submit(a));
		// appointments() gives each saved request's parameters as a map keyed by parameter name.
		List<Map<String, Object>> saved = TestSupport.backend().appointments();
		assertEquals(1, saved.size());
		assertEquals("[张三, 13812345678, " + nextYear() + "-03-15 12:00:00, 2, 请准备品鉴]", Arrays.asList(saved.get(0).get("name"),
				saved.get(0).get("phone"), saved.get(0).get("reservetime"), saved.get(0).get("shopid"), saved.get(0).get("memo")).toString());
		// The showreserve request for this menu form carried reservetype 0.
		assertEquals("0", TestSupport.backend().lastParams("showreserve").get("reservetype"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the success dialog closes the form.
		assertTrue(a.isFinishing());

		// A second form for the same category comes up prefilled with the last answers, including
		// the spinner position.
		AppointmentActivity again = open("1", "预约保养", null, null);
		assertEquals("张三", ((EditText) field(again, "姓名")).getText().toString());
		assertEquals(nextYear() + "-03-15 12:00:00", ((TextView) field(again, "预约时间")).getText().toString());
		assertEquals(1, ((Spinner) field(again, "预约门店")).getSelectedItemPosition());
		assertEquals("请准备品鉴", ((EditText) field(again, "备注")).getText().toString());
	}

	@Test
	public void productDetailFillsInTheProduct() {
		// ProductContentActivity_B.goAppointment: cate 3, the product's id and name
		AppointmentActivity a = open("3", "在线预约", 6, "赤水河谷酱香 53度");
		// The product name arrives as the memo's starting text.
		assertEquals("赤水河谷酱香 53度", ((EditText) field(a, "备注")).getText().toString());
		((EditText) field(a, "姓名")).setText("李四");
		((EditText) field(a, "手机号码")).setText("15912345678");
		pick(a, nextYear(), 1, 8, 9);
		assertEquals("预约提交成功，我们会尽快与您联系", submit(a));
		Map<String, Object> s = TestSupport.backend().appointments().get(0);
		// The product id from the intent is sent as reservemodels, and the memo keeps the
		// prefilled name.
		assertEquals("6", s.get("reservemodels"));
		assertEquals("赤水河谷酱香 53度", s.get("memo"));
	}

	@Test
	public void carCategoriesShowTheirOwnFields() {
		// With industry type 1, categories 1 and 3 get their own fields; tearDown restores the
		// type.
		AppState.industryType = 1;
		AppointmentActivity upkeep = open("1", "预约保养", null, null);
		RadioGroup kind = field(upkeep, "预约类型");
		((RadioButton) kind.getChildAt(1)).setChecked(true);
		// The checked second option shows black text and is sent as reservetype 2.
		assertEquals(Color.BLACK, ((RadioButton) kind.getChildAt(1)).getCurrentTextColor());
		fill(upkeep, "13812345678", "换机油");
		assertEquals("预约提交成功，我们会尽快与您联系", submit(upkeep));
		assertEquals("2", TestSupport.backend().appointments().get(0).get("reservetype"));

		// test drive: the product and the shop spinner each keep their own key
		AppointmentActivity drive = open("3", "预约试驾", null, null);
		// Products position 2 and shops position 3 are saved as productid 15 and shopid 4.
		Spinner products = field(drive, "预约商品"), shops = field(drive, "预约门店");
		products.setSelection(2);
		shops.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		fill(drive, "13812345678", "周末");
		assertEquals("预约提交成功，我们会尽快与您联系", submit(drive));
		// Index 1 is this drive form's appointment, stored after the upkeep one.
		Map<String, Object> s = TestSupport.backend().appointments().get(1);
		assertEquals("3", s.get("reservetype"));
		assertEquals("15", s.get("productid"));
		assertEquals("4", s.get("shopid"));
	}

	@Test
	public void aCategoryWithoutItsOwnAnswersFileStillSaves() {
		AppState.industryType = 1;
		// Under industry type 1, category 2 is opened with nothing remembered; only the save is
		// checked.
		AppointmentActivity a = open("2", "预约", null, null);
		fill(a, "13812345678", "无");
		assertEquals("预约提交成功，我们会尽快与您联系", submit(a));
		assertEquals(1, TestSupport.backend().appointments().size());
	}

	@Test
	public void theChecksStopTheFormBeforeItIsSent() {
		AppointmentActivity a = open("1", "预约保养", null, null);
		// With nothing filled, the completeness check fires first.
		assertEquals("请将预约信息填写完整", submit(a));
		fill(a, "12345", "请准备品鉴");
		// A five-digit phone passes the completeness check but fails the phone check.
		assertEquals("请填写正确的电话号码.", submit(a));
		// 101 characters is one over the memo limit; the 100-character memo below passes.
		char[] longMemo = new char[101];
		Arrays.fill(longMemo, '酒');
		((EditText) field(a, "手机号码")).setText("13812345678");
		((EditText) field(a, "备注")).setText(new String(longMemo));
		assertEquals("留言内容不能超过100字", submit(a));
		// None of the three rejected submits reached savereserve.
		assertEquals(0, TestSupport.backend().calls("savereserve"));
		((EditText) field(a, "备注")).setText(new String(longMemo, 0, 100));
		assertEquals("预约提交成功，我们会尽快与您联系", submit(a));
	}
}
