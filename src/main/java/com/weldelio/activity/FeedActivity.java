/*
 * Collects a feedback message and contact text and submits them to the server. onClick finishes
 * for the home and cancel buttons. For the submit button it validates and encodes the text, then
 * sends it through ApiClient as "saveleaveword". The outcome reaches FeedHandler as message code
 * 62, either from FeedSubmitCallback or directly when offline. showResultDialog presents a result
 * with a single acknowledge button and attaches FeedDismissListener for dismissal.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

/**
 * @Description 反馈
 */

public class FeedActivity extends Activity implements View.OnClickListener {
	private Button homeButton;
	private Button rightButton;
	private Button orderButton;
	private TextView titleView;
	private EditText feedbackInput, addressInput;
	private Button cancelButton, submitButton;
	private String titleName, commentContent, commentAddress;
	AlertDialog alertDialog;

	/**
	 * Receives message code 62 both for the network reply and for the offline case.
	 */
	Handler messageHandler = new FeedHandler(this);
	/**
	 * Created only when a request is actually sent, so it is null before the first online submit.
	 */
	ProgressDialog progressDialog;

	static void showResultDialog(FeedActivity activity, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setNegativeButton(activity.getResources().getString(R.string.i_know),
						new FeedDialogDismissListener(activity)).create();
		dialog.show();
		// The dismiss listener is attached after show and applies to any later dismissal.
		dialog.setOnDismissListener(new FeedDismissListener(activity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			FeedActivity.this.finish();

			break;

		case R.id.cancel_comment:
			finish();

			break;

		case R.id.submit_comment:
			commentContent = feedbackInput.getText().toString().trim();
			commentAddress = addressInput.getText().toString().trim();

			// Blank feedback after trimming shows a toast and sends nothing; the contact text may
			// be empty.
			if (!"".equals(commentContent)) {
				// Each text passes through Utils.encode twice, once here and again into mcontent
				// and maddress, and those are what the request carries.
				commentContent = Utils.encode(commentContent);
				commentAddress = Utils.encode(commentAddress);

				Message message = messageHandler.obtainMessage();
				message.what = 62;

				DHotelRequestParams params = new DHotelRequestParams();

				PrefsUtil prefsUtil = new PrefsUtil();

				String mcontent = Utils.encode(commentContent);

				String maddress = Utils.encode(commentAddress);

				String debugText = "mcontent = " + mcontent + " maddresss = "
						+ maddress;

				Utils.isDebug();

				Context context = this.getApplication();

				SharedPreferences mSharedPreferences = getSharedPreferences(
						"DHotel", Context.MODE_PRIVATE);
				mSharedPreferences.getString("token", "");

				Utils.isDebug();

				// The contact text goes in "contact" and the feedback in "memo".
				params.put("contact", maddress);
				params.put("memo", mcontent);

				FeedSubmitCallback responseCallback = new FeedSubmitCallback(
						this, message);

				// With no network, no request is made and message 62 goes straight to the handler.
				if (Utils.isNetworkAvailable(FeedActivity.this)) {

					ApiClient.request(this, "saveleaveword",
							params, responseCallback);
					// The progress dialog appears only after the request has been issued, and the
					// user can cancel it.
					progressDialog = new ProgressDialog(this);
					progressDialog.setCancelable(true);
					progressDialog
							.setMessage(getResources().getString(
									R.string.feed_commit));
					progressDialog.setIndeterminate(true);
					progressDialog.show();

				} else {
					Utils.isDebug();

					message.what = 62;

					messageHandler.sendMessage(message);
				}
			} else {

				Toast.makeText(getApplicationContext(), R.string.feed_input,
						Toast.LENGTH_SHORT).show();

			}

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feed_content);

		Intent it = getIntent();
		titleName = it.getStringExtra("titlename");

		rightButton = (Button) this.findViewById(R.id.right_btn);

		titleView = (TextView) this.findViewById(R.id.title_name);
		orderButton = (Button) findViewById(R.id.myordernum_btn);
		orderButton.setVisibility(View.GONE);
		titleView.setText(titleName);

		rightButton.setVisibility(View.GONE);

		homeButton = (Button) this.findViewById(R.id.gohome_btn);
		homeButton.setOnClickListener(this);

		feedbackInput = (EditText) this.findViewById(R.id.feedback_content);
		addressInput = (EditText) this.findViewById(R.id.user_address);
		cancelButton = (Button) this.findViewById(R.id.cancel_comment);
		submitButton = (Button) this.findViewById(R.id.submit_comment);

		cancelButton.setOnClickListener(FeedActivity.this);
		submitButton.setOnClickListener(FeedActivity.this);

	}

}
