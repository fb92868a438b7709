/*
 * Hides LoadUrlActivity's loading layout when the WebView finishes a page, leaving it visible
 * while content is still loading.
 */
package com.weldelio.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadUrlWebClient extends WebViewClient {
	final LoadUrlActivity activity;

	LoadUrlWebClient(LoadUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
