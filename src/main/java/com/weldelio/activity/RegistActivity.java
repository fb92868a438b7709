/*
 * Registers a new user with a mobile number and password in two steps: an auth-code request sent
 * as "reguser", then a confirmation sent as "confirmReg". Both buttons first call checkInput,
 * which copies the three text fields into mobile, password and confirmPassword, so those fields
 * are current whenever a request uses them. Confirmation also requires the typed code to equal the
 * "authcode" value held in PrefsUtil before anything is sent. The callbacks and RegistHandler
 * receive this activity, so they can reach its package-visible fields such as progressDialog,
 * submitButton and the countdown state.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import java.util.Timer;

/**
 * 注册新用户
 */
public class RegistActivity extends Activity implements OnClickListener {

	private TextView protocolText,titleText;
	EditText userNameEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	private EditText authCodeEdit;
	Button submitButton,authcodeButton;
	private CheckBox agreeCheckBox;
	private Button rightButton;
	String mobile;
	private String password;
	private String confirmPassword;
	ProgressDialog progressDialog;
	/**
	 * elapsed, timer and countdownSeconds are package-visible so RegistHandler, which holds this
	 * activity, can reach the auth-code countdown state.
	 */
	int elapsed = 0;
	Timer timer;
	int countdownSeconds = 60;
	Context context;
	Handler handler = new RegistHandler(this);
	Dialog dialog = null;

	/**
	 * Public with a single View parameter, the shape required for a layout android:onClick
	 * handler.
	 */
	public void goHome(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitButton://注册确认
			if (checkInput()) {//判断输入的内容是否为空或格式是否正确
				// Compared with the code stored under "authcode", with "0" used when none is
				// stored; a mismatch shows an error and sends nothing.
				if(authCodeEdit.getText().toString().equals(PrefsUtil.getString("authcode","0"))){
					// The progress dialog is shown before the network check, which is why the
					// offline branch has to dismiss it.
					progressDialog = ProgressDialog.show(this, null, getString(R.string.is_submiting), true);
					DHotelRequestParams params = new DHotelRequestParams();
					params.put("mobile", mobile);
					params.put("password", password);
					params.put("userid", String.valueOf(PrefsUtil.getInt("userid")));
					params.put("authcode", authCodeEdit.getText().toString());
					RegistConfirmCallback callback = new RegistConfirmCallback(this);
					//判断设备网络状态
					if (Utils.isNetworkAvailable(this)) {
						// Sent with the application context.
						ApiClient.request(DHotelApplication.getInstance(), "confirmReg", params, callback);
					} else {
						progressDialog.dismiss();
						// Re-enables the submit button so the user can retry once a network is
						// available.
						submitButton.setEnabled(true);
						Utils.showMessage(context,getString(R.string.network_unuseful));
					}
				}
				else{//验证码输入错误提示
					Utils.showMessage(context,getString(R.string.auth_code_input_error));
				}
			}
			break;
		case R.id.getAuthocodeButton://获取验证码
			if (checkInput()) {
				DHotelRequestParams params = new DHotelRequestParams();
				params.put("mobile", mobile);
				params.put("password", password);
				RegisterUserCallback callback = new RegisterUserCallback(this);
				//判断设备网络状态
				if (Utils.isNetworkAvailable(this)) {	
					ApiClient.request(DHotelApplication.getInstance(), "reguser", params, callback);
				} else {
					Utils.showMessage(context,getString(R.string.network_unuseful));
				}
				// The button is locked and the countdown starts even when offline and no request
				// went out.
				authcodeButton.setClickable(false);
				// A daemon Timer, so its thread does not keep the process alive.
				timer = new Timer(true);
				Utils.startCountdown(handler, timer);//为了防止用户频繁点击获取验证码
			}
			break;
		case R.id.RegisterProtocol://点击注册条款
			Intent intent=new Intent();
			intent.setClass(this, RegisterProtocolActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regist);
		protocolText=(TextView) findViewById(R.id.RegisterProtocol);
		userNameEdit = (EditText) findViewById(R.id.userName);
		passwordEdit = (EditText) findViewById(R.id.passWord);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirmPS);
		authCodeEdit=(EditText) findViewById(R.id.auth_code);
		agreeCheckBox=(CheckBox) findViewById(R.id.cbAgreeProtocol);
		submitButton = (Button) findViewById(R.id.submitButton);
		authcodeButton = (Button) findViewById(R.id.getAuthocodeButton);
		authcodeButton.setText(R.string.get_auth_code);
		// Agreement is pre-checked; if the user unchecks it, checkInput rejects every submit and
		// code request.
		agreeCheckBox.setChecked(true);
		// setFlags replaces all existing paint flags with underline alone.
		protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		protocolText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		authcodeButton.setOnClickListener(this);
		confirmPasswordEdit.addTextChangedListener(new AlphanumericWatcher(this));
		rightButton = (Button) findViewById(R.id.right_btn);
		titleText=(TextView) findViewById(R.id.title_name);
		//隐藏右侧按钮
		rightButton.setVisibility(View.GONE);
		titleText.setText(R.string.new_user_register);
		// Set last; the click handlers that show messages through context can only run after
		// onCreate returns.
		context=this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables submit each time the screen returns to the foreground.
		submitButton.setEnabled(true);
	}

	/**
	 * Checks run in this order: agreement, empty fields, mobile format through
	 * Utils.isMobileNumber, password length of at least 6, then match with the confirmation. Each
	 * failure shows its own message and returns false. For example, a valid number with password
	 * "abc12" (5 characters) fails on length before the match is tested.
	 */
	public boolean checkInput() {
		mobile = userNameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();
		if (agreeCheckBox.isChecked()) {
			if (mobile.length() == 0 || password.length() == 0
					|| confirmPassword.length() == 0) {
				Utils.showMessage(context,getString(R.string.input_null_no));
				return false;
			} else if (Utils.isMobileNumber(mobile)) {
				if (password.length() < 6) {
					Utils.showMessage(context,getString(R.string.password_must_be_6));
					return false;
				} else if (!password.equals(confirmPassword)) {
					Utils.showMessage(context,getString(R.string.input_answer_again));
					return false;
				} else {
					return true;
				}
			} else {
				Utils.showMessage(context,getString(R.string.login_username_5));
				return false;
			}
		} else {
			Utils.showMessage(context, getString(R.string.please_agree));
			return false;
		}
	}
}
