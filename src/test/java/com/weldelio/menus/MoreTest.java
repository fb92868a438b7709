/*
 * Drives the More tab's screen under Robolectric, after setUp has reset the fake backend and
 * seeded the server preference and the static tenant and hotline fields that the splash would
 * otherwise fill. The first test downloads the page the WebView loaded and pulls out every
 * more.getMores call with its quoted arguments. It then replays those calls one by one against the
 * activity and records which screen or tab each produced, setting aside the share and update
 * results that only arrive once the backend has answered. The second test checks that the reload
 * button hides the WebView behind the loading view until the page finishes again.
 */
package com.weldelio.menus;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.MoreActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * Outcomes that only appear after a backend reply: the share action and the update screen. The
	 * loop keeps them out of the ordered list so that list is the same on every run, and the end
	 * of the test waits until both have shown up.
	 */
	private static final List<String> LATER = Arrays.asList(Intent.ACTION_SENDTO, "UpdateActivity");

	@Before
	public void setUp() {
		// Clears calls and events recorded by earlier tests, so counts and waits start from empty.
		backend().reset();
		// what the splash keeps from init
		RuntimeEnvironment.getApplication().getSharedPreferences("DHotelService", 0).edit().putString("server", Menus.SERVER).commit();
		// The test's URL check expects tenantid=88, which comes from this static field.
		LogoActivity.tenantId = "88";
		LogoActivity.servicePhone = "400-800-0830";
	}

	/**
	 * Builds MoreActivity with the intent the MORE tab sends, so it starts the same way as from
	 * the tab bar.
	 */
	static MoreActivity open() {
		return Menus.build(MoreActivity.class, Menus.tab("MORE")).get();
	}

	/** The arguments of each more.getMores(...) call in the page the WebView loaded, as its JavaScript would pass them. */
	static List<String[]> bridgeCalls(String url) throws Exception {
		// The whole page is read as UTF-8 so the Chinese labels in its arguments survive.
		String page;
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String[]> calls = new ArrayList<String[]>();
		// Captures the text between the parentheses of each more.getMores( ... ) call; [^)]* stops
		// at the first closing parenthesis, so a ')' inside an argument would cut the call short.
		Matcher call = Pattern.compile("more\\.getMores\\(([^)]*)\\)").matcher(page);
		while (call.find()) {
			List<String> args = new ArrayList<String>();
			// Matches each single-quoted argument, where a backslash escapes the next character:
			// in '15', 'a\'b' it finds 15 and a\'b, and the next step turns the second into a'b.
			Matcher arg = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'").matcher(call.group(1));
			while (arg.find()) {
				// Drops each escaping backslash, as JavaScript would before the call: \' becomes '
				// and \\ becomes \.
				args.add(arg.group(1).replaceAll("\\\\(.)", "$1"));
			}
			// Unquoted arguments such as numbers or variables are not captured, and tap reads
			// eight entries, so each call needs at least eight quoted arguments.
			calls.add(args.toArray(new String[0]));
		}
		return calls;
	}

	/**
	 * Calls the bridge method as the page's JavaScript would, using the first eight captured
	 * arguments, then runs the main looper so any screen it starts or tab it switches is in place
	 * before the caller looks.
	 */
	static void tap(MoreActivity more, String[] a) {
		more.getMores(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachItemOfTheMorePageOpensItsScreen() throws Exception {
		MoreActivity more = open();
		WebView web = more.findViewById(R.id.webview_details);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page must be the tenant's Android more-list, built from the seeded server and tenant
		// id.
		assertTrue(url, url.startsWith(Menus.SERVER + "app/getmores.do?tenantid=88&systype=android"));
		List<String[]> calls = bridgeCalls(url);
		// Called once before the loop so screens started while the page was opening are not
		// counted against the first item.
		Menus.started(more);
		List<String> opened = new ArrayList<String>();
		List<String> later = new ArrayList<String>(); // what comes when the backend has answered
		for (String[] call : calls) {
			// Each tap starts from tab 0, so an item that only switches tabs shows as its new tab
			// (tab2), and one that opens nothing shows as tab0.
			MainActivity.tabHost.setCurrentTab(0);
			tap(more, call);
			List<String> now = Menus.started(more);
			// Delayed outcomes are moved out of this tap's list. An empty remainder is recorded as
			// the current tab index, and several screens are joined with +.
			later.addAll(now.stream().filter(LATER::contains).collect(java.util.stream.Collectors.toList()));
			now.removeAll(LATER);
			opened.add(now.isEmpty() ? "tab" + MainActivity.tabHost.getCurrentTab() : String.join("+", now));
		}
		// 门店地图 has no map position before init (tab0); 分享好友 and 检查更新 wait for the backend
		assertEquals(Arrays.asList("ProductCategoryActivity", "ProductsListActivity", "ProductsListActivity",
				"ProductsListActivity", "ProductsListActivity", "ProductBoutiqueActivity", "ArticleCategoryActivity",
				"ArticlesListActivity", "ShopActivity", "tab0", "BusinessActivity", "tab2", "MyfavActivity",
				"AppointmentActivity", "OLConsultListActivity", "ViewFeedBackActivity", "CallHotlineActivity", "MessageActivity",
				"tab0", "LoadUrlActivity", "AppointmentForFxActivity", "ArticlesListActivity", Intent.ACTION_DIAL, "tab0",
				"CompanyDetailsActivity", "CompanyDetailsActivity", "CompanyDetailsActivity", "CompanyDetailsActivity",
				"CompanyDetailsActivity", "CompanyDetailsActivity"), opened);
		// Polls until exactly two delayed starts have been gathered, whether they were caught
		// during the loop or arrive afterwards.
		idleUntil(() -> {
			later.addAll(Menus.started(more));
			return later.size() == 2;
		});
		assertTrue(later.toString(), later.containsAll(LATER));
	}

	@Test
	public void reloadShowsTheLoadingViewUntilThePageIsBack() {
		MoreActivity more = open();
		WebView web = more.findViewById(R.id.webview_details);
		View loading = more.findViewById(R.id.satr_loading_layout);
		String url = shadowOf(web).getLastLoadedUrl();
		// Finishes the first load by calling the WebView's client directly, which hides the
		// loading view and sets the baseline.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, loading.getVisibility());
		// The refresh button reloads the same URL and, until that page finishes, shows the loading
		// view in place of the WebView.
		more.findViewById(R.id.right_btn).performClick();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
	}
}
