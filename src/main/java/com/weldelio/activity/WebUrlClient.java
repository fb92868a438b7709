/*
 * Routes every link in the page: ebusinessschema links are passed to WeiboShareActivity as its
 * data URI and this screen closes, while all other links load in the same WebView.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldelio.util.Utils;

final class WebUrlClient extends WebViewClient {
	final Web web;

	WebUrlClient(Web web, WebView webView) {
		super();
		this.web = web;
		this.webView = webView;
	}

	private final WebView webView;

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("ebusinessschema://")) {
			web.uri = Uri.parse(url);
			Utils.log();
			Intent intent = new Intent(web, WeiboShareActivity.class);
			intent.setData(web.uri);
			web.startActivity(intent);
			web.finish();
		} else {
			this.webView.loadUrl(url);
		}
		// Returning true tells the WebView that this client has handled the URL itself.
		return true;
	}
}
