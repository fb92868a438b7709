/*
 * Stand-in for the airbrake error-report service client: it sends nothing and only logs the
 * error and the custom parameters it is given.
 */
package com.loopj.android.airbrake;

import android.util.Log;

import java.util.Map;

public class AirbrakeNotifier {
	public static void notify(Throwable e, Map<String, String> metaData) {
		Log.e("AirbrakeNotifier", "error report " + metaData, e);
	}
}
