/*
 * Loads the URL from the intent's "path" extra into a WebView with JavaScript and plugins enabled.
 * WebProgressClient feeds the window progress bar, and WebUrlClient handles page navigation.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.weldelio.luzhoubaijiu88.R;

/***************************************************************************
 * 功能描述: 网页加载类
 *
 ***************************************************************************/

public class Web extends Activity {
	Uri uri = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.web);
		String path = this.getIntent().getStringExtra("path");
		
		WebView web = (WebView) findViewById(R.id.web1);
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		web.setWebChromeClient(new WebProgressClient(this));
		// A null or empty path leaves the WebView blank with no WebViewClient set.
		if (path != null && !path.equals("")) {
			web.setWebViewClient(new WebUrlClient(this, web));
			web.loadUrl(path);
		}
	}
}
