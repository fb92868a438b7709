/*
 * First step of password recovery: requests an auth code for a mobile number with "getUpAuthcode",
 * then opens SMSPublicInputActivity to enter it. getAuthcode and toNextStep both re-read the
 * mobile field and accept only a non-empty value that passes Utils.isMobileNumber. The entry
 * screen is started for a result, and onActivityResult closes this screen on RESULT_OK, so the
 * user does not come back here after entering a correct code.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

import java.util.Timer;

/**
 * 获取验证码页面
 */
public class SMSPublicGetAuthCodeActivity extends Activity {

	private EditText mobileEdit;
	private Button rightButton;
	private TextView titleText;
	private TextView restrictText;
	Button submitButton, authcodeButton;
	Timer timer;
	private String mobile = "";
	int elapsed = 0;
	int countdownSeconds = 60;
	/**
	 * AuthCodeHandler receives this activity, so it can reach the package-visible timer, elapsed,
	 * countdownSeconds and authcodeButton.
	 */
	Handler handler = new AuthCodeHandler(this);
	final Context context = this;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; any request code that returns RESULT_OK closes the
		// screen.
		if(resultCode == RESULT_OK){
			finish();//输入正确的验证码后返回本页面时关闭
		}
	}
	/*** 获取验证码*/
	public void getAuthcode(View v) {
		mobile = mobileEdit.getText().toString();
		// Empty input or a number rejected by Utils.isMobileNumber shows the same invalid-number
		// message and sends nothing.
		if (mobileEdit.getText() != null && !mobileEdit.getText().toString().equals("")
				&& Utils.isMobileNumber(mobile)) {
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("mobile", mobile);
			AuthCodeCallback callback = new AuthCodeCallback(this);
			if(Utils.isNetworkAvailable(this)){
				ApiClient.request(DHotelApplication.getInstance(), "getUpAuthcode", params, callback);
			}else{//设备网络不可用时
				// Offline, submit is re-enabled and a message shown, but the countdown below still
				// starts.
				submitButton.setEnabled(true);
				Utils.showMessage(context,getString(R.string.network_unuseful));
			}
			authcodeButton.setClickable(false);
			// A daemon Timer, so it does not keep the process alive.
			timer = new Timer(true);
			Utils.startCountdown(handler, timer);
		}else{
			Utils.showMessage(SMSPublicGetAuthCodeActivity.this,getString(R.string.login_username_5));
		}
	}

	public void goHome(View view) {
		finish();
	}
	
	/*** 下一步操作*/
	public void toNextStep(View v) {
		mobile = mobileEdit.getText().toString();
		if (mobileEdit.getText() != null && !mobileEdit.getText().toString().equals("")
				&& Utils.isMobileNumber(mobile)) {
			Intent intent=new Intent();
			intent.setClass(this, SMSPublicInputActivity.class);
			// Request code 100; onActivityResult acts on RESULT_OK whatever the code.
			startActivityForResult(intent, 100);
		}else{
			Utils.showMessage(SMSPublicGetAuthCodeActivity.this,getString(R.string.login_username_5));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms_public_get_auth_code);
		submitButton = (Button) findViewById(R.id.submitButton);
		authcodeButton = (Button) findViewById(R.id.getAuthocodeButton);
		authcodeButton.setText(R.string.get_auth_code);
		mobileEdit = (EditText) findViewById(R.id.mobileNumber);
		restrictText = (TextView) findViewById(R.id.SMSrestrict);
		restrictText.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.right_btn);
		titleText = (TextView) findViewById(R.id.title_name);
		//隐藏右侧按钮
		rightButton.setVisibility(View.GONE);
		titleText.setText(R.string.forgot_psd);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables submit each time the screen returns to the foreground.
		submitButton.setEnabled(true);
	}
}
