/*
 * Deferred task that strips every hyphen from the stored number before asking the activity to call
 * it; for example 12-34 becomes 1234.
 */
package com.weldelio.activity;

final class DialRunnable implements Runnable {
	final CallHotlineActivity activity;

	private final String phone;

	DialRunnable(CallHotlineActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void run() {
		activity.call(phone.replace("-", ""));
	}
}
