/*
 * Robolectric tests of MenuForScenicActivity, a 3-row menu list under an ad pager that turns pages
 * by itself. The shared Menus helpers cover refresh, failed loads and a wide screen with 3 rows.
 * The last test checks the ad titles, the ad taps with their extras, and what each menu slot
 * starts. Async tasks run on threads the tests own, and tearDown ends them and restores the
 * backend's ads and URL.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.TestSupport;
import com.weldelio.activity.MenuForScenicActivity;
import com.weldelio.luzhoubaijiu88.R;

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
public class MenuForScenicTest {
	@Before
	public void setUp() {
		backend().reset();
		TestSupport.ownThreadsForAsyncTasks();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.endAsyncTasks();
		Menus.allAds();
		Menus.reachable();
	}

	@Test
	public void oneAdLoadsAndRefreshShowsTheNewAdsAlone() throws Exception {
		// 3 is the row count of this menu, and items holds its ad views.
		Menus.oneAdThenRefresh(MenuForScenicActivity.class, 3, menu -> menu.items);
	}

	@Test
	public void aFailedLoadShowsTheEmptyText() {
		Menus.failedLoadShowsTheEmptyText(MenuForScenicActivity.class);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080 pixels wide
	public void aWideScreenSizesTheAdsAndTheMenu() {
		Menus.wideScreenSizesTheAdsAndTheMenu(MenuForScenicActivity.class, 3);
	}

	@Test
	public void adsTurnByThemselvesAndTapsOpenTheirScreens() {
		Intent intent = Menus.tab("MENU").setClass(RuntimeEnvironment.getApplication(), MenuForScenicActivity.class);
		MenuForScenicActivity menu = Menus.build(MenuForScenicActivity.class, intent).get();
		ListView rows = menu.findViewById(R.id.menu_for_scenic_lv);
		ViewPager ads = menu.findViewById(R.id.menu_for_scenic_vp);
		TextView adTitle = menu.findViewById(R.id.flipperText);
		// Both conditions are needed: rows can appear before the loading view is hidden.
		idleUntil(() -> rows.getChildCount() == 3 && menu.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		assertEquals("国窖1573 限时特惠", adTitle.getText().toString());
		assertEquals(Arrays.asList("白酒", "葡萄酒", "礼盒套装", "酒具周边", "会员专享", "酒文化", "店铺公告", "行业资讯"),
				TestSupport.texts(rows));
		// The pager reaches page 1 without any input, and the title then changes to the second
		// ad's.
		idleUntil(() -> ads.getCurrentItem() == 1);
		assertEquals("浓香型白酒专区", adTitle.getText().toString());

		Menus.started(menu);
		((View) menu.items.get(0)).performClick(); // a product ad
		((View) menu.items.get(1)).performClick(); // a category ad: 浓香型, a final category
		// The shadow returns the latest start first, as Menus.started shows by reversing its
		// output, so this intent comes from the category ad tapped second.
		Intent product = shadowOf(menu).getNextStartedActivity();
		assertEquals(11, product.getIntExtra("cid", 0));
		assertEquals(2, product.getIntExtra("clevel", 0));
		assertEquals("ProductsListActivity", product.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		// The next intent comes from the product ad.
		assertEquals(3, shadowOf(menu).getNextStartedActivity().getIntExtra("productid", 0));

		List<String> opened = new ArrayList<String>();
		// Rows alternate between slots a, b, c and slots 1, 2, 3; 3 rows give 9 taps for 8 labels.
		int[][] slots = { { R.id.mfsi_rl_a, R.id.mfsi_rl_b, R.id.mfsi_rl_c }, { R.id.mfsi_rl_1, R.id.mfsi_rl_2, R.id.mfsi_rl_3 } };
		for (int r = 0; r < rows.getChildCount(); r++) {
			for (int id : slots[r % 2]) {
				rows.getChildAt(r).findViewById(id).performClick();
				// Empty slots start nothing and add nothing, so the list ends with 8 entries.
				opened.addAll(Menus.started(menu));
			}
		}
		// the empty third slot of the last row opens nothing
		assertEquals(Arrays.asList("ProductCategoryActivity", "ProductsListActivity", "ProductsListMatrixActivity",
				"ProductsListActivity", "ProductsListActivity", "ArticleCategoryActivity", "ArticlesListActivity",
				"ArticlesListActivity"), opened);
	}
}
