/*
 * Shows the activity's WebView and hides its loading layout once a page finishes loading, so the
 * loading view stays up until content is ready.
 */
package com.weldelio.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AppointmentWebViewClient extends WebViewClient {
	final AppointmentFor4sActivity activity;

	AppointmentWebViewClient(AppointmentFor4sActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		this.activity.webView.setVisibility(View.VISIBLE);
		this.activity.satr_loading_layout.setVisibility(View.GONE);
	}
}
