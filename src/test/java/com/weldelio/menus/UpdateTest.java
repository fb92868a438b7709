/*
 * Checks the update flow, from More's check-for-update item through UpdateActivity. setUp seeds
 * the server preference and registers a real DHotelService binder for bindService, since
 * UpdateActivity downloads through that service. updateOffer replays the item's bridge call and
 * waits for the backend's answer, which starts UpdateActivity with the APK URL. Pressing OK posts
 * a notification, sends the user home and saves the APK in the public Downloads folder, and the
 * notification is gone once the activity finishes; cancel only closes.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.weldelio.DHotelService;
import com.weldelio.activity.MoreActivity;
import com.weldelio.activity.UpdateActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private Application app;

	@Before
	public void setUp() {
		backend().reset();
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("DHotelService", 0).edit().putString("server", Menus.SERVER).commit();
		// UpdateActivity binds the app's own download service
		DHotelService service = Robolectric.buildService(DHotelService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DHotelService.class), service.onBind(null));
	}

	/** More's "check for update" item, as its page calls the bridge; the backend has a newer version. */
	private Intent updateOffer() {
		MoreActivity more = Menus.build(MoreActivity.class, Menus.tab("MORE")).get();
		Menus.started(more);
		// The arguments the More page passes for its update item, in the order getMores takes
		// them.
		MoreTest.tap(more, new String[] { "15", "检查更新", "0", "0", "0", "", "1", "0" });
		// The update screen starts only after the version check has answered.
		idleUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void okDownloadsTheNewApkFromTheBackend() throws Exception {
		Intent offer = updateOffer();
		assertEquals(Menus.SERVER + "apk/app.apk", offer.getStringExtra("apkurl"));
		UpdateActivity update = Menus.build(UpdateActivity.class, offer).get();
		assertEquals("发现新版本 1.1", ((TextView) update.findViewById(R.id.update_alert_title)).getText().toString());
		// Any earlier file is deleted, so the later zip read can only succeed on a fresh download.
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk");
		apk.delete();
		update.findViewById(R.id.update_alert_dialog_btn_ok).performClick();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification with id 9999 exists while the download runs and is removed once the
		// activity finishes.
		assertNotNull(shadowOf(notifications).getNotification(9999));
		// The first intent started carries CATEGORY_HOME, which sends the user to the launcher.
		assertEquals(Intent.CATEGORY_HOME, shadowOf(update).getNextStartedActivity().getCategories().iterator().next());
		idleUntil(update::isFinishing);
		assertNull(shadowOf(notifications).getNotification(9999));
		// The downloaded file must open as a zip whose version asset names 1.1, the offered
		// version.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes()).contains("1.1"));
		}
	}

	@Test
	public void cancelClosesWithoutDownloading() {
		UpdateActivity update = Menus.build(UpdateActivity.class, updateOffer()).get();
		update.findViewById(R.id.update_alert_dialog_btn_cancel).performClick();
		assertTrue(update.isFinishing());
		assertNull(shadowOf(update).getNextStartedActivity());
	}
}
