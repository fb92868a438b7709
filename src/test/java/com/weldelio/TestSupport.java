package com.weldelio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldelio.stub.Backend;

import java.util.function.BooleanSupplier;

/** Starts the stand-in backend and waits for the app's background work to come back to the main thread. */
public final class TestSupport {
	private TestSupport() {
	}

	public static Backend backend() {
		return Backend.start();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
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
}
