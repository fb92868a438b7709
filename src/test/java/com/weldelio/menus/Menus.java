package com.weldelio.menus;

import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.weldelio.TestSupport;
import com.weldelio.activity.MainActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.stub.Backend;
import com.weldelio.net.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Starts the tab screens the way MainActivity hands them out, and makes the backend unreachable for error paths. */
final class Menus {
	static final String SERVER = "http://api.backend.example/";

	private Menus() {
	}

	/** MainActivity (it keeps the TabHost that menu items switch) and the intent of one of its tabs. */
	static Intent tab(String tag) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
	}

	/** The app of a shop of type 3. */
	public static class Type3App extends TestSupport.ShopApp {
		public Type3App() {
			super(3);
		}
	}

	static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Requests to the backend's methods fail from now on (404), until {@link #reachable()}. */
	static void unreachable() {
		ApiClient.baseUrl = SERVER + "down/";
	}

	static void reachable() {
		ApiClient.baseUrl = SERVER;
	}

	private static final List<Object> otherAds = new ArrayList<Object>();

	/** The stand-in's ads, from its data. */
	@SuppressWarnings("unchecked")
	private static List<Object> ads() throws ReflectiveOperationException {
		Field data = Backend.class.getDeclaredField("data");
		data.setAccessible(true);
		return (List<Object>) ((Map<String, Object>) data.get(TestSupport.backend())).get("ads");
	}

	/** The stand-in answers with its first ad alone, until {@link #allAds()}. */
	static void oneAd() throws ReflectiveOperationException {
		List<Object> ads = ads().subList(1, ads().size());
		otherAds.addAll(ads);
		ads.clear();
	}

	static void allAds() throws ReflectiveOperationException {
		ads().addAll(otherAds);
		otherAds.clear();
	}

	/**
	 * A scenic menu (its rows in menu_for_scenic_lv) opened with one ad, then refreshed with all five, then with one again:
	 * the loading view leaves each time, and the ad views are those of the last answer alone, in the pager too.
	 */
	static <T extends Activity> void oneAdThenRefresh(Class<T> type, int rows, Function<T, List<?>> items) throws Exception {
		oneAd();
		T menu = build(type, tab("MENU").setClass(RuntimeEnvironment.getApplication(), type)).get();
		View loading = menu.findViewById(R.id.theme_loading_layout);
		idleUntil(() -> ((ListView) menu.findViewById(R.id.menu_for_scenic_lv)).getChildCount() == rows && loading.getVisibility() == View.GONE);
		assertEquals(1, items.apply(menu).size());
		allAds();
		menu.findViewById(R.id.right_btn).performClick();
		assertEquals(View.VISIBLE, loading.getVisibility());
		idleUntil(() -> loading.getVisibility() == View.GONE);
		assertEquals(5, items.apply(menu).size());
		oneAd();
		menu.findViewById(R.id.right_btn).performClick();
		idleUntil(() -> loading.getVisibility() == View.GONE);
		assertEquals(1, items.apply(menu).size());
		assertEquals(1, ((ViewGroup) menu.findViewById(R.id.menu_for_scenic_vp)).getChildCount());
		assertEquals(3, TestSupport.backend().calls("getADPositionlist"));
	}

	/** With the backend unreachable, the scenic menu's loading view leaves and its empty text shows. */
	static void failedLoadShowsTheEmptyText(Class<? extends Activity> type) {
		unreachable();
		Activity menu = build(type, tab("MENU").setClass(RuntimeEnvironment.getApplication(), type)).get();
		idleUntil(() -> menu.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, menu.findViewById(R.id.theme_loading_layout).getVisibility());
	}

	/** The scenic menu's ad banner and items have a size (run on a 1080-pixel-wide screen). */
	static void wideScreenSizesTheAdsAndTheMenu(Class<? extends Activity> type, int rows) {
		Activity menu = build(type, tab("MENU").setClass(RuntimeEnvironment.getApplication(), type)).get();
		assertTrue(menu.findViewById(R.id.viewpager_rl).getHeight() > 0);
		ListView list = menu.findViewById(R.id.menu_for_scenic_lv);
		idleUntil(() -> list.getChildCount() == rows);
		assertTrue(list.getChildAt(0).findViewById(R.id.mfsi_rl_a).getWidth() > 0);
	}

	/** Class names (simple) of the activities an activity has started, oldest first; other intents as their action. */
	static List<String> started(Activity activity) {
		List<String> out = new ArrayList<String>();
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			out.add(0, i.getComponent() != null ? i.getComponent().getShortClassName().replaceAll(".*\\.", "") : i.getAction());
		}
		return out;
	}
}
