/*
 * Each test clears the backend and AppState. Appointments are stored through ApiClient's
 * savereserve call, screens are started directly with Robolectric, and the intents they queue are
 * followed. List rows are read straight from the adapters. The 4S test fetches the page HTML
 * itself and calls the bridge methods its javascript: links name.
 */
package com.weldelio.appoint;

import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.TestSupport;
import com.weldelio.activity.AppointmentActivity;
import com.weldelio.activity.AppointmentFor4sActivity;
import com.weldelio.activity.AppointmentForFxActivity;
import com.weldelio.activity.AppointmentListActivity;
import com.weldelio.activity.AppointmentListDetailActivity;
import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.MessageDetailActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.net.ApiClient;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.net.DHotelRequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The 4S appointment page, the appointments hub and the lists of stored appointments. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentPagesTest {
	@Before
	public void setUp() {
		TestSupport.backend().reset();
		AppState.load();
	}

	@After
	public void tearDown() {
		AppState.load();
	}

	/** Stores an appointment as an earlier savereserve request would. */
	private static void store(String name, String time, String memo) {
		// The wait below compares with the count taken here, so it ends once this one appointment
		// has landed.
		int before = TestSupport.backend().appointments().size();
		DHotelRequestParams p = new DHotelRequestParams();
		p.put("name", name);
		p.put("phone", "13812345678");
		p.put("reservetime", time);
		p.put("memo", memo);
		// The empty anonymous handler ignores the reply; only the backend's stored list is
		// checked.
		ApiClient.request(RuntimeEnvironment.getApplication(), "savereserve", p, new ApiResponseHandler() {
		});
		idleUntil(() -> TestSupport.backend().appointments().size() > before);
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent hubIntent() {
		// The hub takes its title from titlename, except when productType 5 gives it another.
		return new Intent(RuntimeEnvironment.getApplication(), AppointmentForFxActivity.class).putExtra("titlename", "预订");
	}

	@Test
	public void the4sPageLoadsTheStandInPageAndItsBridgeOpensTheForm() throws Exception {
		// LogoActivity keeps the server and tenant of the init reply
		RuntimeEnvironment.getApplication().getSharedPreferences("DHotelService", 0).edit()
				.putString("server", TestSupport.backend().url()).commit();
		// The page URL is built from the stored server and this tenant id, which gives tenantid=88
		// in the query.
		LogoActivity.tenantId = "88";
		AppointmentFor4sActivity page = start(AppointmentFor4sActivity.class, new Intent());
		WebView web = (WebView) page.findViewById(R.id.wv_callhotline);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(TestSupport.backend().url() + "app/getreservehtml.do?tenantid=88&systype=android", url);

		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The page reaches the app through the interface registered under the name reserve.
		Object bridge = shadowOf(web).getJavascriptInterface("reserve");
		List<String> opened = new ArrayList<String>();
		// Each link of the form javascript:reserve.NAME('ARG') is read in page order as a call of
		// NAME with one string argument.
		Matcher link = Pattern.compile("javascript:reserve\\.(\\w+)\\('([^']*)'\\)").matcher(html);
		while (link.find()) {
			// getMethod needs a public method of that name taking one String; a missing one throws
			// and fails the test.
			Method call = bridge.getClass().getMethod(link.group(1), String.class);
			assertTrue(link.group(1), call.isAnnotationPresent(JavascriptInterface.class)); // the page reaches only these
			call.invoke(bridge, link.group(2));
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity takes the intent off the queue, so the next link's intent is
			// read fresh.
			Intent next = shadowOf(page).getNextStartedActivity();
			assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
			opened.add(link.group(1) + " " + next.getStringExtra("cate") + " " + next.getStringExtra("titlename"));
		}
		// The last link opens the form without cate or titlename, hence the two nulls.
		assertEquals("[reserve 1 预约保养, reserve 3 预约试驾, reserveList null null]", opened.toString());
	}

	@Test
	public void theHubCreatesAndListsMineAndARowOpensItsText() {
		// Rows come back in storing order, so the second one is row 1, titled 预约2.
		store("张三", "2030-05-01 10:00:00", "品鉴");
		store("李四", "2031-01-02 09:00:00", "提货");
		AppointmentForFxActivity hub = start(AppointmentForFxActivity.class, hubIntent());
		assertEquals("预订", ((TextView) hub.findViewById(R.id.title_name)).getText().toString());
		// The create button opens the form with the title 我要预约.
		hub.findViewById(R.id.tv_app_app).performClick();
		Intent create = shadowOf(hub).getNextStartedActivity();
		assertEquals(AppointmentActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("我要预约", create.getStringExtra("titlename"));

		hub.findViewById(R.id.tv_app_my_app).performClick();
		// The list screen is started from the intent the hub queued.
		AppointmentListActivity mine = start(AppointmentListActivity.class, shadowOf(hub).getNextStartedActivity());
		ListView list = (ListView) mine.findViewById(R.id.view_feed_back_list);
		// A non-null adapter means the list reply has been handled.
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("[预约2, 服务预约：李四 2031-01-02 09:00:00（待确认）]", TestSupport.texts(row).toString());
		// Clicking a row passes its title and content to MessageDetailActivity.
		list.performItemClick(row, 1, 1);
		Intent text = shadowOf(mine).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), text.getComponent().getClassName());
		assertEquals("预约2", text.getStringExtra("title"));
		assertEquals("服务预约：李四 2031-01-02 09:00:00（待确认）", text.getStringExtra("content"));
	}

	@Test
	public void theDetailListGreysPastAppointments() {
		// One time lies in the past and one in the future, so only the first is marked expired.
		store("王五", "2020-03-01 10:00:00", "已过");
		store("赵六", "2030-03-01 10:00:00", "将来");
		// productType 5 makes the hub's title 预约 and its list button open
		// AppointmentListDetailActivity.
		AppState.productType = 5;
		AppointmentForFxActivity hub = start(AppointmentForFxActivity.class, hubIntent());
		assertEquals("预约", ((TextView) hub.findViewById(R.id.title_name)).getText().toString());
		hub.findViewById(R.id.tv_app_my_app).performClick();
		AppointmentListDetailActivity mine = start(AppointmentListDetailActivity.class, shadowOf(hub).getNextStartedActivity());
		ListView list = (ListView) mine.findViewById(R.id.view_feed_back_list);
		idleUntil(() -> list.getAdapter() != null);
		View past = list.getAdapter().getView(0, null, list), coming = list.getAdapter().getView(1, null, list);
		assertEquals("[预约人：王五 13812345678, 预约时间：2020-03-01 10:00:00, 预约内容：已过, 预约状态：已过期]",
				TestSupport.texts(past).toString());
		// All four of the past row's texts must use this grey, and none of the coming row's may.
		int grey = mine.getResources().getColor(R.color.app_dark_color);
		for (int id : new int[] { R.id.app_item_name, R.id.app_item_time, R.id.app_item_content, R.id.app_item_status }) {
			assertEquals(grey, ((TextView) past.findViewById(id)).getCurrentTextColor());
			assertNotEquals(grey, ((TextView) coming.findViewById(id)).getCurrentTextColor());
		}
		// scrolling hands the past row back for the coming appointment, which shows in its own colours
		View reused = list.getAdapter().getView(1, past, list);
		// Each text of the reused row must match the freshly built coming row exactly.
		for (int id : new int[] { R.id.app_item_name, R.id.app_item_time, R.id.app_item_content, R.id.app_item_status }) {
			assertEquals(((TextView) coming.findViewById(id)).getCurrentTextColor(), ((TextView) reused.findViewById(id)).getCurrentTextColor());
		}
	}

	@Test
	public void anEmptyListSaysSo() {
		// Nothing is stored, so the list reply is empty.
		AppointmentListActivity mine = start(AppointmentListActivity.class, new Intent());
		TextView empty = (TextView) mine.findViewById(R.id.view_feed_back_no_text);
		// Once the empty reply is handled, the retry text shows, no adapter is set and the loading
		// layout is gone.
		idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无内容，点击重试", empty.getText().toString());
		assertNull(((ListView) mine.findViewById(R.id.view_feed_back_list)).getAdapter());
		assertTrue(mine.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
	}
}
