/*
 * Shows a server-provided reservation page in a WebView and lets that page's JavaScript call back
 * into the activity. The page URL is built from the "server" preference and LogoActivity.tenantId.
 * The page reaches reserve and reserveList through the "reserve" bridge: reserve launches
 * AppointmentActivity, and reserveList hands the id to ReserveRunnable.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

public class AppointmentFor4sActivity extends Activity {
	WebView webView;
	private Button gohome_btn ;
	private TextView title_name;
	private Context context = this;
	private Handler mHandler = new Handler();
	SharedPreferences mPreferences = null;
	String server;
	LinearLayout satr_loading_layout;
	/**
	 * Base server comes from the "DHotelService" preferences with a built-in default, and the
	 * tenant id and platform are appended as query parameters.
	 */
	String getUrl(){
		return server+"app/getreservehtml.do?tenantid="+LogoActivity.tenantId+"&systype=android";
	}
	void initView() {
		webView = (WebView) findViewById(R.id.wv_callhotline);
		gohome_btn=(Button)findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.GONE);
		title_name=(TextView)findViewById(R.id.title_name);
		satr_loading_layout=(LinearLayout)findViewById(R.id.satr_loading_layout);
	}
	private WebViewClient client=new AppointmentWebViewClient(this);
	public void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		if(webView !=null){
			webView.setWebViewClient(client);
		}
		// The activity itself is exposed under the name "reserve", so only its
		// @JavascriptInterface methods are callable from the page.
		webView.addJavascriptInterface(this, "reserve");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_hotline);
		mPreferences = getSharedPreferences("DHotelService", Activity.MODE_PRIVATE);
		server = mPreferences.getString("server", "http://reserve.example/");
		initView();
		title_name.setText("预约维修保养");
		webView.loadUrl(getUrl());
		initWebView();
	}
	
	@JavascriptInterface
	public void reserve(String category) {
		Intent intent = new Intent();
		// Categories "1" and "3" set the title and cate extras; any other value launches
		// AppointmentActivity without them, where a null cate selects the third preference file.
		if (category.equals("1")) {
			intent.putExtra("titlename",
					getResources().getString(R.string.appa_form_1));
			intent.putExtra("cate", category);
		} else if (category.equals("3")) {

			intent.putExtra("titlename",
					getResources().getString(R.string.appa_form_2));
			intent.putExtra("cate", category);

		} 
		intent.setClass(getApplicationContext(),
				AppointmentActivity.class);
		startActivity(intent);
	}

	@JavascriptInterface
	public void reserveList(String id) {
		// Bridge methods run off the main thread, so the work is posted to a Handler created with
		// the activity on the main thread.
		mHandler.post(new ReserveRunnable(this, id));
	}
}
