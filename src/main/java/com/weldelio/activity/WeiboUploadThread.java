/*
 * Runs WeiboShareActivity.sendWeibo on its own thread once started, keeping the send off the
 * caller's thread.
 */
package com.weldelio.activity;

final class WeiboUploadThread extends Thread {
	final WeiboShareActivity activity;

	WeiboUploadThread(WeiboShareActivity wbShareActivity) {
		activity = wbShareActivity;
	}

	@Override
	public final void run() {
		WeiboShareActivity.sendWeibo(activity);
	}
}
