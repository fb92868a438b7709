/*
 * Exercises the product list screens: the paged text list, the two-per-row matrix and the gallery,
 * and which detail screen each one opens. Tests start each screen with the extras a menu or
 * category row would pass and wait for getproductlist. They then check rows, paging through the
 * more footer, asking again after a failed page, a refresh after an offline start, and the error
 * views shown when loading fails. Each test resets the backend first and calls Products.up
 * afterwards, because some take it down with Products.down.
 */
package com.weldelio.products;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.products.Products.loaded;
import static com.weldelio.products.Products.next;
import static com.weldelio.products.Products.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.activity.ProductCategoryForGridActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.ProductsListActivity;
import com.weldelio.activity.ProductsListGalleryActivity;
import com.weldelio.activity.ProductsListMatrixActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.view.GalleryFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() {
		Products.up();
	}

	/**
	 * Counts data rows only, because getCount also counts the footer.
	 */
	static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void listPagesThroughItsFooterAndOpensDetailB() {
		// every product, as a menu row with no category puts it
		ProductsListActivity all = start(ProductsListActivity.class, new Intent().putExtra("titlename", "全部商品"));
		ListView list = all.findViewById(R.id.app_List);
		loaded(all);
		// Fifteen products make the first page, and the footer stays for the rest.
		assertEquals(15, rows(list));
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("国窖1573 52度", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// Row 2 shows the product name in name and its short description in stand.
		assertEquals("国宝窖池群酿造，无色透明，窖香幽雅。", ((TextView) row.findViewById(R.id.stand)).getText().toString());
		// the map button is for shops of type 6 and 7 only
		assertEquals(View.GONE, all.findViewById(R.id.goto_map_style).getVisibility());

		Products.moreFailsOffline(all);
		all.findViewById(R.id.more_tv).performClick();
		// a tap on the footer while the page loads opens nothing
		shadowOf(list).performItemClick(15);
		// Tapping footer position 15 while the next page loads must start nothing.
		assertNull(shadowOf(all).getNextStartedActivity());
		// There are twenty products in all: page 2 adds five and the footer goes.
		idleUntil(() -> rows(list) == 20);
		assertEquals("2", backend().lastParams("getproductlist").get("curpage"));
		assertEquals(0, list.getFooterViewsCount());

		// The last row, index 19, is product 20, and it opens detail B.
		shadowOf(list).performItemClick(19);
		Intent detail = next(all);
		assertEquals(ProductContentActivity_B.class.getName(), detail.getComponent().getClassName());
		assertEquals(20, detail.getIntExtra("productid", 0));
	}

	@Test
	public void aPageThatFailsCanBeAskedForAgain() {
		ProductsListActivity all = start(ProductsListActivity.class, new Intent().putExtra("titlename", "!"));
		ListView list = all.findViewById(R.id.app_List);
		loaded(all);
		// A titlename of "!" leaves the title empty.
		assertEquals("", ((TextView) all.findViewById(R.id.title_name)).getText().toString());
		Products.down();
		// With the backend down the more tap fails, and the footer returns showing load_fail; a
		// tap after Products.up asks for curpage "2" again.
		all.findViewById(R.id.more_tv).performClick();
		TextView more = all.findViewById(R.id.more_tv);
		idleUntil(() -> more.getVisibility() == View.VISIBLE);
		assertEquals(all.getString(R.string.load_fail), more.getText().toString());
		Products.up();
		more.performClick();
		idleUntil(() -> rows(list) == 20);
		assertEquals("2", backend().lastParams("getproductlist").get("curpage"));
	}

	@Test
	public void matrixShowsTwoAPictureRowAndOpensTheDetail() {
		// 礼盒套装 from the category list: three products, B
		ProductsListMatrixActivity matrix = start(ProductsListMatrixActivity.class, new Intent().putExtra("cid", 3).putExtra("clevel", 1)
				.putExtra("productshowtype", 1).putExtra("productlisttype", 1).putExtra("finalcat", 1).putExtra("titlename", "礼盒套装"));
		ListView list = matrix.findViewById(R.id.app_List);
		loaded(matrix);
		// Three products at two per row fill two rows; the second row's right slot, simageb, is
		// INVISIBLE rather than GONE, so it keeps its space.
		assertEquals(2, rows(list));
		assertEquals(View.GONE, matrix.findViewById(R.id.right_btn).getVisibility());
		View last = list.getAdapter().getView(1, null, list);
		assertEquals(View.INVISIBLE, last.findViewById(R.id.simageb).getVisibility());
		last.findViewById(R.id.simagea).performClick();
		Intent detail = next(matrix);
		assertEquals(ProductContentActivity_B.class.getName(), detail.getComponent().getClassName());
		// The left tile of the second row is the third product, 16, sent with its name.
		assertEquals(16, detail.getIntExtra("productid", 0));
		assertEquals("小酒尝鲜六瓶装", detail.getStringExtra("productname"));
	}

	@Test
	public void galleryShowsEachProductAndOpensDetailA() {
		// 酒具周边 from the category list: three products, A
		ProductsListGalleryActivity gallery = start(ProductsListGalleryActivity.class, new Intent().putExtra("cid", 4).putExtra("clevel", 1)
				.putExtra("productshowtype", 0).putExtra("productlisttype", 2).putExtra("finalcat", 1).putExtra("titlename", "酒具周边"));
		GalleryFlow flow = gallery.findViewById(R.id.product_gl);
		loaded(gallery);
		assertEquals(3, flow.getCount());
		assertEquals(View.VISIBLE, flow.getVisibility());
		// Item 1 is product 18, and this list opens detail A with the product name as an extra.
		shadowOf(flow).performItemClick(1);
		Intent detail = next(gallery);
		assertEquals(ProductContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(18, detail.getIntExtra("productid", 0));
		assertEquals("陶瓷酒杯六只装", detail.getStringExtra("productname"));
	}

	@Test
	public void galleryRefreshedAfterAnOfflineRetryShowsOnlyTheProducts() {
		Products.network(false);
		ProductsListGalleryActivity gallery = start(ProductsListGalleryActivity.class, new Intent().putExtra("cid", 4).putExtra("clevel", 1));
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.net_error_view).getVisibility());
		// the network comes for the tap and is gone again when the reload starts
		Products.network(true);
		gallery.findViewById(R.id.refresh_net).performClick();
		// The network drops before the reload runs, so the first refresh fails again. After the
		// second, successful one, only the three products show and tv_no_data is GONE.
		Products.network(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Products.network(true);
		gallery.findViewById(R.id.refresh_net).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		loaded(gallery);
		assertEquals(3, ((GalleryFlow) gallery.findViewById(R.id.product_gl)).getCount());
		assertEquals(View.GONE, gallery.findViewById(R.id.tv_no_data).getVisibility());
	}

	@Test
	public void aFailedLoadTakesTheSpinnerDown() {
		Products.down();
		// One intent serves all three screens; with the backend down, each ends loading in its own
		// error view: empty_view, net_error_view, or empty_text showing cfg_getdata_error.
		Intent category = new Intent().putExtra("cid", 3).putExtra("clevel", 1);
		ProductsListMatrixActivity matrix = start(ProductsListMatrixActivity.class, category);
		ProductsListGalleryActivity gallery = start(ProductsListGalleryActivity.class, category);
		ProductCategoryForGridActivity grid = start(ProductCategoryForGridActivity.class, category);
		loaded(matrix);
		loaded(gallery);
		loaded(grid);
		assertEquals(View.VISIBLE, matrix.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.net_error_view).getVisibility());
		assertEquals(grid.getString(R.string.cfg_getdata_error), ((TextView) grid.findViewById(R.id.empty_text)).getText().toString());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.empty_text).getVisibility());
	}
}
