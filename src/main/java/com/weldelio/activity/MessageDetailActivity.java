/*
 * Shows one message whose title and HTML body come from the title and content extras of the
 * launching intent. onNewIntent repeats the same loading when a new intent reaches this running
 * instance. The title appears in the title bar, while the separate title view is hidden.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

public class MessageDetailActivity extends Activity{
	private TextView titleText;
	private WebView contentView;
	private TextView titleBarText;
	
	public void goHome(View btn){
		 finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.message_detail);
	    titleText = (TextView)this.findViewById(R.id.tv_title_message_detail);
	    contentView = (WebView)this.findViewById(R.id.wv_content_message_detail);
	    contentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
	    // Uses cached resources when present, even if expired, and goes to the network only when
	    // nothing is cached.
	    contentView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	    contentView.getSettings().setBuiltInZoomControls(true);
	    titleBarText = (TextView)this.findViewById(R.id.title_name);
		Intent intent = getIntent();
		String titleStr = intent.getStringExtra("title");
		String contentStr = intent.getStringExtra("content");
		titleText.setText(titleStr);
		// Hidden because the title bar below shows the same text.
		titleText.setVisibility(View.GONE);
		// With a null base URL, relative links in the content resolve against about:blank.
		contentView.loadDataWithBaseURL(null, contentStr, "text/html", "utf-8", null);
		titleBarText.setText(titleStr);
	}
	
	protected void onNewIntent(Intent intent){
		// setIntent is not called here, so getIntent() still returns the first intent afterwards.
		super.onNewIntent(intent);		
		String titleStr = intent.getStringExtra("title");
		String contentStr = intent.getStringExtra("content");
		titleText.setText(titleStr);
		contentView.loadDataWithBaseURL(null, contentStr, "text/html", "utf-8", null);
		titleBarText.setText(titleStr);
	}
}
