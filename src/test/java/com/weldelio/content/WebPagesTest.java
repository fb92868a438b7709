/*
 * Checks the two WebView screens. LoadUrlActivity loads the address it is given and hides its
 * loading layout when the page finishes. Web loads a sign-in address and keeps that form's links
 * inside its own WebView. On a callback address it instead starts WeiboShareActivity with that
 * address as data and finishes. The WebViewClient callbacks are called by hand through the
 * Robolectric shadow, since no page is loaded for real.
 */
package com.weldelio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldelio.activity.LoadUrlActivity;
import com.weldelio.activity.Web;
import com.weldelio.activity.WeiboShareActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	@Test
	public void menuWebPageLoadsItsAddress() {
		// the menu's "品牌官网" item (category 20) with the address the backend gave it
		String url = "http://api.backend.example/web/brand.html";
		LoadUrlActivity a = Robolectric.buildActivity(LoadUrlActivity.class,
				new Intent().putExtra("titlename", "品牌官网").putExtra("webViewUrl", url)).setup().get();
		WebView web = a.findViewById(R.id.wv_callhotline);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The page gets JavaScript turned on.
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The loading layout stays visible until onPageFinished arrives.
		assertEquals(View.VISIBLE, a.findViewById(R.id.satr_loading_layout).getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, url); // as the WebView does when the page is in
		assertEquals(View.GONE, a.findViewById(R.id.satr_loading_layout).getVisibility());
	}

	@Test
	public void tencentSignInPageHandsItsCallbackOn() {
		// TencentWeiboShare.startOAuth opens this page with the authorize address
		String authorize = "http://open.t.qq.com/cgi-bin/authorize?oauth_token=abc123";
		Web w = Robolectric.buildActivity(Web.class, new Intent().putExtra("path", authorize)).setup().get();
		WebView web = w.findViewById(R.id.web1);
		assertEquals(authorize, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		// the sign-in form's own links stay in the page
		assertTrue(client.shouldOverrideUrlLoading(web, "http://open.t.qq.com/cgi-bin/authorize?login=1"));
		assertEquals("http://open.t.qq.com/cgi-bin/authorize?login=1", shadowOf(web).getLastLoadedUrl());
		assertTrue(!w.isFinishing());

		String callback = "ebusinessschema://tencent?oauth_token=abc123&oauth_verifier=654321";
		// A custom-scheme address is not loaded. It is handed on whole as the next intent's data.
		client.shouldOverrideUrlLoading(web, callback);
		Intent next = shadowOf(w).getNextStartedActivity();
		assertEquals(WeiboShareActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(callback, next.getDataString());
		// Web finishes once it has handed the callback on.
		assertTrue(w.isFinishing());
	}
}
