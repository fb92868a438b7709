/*
 * Builds a reservation form from field descriptions, remembers answers per reservation category in
 * SharedPreferences, validates them and posts them to the server. onCreate picks the preference
 * file from the "cate" extra and industry type, then requests "showreserve"; buildForm later walks
 * formItems, prefilling each widget from getSavedValue and seeding formValues. Widget listeners,
 * the date-wheel dialog and this class share formValues as the single map of field key to current
 * text. submitData checks that map against formItems before submitReservation persists every entry
 * and sends "savereserve". formItems and preferences must be set before buildForm or submitData
 * run.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ProductInfo;
import com.weldelio.model.ShopInfo;
import com.weldelio.model.ShowFile;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;
import com.weldelio.wheelview.NumericWheelAdapter;
import com.weldelio.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppointmentActivity extends Activity {

	/**
	 * onCreate picks one of these three files by category, so maintenance, test-drive and all
	 * other reservations each keep their own remembered answers.
	 */
	private static String maintainPrefsName = "AppMainTain";
	private static String testDrivePrefsName = "AppTestDrive";
	private static String doctorPrefsName = "AppDoctor";

	/**
	 * Overwritten by every "b" and "k" item in buildForm, so with several spinners it holds the
	 * key of the last one built.
	 */
	String spinnerKey = "";
	private LinearLayout rootLayout = null;
	LinearLayout loadingLayout;
	LinearLayout formLayout;
	/**
	 * List of ShowFile descriptions indexed by both buildForm and submitData; clearFormItems sets
	 * it to null, after which neither may run.
	 */
	List formItems = new ArrayList();
	private DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * Field key to current string value; filled by buildForm and the widget listeners, read by
	 * submitData and written out by submitReservation and saveFormValues.
	 */
	HashMap formValues = new HashMap();
	private SharedPreferences preferences = null;
	private Button goHomeButton;
	Button submitButton;

	Dialog dialog;

	String selectedDateTime = null;
	String saveResult = null;
	String category = null;
	private int industryType = 0;
	private int productId = 0;
	String productName = "";

	/**
	 * Year range of the date wheel; maxYear is evaluated once at class initialization as ten years
	 * past the year at that moment.
	 */
	static int minYear = 2012;
	static int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 10;

	int screenWidth;

	Handler handler = new AppointmentHandler(this);

	/**
	 * Lists each ShopInfo name and preselects the last item whose getType() text equals the saved
	 * value, defaulting to index 0; with saved "4" and types 2, 4, 7 the second entry is selected.
	 * The spinner is stored as the layout's tag so buildForm can fetch it with getTag and attach
	 * its listener.
	 */
	private View buildOptionSpinner(String title, List items, String key) {
		String savedText = getSavedValue(key);
		LayoutInflater inflater = getLayoutInflater();

		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.form_spinner,
				null);
		TextView textView = (TextView) layout.findViewById(R.id.tv_edittext);
		textView.setText(title + ":");
		textView.setTextSize(18.0F);

		Spinner spinner = (Spinner) layout.findViewById(R.id.my_spinner);
		int selectedIndex = 0;
		List shopList = new ArrayList();

		for (int i = 0; i < items.size(); i++) {
			ShopInfo item = (ShopInfo) items.get(i);
			String shopname_text = item.getName();
			if (savedText.equals(String.valueOf(item.getType()))) {
				selectedIndex = i;
			}
			shopList.add(shopname_text);
		}

		ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
				android.R.layout.simple_spinner_item, shopList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(selectedIndex);
		spinner.setPrompt(getResources().getString(R.string.appa_form_shops_spinner_title));
		layout.setTag(spinner);

		return layout;
	}

	/**
	 * A missing key gives the default empty string, and any exception, including one from
	 * preferences still being null before onCreate assigns it, is printed and also yields an empty
	 * string.
	 */
	final String getSavedValue(String key) {
		String savedValue = "";
		try {
			savedValue = preferences.getString(key, "");
		} catch (Exception ex) {
			System.out.println(ex);
		}
		return savedValue;
	}

	// Builds the form fields described by formItems; field type letters come from the server
	static void buildForm(AppointmentActivity activity) {
		// For test drives the reservetype label is seeded up front; submitReservation later turns
		// this label into code "3".
		if ("3".equals(activity.category)) {
			activity.formValues.put("reservetype", "试驾");
		}
		for (int i = 0; i < activity.formItems.size(); i++) {
			ShowFile item = (ShowFile) activity.formItems.get(i);
			// Single-line field: the saved value becomes both hint and text, and the text is
			// stored in formValues at once, so a remembered answer already counts as filled in
			// submitData; a "phone" key gets the phone keyboard.
			if (item.type.equals("a")) {
				String key = item.key;
				String savedValue = activity.getSavedValue(key);
				String label = item.label;
				LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.form_edittext, null);
				TextView textView = (TextView) layout.findViewById(R.id.tv_edittext);
				textView.setTextSize(18.0F);
				textView.setText(label);
				EditText editText = (EditText) layout.findViewById(R.id.et_edittext);
				editText.setHint(savedValue);
				editText.getText().toString();
				layout.setTag(editText);
				layout.setPadding(0, 10, 0, 10);
				activity.formLayout.addView(layout);
				EditText tag = (EditText) layout.getTag();
				tag.setText(savedValue);
				activity.formValues.put(key, tag.getText().toString());
				if (key.equals("phone")) {
					tag.setInputType(InputType.TYPE_CLASS_PHONE);
				}
				tag.addTextChangedListener(new FieldTextWatcher(activity, item.key, tag));
			}
			// Multi-line field: a non-empty productName extra replaces the saved text before the
			// value is stored.
			if (item.type.equals("j")) {
				String savedValue = activity.getSavedValue(item.key);
				String label = item.label;
				LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
						.inflate(R.layout.form_edittext_multi, null);
				TextView textView = (TextView) layout.findViewById(R.id.tv_edittext);
				textView.setTextSize(18.0F);
				textView.setText(label);
				EditText editText = (EditText) layout.findViewById(R.id.et_edittext);
				editText.setHint(savedValue);
				editText.getText().toString();
				layout.setTag(editText);
				layout.setPadding(0, 10, 0, 10);
				activity.formLayout.addView(layout);
				EditText tag = (EditText) layout.getTag();
				tag.setText(savedValue);
				if (activity.productName != null && !activity.productName.equals("")) {
					tag.setText(activity.productName);
				}
				String key = item.key;
				activity.formValues.put(key, tag.getText().toString());
				tag.addTextChangedListener(new FieldTextWatcher(activity, key, tag));
			}
			// One radio button per option; only a saved value equal to an option checks it and
			// records it in formValues, otherwise this method leaves the key unset.
			if (item.type.equals("c")) {
				String label = item.label;
				List options = item.options;
				String key = item.key;
				String savedValue = activity.getSavedValue(key);
				LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
						.inflate(R.layout.form_radiogroup, null);
				TextView textView = (TextView) layout.findViewById(R.id.tv_edittext);
				textView.setTextSize(18.0F);
				textView.setText(label);
				RadioGroup group = (RadioGroup) layout.findViewById(R.id.my_radiogroup);
				group.setOrientation(LinearLayout.HORIZONTAL);
				for (int j = 0; j < options.size(); j++) {
					RadioButton button = new RadioButton(activity.getApplicationContext());
					button.setText(((String) options.get(j)).toString());
					if (savedValue != null && savedValue.equals(((String) options.get(j)).toString())) {
						activity.formValues.put(key, savedValue);
						button.setChecked(true);
					}
					// Ids combine item and option index, so option 3 of item 2 gets 203; they stay
					// distinct while every group has fewer than 100 options.
					button.setId(i * 100 + j);
					button.setTextColor(Color.BLACK);
					group.addView(button);
				}
				layout.setTag(group);
				layout.setPadding(0, 10, 0, 10);
				activity.formLayout.addView(layout);
				RadioGroup tag = (RadioGroup) layout.getTag();
				tag.setOnCheckedChangeListener(new AppointmentCheckListener(activity, item.key));
			}
			// Read-only value view: taps go to AppointmentSubmitListener, text changes are
			// reported to DateTimeFieldWatcher under the key, and the saved value is shown and
			// stored.
			if (item.type.equals("i")) {
				String key = item.key;
				String savedValue = activity.getSavedValue(key);
				String label = item.label;
				LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.form_textview, null);
				TextView textView = (TextView) layout.findViewById(R.id.tv_edittext);
				textView.setText(label);
				textView.setTextSize(18.0F);
				TextView valueView = (TextView) layout.findViewById(R.id.et_edittext);
				valueView.setTextColor(Color.BLACK);
				valueView.setTextSize(18.0F);
				valueView.setOnClickListener(new AppointmentSubmitListener(activity, valueView));
				valueView.addTextChangedListener(new DateTimeFieldWatcher(activity, key));
				layout.setTag(valueView);
				layout.setPadding(0, 10, 0, 10);
				activity.formLayout.addView(layout);
				((TextView) layout.getTag()).setText(savedValue);
				activity.formValues.put(key, savedValue);
			}
			// Product spinner over item.products; like the shop spinner below, it puts nothing in
			// formValues here, so the key stays absent until its listener records a value.
			if (item.type.equals("b")) {
				activity.spinnerKey = item.key;
				View view = activity.buildProductSpinner(item.label, item.products, activity.spinnerKey);
				view.setPadding(0, 10, 0, 10);
				activity.formLayout.addView(view);
				Spinner tag = (Spinner) view.getTag();
				tag.setOnItemSelectedListener(new ProductSpinnerListener(activity, item.products));
			}
			if (item.type.equals("k")) {
				activity.spinnerKey = item.key;
				View view = activity.buildOptionSpinner(item.label, item.shops, activity.spinnerKey);
				view.setPadding(0, 10, 0, 10);
				// The shop spinner is added only when there are shops, but its listener is
				// attached either way.
				if (item.shops.size() > 0) {
					activity.formLayout.addView(view);
				}
				Spinner tag = (Spinner) view.getTag();
				tag.setOnItemSelectedListener(new ModelSpinnerListener(activity, item.shops));
			}
		}
	}

	/**
	 * Builds a fresh dialog of year, month, day and hour wheels set to the current time and stores
	 * it in activity.dialog; the confirm button passes the four wheels and the callback to
	 * DatePickClickListener, cancel goes to AppointmentDismissListener.
	 */
	static void showDateTimeDialog(AppointmentActivity activity, StringCallback listener) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so it is used directly as the month wheel index (wheel
		// values start at 1) and compared as month + 1 against the month lists.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
		String[] smallMonths = {"4", "6", "9", "11"};
		List bigMonthList = Arrays.asList(bigMonths);
		List smallMonthList = Arrays.asList(smallMonths);
		activity.dialog = new Dialog(activity);
		activity.dialog.setTitle("请滑动选择您的预约时间");
		View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout, null);
		WheelView yearView = (WheelView) view.findViewById(R.id.year);
		yearView.setViewAdapter(new NumericWheelAdapter(minYear, maxYear));
		yearView.enableCyclic();
		// Wheel items count from minYear, so a current year three past minYear selects item 3.
		yearView.setCurrentItem(year - minYear);
		WheelView monthView = (WheelView) view.findViewById(R.id.month);
		monthView.setViewAdapter(new NumericWheelAdapter(1, 12));
		monthView.enableCyclic();
		monthView.setLabel("月");
		monthView.setCurrentItem(month);
		WheelView dayView = (WheelView) view.findViewById(R.id.day);
		dayView.enableCyclic();
		// Day count for the current month: 31 for listed long months, 30 for listed short ones,
		// and for February 29 in Gregorian leap years (divisible by 4 but not by 100, or by 400),
		// else 28; a year divisible by 100 but not 400 gets 28.
		if (bigMonthList.contains(String.valueOf(month + 1))) {
			dayView.setViewAdapter(new NumericWheelAdapter(1, 31));
		} else if (smallMonthList.contains(String.valueOf(month + 1))) {
			dayView.setViewAdapter(new NumericWheelAdapter(1, 30));
		} else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			dayView.setViewAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayView.setViewAdapter(new NumericWheelAdapter(1, 28));
		}
		dayView.setLabel("日");
		// Day of month starts at 1 while wheel items start at 0.
		dayView.setCurrentItem(day - 1);
		WheelView hourView = (WheelView) view.findViewById(R.id.hour);
		hourView.setViewAdapter(new NumericWheelAdapter(0, 23));
		hourView.setLabel("时");
		hourView.enableCyclic();
		hourView.setCurrentItem(hour);
		// Year and month wheels get changing listeners that hold the day wheel and both month
		// lists, so the day range can follow later changes.
		DayRangeUpdater yearListener = new DayRangeUpdater(activity, bigMonthList, monthView, dayView, smallMonthList);
		DayWheelListener monthListener = new DayWheelListener(activity, bigMonthList, dayView, smallMonthList, yearView);
		yearView.addChangingListener(yearListener);
		monthView.addChangingListener(monthListener);
		// wheel text size chosen by screen width
		int textSize = 0;
		// Wheel text size comes from screen width in pixels, for example 320 gives 14, 480 gives
		// 25, 600 gives 37 and 1080 gives 38.
		if (activity.screenWidth < 321) {
			textSize = 14;
		} else if (activity.screenWidth < 481 && activity.screenWidth > 321) {
			textSize = 25;
		} else if (activity.screenWidth < 721 && activity.screenWidth > 541) {
			textSize = 37;
		} else if (activity.screenWidth < 541 && activity.screenWidth > 481) {
			textSize = 26;
		} else if (activity.screenWidth > 721) {
			textSize = 38;
		}
		dayView.textSize = textSize;
		hourView.textSize = textSize;
		monthView.textSize = textSize;
		yearView.textSize = textSize;
		Button sureButton = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button cancelButton = (Button) view.findViewById(R.id.btn_datetime_cancel);
		sureButton.setOnClickListener(new DatePickClickListener(activity, yearView, monthView, dayView, hourView, listener));
		cancelButton.setOnClickListener(new AppointmentDismissListener(activity));
		activity.dialog.setContentView(view);
		activity.dialog.show();
	}

	/**
	 * Same construction as buildOptionSpinner, but the label gets no colon, the saved value is
	 * matched against productId and a different prompt string is used.
	 */
	final View buildProductSpinner(String title, List items, String key) {
		String savedText = getSavedValue(key);
		LayoutInflater inflater = getLayoutInflater();

		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.form_spinner,
				null);
		TextView textView = (TextView) layout.findViewById(R.id.tv_edittext);
		textView.setText(title);
		textView.setTextSize(18.0F);

		Spinner spinner = (Spinner) layout.findViewById(R.id.my_spinner);
		int selectedIndex = 0;
		List productnames = new ArrayList();

		for (int i = 0; i < items.size(); i++) {
			ProductInfo item = (ProductInfo) items.get(i);
			String productname_text = item.productName;
			if (savedText.equals(String.valueOf(item.productId))) {
				selectedIndex = i;
			}
			productnames.add(productname_text);
		}

		ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
				android.R.layout.simple_spinner_item, productnames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(selectedIndex);
		spinner.setPrompt(getResources().getString(R.string.appa_form_spinner_title));
		layout.setTag(spinner);

		return layout;
	}

	/**
	 * The submit button is disabled before the request is built, so it cannot be pressed again
	 * from here. Besides industrytype and reservemodels (productId, 0 when the extra was missing),
	 * every formValues entry is sent.
	 */
	private void submitReservation() {
		try {
			this.submitButton.setEnabled(false);
			Message message = new Message();
			message.what = 2;
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("industrytype", String.valueOf(industryType));
			params.put("reservemodels", String.valueOf(productId));
			Set set = this.formValues.entrySet();
			for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
				String key = String.valueOf(entry.getKey());
				String value = String.valueOf(entry.getValue());
				// The three known reservetype labels become codes 1, 2 and 3; any other value is
				// sent unchanged.
				if (key != null && key.equals("reservetype")) {
					if (value != null && value.equals("维修"))
						value = "1";
					else if (value != null && value.equals("保养"))
						value = "2";
					else if (value != null && value.equals("试驾"))
						value = "3";
				}
				// Each pair is committed to preferences one at a time after mapping, so a
				// remembered reservetype is stored as its code; String.valueOf turns a null value
				// into the text "null".
				SharedPreferences.Editor myeditor = this.preferences.edit();
				myeditor.putString(key, value);
				myeditor.commit();
				params.put(key, value);
			}
			// Reply handling goes to SaveLeaveWordCallback with message.what 2; any exception in
			// this method is only printed.
			ApiClient.request(this, "savereserve", params, new SaveLeaveWordCallback(this, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves formItems null, so buildForm and submitData must not run until it is reassigned.
	 */
	static void clearFormItems(AppointmentActivity activity) {
		activity.formItems = null;
	}

	/**
	 * Persists formValues without sending, one commit per entry; unlike submitReservation it
	 * applies no reservetype mapping.
	 */
	public final void saveFormValues() {
		Set set = this.formValues.entrySet();
		String key = null;
		String value = null;
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			key = String.valueOf(entry.getKey());
			value = String.valueOf(entry.getValue());
			SharedPreferences.Editor myeditor = this.preferences.edit();
			myeditor.putString(key, value);
			myeditor.commit();
		}
	}

	/**
	 * Requires every form item's key to have a non-empty value, a phone number accepted by
	 * Utils.isMobileNumber and, when present, a memo under 101 characters. telIsOK starts false
	 * and is set only from a non-empty "phone" item, so a form without one never reaches
	 * submitReservation.
	 */
	private void submitData() {
		Boolean allFilled = true;
		Boolean telIsOK = false;
		Boolean memoTooLong = true;
		Boolean hasMemo = false;
		for (int i = 0; i < formItems.size(); i++) {
			String itemValue = (String) this.formValues.get(((ShowFile) this.formItems.get(i)).key);
			if (itemValue == null || itemValue.equals("")) {
				allFilled = false;
			} else {
				if (((ShowFile) this.formItems.get(i)).key.equals("phone")) {
					telIsOK = Utils.isMobileNumber((String) this.formValues.get("phone"));
				}
				if (((ShowFile) this.formItems.get(i)).key.equals("memo")) {
					hasMemo = true;
					itemValue = String.valueOf(this.formValues.get("memo"));
					// A memo of 100 characters passes; one of 101 keeps memoTooLong true.
					if (itemValue.length() < 101) {
						memoTooLong = false;
					}
				}
			}
		}
		// With a memo, a too-long memo is reported first even if other fields are empty, then a
		// bad phone when all fields are filled, else the generic completion message; a
		// 150-character memo with an empty phone shows the memo message.
		if (hasMemo) {
			if (allFilled && telIsOK && !memoTooLong) {
				String str = (new StringBuilder()).append("电话号码:").append(telIsOK)
						.toString();
				Utils.log();
				submitReservation();
			} else if (memoTooLong && hasMemo) {
				this.showMessageDialog(getResources().getString(R.string.appa_completion_memo),
						getResources().getString(R.string.appa_confirm), Boolean.valueOf(false));
			} else if (allFilled && !telIsOK) {
				this.showMessageDialog("请填写正确的电话号码.",
						getResources().getString(R.string.appa_confirm), Boolean.valueOf(false));
			} else {
				this.showMessageDialog(getResources().getString(R.string.appa_completion),
						getResources().getString(R.string.appa_confirm), Boolean.valueOf(false));
			}
		} else if (allFilled && telIsOK) {
			String str = (new StringBuilder()).append("电话号码:").append(telIsOK)
					.toString();
			Utils.log();
			submitReservation();
		} else if (allFilled && !telIsOK) {
			this.showMessageDialog("请填写正确的电话号码.",
					getResources().getString(R.string.appa_confirm), Boolean.valueOf(false));
		} else {
			this.showMessageDialog(getResources().getString(R.string.appa_completion),
					getResources().getString(R.string.appa_confirm), Boolean.valueOf(false));
		}
	}

	/**
	 * Shows a one-button alert with a fixed title; the close flag is passed on to
	 * AppointmentDialogListener, and every caller here passes false.
	 */
	public final void showMessageDialog(String message, String buttonTitle,
			Boolean close) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("提示消息：");
		builder.setPositiveButton(buttonTitle, new AppointmentDialogListener(this,
				close));
		builder.create().show();
	}

	public void goHome(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.appointment, null);
		setContentView(rootLayout);
		Intent intent = getIntent();
		// cate may be null; industry types 2 to 7 force category "0", so only other types can
		// reach the maintenance or test-drive preference files.
		category = intent.getStringExtra("cate");
		productId = intent.getIntExtra("productid", 0);
		productName = intent.getStringExtra("productname");

		industryType = AppState.industryType;

		if (industryType == 3 || industryType == 2 || industryType == 4 || industryType == 5 || industryType == 6 || industryType == 7)
			category = "0";

		goHomeButton = (Button) this.findViewById(R.id.gohome_btn);
		submitButton = (Button) this.findViewById(R.id.submit_btn);
		// Hidden at start; nothing in this class shows it again.
		submitButton.setVisibility(View.GONE);
		loadingLayout = ((LinearLayout) this.findViewById(R.id.theme_loading_layout));

		// A null or unknown category uses the third file; for example industry type 3 forces "0"
		// and so always uses it.
		if (category != null && category.equals("1"))
			preferences = this.getSharedPreferences(maintainPrefsName, Context.MODE_PRIVATE);
		else if (category != null && category.equals("3"))
			preferences = this.getSharedPreferences(testDrivePrefsName, Context.MODE_PRIVATE);
		else
			preferences = this.getSharedPreferences(doctorPrefsName, Context.MODE_PRIVATE);

		formLayout = (LinearLayout) findViewById(R.id.ll_appointment);

		String title_name = intent.getStringExtra("titlename");
		TextView tv = (TextView) rootLayout.findViewById(R.id.title_name);
		tv.setText(title_name);

		// Pixel width read here drives the wheel text size in showDateTimeDialog.
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(this.displayMetrics);
		this.screenWidth = this.displayMetrics.widthPixels;

		// Asks the server for the form description with the chosen category; the reply goes to
		// AppointmentCallback with message.what 0.
		try {
			Message message = new Message();
			message.what = 0;
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("industrytype", String.valueOf(industryType));
			params.put("reservetype", category);
			ApiClient.request(this, "showreserve", params,
					new AppointmentCallback(this, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * View-taking entry point for the submit control; it only runs the validation above.
	 */
	public void submitData(View v) {
		submitData();
	}

}
