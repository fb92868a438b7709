/*
 * Tests the article screens. It walks the category tree down to the article list of a leaf
 * category, and it checks the offline empty view with its refresh and settings buttons. It also
 * pages the list with the "more" footer, and opens an article to store it as a favourite and share
 * it. The backend is reset before each test, and ContentSupport.restore after each one puts the
 * network and the server address back. That way a test that went offline or made the server fail
 * leaves neither state behind. Screens are built with Robolectric, and each async load is waited
 * for with idleUntil before anything is asserted.
 */
package com.weldelio.content;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.weldelio.DHotelApplication;
import com.weldelio.activity.ArticleCategoryActivity;
import com.weldelio.activity.ArticleDetailActivity;
import com.weldelio.activity.ArticlesListActivity;
import com.weldelio.activity.ShareDialog;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	/**
	 * This runs even when a test fails, so an offline or failing state can never leak into the
	 * next test.
	 */
	@After
	public void tearDown() {
		ContentSupport.restore();
	}

	/** Taps row POSITION of the list the way a finger would and returns the screen it opens. */
	static Intent tapRow(Activity activity, ListView list, int position) {
		// Builds the row view from the adapter and clicks it with the position as its id, which
		// runs the list's item click listener the same way a touch would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Returns the intent the tap started, taken from the shadow's queue; the test then builds
		// that screen itself.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void categoryTreeLeadsToTheLeafArticleList() {
		// MainActivity's fourth tab for shop type 2: the top of the article categories, as text rows
		Intent tab = new Intent().putExtra("clevel", 1).putExtra("cid", 0).putExtra("from", 1);
		// setup() carries the activity through create, start and resume, which begins the category
		// load.
		ArticleCategoryActivity top = Robolectric.buildActivity(ArticleCategoryActivity.class, tab).setup().get();
		ListView list = top.findViewById(R.id.app_List);
		// The adapter is only set once the async load has answered, so the checks must wait for
		// it.
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("酒文化"), texts(list.getAdapter().getView(0, null, list)));
		// The home button is hidden on the top-level screen opened from the tab.
		assertEquals(View.GONE, top.findViewById(R.id.gohome_btn).getVisibility());

		Intent sub = tapRow(top, list, 0); // "酒文化" has sub-categories
		assertEquals(ArticleCategoryActivity.class.getName(), sub.getComponent().getClassName());
		// The intent that the tap produced is used to build the sub-category screen, so the extras
		// it carried are the ones being tested.
		ArticleCategoryActivity a = Robolectric.buildActivity(ArticleCategoryActivity.class, sub).setup().get();
		ListView subs = a.findViewById(R.id.app_List);
		idleUntil(() -> subs.getAdapter() != null);
		// The tapped row's category id and level go to the request: category 101, asked for at
		// level 1.
		assertEquals("101", backend().lastParams("getpagecategorylist").get("catid"));
		assertEquals("1", backend().lastParams("getpagecategorylist").get("catlevel"));
		assertEquals(Arrays.asList("品鉴知识"), texts(subs.getAdapter().getView(0, null, subs))); // picture rows (showtype 1)

		Intent leaf = tapRow(a, subs, 0);
		assertEquals(ArticlesListActivity.class.getName(), leaf.getComponent().getClassName());
		// A category without children opens the article list, passing that category's id as cid.
		assertEquals(111, leaf.getIntExtra("cid", 0));
		ArticlesListActivity l = Robolectric.buildActivity(ArticlesListActivity.class, leaf).setup().get();
		ListView articles = l.findViewById(R.id.article_list);
		idleUntil(() -> articles.getAdapter() != null);
		// The leaf's list asks for its articles one level lower, at catlevel 2.
		assertEquals("2", backend().lastParams("getpagelist").get("catlevel"));
		assertEquals(3, articles.getAdapter().getCount()); // the three 品鉴知识 articles; all shown, so no footer
	}

	@Test
	public void categoriesOfflineOfferRefreshAndSettings() {
		// Every network shows as disconnected before the screen is built, so the screen finds no
		// network on its first load.
		ContentSupport.online(false);
		Intent tab = new Intent().putExtra("clevel", 1).putExtra("cid", 0).putExtra("from", 1);
		ArticleCategoryActivity a = Robolectric.buildActivity(ArticleCategoryActivity.class, tab).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
		// While offline the screen does not even call the server.
		assertEquals(0, backend().calls("getpagecategorylist"));
		a.findViewById(R.id.refresh_net).performClick();
		// Refreshing while still offline only shows the "no network" toast.
		assertEquals(a.getString(R.string.nonet), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.set_net).performClick();
		// The settings button opens the system's wireless settings by action, with no component.
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

		ContentSupport.online(true);
		a.findViewById(R.id.refresh_net).performClick();
		// Lets the work that the refresh posted with a delay run, instead of only the work that is
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = a.findViewById(R.id.app_List);
		// Three top-level categories once online again.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
	}

	@Test
	public void articleListPagesWithTheMoreFooter() {
		// MainActivity's home tab for shop types 8/9 and the "全部资讯" menu item: every article
		Intent all = new Intent().putExtra("clevel", 0).putExtra("cid", 0).putExtra("titlename", "全部资讯");
		ArticlesListActivity a = Robolectric.buildActivity(ArticlesListActivity.class, all).setup().get();
		ListView list = a.findViewById(R.id.article_list);
		idleUntil(() -> list.getAdapter() != null);
		// The first page holds 15 articles. Since the backend has 16, the "more" footer is added
		// as a single footer view.
		assertEquals(15, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());

		ContentSupport.online(false); // offline, 更多 fails and stays to be tapped again
		a.findViewById(R.id.more_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After a failed load the "more" text is shown again and the spinner is hidden, so the
		// user can retry.
		assertEquals(View.VISIBLE, a.findViewById(R.id.more_tv).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.loading_more).getVisibility());

		ContentSupport.online(true);
		a.findViewById(R.id.more_tv).performClick();
		idleUntil(() -> list.getFooterViewsCount() == 0); // all 16 shown: no more footer
		// With the footer removed, the adapter's count is just the 16 articles.
		assertEquals(16, list.getAdapter().getCount());
		// The second tap asks for page 2.
		assertEquals("2", backend().lastParams("getpagelist").get("curpage"));
	}

	@Test
	public void articleDetailShowsStoresAndShares() {
		PrefsUtil.putValue("wxapp_id", "wx0000000000000001"); // init stored a share key
		Intent all = new Intent().putExtra("clevel", 0).putExtra("cid", 0).putExtra("titlename", "全部资讯");
		ArticlesListActivity l = Robolectric.buildActivity(ArticlesListActivity.class, all).setup().get();
		ListView list = l.findViewById(R.id.article_list);
		idleUntil(() -> list.getAdapter() != null);
		Intent open = tapRow(l, list, 1); // newest first: the second is "新店开业：宜宾叙州店" (id 7, with a picture)
		assertEquals(7, open.getIntExtra("id", 0));

		ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
		// The loading layout is hidden once the detail has arrived.
		idleUntil(() -> a.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		// The header shows the list's title, the article's title and its time.
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("全部资讯", "新店开业：宜宾叙州店", "2013-04-08 08:30:00")));
		WebView web = a.findViewById(R.id.article_detail_wv);
		// The article's body goes to the WebView as HTML data, while the plain-text view stays
		// hidden.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("叙州店于四月十八日开业"));
		assertEquals(View.GONE, a.findViewById(R.id.article_detail_content).getVisibility());

		a.findViewById(R.id.myordernum_btn).performClick();
		idleUntil(() -> a.getString(R.string.store_success).equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> fav = backend().favourites().get(0);
		// Articles are stored as favourites of type 3, with the article's id as productid.
		assertEquals(3, fav.get("favoritestype"));
		assertEquals(7, fav.get("productid"));
		a.findViewById(R.id.myordernum_btn).performClick();
		// The second tap is refused by the server, so exactly one favourite is kept.
		idleUntil(() -> a.getString(R.string.store_fail_exit).equals(ShadowToast.getTextOfLatestToast())); // stored already
		assertEquals(1, backend().favourites().size());

		a.findViewById(R.id.right_btn).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		// Sharing opens ShareDialog with the favourite type.
		assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
		assertEquals(3, share.getIntExtra("favoritestype", 0));
		// The dialog reads the article from the application object, so the detail screen must set
		// it before starting the dialog.
		assertEquals(7, ((DHotelApplication) a.getApplication()).selectedArticle.getId());
	}
}
