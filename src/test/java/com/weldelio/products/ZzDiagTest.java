package com.weldelio.products;

import static com.weldelio.TestSupport.backend;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzDiagTest {
	@Test
	public void a() { run(6); }
	@Test
	public void b() { run(3); }

	void run(int id) {
		backend().reset();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t.getName()); e.printStackTrace(System.out); });
		long t0 = System.currentTimeMillis();
		ProductContentActivity_B b = Products.start(ProductContentActivity_B.class, new Intent().putExtra("productid", id));
		System.out.println("started after " + (System.currentTimeMillis() - t0) + " calls=" + backend().calls("showproductinfo") + " stat=" + backend().events().size());
		try {
			Products.loaded(b);
			System.out.println("loaded after " + (System.currentTimeMillis() - t0));
		} catch (AssertionError e) {
			System.out.println("TIMEOUT calls=" + backend().calls("showproductinfo") + " idle=" + shadowOf(Looper.getMainLooper()).isIdle());
			for (java.util.Map.Entry<Thread, StackTraceElement[]> en : Thread.getAllStackTraces().entrySet()) { if (en.getKey().getName().startsWith("pool") || en.getKey().getName().startsWith("Thread-")) { System.out.println(en.getKey().getName()); for (StackTraceElement s : en.getValue()) System.out.println("   " + s); } }
		}
	}
}
