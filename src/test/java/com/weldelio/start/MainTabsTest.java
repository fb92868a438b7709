/*
 * Checks which screens MainActivity puts behind each tab for every shop type and menu style listed
 * in SHOPS. ShadowConfigLoader merges the keys a test sets into the real configure file, and
 * @Config installs it and instruments ConfigLoader so the shadow applies. For each row,
 * MainActivity is built, and the test checks its first tab and each tab's content intent. Each
 * distinct screen is also built once to see that it sets up. A second test checks that two Back
 * presses leave and reach System.exit. AsyncTasks run on their own threads for the test and are
 * ended in tearDown.
 */
package com.weldelio.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.weldelio.TestSupport;
import com.weldelio.activity.*;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

/** MainActivity's tabs for each shop type and menu style that res/raw/configure may hold, and leaving with Back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConfigLoader.class, instrumentedPackages = "com.weldelio.util.ConfigLoader")
public class MainTabsTest {
	/**
	 * The order matches columns 2 to 5 of each SHOPS row. MORE is handled apart, at index
	 * TAGS.length.
	 */
	private static final String[] TAGS = { "MENU", "HOME", "SHOPCART", "ORDER" };
	// prodcuttype, menustyle, the screens of MENU, HOME, SHOPCART and ORDER (MORE is always MoreActivity), the tab shown first
	private static final Object[][] SHOPS = {
			{ 1, 1, MenuForFSActivity.class, SalesPromotionActivity.class, YewuActivity.class, ProductCategoryActivity.class, 1 },
			{ 1, 2, MenuFor4SActivity.class, SalesPromotionActivity.class, YewuActivity.class, ProductCategoryActivity.class, 1 },
			{ 1, 3, MenuForScenicActivity.class, SalesPromotionActivity.class, YewuActivity.class, ProductCategoryActivity.class, 1 },
			{ 1, 4, MenuForFSScenicActivity.class, SalesPromotionActivity.class, YewuActivity.class, ProductCategoryActivity.class, 1 },
			{ 2, 1, MenuForFSActivity.class, ProductCategoryActivity.class, AppointmentFor4sActivity.class, ArticleCategoryActivity.class, 0 },
			{ 3, 1, MenuForFSActivity.class, SEAdsDisplayActivity.class, SECallActivity.class, BusinessActivity.class, 1 },
			{ 4, 1, MenuForFSActivity.class, YewuActivity.class, OLConsultListActivity.class, AppointmentForFxActivity.class, 0 },
			{ 5, 1, MenuForFSActivity.class, SalesPromotionActivity.class, ProductCategoryActivity.class, AppointmentForFxActivity.class, 0 },
			{ 6, 1, MenuForScenicActivity.class, ProductsListMapActivity.class, BusinessActivity.class, ArticleCategoryActivity.class, 0 },
			{ 6, 2, MenuFor4SActivity.class, ProductsListMapActivity.class, BusinessActivity.class, ArticleCategoryActivity.class, 0 },
			{ 7, 3, MenuForScenicActivity.class, ArticleCategoryActivity.class, YewuActivity.class, CallHotlineActivity.class, 0 },
			{ 8, 2, MenuForFSActivity.class, ArticlesListActivity.class, YewuActivity.class, CallHotlineActivity.class, 0 },
			{ 9, 2, MenuForFSActivity.class, ArticlesListActivity.class, YewuActivity.class, ProductsListMapActivity.class, 0 },
	};

	@Before
	public void setUp() {
		// the tab screens' requests are not awaited; this sandbox (own config) can't bind the stand-in again
		LogoActivity.runMode = 1;
		// Paired with TestSupport.endAsyncTasks in tearDown.
		TestSupport.ownThreadsForAsyncTasks();
	}

	@After
	public void tearDown() throws InterruptedException {
		// keys is static, so it is cleared or the next test's MainActivity would read this test's
		// shop type and menu style.
		ShadowConfigLoader.keys.clear();
		TestSupport.endAsyncTasks();
	}

	@Test
	public void eachShopTypeOpensItsScreens() throws Exception {
		// Each content intent is remembered by its URI, so a screen shared by several shops is
		// built only once.
		Set<String> opened = new HashSet<String>();
		for (Object[] shop : SHOPS) {
			// The key is spelled prodcuttype, as the configure file names it. Both keys are set
			// before MainActivity is built, so its load sees them.
			ShadowConfigLoader.keys.setProperty("prodcuttype", shop[0].toString());
			ShadowConfigLoader.keys.setProperty("menustyle", shop[1].toString());
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			TabHost tabs = main.findViewById(android.R.id.tabhost);
			String which = "shop " + shop[0] + " menu " + shop[1] + " ";
			// shop[6] is the index of the tab selected first, either 0 or 1 in the table.
			assertEquals(which, shop[6], tabs.getCurrentTab());
			// The loop runs one step past TAGS; that last step, k == TAGS.length, checks MORE
			// against MoreActivity.
			for (int k = 0; k <= TAGS.length; k++) {
				String tag = k < TAGS.length ? TAGS[k] : "MORE";
				Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
				Class<?> screen = k < TAGS.length ? (Class<?>) shop[2 + k] : MoreActivity.class;
				assertEquals(which + tag, screen.getName(), content.getComponent().getClassName());
				// toUri(0) includes the extras, so intents that differ only in extras each get
				// built.
				if (opened.add(content.toUri(0))) {
					// setup runs create, start and resume. Any exception there fails the test for
					// that shop.
					Robolectric.buildActivity(screen.asSubclass(Activity.class), content).setup();
				}
			}
		}
		// shop 8's ORDER tab is the hotline, titled so
		ShadowConfigLoader.keys.setProperty("prodcuttype", "8");
		// menustyle still holds "2" from the last row, {9, 2}, so this builds the row {8, 2}.
		Intent hotline = shadowOf(shadowOf((TabHost) Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(android.R.id.tabhost)).getSpecByTag("ORDER")).getContentAsIntent();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.se_call), hotline.getStringExtra("titlename"));
	}

	@Test
	public void backTwiceLeaves() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back is consumed and only shows the exit toast.
		assertTrue(main.dispatchKeyEvent(back));
		assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// the second press finishes and ends the process with System.exit(0): refused here so the test JVM lives
		SecurityManager before = System.getSecurityManager();
		// checkPermission is left empty so that installing this manager and the other checks pass.
		// checkExit throws, turning System.exit(0) into a SecurityException that carries the
		// status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.dispatchKeyEvent(back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so that no later test runs under this manager.
			System.setSecurityManager(before);
		}
		// The activity finishes before it exits, so finishing is already recorded when the
		// exception is caught.
		assertTrue(main.isFinishing());
	}
}
