/*
 * Reveals MoreActivity's web view and hides its loading layout once a page finishes loading,
 * undoing ReloadClickListener's swap.
 */
package com.weldelio.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebLoadClient extends WebViewClient {
	final MoreActivity activity;

	WebLoadClient(MoreActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		this.activity.mWebview.setVisibility(View.VISIBLE);
		this.activity.satr_loading_layout.setVisibility(View.GONE);
	}
}
