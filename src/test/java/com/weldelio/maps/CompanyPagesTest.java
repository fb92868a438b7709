/*
 * Follows each company-information link on the More page into CompanyDetailsActivity and checks
 * each page's title, body and picture. setUp writes the backend address under "server" in the
 * "DHotelService" prefs before MoreActivity is built, so the More page's WebView points at the
 * test backend. The test fetches that page's HTML and pulls each link's bridge method and
 * arguments out with a regular expression. It then calls the method on MoreActivity by reflection,
 * the way the page's script bridge would.
 */
package com.weldelio.maps;

import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.weldelio.TestSupport;
import com.weldelio.activity.CompanyDetailsActivity;
import com.weldelio.activity.MoreActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The company pages that More opens: about, brand story, help, privacy, copyright, tech support. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesTest {
	/**
	 * Built anew for each test in setUp.
	 */
	MoreActivity more;

	@Before
	public void setUp() {
		TestSupport.backend().reset();
		// the server address as the splash keeps it after init
		RuntimeEnvironment.getApplication().getSharedPreferences("DHotelService", Context.MODE_PRIVATE).edit()
				.putString("server", TestSupport.backend().url()).commit();
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	CompanyDetailsActivity open(Intent intent) {
		CompanyDetailsActivity page = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
		// Returns once the loading layout is gone, that is, once the page's data has arrived.
		idleUntil(() -> page.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		return page;
	}

	@Test
	public void eachInfoTypeMoreOpens() throws Exception {
		// The HTML comes from the address the WebView was given, fetched directly, because the
		// shadow WebView renders nothing.
		String page = HotlineTest.fetch(shadowOf((WebView) more.findViewById(R.id.webview_details)).getLastLoadedUrl());
		// the company items of the More page, each called on the "more" bridge as its link does
		Matcher link = Pattern.compile("javascript:more\\.(\\w+)\\('([^)]*)'\\)\"><img [^>]*>(关于我们|品牌故事|使用帮助|隐私保护|版权声明|技术支持)<").matcher(page);
		int pages = 0;
		while (link.find()) {
			// "'a','b'" is captured as "a','b", which splits into [a, b]. A one-argument link
			// yields an array of one.
			Object[] args = link.group(2).split("','");
			Class<?>[] types = new Class<?>[args.length];
			// getMethod needs the exact parameter types, all String here.
			Arrays.fill(types, String.class);
			MoreActivity.class.getMethod(link.group(1), types).invoke(more, args);
			// Runs what the bridge call posted, so the next started activity is there.
			shadowOf(Looper.getMainLooper()).idle();
			CompanyDetailsActivity company = open(shadowOf(more).getNextStartedActivity());
			List<String> shown = texts(company.getWindow().getDecorView());
			assertEquals(link.group(3), shown.get(0));
			// Three texts: the title, one more, and a body longer than 10 characters after
			// trimming. The message shows the texts when this fails.
			assertTrue(shown.toString(), shown.size() == 3 && shown.get(2).trim().length() > 10);
			// the picture only on the about pages (info type 11)
			assertEquals(link.group(3).equals("关于我们") || link.group(3).equals("品牌故事"),
					company.findViewById(R.id.item_icon).getVisibility() == View.VISIBLE);
			pages++;
		}
		// Exactly six company links were found and followed.
		assertEquals(6, pages);
		// The last page followed asked for info id 7 and listed info type 16.
		assertEquals("7", TestSupport.backend().lastParams("getDydInfoById").get("infoid"));
		assertEquals("16", TestSupport.backend().lastParams("showdydinfo").get("infotype"));
	}

	@Test
	public void infoThatIsGoneShowsNoContent() {
		// No info exists for id 99, so the page shows its no-content view.
		more.aboutdyd("99");
		CompanyDetailsActivity company = open(shadowOf(more).getNextStartedActivity());
		assertEquals(View.VISIBLE, company.findViewById(R.id.tv_no_content).getVisibility());
	}
}
