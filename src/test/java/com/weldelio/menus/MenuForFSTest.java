/*
 * Robolectric tests of MenuForFSActivity, whose menu items are laid out as pages in a
 * ScrollLayout, each page holding one GridView. The static LogoActivity.layoutType decides the
 * page size and is set before the activity is built; with type 1 the 22 items fill 3 pages, and
 * with type 2 they fill a page of 16 and a page of 6. The tests tap every item and check which
 * activity or tab it opens and with which extras, then cover refresh, failed loads, a failed share
 * and the login button. setUp and tearDown put back the static layout type, productType and
 * backend URL.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.MenuForFSActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.util.PrefsUtil;
import com.weldelio.view.ScrollLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuForFSTest {
	private int productType;

	@Before
	public void setUp() {
		backend().reset();
		LogoActivity.layoutType = 1;
		// Saved so tearDown can undo changes that a shop-type app makes to this static field.
		productType = AppState.productType;
	}

	@After
	public void tearDown() {
		AppState.productType = productType; // as the other tests' app left it
		Menus.reachable();
		LogoActivity.layoutType = 1;
	}

	/**
	 * Waits until at least one page exists, so callers can index pages right away.
	 */
	private static MenuForFSActivity open() {
		MenuForFSActivity menu = Menus.build(MenuForFSActivity.class, Menus.tab("MENU")).get();
		ScrollLayout pages = menu.findViewById(R.id.menu_scrollLayout);
		idleUntil(() -> pages.getChildCount() > 0);
		return menu;
	}

	/**
	 * Page k is the k-th child of the ScrollLayout, and the grid is that page's first child.
	 */
	private static GridView page(MenuForFSActivity menu, int k) {
		return (GridView) ((android.view.ViewGroup) ((ScrollLayout) menu.findViewById(R.id.menu_scrollLayout)).getChildAt(k)).getChildAt(0);
	}

	@Test
	@Config(application = Menus.Type3App.class)
	public void theBusinessItemOfShopType3OpensTheBusinessList() {
		MenuForFSActivity menu = open();
		Menus.started(menu);
		// Position 2 of page 1 is the 12th item, which means page 0 holds 9 items in layout type
		// 1.
		page(menu, 1).performItemClick(null, 2, 2); // 业务展示, the 12th item
		assertEquals(Arrays.asList("YewuActivity"), Menus.started(menu));
	}

	@Test
	public void everyMenuItemOpensWhatItsCategorySays() {
		MenuForFSActivity menu = open();
		Menus.started(menu);
		ScrollLayout pages = menu.findViewById(R.id.menu_scrollLayout);
		assertEquals(3, pages.getChildCount());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.arrimg_r).getVisibility());
		List<String> opened = new ArrayList<String>();
		List<Intent> intents = new ArrayList<Intent>();
		for (int k = 0; k < pages.getChildCount(); k++) {
			GridView grid = page(menu, k);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Going back to tab 0 before each tap lets "tab" plus the current tab show which
				// tab an item selects.
				MainActivity.tabHost.setCurrentTab(0);
				grid.performItemClick(null, i, i);
				// The shadow queue gives the started intent, or null when the item only switched
				// tabs.
				Intent next = shadowOf(menu).getNextStartedActivity();
				intents.add(next);
				// Removes the package part of the class name, so only the simple name is compared.
				opened.add(next == null ? "tab" + MainActivity.tabHost.getCurrentTab() : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
			}
		}
		assertEquals(Arrays.asList("ProductCategoryActivity", "ProductsListActivity", "ProductsListGalleryActivity",
				"ProductsListMatrixActivity", "LoginActivity", "ProductBoutiqueActivity", "ArticleCategoryActivity",
				"ArticlesListActivity", "ShopActivity", "ProductsListMapActivity", "BusinessActivity", "tab2", "MyfavActivity",
				"AppointmentActivity", "OLConsultListActivity", "ViewFeedBackActivity", "CallHotlineActivity", "MessageActivity",
				"tab0", "LoadUrlActivity", "AppointmentForFxActivity", "ArticlesListActivity"), opened);
		// The extras below are read by position in the 22 taps, for example index 6, the seventh
		// item, with cid 101 and clevel 1.
		assertEquals(1, intents.get(0).getIntExtra("cid", 0));
		assertEquals(101, intents.get(6).getIntExtra("cid", 0));
		assertEquals(1, intents.get(6).getIntExtra("clevel", 0));
		assertEquals(2, intents.get(9).getIntExtra("jumpstyle", 0));
		assertEquals("1", intents.get(13).getStringExtra("cate"));
		assertEquals(menu.getString(R.string.appa_form_1), intents.get(13).getStringExtra("titlename"));
		assertEquals(Menus.SERVER + "web/brand.html", intents.get(19).getStringExtra("webViewUrl"));
		// the share item asks the backend for the text that goes into the SMS
		idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
		Intent sms = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("我在用「泸州白酒」手机客户端"));
	}

	@Test
	public void aFourByFourLayoutPagesBySixteenAndRefreshReloads() {
		// Set before open() because the page size is decided when the activity builds its pages.
		LogoActivity.layoutType = 2;
		MenuForFSActivity menu = open();
		ScrollLayout pages = menu.findViewById(R.id.menu_scrollLayout);
		assertEquals(2, pages.getChildCount());
		assertEquals(16, page(menu, 0).getAdapter().getCount());
		// With 16 items per page, 22 items leave 6 for the second page.
		assertEquals(6, page(menu, 1).getAdapter().getCount());
		menu.findViewById(R.id.right_btn).performClick();
		// Waiting for the second showmenu call and for the loading view to hide ensures the
		// refreshed pages are in place; the same counts afterwards show that refresh replaced the
		// pages rather than adding to them.
		idleUntil(() -> backend().calls("showmenu") == 2 && menu.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		assertEquals(2, pages.getChildCount());
		assertEquals(6, page(menu, 1).getAdapter().getCount());
	}

	@Test
	public void aFailedLoadShowsTheErrorAndAFailedShareToasts() {
		Menus.unreachable();
		MenuForFSActivity menu = Menus.build(MenuForFSActivity.class, Menus.tab("MENU")).get();
		TextView empty = menu.findViewById(R.id.empty_text);
		idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(menu.getString(R.string.cfg_getdata_error), empty.getText().toString());
		assertEquals(View.GONE, menu.findViewById(R.id.theme_loading_layout).getVisibility());
		// Making the backend reachable and refreshing recovers from the failed load, which the
		// three pages confirm.
		Menus.reachable();
		menu.findViewById(R.id.right_btn).performClick();
		ScrollLayout pages = menu.findViewById(R.id.menu_scrollLayout);
		idleUntil(() -> pages.getChildCount() == 3);
		Menus.unreachable();
		// Unreachable again, so the share request fails and a toast is expected instead of an SMS.
		page(menu, 2).performItemClick(null, 0, 0); // 分享好友
		idleUntil(() -> menu.getString(R.string.sms_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theLoginButtonOpensLoginOrTheAccountCentre() {
		MenuForFSActivity menu = open();
		Menus.started(menu);
		menu.findViewById(R.id.login_btn).performClick();
		// Once a token is stored, the same button opens UserSetActivity instead of LoginActivity.
		PrefsUtil.putValue("token", "t0k");
		menu.findViewById(R.id.login_btn).performClick();
		assertEquals(Arrays.asList("LoginActivity", "UserSetActivity"), Menus.started(menu));
	}
}
