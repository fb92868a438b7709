/*
 * Shows a hotline list page in a WebView and lets its scripts start phone calls. onCreate reads
 * the server base from the "DHotelService" preferences, wires the views, and loads getcalllists.do
 * with the tenant id. initWebView enables JavaScript, installs CallHotlineWebClient, and exposes
 * this activity to page scripts under the name "call"; its call and oneCall methods do the
 * dialing.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.util.Utils;

public class CallHotlineActivity extends Activity implements View.OnClickListener {
	private Button gohome_btn;

	private TextView title_name;

	String server;

	private WebView webView;

	private Context context = this;

	private int productType = 0;

	/**
	 * Created with the activity on the main thread, so posted work runs there.
	 */
	private Handler mHandler = new Handler();

	LinearLayout satr_loading_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_hotline);
		productType = AppState.productType;

		mPreferences = getSharedPreferences("DHotelService",
				Context.MODE_PRIVATE);

		// The stored "server" value wins; the built-in default is used only when the key is
		// absent.
		server = mPreferences.getString("server",
				"http://api.server.example/");

		String titlename = getIntent().getStringExtra("titlename");
		initView();
		initWebView();
		title_name.setText(titlename);

		webView.loadUrl(getUrl());

	}

	String getUrl() {
		// The base must end with "/" because the path is appended directly to it.
		return server + "app/getcalllists.do" + "?" + "tenantid="
				+ LogoActivity.tenantId + "&" + "systype=android";

	}

	void initView() {
		webView = (WebView) findViewById(R.id.wv_callhotline);
		gohome_btn = (Button) this.findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		gohome_btn.setVisibility(View.GONE);
		if (productType == 3
				|| productType == 7) {
			gohome_btn.setVisibility(View.GONE);
		}

		title_name = (TextView) this.findViewById(R.id.title_name);

		satr_loading_layout = (LinearLayout) this
				.findViewById(R.id.satr_loading_layout);
	}

	public void initWebView() {

		final WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		if (webView != null) {
			webView.setWebViewClient(client);
		}

		// The object exposed to scripts is the activity itself. On newer Android versions only
		// methods marked @JavascriptInterface are reachable from the page.
		webView.addJavascriptInterface(this, "call");
	}

	private WebViewClient client = new CallHotlineWebClient(this);

	SharedPreferences mPreferences = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;

		}
	}

	@JavascriptInterface
	public void call(String phone) {

		// A null or empty number shows a toast instead of dialing.
		if (phone == null || phone.equals("")) {

			Toast.makeText(DHotelApplication.getInstance(),
					R.string.num_isnull, Toast.LENGTH_LONG).show();
			
		} else {

			Utils.callPhone(context, phone);

		}

	}

	@JavascriptInterface
	public void oneCall(String num) {

		// Script calls arrive off the main thread, so dialing is posted to the main looper through
		// DialRunnable.
		mHandler.post(new DialRunnable(CallHotlineActivity.this, num));

	}

}
