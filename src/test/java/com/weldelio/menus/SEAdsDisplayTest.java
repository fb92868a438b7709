/*
 * Tests the promotions pager that the HOME tab opens for a shop of type 3, reusing that tab's
 * intent aimed at SEAdsDisplayActivity. The first test follows the pager's title as pages change.
 * It then stores the shown promotion as a favourite, first on the backend and then in ProductDao,
 * so a second press is answered locally, and checks that share and category act on the current
 * page. The second test starts unreachable, retries from the error text, then turns the network
 * off to show that storing is refused without a backend call.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.weldelio.DHotelApplication;
import com.weldelio.activity.SEAdsDisplayActivity;
import com.weldelio.database.ProductDao;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SEAdsDisplayTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() {
		Menus.reachable();
	}

	/** The promotions pager, as MainActivity's HOME tab opens it for a shop of type 3. */
	private static SEAdsDisplayActivity open() {
		// Keeps the extras the HOME tab builds and only swaps the target class.
		Intent intent = Menus.tab("HOME").setClass(RuntimeEnvironment.getApplication(), SEAdsDisplayActivity.class);
		return Menus.build(SEAdsDisplayActivity.class, intent).get();
	}

	@Test
	public void promotionsPageAndTheStoreButtonKeepsTheShownOne() {
		SEAdsDisplayActivity ads = open();
		ViewPager pager = ads.findViewById(R.id.ads_vp);
		TextView title = ads.findViewById(R.id.ads_title);
		// The adapter is set only after the promotions arrive.
		idleUntil(() -> pager.getAdapter() != null);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("新春团购节 满500减50", title.getText().toString());
		// Selecting page 2 updates the title at once, without any wait.
		pager.setCurrentItem(2);
		assertEquals("会员日 全场九折", title.getText().toString());

		// Storing goes through the backend and reports success by toast; the wait covers the round
		// trip.
		ads.findViewById(R.id.ads_store).performClick();
		idleUntil(() -> ads.getString(R.string.store_success).equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> saved = backend().favourites().get(0);
		// Favourite type 2 with product id 3 identifies the shown promotion. ProductDao must hold,
		// under (3, 2), the id the backend returned.
		assertEquals(2, saved.get("favoritestype"));
		assertEquals(3, saved.get("productid"));
		int favouriteId = ProductDao.getFavoritesId(3, 2);
		assertEquals(saved.get("favoritesid"), favouriteId);
		// kept locally: the second press asks nobody
		ads.findViewById(R.id.ads_store).performClick();
		assertEquals(ads.getString(R.string.store_ed), ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend().calls("savefavorite"));
		// Removes the local favourite so later tests do not see it as already stored.
		ProductDao.clearFavorite(favouriteId);

		// Drains earlier starts so the share intent is the next one read.
		Menus.started(ads);
		ads.findViewById(R.id.ads_share).performClick();
		Intent share = shadowOf(ads).getNextStartedActivity();
		assertEquals(2, share.getIntExtra("favoritestype", 0));
		// The chosen promotion is passed to the share screen through the application object, not
		// through the intent.
		assertEquals("会员日 全场九折", ((DHotelApplication) ads.getApplication()).selectedPromotion.getSubject());
		ads.findViewById(R.id.ads_category).performClick();
		assertEquals("ProductCategoryActivity", Menus.started(ads).get(0));
	}

	@Test
	public void aFailedLoadOffersRetryAndStoringNeedsTheNetwork() {
		Menus.unreachable();
		SEAdsDisplayActivity ads = open();
		TextView error = ads.findViewById(R.id.ads_error_text);
		idleUntil(() -> error.getVisibility() == View.VISIBLE);
		// The store button stays hidden while nothing is loaded.
		assertEquals(View.GONE, ads.findViewById(R.id.ads_store).getVisibility());
		Menus.reachable();
		// Tapping the error text retries the load.
		error.performClick();
		ViewPager pager = ads.findViewById(R.id.ads_vp);
		idleUntil(() -> pager.getAdapter() != null);
		assertEquals(4, pager.getAdapter().getCount());

		// Only the connectivity service is switched off while the backend stays reachable, so the
		// refusal comes from the network check alone.
		shadowOf((ConnectivityManager) ads.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		ads.findViewById(R.id.ads_store).performClick();
		assertEquals(ads.getString(R.string.net_store), ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend().calls("savefavorite"));
	}
}
