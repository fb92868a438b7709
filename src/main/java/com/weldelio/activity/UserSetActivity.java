/*
 * Shows the account settings screen, with change-password and logout entries handled by
 * OpenSetNewPassListener and LogoutClickListener. The title bar's right button is hidden and the
 * title is set to the account label; goHome only finishes the screen.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

/**
 * 用户账户管理Activity
 */
public class UserSetActivity extends Activity {

	/**
	 * 右边按钮
	 */
	private Button rightButton;

	/**
	 * title
	 */
	private TextView titleView;

	/**
	 * 修改密码
	 */
	private TextView changePassView;

	/**
	 * 登出
	 */
	private TextView logoutView;

	public void goHome(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if the
		// feature is requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center);

		changePassView = (TextView) findViewById(R.id.changePass);
		logoutView = (TextView) findViewById(R.id.logout);
		changePassView.setOnClickListener(new OpenSetNewPassListener(this));
		logoutView.setOnClickListener(new LogoutClickListener(this));

		rightButton = (Button) findViewById(R.id.right_btn);
		titleView = (TextView) findViewById(R.id.title_name);

		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.set_account);
	}
}
