package com.weldelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelio.stub.Backend;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/** Starts the stand-in backend and waits for the app's background work to come back to the main thread. */
public final class TestSupport {
	private static final List<Thread> taskThreads = new ArrayList<Thread>();

	private TestSupport() {
	}

	public static Backend backend() {
		return Backend.start();
	}

	/** Runs the main looper until the condition holds; fails after thirty seconds. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The ad pagers' turning tasks never end: each AsyncTask gets a thread of its own, not the shared serial executor. */
	public static void ownThreadsForAsyncTasks() {
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			taskThreads.add(t);
			t.start();
		});
	}

	/**
	 * Interrupts those tasks (their sleep ends them) and runs what they posted: a page turn posted while the next
	 * test is being set up would lay out this test's window with no application.
	 */
	public static void endAsyncTasks() throws InterruptedException {
		for (Thread t : taskThreads) {
			t.interrupt();
			t.join(30000);
		}
		taskThreads.clear();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowPausedAsyncTask.reset();
	}

	/** Cancels a screen's SMS-code countdown (its timer ticks for a minute), for the same reason. */
	public static void endCountdown(Activity screen) throws ReflectiveOperationException {
		Field timer = screen.getClass().getDeclaredField("timer");
		timer.setAccessible(true);
		if (timer.get(screen) != null) {
			((Timer) timer.get(screen)).cancel();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app as the build for another shop type ships it: res/raw/configure with that prodcuttype. */
	public static class ShopApp extends DHotelApplication {
		private final int type;
		private Resources resources;

		protected ShopApp(int type) {
			this.type = type;
		}

		@Override
		public Resources getResources() {
			if (resources == null) {
				Resources r = super.getResources();
				resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						String config = new Scanner(super.openRawResource(id), "UTF-8").useDelimiter("\\A").next();
						return new ByteArrayInputStream(config.replaceAll("prodcuttype=\\d+", "prodcuttype=" + type).getBytes());
					}
				};
			}
			return resources;
		}
	}

	/** The texts of the shown text views below a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	public static void screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
