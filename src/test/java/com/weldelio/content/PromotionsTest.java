/*
 * Drives the promotion list and promotion detail screens under Robolectric and checks what they
 * show and what they send to the backend from TestSupport. Each test starts from a reset backend.
 * ContentSupport.restore then puts back the server-failure and online switches that a test flips,
 * so those switches do not carry into the next test. A screen is built with setup, and idleUntil
 * waits for its loading layout to give way before anything is asserted. Taps and swipes reach the
 * picture group as raw MotionEvent sequences.
 */
package com.weldelio.content;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldelio.DHotelApplication;
import com.weldelio.activity.SalesPromotionActivity;
import com.weldelio.activity.SalesPromotionDetail;
import com.weldelio.activity.ShareDialog;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
	@Before
	public void setUp() {
		// Clearing the backend's logs makes index 0 of events() and favourites() refer to this
		// test's own records.
		backend().reset();
	}

	@After
	public void tearDown() {
		// Puts back any serverFails or online switch a test left set.
		ContentSupport.restore();
	}

	/** MainActivity's home tab for shop type 1. */
	private static Intent homeTab() {
		return new Intent().putExtra("from", 1).putExtra("titlename", RuntimeEnvironment.getApplication().getString(R.string.main_menu_home));
	}

	private static SalesPromotionDetail openDetail(String id) {
		// The detail screen takes the promotion id as a String extra named "id".
		SalesPromotionDetail d = Robolectric.buildActivity(SalesPromotionDetail.class, new Intent().putExtra("id", id)).setup().get();
		// The loading layout goes GONE once the detail has loaded, so callers can assert as soon
		// as this returns.
		idleUntil(() -> d.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		return d;
	}

	@Test
	public void promotionPagerShowsTitlesAndOpensTheDetail() {
		SalesPromotionActivity a = Robolectric.buildActivity(SalesPromotionActivity.class, homeTab()).setup().get();
		// ll_layout turns visible only after the promotion list has arrived.
		idleUntil(() -> a.findViewById(R.id.ll_layout).getVisibility() == View.VISIBLE);
		TextView title = a.findViewById(R.id.tv_title_pop);
		assertEquals("新春团购节 满500减50", title.getText().toString());
		// setUp emptied the event log, so index 0 is the first event the list screen reported.
		assertEquals("PT02", backend().events().get(0).get("eventid"));

		ViewPager pager = a.findViewById(R.id.vp_pop);
		assertEquals(4, pager.getAdapter().getCount());
		// The title view follows the pager, so moving to page 1 swaps in the second promotion's
		// title.
		pager.setCurrentItem(1);
		assertEquals("国窖品鉴会 预约即送酒杯", title.getText().toString());
		// Clicking the child at index 1 starts the detail with id "2", which the two asserts below
		// check.
		pager.getChildAt(1).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(SalesPromotionDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("id"));
	}

	@Test
	public void promotionListFailureShowsNoDataThatRetries() {
		// Set before the activity is built, so the very first list request fails.
		ContentSupport.serverFails(true);
		SalesPromotionActivity a = Robolectric.buildActivity(SalesPromotionActivity.class, homeTab()).setup().get();
		TextView none = a.findViewById(R.id.none_data_text);
		idleUntil(() -> none.getVisibility() == View.VISIBLE);
		// The loading layout is hidden on failure as well, leaving only the no-data text.
		assertEquals(View.GONE, a.findViewById(R.id.theme_loading_layout).getVisibility());

		ContentSupport.serverFails(false);
		// The no-data text works as a retry, and with the server back it loads the full list of 4.
		none.performClick();
		idleUntil(() -> a.findViewById(R.id.ll_layout).getVisibility() == View.VISIBLE);
		assertEquals(4, ((ViewPager) a.findViewById(R.id.vp_pop)).getAdapter().getCount());
	}

	@Test
	public void promotionDetailShowsPicturesStoresAndShares() {
		PrefsUtil.putValue("wxapp_id", "wx0000000000000001"); // init stored a share key
		SalesPromotionDetail d = openDetail("2");
		// texts gathers every text in the window. "1/3" is the picture counter: picture 1 of 3.
		assertTrue(texts(d.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("国窖品鉴会 预约即送酒杯",
				"每周六下午旗舰店举办品鉴会，预约到场即送陶瓷酒杯一只。", "1/3")));
		// Three pictures, matching the 3 in the counter.
		assertEquals(3, ((ViewGroup) d.findViewById(R.id.my_priview_group)).getChildCount());
		// The first dot of the page control is white while the first picture shows.
		assertEquals(Color.WHITE, ((TextView) ((ViewGroup) d.findViewById(R.id.pageControl)).getChildAt(0)).getCurrentTextColor());
		// Opening the detail logs an event whose pid is the opened id.
		assertEquals("2", backend().events().get(0).get("pid"));

		// a tap on the pictures hides the controls, another brings them back
		View pictures = d.findViewById(R.id.my_priview_group);
		tap(pictures);
		// The visibility change is awaited rather than asserted at once, and the second tap is
		// checked through the share button.
		idleUntil(() -> d.findViewById(R.id.intro).getVisibility() == View.GONE);
		tap(pictures);
		idleUntil(() -> d.findViewById(R.id.share).getVisibility() == View.VISIBLE);

		d.findViewById(R.id.store).performClick();
		// Storing goes through the backend before the success toast, hence the wait.
		idleUntil(() -> d.getString(R.string.store_success).equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> fav = backend().favourites().get(0);
		// Both values are Integers, so they are compared with int 2. The product id equals the
		// promotion id.
		assertEquals(2, fav.get("favoritestype"));
		assertEquals(2, fav.get("productid"));
		d.findViewById(R.id.store).performClick(); // now known in the phone's own store
		// The second press answers with store_ed, and the backend call count stays at 1, so no
		// second save was sent.
		assertEquals(d.getString(R.string.store_ed), ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend().calls("savefavorite"));

		d.findViewById(R.id.share).performClick();
		Intent share = shadowOf(d).getNextStartedActivity();
		assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
		// The share dialog gets the same favourites type, 2, as the stored favourite.
		assertEquals(2, share.getIntExtra("favoritestype", 0));
		// The application object holds the shown promotion for the share screen.
		assertEquals("2", ((DHotelApplication) d.getApplication()).selectedPromotion.getId());
	}

	@Test
	public void storingOfflineLeavesTheStoreButtonUsable() {
		SalesPromotionDetail d = openDetail("3");
		// Switched offline after the detail has loaded, so only the store press sees no network.
		ContentSupport.online(false);
		d.findViewById(R.id.store).performClick();
		// While offline the press answers with the net_store toast.
		assertEquals(d.getString(R.string.net_store), ShadowToast.getTextOfLatestToast());
		ContentSupport.online(true);
		d.findViewById(R.id.store).performClick();
		idleUntil(() -> d.getString(R.string.store_success).equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one favourite exists, so the offline press saved nothing and the button still
		// worked afterwards.
		assertEquals(1, backend().favourites().size());
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up land on the same point 50 ms apart with no move, which reads as a tap rather
		// than a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** A finger swiping right to left, to the next picture. */
	private static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		// x goes 400 → 250 → 100 at a fixed y over 40 ms: a 300 px leftward drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void eachPromotionsPicturesTurnFromItsFirst() {
		SalesPromotionDetail first = openDetail("2");
		swipe(first.findViewById(R.id.my_priview_group));
		// Two swipes from picture 1 reach picture 3, shown as "3/3".
		swipe(first.findViewById(R.id.my_priview_group));
		assertTrue(texts(first.getWindow().getDecorView()).contains("3/3"));
		SalesPromotionDetail second = openDetail("4");
		// A second detail opened after the first starts again at its own first picture, "1/2",
		// whatever index the first reached.
		assertTrue(texts(second.getWindow().getDecorView()).contains("1/2"));
		swipe(second.findViewById(R.id.my_priview_group));
		assertTrue(texts(second.getWindow().getDecorView()).contains("2/2"));
	}
}
