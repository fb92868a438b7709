/*
 * Exercises ProductsListMapActivity in the modes chosen by the "jumpstyle" extra: 4 for all
 * products grouped by type, 2 for shops and the company, and 1 for a single address. It also
 * covers the category map opened from the product list. setUp fixes the user's position with
 * MKLocationManager.setLocation. Tests that need type-6 behaviour run under Type6App, and setUp
 * and tearDown save and restore the static AppState.productType around each test. Markers are
 * counted through the MapView's ItemizedOverlays and tapped with touches at the centre after the
 * map is moved onto them. RouteTest reuses start, singleAddress, markerCounts and tapMarker.
 */
package com.weldelio.maps;

import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.weldelio.TestSupport;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.ProductsListActivity;
import com.weldelio.activity.ProductsListMapActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ProductInfo;
import com.weldelio.products.DetailBTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The map screen in its four modes, and a marker's bubble opening the product. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
	/** The app as a shop of type 6 (prodcuttype=6 in res/raw/configure): the type whose screens open the product maps. */
	public static class Type6App extends TestSupport.ShopApp {
		public Type6App() {
			// Passes shop type 6 to TestSupport.ShopApp.
			super(6);
		}
	}

	/**
	 * AppState.productType as it was before the test, put back in tearDown.
	 */
	private int productType;

	@Before
	public void setUp() {
		TestSupport.backend().reset();
		// A user position 0.0001° of latitude, about 11 m, south of the single address's point.
		MKLocationManager.setLocation(28.8717, 105.4423);
		productType = AppState.productType;
	}

	@After
	public void tearDown() {
		AppState.productType = productType; // as the other tests' app left it
	}

	static ProductsListMapActivity start(Intent intent) {
		ProductsListMapActivity map = Robolectric.buildActivity(ProductsListMapActivity.class, intent).setup().get();
		// Runs posted work once. Loads that arrive later still need idleUntil in the tests.
		shadowOf(Looper.getMainLooper()).idle();
		return map;
	}

	static Intent singleAddress() {
		// The coordinates travel as strings with six decimals.
		return new Intent().putExtra("latitude", "28.871800").putExtra("longitude", "105.442300")
				.putExtra("address", "四川省泸州市江阳区酒城大道一段88号").putExtra("jumpstyle", 1);
	}

	/** Sizes of the marker overlays on the map, in drawing order. */
	static List<Integer> markerCounts(ProductsListMapActivity map) {
		List<Integer> sizes = new ArrayList<Integer>();
		for (Overlay o : ((MapView) map.findViewById(R.id.mapview)).getOverlays()) {
			// Only marker overlays are counted. Other overlay kinds on the map are skipped.
			if (o instanceof ItemizedOverlay) {
				sizes.add(((ItemizedOverlay) o).size());
			}
		}
		return sizes;
	}

	/** Taps the map where a marker at (lat, lng) stands, as a finger would, after moving the map there. */
	static void tapMarker(ProductsListMapActivity map, double lat, double lng) {
		MapView mapView = map.findViewById(R.id.mapview);
		// GeoPoint takes microdegrees, so 29.582 becomes 29582000. The cast truncates toward zero.
		mapView.getController().setCenter(new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6)));
		// A fixed zoom makes the centring independent of the zoom the map had.
		mapView.getController().setZoom(16);
		float x = mapView.getWidth() / 2f;
		// The tap point is raised by half the marker picture's height, aiming at the middle of a
		// marker image that stands on its point.
		float y = mapView.getHeight() / 2f - map.getResources().getDrawable(R.drawable.shopping_marker).getIntrinsicHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static String bubble(ProductsListMapActivity map) {
		View popup = map.findViewById(R.id.popview_layout);
		// Returns null when the bubble's container is not visible, so a wrong tap fails the name
		// comparison.
		return ((View) popup.getParent()).getVisibility() == View.VISIBLE
				? ((TextView) map.findViewById(R.id.product_pop_name)).getText().toString() : null;
	}

	@Test
	@Config(application = Type6App.class)
	public void allProductsAreGroupedByType() {
		// MainActivity's tab for a shop of type 6
		ProductsListMapActivity map = start(new Intent().putExtra("jumpstyle", 4));
		// Products arrive after start returns, so the test waits for at least one marker overlay.
		idleUntil(() -> !markerCounts(map).isEmpty());
		// The all-products request asked with infotypecode 1.
		assertEquals("1", TestSupport.backend().lastParams("getallproductlist").get("infotypecode"));
		// scenic, dinner (the three wines), hotel, shopping (the rest), entertainment
		assertEquals("[0, 3, 0, 17, 0]", markerCounts(map).toString());
		assertEquals(View.GONE, map.findViewById(R.id.theme_loading_layout).getVisibility());
	}

	@Test
	@Config(application = Type6App.class)
	public void categoryMapFromTheProductList() {
		Intent list = new Intent().putExtra("cid", 2).putExtra("clevel", 1).putExtra("productshowtype", 1).putExtra("titlename", "葡萄酒");
		ProductsListActivity products = Robolectric.buildActivity(ProductsListActivity.class, list).setup().get();
		// Waits until the list was requested and its loading layout no longer shows.
		idleUntil(() -> TestSupport.backend().calls("getproductlist") > 0 && products.findViewById(R.id.theme_loading_layout).getVisibility() != View.VISIBLE);
		// The map button sits to the right of the home button.
		assertTrue(products.findViewById(R.id.goto_map_style).getLeft() > products.findViewById(R.id.gohome_btn).getRight());
		products.findViewById(R.id.goto_map_style).performClick();
		ProductsListMapActivity map = start(shadowOf(products).getNextStartedActivity());
		// A single overlay with the category's 3 products.
		assertEquals("[3]", markerCounts(map).toString());
		assertEquals("葡萄酒", ((TextView) map.findViewById(R.id.title_name)).getText().toString());
		tapMarker(map, 29.582, 103.761); // 乐山市中店, where the dry white is sold
		assertEquals("霞多丽干白葡萄酒", bubble(map));
	}

	@Test
	@Config(application = Type6App.class)
	public void bubbleOpensTheProduct() throws Exception {
		ProductsListMapActivity map = start(new Intent().putExtra("jumpstyle", 4));
		idleUntil(() -> !markerCounts(map).isEmpty());
		// The point of this product's marker matches the single address's coordinates.
		tapMarker(map, 28.8718, 105.4423);
		assertEquals("泸州老窖特曲 52度", bubble(map));
		map.findViewById(R.id.popview_layout).performClick();
		// The bubble click first asks for the product's info, so the start of the detail is
		// awaited.
		idleUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(ProductContentActivity_B.class.getName(), detail.getComponent().getClassName());
		// The detail receives the product as a Parcelable with id 1.
		assertEquals(1, ((ProductInfo) detail.getParcelableExtra("productinfo")).productId);
		assertEquals("1", TestSupport.backend().lastParams("showproductinfo").get("productid"));
		// setUp emptied the event log, so index 0 is the event this view logged.
		assertEquals("VP01", TestSupport.backend().events().get(0).get("eventid"));
		// the row ProductDao keeps for it
		assertEquals("泸州老窖特曲 52度", DetailBTest.cachedTitle(1));
	}

	@Test
	public void singleAddressIsCentredWithItsBubble() {
		ProductsListMapActivity map = start(singleAddress());
		// In address mode the bubble shows the address at once, without a tap.
		assertEquals("四川省泸州市江阳区酒城大道一段88号", bubble(map));
		// Exactly one overlay shows the user's position.
		assertEquals(1, ((MapView) map.findViewById(R.id.mapview)).getOverlays().stream().filter(o -> o instanceof MyLocationOverlay).count());
		assertEquals(View.VISIBLE, map.findViewById(R.id.navigate_style).getVisibility());
		// after the first location fix the map is centred on the address: the bubble's tip sits in the middle
		MapView mapView = map.findViewById(R.id.mapview);
		View popup = (View) map.findViewById(R.id.popview_layout).getParent();
		// Measures and lays the map out again at its current size, so the bubble's position
		// reflects the centring.
		mapView.measure(View.MeasureSpec.makeMeasureSpec(mapView.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(mapView.getHeight(), View.MeasureSpec.EXACTLY));
		mapView.layout(mapView.getLeft(), mapView.getTop(), mapView.getRight(), mapView.getBottom());
		// The bubble's bottom edge, its tip, is at half the map's height.
		assertEquals(mapView.getHeight() / 2, popup.getBottom());
		// Horizontal centre within 1 px, allowing for integer halving of odd widths.
		assertEquals(mapView.getWidth() / 2, (popup.getLeft() + popup.getRight()) / 2, 1);
	}

	@Test
	public void addressWithoutPlaceShowsNoMap() {
		// An address with no latitude or longitude cannot be placed.
		ProductsListMapActivity map = start(new Intent().putExtra("jumpstyle", 1).putExtra("address", "酒城大道"));
		assertEquals("地图加载失败", ShadowToast.getTextOfLatestToast());
		// Failure still hides the loading layout.
		assertEquals(View.GONE, map.findViewById(R.id.theme_loading_layout).getVisibility());
	}

	@Test
	public void shopsAndTheCompany() {
		// MainActivity's shop tab and the menus' shop map
		ProductsListMapActivity map = start(new Intent().putExtra("jumpstyle", 2));
		// Shops and company arrive as two separate overlays.
		idleUntil(() -> markerCounts(map).size() == 2);
		// One overlay holds 12 markers and the other 1, in either order.
		assertTrue(markerCounts(map).containsAll(java.util.Arrays.asList(12, 1)));
		assertEquals("1", TestSupport.backend().lastParams("getcorpInfodetail").get("infotypecode"));
		// Taps the marker at this point to open its bubble.
		tapMarker(map, 29.575, 106.531);
		assertEquals("重庆市江北区观音桥步行街6号", bubble(map));
		assertNotNull(TestSupport.backend().lastParams("getshoplist"));
	}
}
