/*
 * Tests the hotline WebView page, its call bridge and the SECallActivity call dialog. setUp stores
 * the backend address in the "DHotelService" prefs and sets LogoActivity's static tenantId and
 * servicePhone, which the hotline address and the dialled number are built from. fetch and dialled
 * are package-level helpers, and CompanyPagesTest uses fetch too. fetch reads a URL's body as
 * UTF-8. dialled waits for both the dial intent and the backend event before checking them.
 */
package com.weldelio.maps;

import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.weldelio.TestSupport;
import com.weldelio.activity.CallHotlineActivity;
import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.SECallActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The hotline page and its call bridge, and the special-offer call dialog. */
@RunWith(RobolectricTestRunner.class)
public class HotlineTest {
	@Before
	public void setUp() {
		TestSupport.backend().reset();
		// what the splash keeps from init
		RuntimeEnvironment.getApplication().getSharedPreferences("DHotelService", Context.MODE_PRIVATE).edit()
				.putString("server", TestSupport.backend().url()).commit();
		// These are static fields, so every test resets them. specialOfferWithoutNumber blanks the
		// phone, and the next setUp puts it back.
		LogoActivity.tenantId = "88";
		LogoActivity.servicePhone = "400-800-0830";
	}

	static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			// try-with-resources closes the stream. readAllBytes reads to the end of the body.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static Intent dialled(Activity activity) {
		// Waits for both the started intent and the logged event, so neither assert below runs
		// before its half has happened.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null && !TestSupport.backend().events().isEmpty());
		// index 0 is valid because setUp reset the event log.
		assertEquals("TEL01", TestSupport.backend().events().get(0).get("eventid"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		return dial;
	}

	@Test
	public void hotlinePageDials() throws Exception {
		CallHotlineActivity hotline = Robolectric.buildActivity(CallHotlineActivity.class,
				new Intent().putExtra("titlename", "客服热线")).setup().get();
		WebView web = hotline.findViewById(R.id.wv_callhotline);
		String url = shadowOf(web).getLastLoadedUrl();
		// The address combines the backend URL, tenantid 88 from setUp and systype=android.
		assertEquals(TestSupport.backend().url() + "app/getcalllists.do?tenantid=88&systype=android", url);
		// Called by hand as the WebView would. It hides the loading layout.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, hotline.findViewById(R.id.satr_loading_layout).getVisibility());
		// the first link of the page: javascript:call.oneCall('400-800-0830')
		Matcher link = Pattern.compile("javascript:call\\.(\\w+)\\('([^']*)'\\)").matcher(fetch(url));
		assertTrue(link.find());
		assertEquals("oneCall", link.group(1));
		hotline.oneCall(link.group(2));
		// "400-800-0830" is dialled as tel:4008000830, with the dashes dropped.
		assertEquals("tel:4008000830", dialled(hotline).getDataString());
	}

	@Test
	public void emptyNumberIsNotDialled() {
		CallHotlineActivity hotline = Robolectric.buildActivity(CallHotlineActivity.class).setup().get();
		// An empty number gives a toast and starts nothing.
		hotline.call("");
		assertEquals("电话号码为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(hotline).getNextStartedActivity());
	}

	@Test
	public void specialOfferDialogDialsAndComesBack() {
		ActivityController<SECallActivity> controller = Robolectric.buildActivity(SECallActivity.class).setup();
		// setup shows the dialog. Its yes button closes it and dials servicePhone.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertEquals("tel:4008000830", dialled(controller.get()).getDataString());
		// Pausing and resuming, as returning from the dialler does, shows the dialog again.
		controller.pause().resume();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void specialOfferWithoutNumber() {
		LogoActivity.servicePhone = "";
		Robolectric.buildActivity(SECallActivity.class).setup();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
		// Lets the posted toast appear before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有可拨打的号码", ShadowToast.getTextOfLatestToast());
	}
}
