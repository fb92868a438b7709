/*
 * Robolectric tests of ShopActivity, opened with the title extra the FS menu passes, checking its
 * shop list: the first page, paging by tapping the footer, keyword search, an empty keyword, and
 * copying a phone number. Each test starts from a reset backend and a fresh activity, and waits
 * until both loading indicators are hidden before it reads anything. The helpers read shop names
 * from the list's adapter and run a search the way a user would, so the tests check what the
 * screen shows and what the backend was sent.
 */
package com.weldelio.maps;

import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.TestSupport;
import com.weldelio.activity.ShopActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shop search: the list by keyword, the "more" footer, and copying a shop's phone number. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {
	/**
	 * Rebuilt in setUp for every test, so no list state carries over between tests.
	 */
	ShopActivity shops;

	@Before
	public void setUp() {
		// Resetting before the activity is built means its first getshoplist request is call 1,
		// which the empty-keyword test counts on.
		TestSupport.backend().reset();
		// as the FS menu opens it
		shops = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("titlename", "门店查询")).setup().get();
		// The list loads off the main thread, so setup() returns before any rows exist; waiting
		// here lets every test start from a loaded first page.
		idleUntil(() -> !loading());
	}

	/**
	 * True while either the full-screen loading layout or the footer's spinner shows, so one wait
	 * covers both the first load and a page load.
	 */
	boolean loading() {
		return shops.findViewById(R.id.theme_loading_layout).getVisibility() == View.VISIBLE
				|| shops.findViewById(R.id.more1_loading).getVisibility() == View.VISIBLE;
	}

	List<String> names() {
		ListView list = shops.findViewById(R.id.search_result);
		List<String> names = new ArrayList<String>();
		// The loop stops one short of getCount(), which leaves out the adapter's last row; with 11
		// rows it returns 10 names, and with 0 rows it returns none.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			// A null convertView makes the adapter build a new row for each position, so every
			// shop is read whether or not it is on screen.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.shop_name)).getText().toString());
		}
		return names;
	}

	/**
	 * Types the keyword, taps search and waits for the load to end, so callers can assert on the
	 * results right away.
	 */
	void search(String keyword) {
		EditText text = shops.findViewById(R.id.search_text);
		text.setText(keyword);
		shops.findViewById(R.id.do_search).performClick();
		idleUntil(() -> !loading());
	}

	@Test
	public void pagesAndKeyword() {
		assertEquals(10, names().size());
		assertEquals(View.VISIBLE, shops.findViewById(R.id.more1).getVisibility());
		// Tapping msg loads the next page, which the request's curpage of "2" then confirms.
		shops.findViewById(R.id.msg).performClick();
		idleUntil(() -> !loading());
		assertEquals("2", TestSupport.backend().lastParams("getshoplist").get("curpage"));
		// Index 11 needs at least 12 names after two pages; the footer is gone afterwards, so the
		// second page was the last.
		assertEquals("乐山市中店", names().get(11));
		assertEquals(View.GONE, shops.findViewById(R.id.more1).getVisibility());

		search("成都");
		assertEquals("成都", TestSupport.backend().lastParams("getshoplist").get("address"));
		assertEquals("[成都春熙路店, 成都高新店, 成都武侯店]", names().toString());
		assertEquals(View.GONE, shops.findViewById(R.id.more1).getVisibility());
	}

	@Test
	public void emptyKeywordAsksForOneAndReloadsAllShopsAfterNoneFound() {
		// A blank keyword only shows a toast: the call count stays at 1 from setUp and the list
		// keeps its 10 shops.
		search(" ");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(1, TestSupport.backend().calls("getshoplist"));
		assertEquals(10, names().size());

		search("大理");
		assertEquals(0, names().size());
		// After a search with no results, an empty keyword loads the whole first page again.
		search("");
		assertEquals(10, names().size());
		shops.findViewById(R.id.msg).performClick();
		idleUntil(() -> !loading());
		// The next page is asked for with an empty address, so the reload dropped the old keyword
		// from later requests.
		assertEquals("", TestSupport.backend().lastParams("getshoplist").get("address"));
		assertEquals(12, names().size());
	}

	@Test
	public void copyPutsThePhoneOnTheClipboard() {
		ListView list = shops.findViewById(R.id.search_result);
		// Draining the main looper lays out the list, because getChildAt(0) is null until rows are
		// attached.
		shadowOf(Looper.getMainLooper()).idle();
		// The expected number belongs to the first shop of the first page.
		list.getChildAt(0).findViewById(R.id.shop_bottom).performClick();
		ClipboardManager clipboard = (ClipboardManager) shops.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("08303100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
