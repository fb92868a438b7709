/*
 * Tests the company-profile screen and the client-business screens. The profile shows a picture
 * gallery with a position counter, a phone row that dials, an address row that opens the map, and
 * a row leading to the other stores. When the profile fails to load, tapping the empty view loads
 * it again. The business list is reached through the main screen's tab, and its badge comes from a
 * stored flag that opening the list clears. Each business opens a detail page with its own call
 * and map actions. Each test resets the backend, and ContentSupport.restore after each one brings
 * back the network and the server address.
 */
package com.weldelio.content;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.weldelio.activity.BusinessActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.ProductsListMapActivity;
import com.weldelio.activity.ShopActivity;
import com.weldelio.activity.YeWuDetailActivity;
import com.weldelio.activity.YewuActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@After
	public void tearDown() {
		ContentSupport.restore();
	}

	/**
	 * Opens the profile as the menu does and waits until both the loading layout is gone and the
	 * other-stores row is shown. The row appears in its own step, so waiting for the loading
	 * layout alone could check the screen too early.
	 */
	private static BusinessActivity openProfile() {
		// the menu's "公司介绍" item (category 5)
		BusinessActivity a = Robolectric.buildActivity(BusinessActivity.class, new Intent().putExtra("titlename", "公司介绍")).setup().get();
		idleUntil(() -> a.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE
				&& a.findViewById(R.id.rl_other_qiye).getVisibility() == View.VISIBLE);
		return a;
	}

	@Test
	public void companyProfileShowsGalleryPhoneAddressMapAndIntro() {
		BusinessActivity a = openProfile();
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("公司介绍", "电话：0830-3100000",
				"地址：四川省泸州市江阳区酒城大道一段88号")));
		// Checks that the other-stores count is a number of 1 or more without a leading zero,
		// whatever count the backend holds.
		assertTrue(((TextView) a.findViewById(R.id.other_qiye)).getText().toString().matches("其他门店（[1-9][0-9]*）"));
		WebView intro = a.findViewById(R.id.y_info);
		// The introduction is loaded into the WebView as HTML data.
		assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("专营泸州本地名优白酒"));

		Gallery gallery = a.findViewById(R.id.gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		// Selecting the third picture should move the counter to "3/3", that is, the 1-based
		// position over the count.
		gallery.setSelection(2);
		idleUntil(() -> "3/3".equals(((TextView) a.findViewById(R.id.selectnumTextview)).getText().toString()));

		((View) a.findViewById(R.id.y_tel).getParent()).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dash is dropped from the shown number: "0830-3100000" is dialed as
		// "tel:08303100000".
		assertEquals("tel:08303100000", dial.getDataString());

		((View) a.findViewById(R.id.y_add).getParent()).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductsListMapActivity.class.getName(), map.getComponent().getClassName());
		// The coordinates are passed as strings with six decimals, and jumpstyle 1 marks a single
		// place.
		assertEquals("28.871800", map.getStringExtra("latitude"));
		assertEquals("105.442300", map.getStringExtra("longitude"));
		assertEquals(1, map.getIntExtra("jumpstyle", 0));

		a.findViewById(R.id.rl_other_qiye).performClick();
		assertEquals(ShopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void companyProfileFailureOffersARetry() {
		ContentSupport.serverFails(true); // the server answers every method with an error
		// With no titlename, the screen is built while the server fails every method.
		BusinessActivity a = Robolectric.buildActivity(BusinessActivity.class, new Intent()).setup().get();
		TextView empty = a.findViewById(R.id.empty_view);
		idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(a.getString(R.string.business_nonet), empty.getText().toString());

		ContentSupport.serverFails(false);
		// Tapping the empty view retries the load; once the server answers again, the view hides
		// and the details are filled in.
		empty.performClick();
		idleUntil(() -> empty.getVisibility() == View.GONE);
		assertEquals("电话：0830-3100000", ((TextView) a.findViewById(R.id.y_tel)).getText().toString());
	}

	@Test
	public void clientBusinessesOpenADetailWithCallAndMap() {
		// the shop-cart tab of MainActivity (shop type 1) is the business list; new businesses light its badge
		RuntimeEnvironment.getApplication().getSharedPreferences("DHotelService", Context.MODE_PRIVATE).edit().putBoolean("business", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		// The intent behind the "SHOPCART" tab opens the business list for this shop type.
		Intent tab = shadowOf(shadowOf(tabs).getSpecByTag("SHOPCART")).getContentAsIntent();
		assertEquals(YewuActivity.class.getName(), tab.getComponent().getClassName());
		// cartBadge is static, so the list screen can hide it without holding MainActivity.
		assertEquals(View.VISIBLE, MainActivity.cartBadge.getVisibility());

		YewuActivity a = Robolectric.buildActivity(YewuActivity.class, tab).setup().get();
		ListView list = a.findViewById(R.id.lv_yewu);
		// The list is shown only once its adapter is filled.
		idleUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
		// opening the list clears the badge and its flag and says the businesses were updated
		assertEquals(View.GONE, MainActivity.cartBadge.getVisibility());
		// Read with true as the default, so this passes only if false was actually stored, not if
		// the key was removed.
		assertEquals(false, a.getSharedPreferences("DHotelService", Context.MODE_PRIVATE).getBoolean("business", true));
		assertEquals(a.getString(R.string.yewu_scroll), ShadowToast.getTextOfLatestToast());
		// Four businesses are listed.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("婚宴用酒服务", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		// a business without pictures keeps its row and the default picture
		assertEquals("私人窖藏托管", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_title)).getText().toString());

		// The click listener is on the row view itself, so clicking the view built by the adapter
		// is enough to open the detail.
		row.performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		// The business id is passed as a String extra.
		assertEquals("2", open.getStringExtra("id"));
		YeWuDetailActivity d = Robolectric.buildActivity(YeWuDetailActivity.class, open).setup().get();
		ListView rows = d.findViewById(R.id.lv_yewu_detail);
		idleUntil(() -> rows.getAdapter() != null);
		assertEquals(3, rows.getAdapter().getCount()); // the introduction and two pictures with their words
		View intro = rows.getAdapter().getView(0, null, rows);
		// The introduction row hides the picture view and shows only the HTML text.
		assertEquals(View.GONE, intro.findViewById(R.id.iv_yewu_detail_item).getVisibility());
		assertTrue(shadowOf((WebView) intro.findViewById(R.id.wv_yewu_detail_item)).getLastLoadDataWithBaseURL().data.contains("婚宴喜酒套餐"));
		assertTrue(shadowOf((WebView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.wv_yewu_detail_item))
				.getLastLoadDataWithBaseURL().data.contains("婚宴现场布置"));
		assertEquals("0830-3100011", ((TextView) d.findViewById(R.id.tv_phone_yewu_detail)).getText().toString());

		d.findViewById(R.id.rl_yewu_tel).performClick();
		// The dash is dropped from the business's phone number.
		assertEquals("tel:08303100011", shadowOf(d).getNextStartedActivity().getDataString());
		d.findViewById(R.id.yewu_detail_add).performClick();
		Intent map = shadowOf(d).getNextStartedActivity();
		assertEquals(ProductsListMapActivity.class.getName(), map.getComponent().getClassName());
		// The business's own address and coordinates go to the map screen.
		assertEquals("四川省泸州市龙马潭区春雨路16号", map.getStringExtra("address"));
		assertEquals("28.913200", map.getStringExtra("latitude"));
	}

	@Test
	public void businessDetailThatFailsStopsLoading() {
		// Id 99 has no business on the backend, so the detail request fails.
		YeWuDetailActivity d = Robolectric.buildActivity(YeWuDetailActivity.class,
				new Intent().putExtra("id", "99").putExtra("titlename", "已下线业务")).setup().get();
		// The loading layout is hidden even on failure, so the screen does not spin forever.
		idleUntil(() -> d.findViewById(R.id.satr_loading_layout).getVisibility() == View.GONE);
		assertEquals(d.getString(R.string.yewu_nonet), ShadowToast.getTextOfLatestToast());
	}
}
