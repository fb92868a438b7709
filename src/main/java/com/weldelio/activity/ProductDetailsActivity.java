/*
 * Shows a product's HTML detail in a zoomable WebView, with the product name as the title; tapping
 * the close button or the title bar finishes the activity. The name and the HTML come from the
 * intent extras "pname" and "productdetail".
 */
package com.weldelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

/*
 * 产品详情
 */
public class ProductDetailsActivity extends Activity implements
		View.OnClickListener {
	private String productName;
	private String productDetail;
	private TextView titleName;
	private Button gohomeButton;
	private Button rightButton;
	private LinearLayout loadingLayout;
	private WebView detailsWebView;
	private RelativeLayout titleLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.right_btn):
			this.finish();
			break;
		case (R.id.title_view):
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details);

		// The extras bundle is used directly, so this screen must be started with an intent
		// carrying extras.
		Bundle bundle = this.getIntent().getExtras();
		productName = bundle.getString("pname");
		productDetail = bundle.getString("productdetail");
		titleName = (TextView) this.findViewById(R.id.title_name);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setBackgroundResource(R.drawable.product_close_more_info);
		rightButton.setVisibility(Button.VISIBLE);
		rightButton.setOnClickListener(this);
		gohomeButton = (Button) this.findViewById(R.id.gohome_btn);
		// The home button is hidden, and the right button is restyled as a close icon that, like
		// the title bar, closes this screen.
		gohomeButton.setVisibility(Button.GONE);
		detailsWebView = (WebView) this.findViewById(R.id.details_webview);
		titleLayout = (RelativeLayout) findViewById(R.id.title_view);
		titleLayout.setBackgroundResource(R.drawable.product_more_info_bar);
		titleLayout.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);

		titleName.setText(productName);
		detailsWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		detailsWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		detailsWebView.getSettings().setBuiltInZoomControls(true);
		// The HTML string is loaded with no base URL, so relative links and images have nothing to
		// resolve against. The loading view is hidden right after this call, not when the page
		// finishes loading.
		detailsWebView.loadDataWithBaseURL(null, productDetail, "text/html",
				"utf-8", null);
		loadingLayout.setVisibility(View.GONE);
	}
}
