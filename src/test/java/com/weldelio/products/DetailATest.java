/*
 * Exercises detail A, ProductContentActivity, which shows a product's pictures in a ViewPager with
 * a counter, title, description and controls, and the ProductDetailsActivity page it opens. Tests
 * open a product by id and wait for showproductinfo to load. They then check paging, tap-to-hide,
 * pinch zoom and drag on a MultiTouchImageView, storing a favourite through savefavorite and
 * ProductDao, sharing, and saving the current picture under downpic. They also check a refresh
 * after an offline start and the picture-only mode that detail B opens with a list of URLs. Each
 * test resets the backend first and calls Products.up afterwards.
 */
package com.weldelio.products;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.products.Products.loaded;
import static com.weldelio.products.Products.next;
import static com.weldelio.products.Products.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldelio.DHotelApplication;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductDetailsActivity;
import com.weldelio.activity.ShareDialog;
import com.weldelio.database.ProductDao;
import com.weldelio.image.MultiTouchImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.StringHasher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailATest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() {
		Products.up();
	}

	/**
	 * Reads a TextView's current text as a String; a cast failure surfaces if the id names some
	 * other kind of view.
	 */
	static String text(ProductContentActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Detail A opened with only a productid; returns once loading is done, so callers can assert
	 * on views that are already filled.
	 */
	static ProductContentActivity open(int productId) {
		// as the boutique, a list or a category row opens it
		ProductContentActivity a = start(ProductContentActivity.class, new Intent().putExtra("productid", productId));
		loaded(a);
		return a;
	}

	@Test
	public void showsThePicturesTitleAndDescriptionAndTheDetailsPage() {
		ProductContentActivity a = open(1);
		assertEquals("泸州老窖特曲 52度", text(a, R.id.title));
		assertEquals("百年窖池酿造，窖香浓郁，绵甜爽净。", text(a, R.id.des));
		ViewPager pager = a.findViewById(R.id.my_priview_group);
		// Product 1 has three pictures; the counter reads position plus one over the count, so
		// item 2 shows 3/3.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("1/3", text(a, R.id.pageControl));
		pager.setCurrentItem(2);
		assertEquals("3/3", text(a, R.id.pageControl));
		// Viewing the product records a VP01 event with pid "1" as the first backend event.
		assertEquals("VP01", backend().events().get(0).get("eventid"));
		assertEquals("1", backend().events().get(0).get("pid"));

		// a tap on the picture hides the controls
		View picture = a.imageViews.get(2);
		// A DOWN and an UP 20 ms apart form a tap; idling the main looper for a second lets posted
		// work run before store and intro are checked as GONE.
		long now = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, a.findViewById(R.id.store).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.intro).getVisibility());

		// get_more_info starts ProductDetailsActivity, whose WebView gets the product's HTML with
		// its spec line; right_btn finishes that page.
		a.findViewById(R.id.get_more_info).performClick();
		ProductDetailsActivity details = start(ProductDetailsActivity.class, next(a));
		assertEquals("泸州老窖特曲 52度", ((TextView) details.findViewById(R.id.title_name)).getText().toString());
		WebView page = details.findViewById(R.id.details_webview);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("规格：52%vol 500ml"));
		details.findViewById(R.id.right_btn).performClick();
		assertTrue(details.isFinishing());
	}

	/**
	 * Builds one multi-pointer MotionEvent from x,y pairs: pointer k gets id k and the coordinates
	 * xy[2k] and xy[2k+1], so (90,150,210,150) sends two pointers. An odd trailing value is
	 * dropped by the integer division, and the down time equals the event time.
	 */
	private static void touch(View view, int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int k = 0; k < ids.length; k++) {
			ids[k] = new MotionEvent.PointerProperties();
			ids[k].id = k;
			at[k] = new MotionEvent.PointerCoords();
			at[k].x = xy[2 * k];
			at[k].y = xy[2 * k + 1];
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void aPinchedPictureFollowsTheFingerLeftDown() {
		// on a small screen the stand-in's 64 px picture fits below the 5x zoom limit
		MultiTouchImageView picture = open(1).imageViews.get(0);
		// Waits for the bitmap so that the image matrix already holds its fitted scale before the
		// pinch.
		idleUntil(() -> picture.bitmap != null);
		float[] before = new float[9];
		picture.getImageMatrix().getValues(before);
		// two fingers spread from 100 to 120 px apart, then the second one lifts
		touch(picture, MotionEvent.ACTION_DOWN, 100, 150);
		touch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 200, 150);
		touch(picture, MotionEvent.ACTION_MOVE, 90, 150, 210, 150);
		touch(picture, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 150, 210, 150);
		float[] pinched = new float[9];
		picture.getImageMatrix().getValues(pinched);
		assertEquals(before[Matrix.MSCALE_X] * 1.2F, pinched[Matrix.MSCALE_X], 0.01F);

		// the first finger goes on: past the slop, then 20 px to the right of where it was
		touch(picture, MotionEvent.ACTION_MOVE, 115, 150);
		touch(picture, MotionEvent.ACTION_MOVE, 110, 150);
		float[] moved = new float[9];
		picture.getImageMatrix().getValues(moved);
		// Translation is measured from x 90, where the finger was when the second one lifted, and
		// not from 115: 110 − 90 gives +20 while the scale stays where the pinch left it.
		assertEquals(pinched[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 0.01F);
		assertEquals(pinched[Matrix.MTRANS_X] + 20, moved[Matrix.MTRANS_X], 0.01F);
	}

	@Test
	public void storingReachesTheServerThenTheLocalFlag() {
		ProductContentActivity a = open(6);
		// The first tap saves favourite type 1 for product 6 on the server, and ProductDao then
		// holds the favoritesid the server returned.
		a.findViewById(R.id.store).performClick();
		idleUntil(() -> a.getString(R.string.store_success).equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> stored = backend().favourites().get(0);
		assertEquals(6, stored.get("productid"));
		assertEquals(1, stored.get("favoritestype"));
		assertEquals(stored.get("favoritesid"), ProductDao.getFavoritesId(6, 1));

		// Detail A goes to the server again on a second tap rather than checking the local flag;
		// savefavorite is called twice, yet only one favourite exists and store_fail_exit is
		// shown.
		a.findViewById(R.id.store).performClick();
		idleUntil(() -> backend().calls("savefavorite") == 2 && a.getString(R.string.store_fail_exit).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, backend().favourites().size());
		// Removes the local favourite row this test wrote.
		ProductDao.clearFavorite((Integer) stored.get("favoritesid"));
	}

	@Test
	public void shareHandsTheProductToTheShareDialog() {
		ProductContentActivity a = open(3);
		a.findViewById(R.id.share).performClick();
		Intent share = next(a);
		assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
		assertEquals(1, share.getIntExtra("favoritestype", 0));
		// The product reaches the share dialog through the application's selectedProduct; the
		// intent itself carries only favoritestype 1.
		assertEquals(3, ((DHotelApplication) RuntimeEnvironment.getApplication()).selectedProduct.productId);
	}

	@Test
	public void savesThePictureShownToTheStorageCard() {
		// The picture is saved under downpic on external storage, so the storage state is set to
		// mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ProductContentActivity a = open(1);
		((ViewPager) a.findViewById(R.id.my_priview_group)).setCurrentItem(1);
		a.findViewById(R.id.downloadPic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.down_pic_success), ShadowToast.getTextOfLatestToast());
		// The file name is StringHasher.hash of the picture's name; pager index 1 is the second
		// picture of product 1, p1_2_big.png.
		File saved = new File(Environment.getExternalStorageDirectory(), "downpic/" + StringHasher.hash("p1_2_big.png"));
		assertTrue(saved.length() > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));

		// Saving the same picture again finds the file already there and shows down_pic_alsave.
		a.findViewById(R.id.downloadPic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.down_pic_alsave), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshAfterTheNetworkReturnsLoadsTheSameProduct() {
		// Starting offline shows empty_view; once the network is back, refresh_net has to load the
		// same productid 7 that was given at start.
		Products.network(false);
		ProductContentActivity a = start(ProductContentActivity.class, new Intent().putExtra("productid", 7));
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
		Products.network(true);
		a.findViewById(R.id.refresh_net).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		loaded(a);
		assertEquals("7", backend().lastParams("showproductinfo").get("productid"));
		assertEquals("窖坊酱香十年 53度", text(a, R.id.title));
	}

	@Test
	public void pictureViewerShowsAndSavesTheGivenPictures() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// as detail B's gallery opens it
		java.util.ArrayList<String> pictures = new java.util.ArrayList<String>();
		for (int k = 1; k <= 4; k++) {
			pictures.add(Products.SERVER + "img/p9_" + k + "_big.png");
		}
		// picOrNot true with imgsList puts the screen in picture-only mode: no showproductinfo
		// call and no loading layout.
		ProductContentActivity a = start(ProductContentActivity.class, new Intent().putExtra("picOrNot", true).putStringArrayListExtra("imgsList", pictures));
		assertEquals(4, ((ViewPager) a.findViewById(R.id.my_priview_group)).getAdapter().getCount());
		assertEquals("1/4", text(a, R.id.pageControl));
		assertEquals(View.GONE, a.findViewById(R.id.theme_loading_layout).getVisibility());
		assertEquals(0, backend().calls("showproductinfo"));

		// with no product there is no details page
		a.findViewById(R.id.get_more_info).performClick();
		// With no product behind the pictures, neither get_more_info nor rl_product_content starts
		// anything.
		a.findViewById(R.id.rl_product_content).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		((ViewPager) a.findViewById(R.id.my_priview_group)).setCurrentItem(2);
		a.findViewById(R.id.downloadPic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.down_pic_success), ShadowToast.getTextOfLatestToast());
		// Pager index 2 is the third URL, so the saved file is named after the hash of
		// p9_3_big.png.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "downpic/" + StringHasher.hash("p9_3_big.png")).length() > 0);
	}
}
