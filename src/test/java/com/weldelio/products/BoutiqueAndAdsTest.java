/*
 * Covers the boutique product list and the scenic home menu's ads, opened through the Products
 * helpers after setUp has reset the backend and run MainActivity, whose static tab host and home
 * badge these screens use. The boutique shows each product group as one row with a featured item
 * and up to two small ones, loads further rows page by page, and reloads when the new-products
 * flag is set. The ads test clicks each of the five pager items and records which screen and
 * extras it opens. tearDown ends async tasks so none outlive the test.
 */
package com.weldelio.products;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.products.Products.loaded;
import static com.weldelio.products.Products.next;
import static com.weldelio.products.Products.screen;
import static com.weldelio.products.Products.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.TestSupport;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.MenuForFSScenicActivity;
import com.weldelio.activity.ProductBoutiqueActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoutiqueAndAdsTest {
	@Before
	public void setUp() {
		backend().reset();
		// MainActivity runs first in the app: the boutique reads its home badge, the menu its tabs
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void tearDown() throws InterruptedException {
		TestSupport.endAsyncTasks();
	}

	/**
	 * Text of the TextView with the given id inside a row.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void boutiqueShowsAFeaturedAndTwoSmallItemsARowAndPages() {
		ProductBoutiqueActivity boutique = start(ProductBoutiqueActivity.class, new Intent().putExtra("titlename", "精品推荐"));
		ListView list = boutique.findViewById(R.id.app_List);
		loaded(boutique);
		// Ten groups on the first page, one row each.
		assertEquals(10, ProductListsTest.rows(list));
		// Builds the first row straight from the adapter to read its three titles: the featured
		// one and two small ones.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(Arrays.asList("泸州老窖特曲 52度", "泸州老窖二曲 42度", "泸州大曲 老字号 52度"),
				Arrays.asList(text(row, R.id.btxt), text(row, R.id.stxt), text(row, R.id.stxt1)));
		assertEquals("百年窖池酿造，窖香浓郁，绵甜爽净。", text(row, R.id.bdes));

		Products.moreFailsOffline(boutique);
		boutique.findViewById(R.id.more_tv).performClick();
		// The second page adds a single row and, with no more pages, the footer holding the more
		// button is removed; the request asks for curpage 2.
		idleUntil(() -> ProductListsTest.rows(list) == 11);
		assertEquals("2", backend().lastParams("getproductgrouplist").get("curpage"));
		assertEquals(0, list.getFooterViewsCount());

		// The second small item of the first row opens product 5.
		row.findViewById(R.id.simage1).performClick();
		Intent detail = next(boutique);
		assertEquals(ProductContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5, detail.getIntExtra("productid", 0));
		// The right button opens the boutique categories with showtype 1 and their own title.
		boutique.findViewById(R.id.right_btn).performClick();
		Intent categories = next(boutique);
		assertEquals("ProductCategoryActivity", screen(categories));
		assertEquals(1, categories.getIntExtra("showtype", 0));
		assertEquals("精品分类", categories.getStringExtra("titlename"));
	}

	@Test
	public void featuredItemsWithFewerSmallOnesKeepTheirRows() throws Exception {
		ProductBoutiqueActivity boutique = start(ProductBoutiqueActivity.class, new Intent());
		ListView list = boutique.findViewById(R.id.app_List);
		loaded(boutique);
		// as if the ninth group came with one small item and the tenth with none
		Field products = ProductBoutiqueActivity.class.getDeclaredField("products");
		products.setAccessible(true);
		((List<?>) products.get(boutique)).subList(17, 20).clear();
		// Unwraps the header/footer wrapper to reach the activity's own adapter and notify it of
		// the change.
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		rows.notifyDataSetChanged();
		assertEquals(10, rows.getCount());
		View ninth = rows.getView(8, null, list);
		assertEquals(View.VISIBLE, ninth.findViewById(R.id.simage).getVisibility());
		// A missing small item is INVISIBLE, not GONE, so the row keeps its layout.
		assertEquals(View.INVISIBLE, ninth.findViewById(R.id.simage1).getVisibility());
		View tenth = rows.getView(9, null, list);
		assertEquals("国窖品鉴礼盒", text(tenth, R.id.btxt));
		assertEquals(View.INVISIBLE, tenth.findViewById(R.id.simage).getVisibility());
		assertEquals(View.INVISIBLE, tenth.findViewById(R.id.stxt1).getVisibility());
	}

	@Test
	public void theNewProductsBadgeReloadsTheBoutiqueOnReturn() {
		ActivityController<ProductBoutiqueActivity> controller = Robolectric.buildActivity(ProductBoutiqueActivity.class, new Intent()).setup();
		loaded(controller.get());
		// Setting the product flag and showing the badge before a pause and resume makes the
		// boutique fetch again.
		controller.get().getSharedPreferences("DHotelService", Context.MODE_PRIVATE).edit().putBoolean("product", true).commit();
		MainActivity.homeBadge.setVisibility(View.VISIBLE);
		controller.pause().resume();
		loaded(controller.get());
		assertEquals(2, backend().calls("getproductgrouplist"));
		// The reload hides the badge, clears the flag and still shows ten rows.
		assertEquals(View.GONE, MainActivity.homeBadge.getVisibility());
		assertFalse(controller.get().getSharedPreferences("DHotelService", Context.MODE_PRIVATE).getBoolean("product", true));
		assertEquals(10, ProductListsTest.rows(controller.get().findViewById(R.id.app_List)));
	}

	@Test
	public void homeAdsOpenAProductAListOrACategory() {
		TestSupport.ownThreadsForAsyncTasks();
		MenuForFSScenicActivity menu = start(MenuForFSScenicActivity.class, new Intent().putExtra("titlename", "首页"));
		ViewPager pager = menu.findViewById(R.id.menu_for_scenic_vp);
		// Waits until the menu holds five ad items and the pager's adapter has five pages.
		idleUntil(() -> menu.items.size() == 5 && pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
		List<String> opened = new ArrayList<String>();
		List<Intent> intents = new ArrayList<Intent>();
		for (int k = 0; k < 5; k++) {
			// Shows each page without animation before clicking its item.
			pager.setCurrentItem(k, false);
			menu.items.get(k).performClick();
			Intent i = next(menu);
			intents.add(i);
			opened.add(screen(i));
		}
		// The first ad opens a product, the next three open product lists and the last opens a
		// category. The extras checked are the product id, a category id for a list, and the
		// category's id and title.
		assertEquals(Arrays.asList("ProductContentActivity_B", "ProductsListActivity", "ProductsListActivity",
				"ProductsListMatrixActivity", "ProductCategoryActivity"), opened);
		assertEquals(3, intents.get(0).getIntExtra("productid", 0));
		assertEquals(11, intents.get(1).getIntExtra("cid", 0));
		assertEquals(1, intents.get(4).getIntExtra("cid", 0));
		assertEquals("白酒馆 名酒汇聚", intents.get(4).getStringExtra("titlename"));
	}
}
