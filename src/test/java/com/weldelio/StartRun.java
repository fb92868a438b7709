package com.weldelio;

import static com.weldelio.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TabHost;

import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.MainActivity;
import com.weldelio.activity.MoreActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The start, as a phone would run it: the stand-in backend runs, the launcher activity opens, the splash sends init,
 * the guide pages show, Skip opens MainActivity and each of its tabs is shown. Prints the texts of every screen it
 * reaches and writes a PNG of it to target/screens/. Only the README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
	@Test
	public void start() throws Exception {
		TestSupport.backend();
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(() -> logo.findViewById(R.id.button1).isShown() || shadowOf(logo).peekNextStartedActivity() != null);
		show(logo, "1-splash");
		if (logo.findViewById(R.id.button1).isShown()) {
			logo.findViewById(R.id.button1).performClick();
		}
		Intent next = shadowOf(logo).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		show(main, "2-main");
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		for (String tag : new String[] { "MENU", "HOME", "SHOPCART", "ORDER", "MORE" }) {
			// Robolectric's TabHost keeps the tabs' intents instead of starting them: start each as the tab would
			Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
			Activity tab = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			if (tab instanceof MoreActivity) {
				show(tab, "3-tab-" + tag, browse(tab.findViewById(R.id.webview_details)));
			} else {
				show(tab, "3-tab-" + tag);
			}
		}
	}

	/**
	 * Robolectric's WebView loads nothing: does the browser's part, the page from the stand-in, then the screen told it
	 * finished. Returns the page's text.
	 */
	private static String browse(WebView web) throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		String page;
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		web.loadDataWithBaseURL(url, page, "text/html", "UTF-8", null);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		return page.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	private static void show(Activity activity, String name, String... pages) throws Exception {
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
			System.out.println("   " + text);
		}
		for (String page : pages) {
			System.out.println("   (page) " + page);
		}
		TestSupport.screenshot(activity, name);
	}
}
