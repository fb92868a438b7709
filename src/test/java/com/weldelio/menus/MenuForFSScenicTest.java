/*
 * Robolectric tests of MenuForFSScenicActivity, whose menu is an 8-row list under an ad banner.
 * Most checks go through the shared Menus helpers; the tests here tap ads and every menu slot and
 * record what each tap starts or which tab it selects. Async tasks run on threads the tests own
 * and are ended in tearDown. tearDown also puts back any ads that were removed, the backend URL
 * and the static AppState.productType, so a failing test leaves no state behind for other classes.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.TestSupport;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.MenuForFSScenicActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuForFSScenicTest {
	/**
	 * The value AppState.productType had before the test, restored in tearDown because a shop-type
	 * app can change it.
	 */
	private int productType;

	@Before
	public void setUp() {
		backend().reset();
		TestSupport.ownThreadsForAsyncTasks();
		productType = AppState.productType;
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.endAsyncTasks();
		Menus.allAds();
		Menus.reachable();
		AppState.productType = productType; // as the other tests' app left it
	}

	@Test
	public void oneAdLoadsAndRefreshShowsTheNewAdsAlone() throws Exception {
		// 8 is the row count the helper waits for, and items is the activity's list of ad views
		// that it counts.
		Menus.oneAdThenRefresh(MenuForFSScenicActivity.class, 8, menu -> menu.items);
	}

	@Test
	public void aFailedLoadShowsTheEmptyText() {
		Menus.failedLoadShowsTheEmptyText(MenuForFSScenicActivity.class);
	}

	/**
	 * The qualifiers give a 1080-pixel-wide screen, so the helper checks sizes taken from a real
	 * width.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080 pixels wide
	public void aWideScreenSizesTheAdsAndTheMenu() {
		Menus.wideScreenSizesTheAdsAndTheMenu(MenuForFSScenicActivity.class, 8);
	}

	@Test
	@Config(application = Menus.Type3App.class)
	public void theBusinessItemOfShopType3OpensTheBusinessList() {
		Intent intent = Menus.tab("MENU").setClass(RuntimeEnvironment.getApplication(), MenuForFSScenicActivity.class);
		MenuForFSScenicActivity menu = Menus.build(MenuForFSScenicActivity.class, intent).get();
		ListView rows = menu.findViewById(R.id.menu_for_scenic_lv);
		// Waiting for all 8 rows ensures getChildAt(3) below exists.
		idleUntil(() -> rows.getChildCount() == 8);
		Menus.started(menu);
		// Row 3 is odd, so its slots are mfsi_rl_1 to _3; the third of these is the 12th menu
		// item.
		rows.getChildAt(3).findViewById(R.id.mfsi_rl_3).performClick(); // 业务展示, the 12th item
		assertEquals(Arrays.asList("YewuActivity"), Menus.started(menu));
	}

	@Test
	public void adsAndMenuRowsOpenTheirScreens() {
		Intent intent = Menus.tab("MENU").setClass(RuntimeEnvironment.getApplication(), MenuForFSScenicActivity.class);
		MenuForFSScenicActivity menu = Menus.build(MenuForFSScenicActivity.class, intent).get();
		ListView rows = menu.findViewById(R.id.menu_for_scenic_lv);
		idleUntil(() -> rows.getChildCount() == 8 && menu.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		assertEquals("国窖1573 限时特惠", ((TextView) menu.findViewById(R.id.flipperText)).getText().toString());

		Menus.started(menu);
		// Clicked in the order 1 then 0, so in the oldest-first list from Menus.started, index 1
		// belongs to item 0, the product ad.
		menu.items.get(1).performClick(); // 浓香型, a final category
		menu.items.get(0).performClick(); // a product
		assertEquals("ProductContentActivity_B", Menus.started(menu).get(1));

		List<String> opened = new ArrayList<String>();
		// Even rows use slots a, b and c and odd rows use 1, 2 and 3, so 8 rows give 24 taps, one
		// for each expected entry.
		int[][] slots = { { R.id.mfsi_rl_a, R.id.mfsi_rl_b, R.id.mfsi_rl_c }, { R.id.mfsi_rl_1, R.id.mfsi_rl_2, R.id.mfsi_rl_3 } };
		for (int r = 0; r < rows.getChildCount(); r++) {
			for (int id : slots[r % 2]) {
				// Going back to tab 0 before each tap makes a tab switch show up, for example tab2
				// for the 12th item.
				MainActivity.tabHost.setCurrentTab(0);
				rows.getChildAt(r).findViewById(id).performClick();
				List<String> now = Menus.started(menu);
				// When a tap starts nothing, the current tab is recorded instead; when one tap
				// starts several activities, they are joined with "+".
				opened.add(now.isEmpty() ? "tab" + MainActivity.tabHost.getCurrentTab() : String.join("+", now));
			}
		}
		// 分享好友 (the 19th) asks for the SMS text; 全部资讯 (26) and the two empty slots open nothing
		assertEquals(Arrays.asList("ProductCategoryActivity", "ProductsListActivity", "ProductsListGalleryActivity",
				"ProductsListMatrixActivity", "LoginActivity", "ProductBoutiqueActivity", "ArticleCategoryActivity",
				"ArticlesListActivity", "ShopActivity", "ProductsListMapActivity", "BusinessActivity", "tab2", "MyfavActivity",
				"AppointmentActivity", "OLConsultListActivity", "ViewFeedBackActivity", "CallHotlineActivity", "MessageActivity",
				"tab0", "LoadUrlActivity", "AppointmentForFxActivity", "tab0", "tab0", "tab0"), opened);
		// The share item's SMS intent is started only after a backend answer, so it is still on
		// its way after the loop and is awaited here.
		idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
		Intent sms = shadowOf(menu).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith(Menus.SERVER + "apk/app.apk"));
	}
}
