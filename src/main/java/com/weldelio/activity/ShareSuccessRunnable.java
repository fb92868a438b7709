/*
 * Shows a long toast confirming the share was sent; unlike the failure runnable it leaves the
 * share screen open.
 */
package com.weldelio.activity;

import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

final class ShareSuccessRunnable implements Runnable {
	final WeiboShareActivity activity;

	ShareSuccessRunnable(WeiboShareActivity wbShareActivity) {
		activity = wbShareActivity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, R.string.share_send_success, Toast.LENGTH_LONG).show();
	}
}
