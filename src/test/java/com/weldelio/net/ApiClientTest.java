/*
 * Checks ApiClient and EventReporter against the fake backend; each test waits with idleUntil
 * because the replies arrive asynchronously. A bare action name such as init is resolved by the
 * client, and its JSON answer reaches onJsonResult. An unknown URL ends in onFailure. A reported
 * stat event arrives carrying its event id and pid. Each handler only stores what it receives in
 * an AtomicReference, which carries the value from the callback to the test's assertions.
 */
package com.weldelio.net;

import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import com.weldelio.TestSupport;
import com.weldelio.util.EventReporter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	@Before
	public void setUp() {
		TestSupport.backend().reset();
	}

	@Test
	public void initReachesTheBackendAndTheHandlerGetsTheInitObject() throws Exception {
		final AtomicReference<JSONObject> got = new AtomicReference<JSONObject>();
		// A bare action name rather than a full URL; the client resolves it against the backend
		// itself.
		ApiClient.request(RuntimeEnvironment.getApplication(), "init", new DHotelRequestParams(),
				new ApiResponseHandler() {
					@Override
					public void onJsonResult(JSONObject json) {
						got.set(json);
					}
				});
		idleUntil(() -> got.get() != null);
		JSONObject init = got.get().getJSONObject("init");
		assertEquals("88", init.getString("tenantid"));
		assertEquals("http://api.backend.example/", init.getString("server"));
	}

	@Test
	public void aFailedRequestReachesOnFailure() {
		final AtomicReference<Throwable> failed = new AtomicReference<Throwable>();
		ApiClient.request(RuntimeEnvironment.getApplication(), "http://api.backend.example/none.do",
				new DHotelRequestParams(), new ApiResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						failed.set(error);
					}
				});
		idleUntil(() -> failed.get() != null);
		assertNotNull(failed.get());
	}

	@Test
	public void aStatEventArrivesAtTheBackend() {
		// The 7 passed here comes back as the event's pid, and TEL01 as its eventid.
		EventReporter.reportEvent(RuntimeEnvironment.getApplication(), "sh", "TEL01", "", "7", "call");
		idleUntil(() -> !TestSupport.backend().events().isEmpty());
		Map<String, String> event = TestSupport.backend().events().get(0);
		assertEquals("TEL01", event.get("eventid"));
		assertEquals("7", event.get("pid"));
	}
}
