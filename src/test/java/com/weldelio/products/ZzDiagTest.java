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
		Looper.getMainLooper().setMessageLogging(x -> { if (x.startsWith(">>>")) System.out.println("LOOPER " + x.replaceAll("\\{[0-9a-f]+\\}", "")); });
		ProductContentActivity_B b = Products.start(ProductContentActivity_B.class, new Intent().putExtra("productid", id));
		System.out.println("started after " + (System.currentTimeMillis() - t0) + " calls=" + backend().calls("showproductinfo") + " stat=" + backend().events().size());
		final boolean[] done = { false };
		com.weldelio.net.DHotelRequestParams p = new com.weldelio.net.DHotelRequestParams();
		p.put("productid", "3");
		com.weldelio.net.ApiClient.request(b, "showproductinfo", p, new com.weldelio.net.ApiResponseHandler() {
			@Override
			protected void sendMessage(android.os.Message m) {
				System.out.println("sendMessage what=" + m.what + " thread=" + Thread.currentThread().getName() + " interrupted=" + Thread.currentThread().isInterrupted());
				super.sendMessage(m);
			}
			@Override
			public void handleMessage(android.os.Message m) {
				System.out.println("handleMessage what=" + m.what + " thread=" + Thread.currentThread().getName());
				super.handleMessage(m);
			}
			@Override
			protected void postRunnable(Runnable r) {
				System.out.println("postRunnable thread=" + Thread.currentThread().getName());
				super.postRunnable(r);
			}
			@Override
			public void onJsonResult(org.json.JSONObject o) {
				System.out.println("onJsonResult");
				done[0] = true;
			}
			@Override
			public void onFailure(Throwable t) {
				System.out.println("onFailure " + t);
				done[0] = true;
			}
		});
		try {
			Products.await(() -> done[0]);
		} catch (AssertionError e) {
			System.out.println("MINE TIMEOUT calls=" + backend().calls("showproductinfo"));
		}
		try {
			Products.loaded(b);
			System.out.println("loaded after " + (System.currentTimeMillis() - t0));
		} catch (AssertionError e) {
			System.out.println("TIMEOUT calls=" + backend().calls("showproductinfo") + " idle=" + shadowOf(Looper.getMainLooper()).isIdle() + " next=" + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime() + " now=" + android.os.SystemClock.uptimeMillis());
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
			System.out.println("after idleFor loading=" + b.findViewById(R.id.theme_loading_layout).getVisibility());
			for (java.util.Map.Entry<Thread, StackTraceElement[]> en : Thread.getAllStackTraces().entrySet()) { if (en.getKey().getName().startsWith("pool") || en.getKey().getName().startsWith("Thread-")) { System.out.println(en.getKey().getName()); for (StackTraceElement s : en.getValue()) System.out.println("   " + s); } }
		}
	}
}
