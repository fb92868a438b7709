/*
 * Reports a failed share: shows the weibo_send_fail text followed by a colon and the exception
 * message, removes the stored accessToken and expires_in keys, then closes the share screen.
 */
package com.weldelio.activity;

import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;

final class ShareFailRunnable implements Runnable {
	final WeiboShareActivity activity;

	ShareFailRunnable(WeiboShareActivity wbShareActivity, Exception e) {
		activity = wbShareActivity;
		error = e;
	}

	private final Exception error;

	@Override
	public final void run() {
		Toast.makeText(activity, String.format(
				new StringBuilder(activity.getString(R.string.weibo_send_fail)).append(":%s").toString(),
				this.error.getMessage()), Toast.LENGTH_LONG).show();
		PrefsUtil.remove("accessToken");
		PrefsUtil.remove("expires_in");
		activity.finish();
	}
}
