/*
 * Lets the user set a new password in one of two modes chosen by the "jumpType" intent extra. Mode
 * 1 changes an existing password: it shows the current-password field and sends "updatePassword"
 * with the old password and stored user id. Any other value finishes an SMS-code reset: it sends
 * "confirmAuthcode" with the "authcode" extra. The submit button calls submit, which picks the
 * action and calls attemptSubmit; attemptSubmit validates, disables the button, shows a progress
 * dialog and hands the request to a PasswordResponseListener. onResume re-enables the button and
 * dismisses the dialog.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

public class SMSetNewPassActivity extends Activity {
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	Button submitButton;
	private ProgressDialog progressDialog;
	private Button rightButton;
	private TextView titleName;
	/**
	 * 1 selects change-password mode; any other value, including the default 0 when the extra is
	 * absent, selects auth-code mode.
	 */
	int jumpType;
	/**
	 * API action name; submit sets it before each call to attemptSubmit.
	 */
	String requestAction;
	final Context context = this;
	private EditText prePasswordInput;
	private TextView inputDescription;
	private TextView prePasswordLabel;
	/**
	 * Filled only in mode 1, from the current-password field, just before the request is built.
	 */
	String oldPassword = "";
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms_set_new_pass);
		jumpType = getIntent().getIntExtra("jumpType", 0);
		
		passwordInput = (EditText) findViewById(R.id.password);
		confirmPasswordInput = (EditText) findViewById(R.id.confirmPassword);
		submitButton = (Button) findViewById(R.id.submitButton);
		prePasswordInput = (EditText) findViewById(R.id.prePassword);
		inputDescription = (TextView) findViewById(R.id.inputDescription);
		prePasswordLabel = (TextView) findViewById(R.id.prePasswordTV);
		
		// Mode 1 reveals the current-password field and its label; the other mode hides the
		// description text instead.
		if (jumpType == 1)
		{
			prePasswordInput.setVisibility(View.VISIBLE);
			prePasswordLabel.setVisibility(View.VISIBLE);
		}else {
			inputDescription.setVisibility(View.GONE);
		}
		
		
		rightButton = (Button) findViewById(R.id.right_btn);
		titleName = (TextView) findViewById(R.id.title_name);
		rightButton.setVisibility(View.GONE);
		titleName.setText(R.string.set_pass);
	}

	public void goHome(View view) {
		finish();
	}

	public void submit(View view) {
		if (jumpType == 1)
		{
			// An empty current password shows a toast and stops; requestAction stays unchanged and
			// no request is made.
			if ((prePasswordInput.getText() != null) && !prePasswordInput.getText().toString().equals(""))
			{
				oldPassword = prePasswordInput.getText().toString();
				requestAction = "updatePassword";
				attemptSubmit();
			}else {
				Utils.showToast(context, getString(R.string.current_passowrd_input_error));
			}
			
		}else {
			requestAction = "confirmAuthcode";
			attemptSubmit();
		}
		
	}

	private void attemptSubmit() {
		boolean cancel = false;
		String password = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();

		// Checks run in order and the first failure wins: an empty field, then a password length
		// outside 6 to 16, then a mismatch. For example, "abc12" in both fields fails on length.
		// Only the password's length is checked; the confirmation must equal it, so it inherits
		// the same range.
		if (password.length() == 0 || confirmPassword.length() == 0) {
			cancel = true;
			Utils.showToast(context, getString(R.string.set_input_pass));
		} else if (password.length() < 6 || password.length() > 16) {
			cancel = true;
			Utils.showToast(context, getString(R.string.password_must_be_6));
		} else if (!password.equals(confirmPassword)) {
			cancel = true;
			Utils.showToast(context, getString(R.string.enter_again_password));
		}

		if (!cancel) {
			// The button stays disabled while the request is pending; it is re-enabled here only
			// on the no-network branch, and otherwise in onResume.
			submitButton.setEnabled(false);
			progressDialog = ProgressDialog.show(this, null, getString(R.string.is_submiting), true);
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("password", password);
			// Mobile number comes from the stored "username" preference, or "" if it is unset.
			params.put("mobile", PrefsUtil.getString("username", ""));
			if (jumpType == 1) {
				params.put("oldpassword", oldPassword);
				params.put("userid", PrefsUtil.getInt("userid") + "");
			} else {
				// The auth code is read from the launching intent's extra, not from a field on
				// this screen.
				params.put("authcode", getIntent().getStringExtra("authcode"));
			}
			PasswordResponseListener listener = new PasswordResponseListener(this);
			if (Utils.isNetworkAvailable(this)) {
				ApiClient.request(DHotelApplication.getInstance(), requestAction, params, listener);
			} else {
				dismissProgressDialog();
				submitButton.setEnabled(true);
				Utils.showToast(context, getString(R.string.network_unuseful));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		submitButton.setEnabled(true);
		dismissProgressDialog();
	}

	/**
	 * Clears the field after dismissing, so repeated calls do nothing. Any exception from dismiss
	 * is printed and swallowed.
	 */
	final void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
