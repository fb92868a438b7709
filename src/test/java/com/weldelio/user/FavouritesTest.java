/*
 * Exercises the favourites screen against the test backend. setUp resets the backend and stores
 * four favourites with the same savefavorite request the detail screens send: products 1 and 6,
 * promotion 1 and article 1. It records product 1's favoritesid through ProductDao, opens
 * MyfavActivity and waits for its four rows. The tests share the screen and list fields, and the
 * open helper taps a row and returns the intent that row started. They check the row texts, the
 * screen each favourite type opens, removal by long press and confirm, and a removal the backend
 * refuses.
 */
package com.weldelio.user;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.weldelio.activity.ArticleDetailActivity;
import com.weldelio.activity.MyfavActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.SalesPromotionDetail;
import com.weldelio.database.ProductDao;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.net.DHotelRequestParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/**
	 * Both fields are set in setUp before every test and are read by the open helper and the
	 * tests.
	 */
	private MyfavActivity screen;
	private ListView list;

	/** Stores a favourite with the request the detail screens send; returns its favoritesid. */
	private static int store(int type, int id) throws Exception {
		// The handler fills this holder later, once the request completes, so store polls it
		// rather than reading a return value.
		AtomicReference<JSONObject> reply = new AtomicReference<JSONObject>();
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		params.put("favoritestype", type + "");
		ApiClient.request(RuntimeEnvironment.getApplication(), "savefavorite", params, new ApiResponseHandler() {
			@Override
			public void onJsonResult(JSONObject json) {
				reply.set(json);
			}
		});
		// Blocks until the reply arrives; a reply without a savefavorite object makes the next
		// line throw and fails setUp.
		idleUntil(() -> reply.get() != null);
		return reply.get().getJSONObject("savefavorite").getInt("favoritesid");
	}

	@Before
	public void setUp() throws Exception {
		backend().reset();
		// product 1 shows detail B, product 6 detail A; then promotion 1 and article 1
		ProductDao.setFavorite(1, store(1, 1));
		store(1, 6);
		store(2, 1);
		store(3, 1);
		screen = Robolectric.buildActivity(MyfavActivity.class).setup().get();
		list = (ListView) screen.findViewById(R.id.foodcate_content_list);
		// The rows appear only after the screen's own request completes, so the tests must wait
		// for at least four children.
		idleUntil(() -> list.getChildCount() >= 4);
	}

	private Intent open(int position) {
		// The row position is passed as both the position and the row id.
		list.performItemClick(list.getChildAt(position), position, position);
		// The start can happen after the click returns, so this waits for the intent before taking
		// it off the queue.
		idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void theListHoldsWhatTheDetailScreensStored() {
		assertEquals(Arrays.asList("泸州老窖特曲 52度", "赤水河谷酱香 53度", "新春团购节 满500减50", "白酒品鉴三步法：观色、闻香、尝味"),
				texts(list));
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void aFavouriteOpensTheScreenOfItsType() {
		// Row 0 is product 1, which opens detail B and also sends a showproductinfo request with
		// productid "1"; row 1 is product 6, which opens detail A.
		Intent b = open(0);
		assertEquals(ProductContentActivity_B.class.getName(), b.getComponent().getClassName());
		assertEquals(1, ((ProductInfo) b.getParcelableExtra("productinfo")).productId);
		assertEquals("1", backend().lastParams("showproductinfo").get("productid"));
		Intent a = open(1);
		assertEquals(ProductContentActivity.class.getName(), a.getComponent().getClassName());
		assertEquals(6, ((ProductInfo) a.getParcelableExtra("productinfo")).productId);
		Intent promotion = open(2);
		assertEquals(SalesPromotionDetail.class.getName(), promotion.getComponent().getClassName());
		assertEquals("1", promotion.getStringExtra("id"));
		// Opening a promotion also shows this toast.
		assertEquals("正在打开活动详情", ShadowToast.getTextOfLatestToast());
		Intent article = open(3);
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(1, article.getIntExtra("id", 0));
	}

	@Test
	public void aLongPressAndConfirmRemovesTheFavouriteWithoutOpeningIt() {
		// A true result means the row handled the long press; this opens the confirm dialog whose
		// yes button comes next.
		assertTrue(list.getChildAt(0).performLongClick());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
		idleUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals(3, backend().favourites().size());
		assertEquals(0, ProductDao.getFavoritesId(1, 1));
		// With the queue empty, the long press has removed the row without also opening its detail
		// screen.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aRemovalTheBackendRefusesKeepsTheRowAndSaysSo() throws Exception {
		list.getChildAt(2).performLongClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// the favourite is already gone on the server
		DHotelRequestParams params = new DHotelRequestParams();
		// Index 2 is the third favourite stored, promotion 1, which is also row 2; removing it
		// directly makes the screen's own request fail.
		params.put("favoritesid", backend().favourites().get(2).get("favoritesid") + "");
		ApiClient.request(screen, "removefavorite", params, new ApiResponseHandler());
		idleUntil(() -> backend().favourites().size() == 3);
		confirm.findViewById(R.id.button_yes).performClick();
		idleUntil(() -> screen.getString(R.string.store_fail_msg).equals(ShadowToast.getTextOfLatestToast()));
		// Runs any queued main-thread work after the failure toast, so a late list change would
		// show up before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getAdapter().getCount());
	}
}
