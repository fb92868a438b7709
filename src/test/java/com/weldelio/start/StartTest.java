/*
 * Robolectric tests of LogoActivity's start sequence against the backend from TestSupport, reset
 * before each test. installed sets the version the app sends with init. As the tests show, 1.1
 * gets no prompt, 1.0 an optional update and 0.9 a forced one. The first start shows the guide
 * pages and later starts go straight to MainActivity. A missing network shows the offline dialog
 * first. Updating downloads the APK with notification 9999 and hands it to the installer. Reported
 * events are read back through reported.
 */
package com.weldelio.start;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.database.DownloadDao;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipFile;

/** The start: splash, init, guide pages, the offline dialog and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Clears the backend's call counts and events, which calls("init") and reported read.
		backend().reset();
	}

	/** The installed version, which the app sends with init; the stand-in's latest is 1.1 and its minimum 1.0. */
	private void installed(String name, int code) {
		// Changes the package info the app reads for itself, so the next start sends this name and
		// code with init.
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.versionName = name;
		info.versionCode = code;
	}

	private static void fling(LogoActivity logo, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// onFling is called directly: down at fromX and up 100 ms later at toX, both at y 300,
		// with x velocity toX − fromX. For example, 400 to 100 gives −300 and moves to the next
		// page, while 100 to 400 gives +300 and moves back.
		logo.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0),
				MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0), toX - fromX, 0);
	}

	private static AlertDialog shownDialog() {
		// The dialog appears only after init returns, so this waits until one exists and is
		// showing.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The stand-in's init answer, as its data holds it. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> initData() throws ReflectiveOperationException {
		// Backend keeps its replies in a private map "data", reached by reflection. The live
		// "init" map is returned, so changes to it alter later replies until they are put back.
		Field data = Backend.class.getDeclaredField("data");
		data.setAccessible(true);
		return (Map<String, Object>) ((Map<String, Object>) data.get(backend())).get("init");
	}

	private static boolean reported(String eventId) {
		// True once any reported event has that eventid.
		return backend().events().stream().anyMatch(e -> eventId.equals(e.get("eventid")));
	}

	@Test
	public void splashInitGuideSwipeAndSkipOpenMain() {
		// Matches the backend's latest version, so no update prompt comes before the guide.
		installed("1.1", 2);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		View skip = logo.findViewById(R.id.button1);
		idleUntil(skip::isShown);
		assertEquals(1, backend().calls("init"));
		ViewFlipper pages = logo.findViewById(R.id.logo_viewflipper);
		assertEquals(3, pages.getChildCount());
		assertEquals("名酒好礼 一手掌握", ((TextView) pages.getChildAt(0).findViewById(R.id.pop_title)).getText().toString());
		// The page indicator must sit wholly above the first page's title block: its bottom is no
		// lower than that block's top.
		assertTrue(logo.findViewById(R.id.pageControl).getBottom() <= ((View) pages.getChildAt(0).findViewById(R.id.pop_title).getParent()).getTop());
		// Two left flings go from page 0 to 2 and a right fling returns to 1. Swiping starts
		// nothing and shows no dialog.
		fling(logo, 400, 100);
		fling(logo, 400, 100);
		assertEquals(2, pages.getDisplayedChild());
		fling(logo, 100, 400);
		assertEquals(1, pages.getDisplayedChild());
		assertNull(shadowOf(logo).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Skip opens MainActivity and finishes the splash.
		skip.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}

	@Test
	public void laterStartsGoStraightToMainOrToTheUpdatePrompt() {
		installed("1.1", 2);
		LogoActivity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// Only a start after the one that showed the guide goes straight to MainActivity, with no
		// guide pages added.
		idleUntil(first.findViewById(R.id.button1)::isShown);
		LogoActivity again = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, ((ViewFlipper) again.findViewById(R.id.logo_viewflipper)).getChildCount());

		// an update pending: its prompt comes first, and Later goes on to main
		installed("1.0", 1);
		// With 1.0 installed the update prompt comes first and nothing is started. Later then goes
		// to MainActivity, since the guide was already shown.
		LogoActivity updating = Robolectric.buildActivity(LogoActivity.class).setup().get();
		AlertDialog dialog = shownDialog();
		assertNull(shadowOf(updating).getNextStartedActivity());
		dialog.findViewById(R.id.update_alert_dialog_btn_cancel).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(updating).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void initWithNoServicePhoneOrNoTenantStillStarts() throws Exception {
		installed("1.1", 2);
		Map<String, Object> init = initData();
		// put returns the previous phone list, kept so the finally block can restore it.
		Object phones = init.put("servicephone", new ArrayList<Object>());
		Object tenant = init.get("tenantid");
		try {
			// tenantId is static and is cleared first, so "88" can only come from this init reply.
			LogoActivity.tenantId = "";
			LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
			idleUntil(logo.findViewById(R.id.button1)::isShown); // the rest of init is read: the guide pages
			assertEquals("88", LogoActivity.tenantId);

			// Without tenantid in the reply, a later start still reaches MainActivity.
			init.remove("tenantid");
			LogoActivity again = Robolectric.buildActivity(LogoActivity.class).setup().get();
			idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
			assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Puts back the live init map for the tests that run after this one.
			init.put("servicephone", phones);
			init.put("tenantid", tenant);
		}
	}

	@Test
	public void offlineDialogOpensNetworkSettingsAndStartsWhenBack() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active default network, the start shows the offline dialog instead of sending
		// init.
		shadowOf(cm).setDefaultNetworkActive(false);
		ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
		LogoActivity logo = controller.get();
		AlertDialog dialog = shownDialog();
		assertEquals(app.getString(R.string.friend_remind_msg), ((TextView) dialog.findViewById(R.id.exitDlauncher)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.text).getVisibility());

		// Yes closes the dialog and opens the wireless settings, and no init has been sent while
		// offline.
		dialog.findViewById(R.id.button_yes).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(logo).getNextStartedActivity().getAction());
		assertEquals(0, backend().calls("init"));

		// back from the settings with a network: the start goes on
		shadowOf(cm).setDefaultNetworkActive(true);
		// Replays coming back from the settings. The restart path checks the network again and
		// sends init once.
		controller.pause().stop().restart().start().resume();
		idleUntil(logo.findViewById(R.id.button1)::isShown);
		assertEquals(1, backend().calls("init"));
	}

	@Test
	public void offlineExitAndBackLeave() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// No on the offline dialog finishes the splash.
		shownDialog().findViewById(R.id.button_no).performClick();
		assertTrue(logo.isFinishing());

		LogoActivity again = Robolectric.buildActivity(LogoActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Back on the dialog also closes it and finishes the splash without starting anything.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void updateLaterGoesOnToTheGuideAndMain() {
		installed("1.0", 1);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		AlertDialog dialog = shownDialog();
		// The title names the latest version, 1.1, in text_main.
		assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.update_alert_title)).getText().toString());
		assertEquals(app.getColor(R.color.text_main), ((TextView) dialog.findViewById(R.id.update_alert_title)).getCurrentTextColor());
		View later = dialog.findViewById(R.id.update_alert_dialog_btn_cancel);
		assertTrue(later.isShown());
		later.performClick();
		assertFalse(dialog.isShowing());
		// Later reports UPDT2, and the guide pages follow.
		idleUntil(() -> reported("UPDT2"));
		assertTrue(logo.findViewById(R.id.button1).isShown());
		// With three pages, two left flings reach the last page and the third goes past it, which
		// opens MainActivity.
		for (int i = 0; i < 3; i++) {
			fling(logo, 400, 100);
		}
		assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateNowDownloadsTheApkWithProgressNotification() throws Exception {
		installed("1.0", 1);
		// The APK is written to external storage, which must be mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		shownDialog().findViewById(R.id.update_alert_dialog_btn_ok).performClick();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Ongoing notification 9999 shows the download's progress, and the splash finishes as the
		// download starts.
		Notification progress = shadowOf(nm).getNotification(9999);
		assertNotNull(progress);
		assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertTrue(logo.isFinishing());

		// the download ends: the notification goes and the APK is handed to the installer
		idleUntil(() -> shadowOf(nm).getNotification(9999) == null && shadowOf(logo).peekNextStartedActivity() != null);
		Intent install = shadowOf(logo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data is the downloaded file. Opening it as a zip and finding
		// assets/version.txt shows it is the whole APK.
		try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
			assertNotNull(apk.getEntry("assets/version.txt"));
		}
		// A finished download reports UPDT1.
		idleUntil(() -> reported("UPDT1"));
	}

	@Test
	public void updateNowResumesAPausedDownload() throws Exception {
		installed("1.0", 1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// an earlier download of the same APK was paused half way
		String url = backend().url() + "apk/app.apk";
		byte[] whole;
		try (InputStream in = new URL(url).openStream()) {
			whole = in.readAllBytes();
		}
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), Arrays.copyOf(whole, whole.length / 2));
		DownloadDao downloads = new DownloadDao(app);
		// Progress is saved under the app's package name with the same URL and file path, so the
		// update finds the paused download.
		downloads.saveDownloadProgress(app.getPackageName(), "dhotel", "", url, whole.length / 2, whole.length, apk.getPath());
		downloads.close();

		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		shownDialog().findViewById(R.id.update_alert_dialog_btn_ok).performClick();
		idleUntil(() -> shadowOf(logo).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(logo).getNextStartedActivity().getAction());
		// After the download, the file must equal the whole APK byte for byte.
		assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void forcedUpdateHasNoLaterAndNoGuide() {
		// Below the backend's minimum of 1.0, so the update is forced.
		installed("0.9", 0);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		AlertDialog dialog = shownDialog();
		assertTrue(dialog.findViewById(R.id.update_alert_dialog_btn_ok).isShown());
		// No Later button, and Back keeps the dialog up: no guide is shown and nothing is started.
		assertEquals(View.GONE, dialog.findViewById(R.id.update_alert_dialog_btn_cancel).getVisibility());
		dialog.onBackPressed(); // Back leaves the dialog up: updating is the way on
		assertTrue(dialog.isShowing());
		assertFalse(logo.findViewById(R.id.button1).isShown());
		assertNull(shadowOf(logo).getNextStartedActivity());
	}
}
