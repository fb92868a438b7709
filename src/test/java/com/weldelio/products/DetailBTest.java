/*
 * Exercises detail B, ProductContentActivity_B, which shows a product in a GalleryFlow with its
 * title, contact rows and an HTML description. Tests either open it by productid and wait for
 * loading, or pass a whole ProductInfo as the favourites list does. They then check the layout,
 * the product cache kept by ProductDao, storing (which checks the local flag first), a store tap
 * while offline, and the call, map, appointment and share intents. The last test saves only the
 * selected picture. cachedTitle reads the product table directly so the cache can be checked from
 * outside ProductDao.
 */
package com.weldelio.products;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.products.Products.loaded;
import static com.weldelio.products.Products.next;
import static com.weldelio.products.Products.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldelio.DHotelApplication;
import com.weldelio.activity.AppointmentActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.ProductsListMapActivity;
import com.weldelio.activity.ShareDialog;
import com.weldelio.database.ProductDao;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ProductInfo;
import com.weldelio.util.StringHasher;
import com.weldelio.view.GalleryFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailBTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	static String text(ProductContentActivity_B b, int id) {
		return ((TextView) b.findViewById(id)).getText().toString();
	}

	/**
	 * Detail B opened with only a productid; returns after loading, as a list or a category row
	 * would leave it.
	 */
	static ProductContentActivity_B open(int productId) {
		// as a list, a category row or a home ad opens it
		ProductContentActivity_B b = start(ProductContentActivity_B.class, new Intent().putExtra("productid", productId));
		loaded(b);
		return b;
	}

	/** The title ProductDao keeps for a product, read through its own database. */
	public static String cachedTitle(int productId) throws Exception {
		// The db method is looked up by name and made accessible so that a private one can still
		// be called; invoke(null) needs it to be static.
		Method db = Class.forName("com.weldelio.database.DatabaseHelper").getDeclaredMethod("db");
		db.setAccessible(true);
		try (Cursor c = ((SQLiteDatabase) db.invoke(null)).rawQuery("SELECT title FROM product WHERE id=? AND type=1",
				new String[] { String.valueOf(productId) })) {
			// Null when no row has this id with type 1.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	@Test
	public void showsGalleryRowsAndDetailAndCachesTheProduct() throws Exception {
		ProductContentActivity_B b = open(3);
		assertEquals("国窖1573 52度", text(b, R.id.title_name));
		// The title has to end before the store button begins, so a long name does not run under
		// it.
		assertTrue(b.findViewById(R.id.title_name).getRight() <= b.findViewById(R.id.store).getLeft());
		assertEquals("028-86660001", text(b, R.id.telTextview));
		assertEquals(View.VISIBLE, b.findViewById(R.id.telLayout).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.addressLayout).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.appontmentLayout).getVisibility());
		assertTrue(shadowOf((WebView) b.findViewById(R.id.detail_webview)).getLastLoadDataWithBaseURL().data.contains("<h3>国窖1573 52度</h3>"));
		GalleryFlow gallery = b.findViewById(R.id.gallery);
		assertEquals(3, gallery.getCount());
		gallery.setSelection(2);
		// The counter follows the gallery's selection, so the test idles until it reads 3/3.
		idleUntil(() -> text(b, R.id.selectnumTextview).equals("3/3"));
		// Loading product 3 also caches its title as a type 1 row.
		assertEquals("国窖1573 52度", cachedTitle(3));

		// a tap opens the pictures full screen in detail A
		shadowOf(gallery).performItemClick(2);
		// The viewer intent sets picOrNot and passes all three image URLs, which is the
		// picture-only mode tested in detail A.
		Intent viewer = next(b);
		assertEquals(ProductContentActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(viewer.getBooleanExtra("picOrNot", false));
		assertEquals(3, viewer.getStringArrayListExtra("imgsList").size());
	}

	@Test
	public void storingChecksTheLocalFlagBeforeTheServer() {
		ProductContentActivity_B b = open(8);
		b.findViewById(R.id.store).performClick();
		idleUntil(() -> b.getString(R.string.store_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(8, backend().favourites().get(0).get("productid"));
		assertEquals(backend().favourites().get(0).get("favoritesid"), ProductDao.getFavoritesId(8, 1));

		// Detail B checks ProductDao first: the second tap shows store_ed at once, and
		// savefavorite stays at one call.
		b.findViewById(R.id.store).performClick();
		assertEquals(b.getString(R.string.store_ed), ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend().calls("savefavorite"));
		ProductDao.clearFavorite((Integer) backend().favourites().get(0).get("favoritesid"));
	}

	@Test
	public void aStoreTapWhileOfflineLeavesTheNextOneToTheServer() {
		ProductContentActivity_B b = open(9);
		Products.network(false);
		// Offline, the tap only shows net_store, and the following online tap still goes to the
		// server and succeeds.
		b.findViewById(R.id.store).performClick();
		assertEquals(b.getString(R.string.net_store), ShadowToast.getTextOfLatestToast());
		Products.network(true);
		b.findViewById(R.id.store).performClick();
		idleUntil(() -> b.getString(R.string.store_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(9, backend().favourites().get(0).get("productid"));
		ProductDao.clearFavorite((Integer) backend().favourites().get(0).get("favoritesid"));
	}

	@Test
	public void callMapAppointmentAndShareForAFavouriteOpenedWithItsInfo() {
		// MyfavActivity opens it with the product itself
		ProductInfo info = new ProductInfo();
		info.productId = 15;
		info.productName = "国窖品鉴礼盒";
		info.tel = "0830-3100003";
		info.address = "四川省泸州市江阳区";
		info.longitude = "105.44";
		info.latitude = "28.87";
		info.appointment = "1";
		info.content = "<p>礼盒</p>";
		info.images = new ArrayList<String>(Arrays.asList(Products.SERVER + "img/p15_1_big.png"));
		ProductContentActivity_B b = start(ProductContentActivity_B.class, new Intent().putExtra("productinfo", info));
		// With productinfo in the intent, no showproductinfo request is made.
		assertEquals(0, backend().calls("showproductinfo"));

		b.findViewById(R.id.telLayout).performClick();
		Intent dial = next(b);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI keeps only the digits: 0830-3100003 becomes tel:08303100003.
		assertEquals("tel:08303100003", dial.getDataString());

		b.findViewById(R.id.addressLayout).performClick();
		Intent map = next(b);
		assertEquals(ProductsListMapActivity.class.getName(), map.getComponent().getClassName());
		// The map opens with jumpstyle 1 and the product's latitude and address.
		assertEquals(1, map.getIntExtra("jumpstyle", 0));
		assertEquals("28.87", map.getStringExtra("latitude"));
		assertEquals("四川省泸州市江阳区", map.getStringExtra("address"));

		b.findViewById(R.id.appontmentLayout).performClick();
		Intent appointment = next(b);
		assertEquals(AppointmentActivity.class.getName(), appointment.getComponent().getClassName());
		// Appointments are sent with cate "3" along with the product's id and name.
		assertEquals("3", appointment.getStringExtra("cate"));
		assertEquals(15, appointment.getIntExtra("productid", 0));
		assertEquals("国窖品鉴礼盒", appointment.getStringExtra("productname"));

		b.findViewById(R.id.share).performClick();
		assertEquals(ShareDialog.class.getName(), next(b).getComponent().getClassName());
		assertEquals(info.productId, ((DHotelApplication) b.getApplication()).selectedProduct.productId);
	}

	@Test
	public void savesTheSelectedPicture() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ProductContentActivity_B b = open(6);
		GalleryFlow gallery = b.findViewById(R.id.gallery);
		// Selection 1 is the second picture, p6_2_big.png, and the counter is awaited before
		// saving so that the save acts on it.
		gallery.setSelection(1);
		idleUntil(() -> text(b, R.id.selectnumTextview).equals("2/3"));
		b.findViewById(R.id.downloadPic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(b.getString(R.string.down_pic_success), ShadowToast.getTextOfLatestToast());
		File dir = new File(Environment.getExternalStorageDirectory(), "downpic");
		assertTrue(new File(dir, StringHasher.hash("p6_2_big.png")).isFile());
		// Exactly one file in downpic shows that only the selected picture was written, not the
		// whole gallery.
		assertEquals(1, dir.list().length);
	}
}
