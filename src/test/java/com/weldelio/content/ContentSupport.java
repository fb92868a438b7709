package com.weldelio.content;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldelio.TestSupport;
import com.weldelio.net.ApiClient;

import org.robolectric.RuntimeEnvironment;

/** Puts the phone off line, or has the server fail every request, and back. */
final class ContentSupport {
	private ContentSupport() {
	}

	/** The phone's networks, as the app's Utils.isNetworkAvailable sees them. */
	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		}
	}

	/** Points the app's server address at a path where the stand-in answers every method with "not found". */
	static void serverFails(boolean fails) {
		ApiClient.baseUrl = TestSupport.backend().url() + (fails ? "down/" : "");
	}

	static void restore() {
		online(true);
		serverFails(false);
	}
}
