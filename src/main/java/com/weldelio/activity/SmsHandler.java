/*
 * Handles MoreActivity's share results: what 1 shows an SMS error toast, and GETSMSSUCCESS opens
 * an SMS composer prefilled with shareMessage's text.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

final class SmsHandler extends Handler {
	final MoreActivity activity;

	SmsHandler(MoreActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(this.activity.getApplicationContext(), R.string.sms_error,
					Toast.LENGTH_SHORT).show();
			break;
		case MoreActivity.GETSMSSUCCESS:
			// ACTION_SENDTO with a bare smsto: URI opens a messaging app with no recipient filled
			// in.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			
			sendIntent.putExtra("sms_body", activity.shareMessage.getMsg());
			try {
				activity.startActivity(sendIntent);
			} catch (Exception e) {
				Toast.makeText(this.activity.getApplicationContext(), "短信暂不可用", Toast.LENGTH_LONG).show();
			}

			break;
		}
		super.handleMessage(msg);
	}
}
