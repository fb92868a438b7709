/*
 * Forwards the WebView's page-load progress to Web multiplied by 100, so 50 becomes 5000.
 */
package com.weldelio.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
	final Web web;

	WebProgressClient(Web web) {
		this.web = web;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		this.web.setProgress(newProgress * 100);
	}
}
