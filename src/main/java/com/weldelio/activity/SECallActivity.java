/*
 * Offers to dial the service phone number in a confirmation dialog as soon as the screen opens.
 * onResume shows the dialog again when needsRedial has been set. The number is
 * LogoActivity.servicePhone with hyphens removed. The dialog's click and key listeners receive
 * this activity, so they can reach needsRedial.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

/**
 * 特惠拨号面板
 */
public class SECallActivity extends Activity {

	private Button homeButton;
	private TextView titleText;
	private String phoneNumber;
	// 判断当前页面是不是正在通话中的页面
	Boolean needsRedial = false;

	SharedPreferences preferences = null;
	/**
	 * Static, so it holds the most recently shown dialog across instances of this activity.
	 */
	static AlertDialog callDialog = null;
	
	/** 显示外拨电话对话框 */
	private void showCallDialog(String number, final Context context) {
		String callText = context.getString(R.string.call_dial);
		String cancelText = context.getString(R.string.call_cancle);
		String message = context.getString(R.string.call_or_not) + "<br>" + number;
		callDialog = Utils.showAlertDialog(context, message, callText, cancelText, new DialClickListener(this, number, context), new CallTabClickListener(this));
		callDialog.setOnKeyListener(new BackKeyListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.se_call);
		// For example "400-123-4567" becomes "4001234567".
		phoneNumber = LogoActivity.servicePhone.replace("-", "");// 去除电话中的“-”
		showCallDialog(phoneNumber, this);
		homeButton = (Button) findViewById(R.id.gohome_btn);
		homeButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText(R.string.se_call);
	}

	@Override
	protected void onResume() {
		// The flag is cleared before showing, so each setting of needsRedial produces one dialog.
		if (needsRedial) {
			needsRedial = false;
			showCallDialog(phoneNumber, this);
		}
		super.onResume();
	}
}
