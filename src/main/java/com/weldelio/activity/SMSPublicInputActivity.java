/*
 * Second step of password recovery: compares the typed code with the "authcode" value in PrefsUtil
 * and, on a match, opens SMSetNewPassActivity with the code. It then reports RESULT_OK to the
 * calling screen and finishes.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

/**
 * 找回密码到短信验证码页面
 */
public class SMSPublicInputActivity extends Activity {

	private Button rightButton;
	private TextView titleText;
	private String authCode = "";
	private Button submitButton;
	private EditText authcodeEdit;

	public void goHome(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms_public_input);
		submitButton = (Button) findViewById(R.id.submitButton);
		authcodeEdit = (EditText) findViewById(R.id.authcode);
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
	
	/*** 跳转到修改密码页面*/
	public void toNextStep(View v) {
		authCode = authcodeEdit.getText().toString();
		// Empty input is rejected before the comparison, and the stored value falls back to "0"
		// when absent.
		if (authCode != null && !authCode.equals("")//判断输入是否合理
				&& authCode.equals(PrefsUtil.getString("authcode","0"))) {
			Intent intent = new Intent(this, SMSetNewPassActivity.class);
			intent.putExtra("authcode", authCode);
			startActivity(intent);
			// Set before finish so the get-auth-code screen receives RESULT_OK and closes too,
			// leaving the new-password screen on top.
			setResult(RESULT_OK);//将 RESULT_OK 返回到获取短信验证码页面
			finish();
		} else {
			Utils.showMessage(SMSPublicInputActivity.this,getString(R.string.auth_code_input_right));
		}
	}
}
