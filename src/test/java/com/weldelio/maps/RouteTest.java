/*
 * Checks route search from the user's place to a map marker, and the screens that list a route's
 * steps (BaiduMapRouteplan) and transit plans (BaiduMapTransPlan, BaiduMapTransDetialPlan). setUp
 * moves the user to 28.9, 105.4 so the routes have length. tearDown puts back the position
 * MapScreenTest uses, since MKLocationManager keeps its location after a test ends. The helpers
 * open the map through MapScreenTest, choose a travel mode from the navigate popup, read the
 * newest overlay and follow the detail button. Activity results are passed back by hand with
 * receiveResult.
 */
package com.weldelio.maps;

import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.weldelio.TestSupport;
import com.weldelio.activity.BaiduMapRouteplan;
import com.weldelio.activity.BaiduMapTransDetialPlan;
import com.weldelio.activity.BaiduMapTransPlan;
import com.weldelio.activity.ProductsListMapActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.SerializableData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Routes from the user's place to a marker, and the pages that list their steps and plans. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
	static final String ADDRESS = "四川省泸州市江阳区酒城大道一段88号";

	@Before
	public void setUp() {
		TestSupport.backend().reset();
		MKLocationManager.setLocation(28.9, 105.4);
	}

	@After
	public void tearDown() {
		MKLocationManager.setLocation(28.8717, 105.4423);
	}

	/** Opens the navigate popup and picks drive, transit or walk; waits for the route. */
	static void route(ProductsListMapActivity map, int mode) {
		map.findViewById(R.id.navigate_style).performClick();
		// mode is a view id inside the popup: R.id.drive, R.id.transit or R.id.walk.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(mode).performClick();
		// Lets the route result be drawn before the caller inspects the overlays.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Overlay lastOverlay(ProductsListMapActivity map) {
		List<Overlay> overlays = ((MapView) map.findViewById(R.id.mapview)).getOverlays();
		// The newest overlay is last in the list.
		return overlays.get(overlays.size() - 1);
	}

	/** The detail button; returns the page it opens, with the steps in place. */
	@SuppressWarnings("unchecked")
	static Intent details(ProductsListMapActivity map) {
		map.findViewById(R.id.planDetial).performClick();
		Intent intent = shadowOf(map).getNextStartedActivity();
		List<SerializableData> route = (List<SerializableData>) intent.getSerializableExtra("route");
		// Passes at once when the intent carries no "route" extra. Otherwise it waits until the
		// carried list has entries.
		idleUntil(() -> route == null || !route.isEmpty());
		return intent;
	}

	@Test
	public void routesAreDrawnForEachMode() {
		ProductsListMapActivity map = MapScreenTest.start(MapScreenTest.singleAddress());
		map.findViewById(R.id.planDetial).performClick();
		// Asking for details before any mode is chosen gives a toast.
		assertEquals("请先选择出行方式", ShadowToast.getTextOfLatestToast());
		route(map, R.id.drive);
		// Drive and walk draw a RouteOverlay and transit a TransitOverlay, each added after the
		// earlier ones.
		assertTrue(lastOverlay(map) instanceof RouteOverlay);
		route(map, R.id.transit);
		assertTrue(lastOverlay(map) instanceof TransitOverlay);
		route(map, R.id.walk);
		assertTrue(lastOverlay(map) instanceof RouteOverlay);
		// Choosing a mode closes the navigate popup.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void walkingStepList() {
		ProductsListMapActivity map = MapScreenTest.start(MapScreenTest.singleAddress());
		route(map, R.id.walk);
		ActivityController<BaiduMapRouteplan> page = Robolectric.buildActivity(BaiduMapRouteplan.class, details(map)).setup();
		List<String> shown = texts(page.get().getWindow().getDecorView());
		// 我的位置 (28.9, 105.4) is some 5 km north-west of the address; the "-" of the step reads "walk to"
		assertEquals(Arrays.asList("我的位置→" + ADDRESS, "5.2公里", "返回地图", "我的位置", "从起点向东南方向步行至终点，5176米", ADDRESS), shown);
		page.get().findViewById(R.id.backmap).performClick();
		// Idling for 1 s lets the page's finish run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(page.get().isFinishing());
		// RESULT_OK tells the map to keep the route.
		assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aNewSearchReplacesTheSteps() {
		ProductsListMapActivity map = MapScreenTest.start(MapScreenTest.singleAddress());
		route(map, R.id.drive);
		List<SerializableData> first = (List<SerializableData>) details(map).getSerializableExtra("route");
		// The first step's value from the search made from 28.9, 105.4.
		String far = first.get(0).getValue();
		// The new position, 28.88, 105.44, lies north of the address at 28.8718, so the new route
		// heads south.
		MKLocationManager.setLocation(28.88, 105.44);
		shadowOf(Looper.getMainLooper()).idle();
		route(map, R.id.drive);
		List<SerializableData> second = (List<SerializableData>) details(map).getSerializableExtra("route");
		// One step whose value differs from the first search's, so the steps were replaced rather
		// than added to.
		assertEquals(1, second.size());
		assertNotEquals(far, second.get(0).getValue());
		assertTrue(second.get(0).getLabel().startsWith("从起点向南方向"));
	}

	@Test
	public void transitPlansAndADetail() {
		ProductsListMapActivity map = MapScreenTest.start(MapScreenTest.singleAddress());
		route(map, R.id.transit);
		Intent plansIntent = details(map);
		assertEquals(BaiduMapTransPlan.class.getName(), plansIntent.getComponent().getClassName());
		BaiduMapTransPlan plans = Robolectric.buildActivity(BaiduMapTransPlan.class, plansIntent).setup().get();
		List<String> shown = texts(plans.getWindow().getDecorView());
		// Plan 1 takes one line and plan 2 two lines, shown joined by an arrow.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("方案1：", "公交1路", "方案2：", "公交1路→地铁1号线")));
		ListView list = plans.findViewById(R.id.routplan_List);
		// The second row opens plan 2.
		list.getChildAt(1).performClick();
		Intent detailIntent = shadowOf(plans).getNextStartedActivity();
		assertEquals(ADDRESS, detailIntent.getStringExtra("finalAddressStr"));
		BaiduMapTransDetialPlan detail = Robolectric.buildActivity(BaiduMapTransDetialPlan.class, detailIntent).setup().get();
		shown = texts(detail.getWindow().getDecorView());
		// Walk to the first stop, two rides, then the walk to the end, between the start and the
		// address.
		assertEquals(Arrays.asList("我的位置→" + ADDRESS, "5.2公里", "返回地图", "我的位置", "步行518米，到达起点附近站",
				"乘坐公交1路，经过2站，在此下车：换乘点1", "乘坐地铁1号线，经过2站，在此下车：终点附近", "步行518米，到达终点", ADDRESS), shown);
		// Back on the detail closes the plan list as well
		detail.findViewById(R.id.backmap).performClick();
		assertTrue(detail.isFinishing());
		// Gives the detail's result to the plan list by hand, the way the framework would.
		shadowOf(plans).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(plans.isFinishing());
		// and tells the map to keep the route
		assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
	}

	@Test
	public void aLineTitleWithoutTerminiIsShownWhole() throws Exception {
		ProductsListMapActivity map = MapScreenTest.start(MapScreenTest.singleAddress());
		route(map, R.id.transit);
		// the map service names this line without "(start-end)"
		Field title = MKLine.class.getDeclaredField("title");
		title.setAccessible(true);
		// By reflection, the second line of the second plan gets a title with no termini in
		// brackets.
		title.set(ProductsListMapActivity.getTransitRouteResult().getPlan(1).getLine(1), "地铁1号线");
		BaiduMapTransPlan plans = Robolectric.buildActivity(BaiduMapTransPlan.class, details(map)).setup().get();
		// The title without termini is still shown complete.
		assertTrue(texts(plans.getWindow().getDecorView()).contains("公交1路→地铁1号线"));
		((ListView) plans.findViewById(R.id.routplan_List)).getChildAt(1).performClick();
		BaiduMapTransDetialPlan detail = Robolectric.buildActivity(BaiduMapTransDetialPlan.class, shadowOf(plans).getNextStartedActivity()).setup().get();
		assertTrue(texts(detail.getWindow().getDecorView()).contains("乘坐地铁1号线，经过2站，在此下车：终点附近"));
	}

	@Test
	public void backFromTheStepsKeepsTheRoute() {
		ActivityController<ProductsListMapActivity> controller = Robolectric.buildActivity(ProductsListMapActivity.class,
				new Intent().putExtra("jumpstyle", 2)).setup();
		ProductsListMapActivity map = controller.get();
		idleUntil(() -> MapScreenTest.markerCounts(map).size() == 2);
		MapScreenTest.tapMarker(map, 29.575, 106.531);
		route(map, R.id.drive);
		Intent steps = details(map);
		// The steps page gets the tapped shop's address.
		assertEquals("重庆市江北区观音桥步行街6号", steps.getStringExtra("finalAddressStr"));
		controller.pause();
		// Delivers RESULT_OK between pause and resume, as coming back from the steps page does.
		shadowOf(map).receiveResult(steps, Activity.RESULT_OK, null);
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The route overlay is still on the map after the return.
		assertTrue(((MapView) map.findViewById(R.id.mapview)).getOverlays().stream().anyMatch(o -> o instanceof RouteOverlay));
		// The shop list was fetched only once, so resuming did not reload it.
		assertEquals(1, TestSupport.backend().calls("getshoplist"));
	}
}
