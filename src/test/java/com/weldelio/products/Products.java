package com.weldelio.products;

import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the product screens with the extras their openers put, and reads where they lead. */
final class Products {
	static final String SERVER = "http://api.backend.example/";

	private Products() {
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the screen's loading layout is gone. */
	static void loaded(Activity a) {
		idleUntil(() -> a.findViewById(R.id.theme_loading_layout).getVisibility() != View.VISIBLE);
	}

	/** The next activity the screen started; fails when there is none. */
	static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started", i);
		return i;
	}

	static String screen(Intent i) {
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/** Taps each row of an adapter view and names the screen each tap opens. */
	static List<String> tapEach(Activity a, AdapterView<?> rows, int count) {
		List<String> out = new ArrayList<String>();
		for (int k = 0; k < count; k++) {
			shadowOf(rows).performItemClick(k);
			out.add(screen(next(a)));
		}
		return out;
	}

	/** Requests to the backend's methods fail (404) until {@link #up()}. */
	static void down() {
		ApiClient.baseUrl = SERVER + "down/";
	}

	static void up() {
		ApiClient.baseUrl = SERVER;
	}

	/** Taps 更多 while offline: the spinner goes and 更多 stays to be tapped again; then the network is back. */
	static void moreFailsOffline(Activity a) {
		network(false);
		a.findViewById(R.id.more_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.more_tv).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.loading_more).getVisibility());
		network(true);
	}

	/** Puts the phone's networks off or on line, as Utils.isNetworkAvailable sees them. */
	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		}
	}
}
