/*
 * Wraps a call to the activity's reserve with the captured info string so it can be posted and run
 * later.
 */
package com.weldelio.activity;

final class ReserveRunnable implements Runnable {
	final AppointmentFor4sActivity activity;
	private final String info;

	ReserveRunnable(AppointmentFor4sActivity activity, String info) {
		super();
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void run() {
		this.activity.reserve(this.info);
	}
}
