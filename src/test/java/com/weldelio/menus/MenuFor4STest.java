/*
 * Robolectric tests of MenuFor4SActivity, built from the intent of MainActivity's MENU tab. The
 * plus button shows and hides the level menu with its four slots, and each slot starts its own
 * activity; a second test checks the error text when loading fails. ApiClient.baseUrl is static,
 * so tearDown makes the backend reachable again after the failure test, and setUp resets the
 * backend's recorded calls.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weldelio.activity.MenuFor4SActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuFor4STest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() {
		Menus.reachable();
	}

	/**
	 * Takes the MENU tab's intent from a built MainActivity, which menu items use for its TabHost,
	 * and points it at this class; build() runs the full lifecycle.
	 */
	private static MenuFor4SActivity open() {
		Intent intent = Menus.tab("MENU").setClass(org.robolectric.RuntimeEnvironment.getApplication(), MenuFor4SActivity.class);
		return Menus.build(MenuFor4SActivity.class, intent).get();
	}

	@Test
	public void thePlusButtonUnfoldsTheFourSlotsWhichOpenTheirItems() {
		MenuFor4SActivity menu = open();
		TextView first = menu.findViewById(R.id.baoyang_text);
		// The first slot's label stays empty until the menu data arrives, so a non-empty text
		// means loading is done.
		idleUntil(() -> first.getText().length() > 0);
		View level = menu.findViewById(R.id.relate_level_menu);
		assertEquals(View.GONE, level.getVisibility());
		menu.findViewById(R.id.home_menu).performClick();
		assertEquals(View.VISIBLE, level.getVisibility());
		assertEquals(Arrays.asList("白酒", "葡萄酒", "礼盒套装", "酒具周边"), com.weldelio.TestSupport.texts(level));
		// Until layout runs, getTop and getBottom are 0, so comparing before a height exists would
		// pass without checking where the slots are.
		idleUntil(() -> level.getHeight() > 0);
		assertTrue(menu.findViewById(R.id.ll_jinpin).getTop() >= menu.findViewById(R.id.ll_baoyang).getBottom());
		// Draining the started activities here leaves only the four slot clicks in the list read
		// below.
		Menus.started(menu);
		for (int id : new int[] { R.id.ll_baoyang, R.id.ll_hujiao, R.id.ll_jinpin, R.id.ll_shijia }) {
			menu.findViewById(id).performClick();
		}
		assertEquals(Arrays.asList("ProductCategoryActivity", "ProductsListActivity", "ProductsListGalleryActivity",
				"ProductsListMatrixActivity"), Menus.started(menu));
		menu.findViewById(R.id.home_menu).performClick();
		// The level menu does not hide at once; advancing the main looper by one second lets the
		// hiding finish before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, level.getVisibility());
	}

	@Test
	public void aFailedLoadShowsTheError() {
		// Set before the activity is built so that its first load already fails.
		Menus.unreachable();
		MenuFor4SActivity menu = open();
		TextView empty = menu.findViewById(R.id.empty_text);
		idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(menu.getString(R.string.cfg_getdata_error), empty.getText().toString());
		// The loading view is hidden on failure too, not only when loading succeeds.
		assertEquals(View.GONE, menu.findViewById(R.id.theme_loading_layout).getVisibility());
	}
}
