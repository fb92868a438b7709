/*
 * Shows a web page inside the app, under a title bar. The page address and the title text both
 * come from the launching Intent's extras. onCreate inflates the layout, fills the title, sets up
 * zoom, wide viewport and JavaScript, loads the URL, and then attaches a LoadUrlWebClient bound to
 * this activity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

public class LoadUrlActivity extends Activity {

	private WebView webView;
	private Button goHomeButton;
	private TextView titleView;
	LinearLayout loadingLayout; 
	
	private Handler handler = new Handler();

	SharedPreferences preferences = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_url);

		 
		// Both extras are read without defaults, so a caller that omits them passes null on to
		// setText and loadUrl.
		String titlename = getIntent().getStringExtra("titlename");
		String webViewUrl = getIntent().getStringExtra("webViewUrl");
 
		webView = (WebView) findViewById(R.id.wv_callhotline);

		goHomeButton = (Button) findViewById(R.id.gohome_btn);
		// The home button's behaviour lives in LoadUrlClickListener, which receives this activity
		// as its target.
		goHomeButton.setOnClickListener(new LoadUrlClickListener(
				LoadUrlActivity.this));

		titleView = (TextView) findViewById(R.id.title_name);
		loadingLayout=(LinearLayout) findViewById(R.id.satr_loading_layout); 
		titleView.setText(titlename);
 
		// The settings are applied before loadUrl so that the first load already runs with
		// JavaScript and the zoom and viewport options.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// setLoadWithOverviewMode是设置是否允许WebView进入总览模式
		webSettings.setLoadWithOverviewMode(true);
		// setUseWideViewPort 是设置可视范围,如果页面宽度总是比屏幕宽度大，则让该网页缩放至适合webview的显示
		webSettings.setUseWideViewPort(true);
		// ZoomControl缩放控件显示
		webSettings.setBuiltInZoomControls(true);
		// SetSupportZoom设置支持缩放
		webSettings.setSupportZoom(true);

		webView.loadUrl(webViewUrl);

		// The WebViewClient is attached only after loadUrl has been issued for the first page.
		if (webView != null)
			webView.setWebViewClient(new LoadUrlWebClient(
					LoadUrlActivity.this));


	}

}
