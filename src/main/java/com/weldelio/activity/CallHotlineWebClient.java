/*
 * Hides the activity's loading layout once the WebView reports that a page has finished loading,
 * so the indicator stays up until then.
 */
package com.weldelio.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CallHotlineWebClient extends WebViewClient {
	final CallHotlineActivity activity;

	CallHotlineWebClient(CallHotlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.satr_loading_layout.setVisibility(View.GONE);
	}
}
