/*
 * Drives the product category screens against the test backend and checks both what they show and
 * where a tap leads. setUp resets the backend before each test. Each test starts a screen with the
 * extras a caller would pass and waits for it to load. It then reads the list, the grid or the
 * footer and compares the parameters the backend recorded for getcategorylist. The cases are the
 * text-row top level and its subcategories, a member-only category, paging through the more
 * footer, the paged grid and a start without network.
 */
package com.weldelio.products;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.products.Products.loaded;
import static com.weldelio.products.Products.next;
import static com.weldelio.products.Products.start;
import static com.weldelio.products.Products.tapEach;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.ProductCategoryActivity;
import com.weldelio.activity.ProductCategoryForGridActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.CategoryItem;
import com.weldelio.util.PrefsUtil;
import com.weldelio.view.ScrollLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	@Before
	public void setUp() {
		// Resets the shared backend so that counts such as calls("getcategorylist") and lastParams
		// reflect only this test's own requests.
		backend().reset();
	}

	/**
	 * Collects the CategoryItem names of the data rows only. getCount includes footer views, so
	 * their count is subtracted: with 15 items and one footer, getCount is 16 and the loop stops
	 * at index 14.
	 */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int k = 0; k < list.getCount() - list.getFooterViewsCount(); k++) {
			out.add(((CategoryItem) list.getItemAtPosition(k)).name);
		}
		return out;
	}

	@Test
	public void rowsLeadToSubcategoriesListsGridAndLogin() {
		// MainActivity's product tab: the top level, text rows
		ProductCategoryActivity top = start(ProductCategoryActivity.class, new Intent().putExtra("showtype", 1));
		ListView list = top.findViewById(R.id.app_List);
		loaded(top);
		assertEquals(Arrays.asList("白酒", "葡萄酒", "礼盒套装", "酒具周边", "会员专享"), names(list));
		// With nobody logged in the request carries userid "0"; the secured-category test expects
		// "100" instead.
		assertEquals("0", backend().lastParams("getcategorylist").get("userid"));
		// all on the first page: the "more" footer is gone
		assertEquals(0, list.getFooterViewsCount());
		// The expected screens follow row order, and the fifth, member-only row 会员专享 leads to
		// LoginActivity while no user is set.
		assertEquals(Arrays.asList("ProductCategoryActivity", "ProductsListActivity", "ProductsListMatrixActivity",
				"ProductsListGalleryActivity", "LoginActivity"), tapEach(top, list, 5));

		// Tapping the first row, 白酒, passes its id 1 as cid and its name as titlename to another
		// category screen.
		shadowOf(list).performItemClick(0);
		Intent sub = next(top);
		assertEquals(1, sub.getIntExtra("cid", 0));
		assertEquals("白酒", sub.getStringExtra("titlename"));
		// Starting the sub screen from the captured intent follows the navigation one step at a
		// time.
		ProductCategoryActivity baijiu = start(ProductCategoryActivity.class, sub);
		ListView subList = baijiu.findViewById(R.id.app_List);
		loaded(baijiu);
		assertEquals(Arrays.asList("浓香型", "酱香型", "清香型", "川酒产区"), names(subList));
		// Rows at the same level route by their own settings: two open the plain list, one the
		// matrix and the last the grid.
		assertEquals(Arrays.asList("ProductsListActivity", "ProductsListActivity", "ProductsListMatrixActivity",
				"ProductCategoryForGridActivity"), tapEach(baijiu, subList, 4));
	}

	@Test
	public void aSecuredCategoryOpensItsOnlyProductForAUser() {
		// The stored userid and loginFlag 1 are both set before start, so the request sends userid
		// "100" and the member row no longer asks for login.
		PrefsUtil.putValue("userid", 100);
		LogoActivity.loginFlag = 1;
		ProductCategoryActivity top = start(ProductCategoryActivity.class, new Intent().putExtra("showtype", 1));
		ListView list = top.findViewById(R.id.app_List);
		loaded(top);
		assertEquals("100", backend().lastParams("getcategorylist").get("userid"));
		// Row 4 is the member-only category; for a user it opens ProductContentActivity_B for
		// product 20.
		shadowOf(list).performItemClick(4);
		Intent detail = next(top);
		assertEquals(ProductContentActivity_B.class.getName(), detail.getComponent().getClassName());
		assertEquals(20, detail.getIntExtra("productid", 0));
	}

	@Test
	public void pictureRowsPageThroughTheMoreFooter() {
		// a picture-row list of the sixteen regions: fifteen a page
		ProductCategoryActivity regions = start(ProductCategoryActivity.class,
				new Intent().putExtra("cid", 14).putExtra("clevel", 2).putExtra("showtype", 3).putExtra("titlename", "川酒产区"));
		ListView list = regions.findViewById(R.id.app_List);
		loaded(regions);
		// There are sixteen regions but a page holds fifteen, so one footer remains after the
		// first load.
		assertEquals(15, names(list).size());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("泸州", ((TextView) row.findViewById(R.id.article_category_item_pic_tv)).getText().toString());
		assertEquals(View.VISIBLE, ((SmartImageView) row.findViewById(R.id.article_category_item_pic_iv)).getVisibility());
		assertEquals(1, list.getFooterViewsCount());

		Products.moreFailsOffline(regions);
		regions.findViewById(R.id.more_tv).performClick();
		idleUntil(() -> names(list).size() == 16);
		// The footer asks for curpage "2", which brings the sixteenth region, 广安; with nothing
		// left to load the footer is removed.
		assertEquals("2", backend().lastParams("getcategorylist").get("curpage"));
		assertEquals("广安", names(list).get(15));
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void gridShowsPagesOfEightWithArrowsAndRoutesTheSameWay() {
		ProductCategoryForGridActivity grid = start(ProductCategoryForGridActivity.class, new Intent().putExtra("cid", 14)
				.putExtra("clevel", 2).putExtra("showtype", 2).putExtra("finalcat", 0).putExtra("titlename", "川酒产区"));
		ScrollLayout pages = grid.findViewById(R.id.menu_scrollLayout);
		loaded(grid);
		// The grid requests everything at once with pagesize "1000" and splits the items itself:
		// 16 regions at eight a page give two ScrollLayout pages, the second holding 8.
		assertEquals("1000", backend().lastParams("getcategorylist").get("pagesize"));
		assertEquals(2, pages.getChildCount());
		GridView second = (GridView) ((ViewGroup) pages.getChildAt(1)).getChildAt(0);
		assertEquals(8, second.getCount());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.arrimg_r).getVisibility());
		// With more than one page the right arrow shows, and a cfg_scroll toast appears.
		assertEquals(grid.getString(R.string.cfg_scroll), ShadowToast.getTextOfLatestToast());

		// The first tile on page two is the ninth region, 乐山 with cid 149, and it opens the plain
		// product list.
		shadowOf(second).performItemClick(0);
		Intent list = next(grid);
		assertEquals("ProductsListActivity", Products.screen(list));
		assertEquals(149, list.getIntExtra("cid", 0));
		assertEquals("乐山", list.getStringExtra("titlename"));
	}

	@Test
	public void gridWithoutNetworkShowsTheNoNetworkView() {
		Products.network(false);
		ProductCategoryForGridActivity grid = start(ProductCategoryForGridActivity.class, new Intent());
		// With no network, empty_view shows, the loading layout is gone and getcategorylist is
		// never called.
		assertEquals(View.VISIBLE, grid.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.GONE, grid.findViewById(R.id.theme_loading_layout).getVisibility());
		assertEquals(0, backend().calls("getcategorylist"));
	}
}
