/*
 * Shows a company profile screen with a gallery, phone, address and HTML description, plus links
 * to a map, a dialer and a shop list. onCreate measures the screen, wires the views and fires two
 * requests through ApiClient: getcorpInfodetail with message code 258 and getshoplist with code 1,
 * each with its own callback. The callbacks and BusinessHandler fill corpInfo and related fields,
 * and showCorpInfo then binds them to the views. goadd and calltel read corpInfo, so the detail
 * response must have arrived before they are used.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ShopInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;
import com.weldelio.view.GalleryFlow;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends Activity implements View.OnClickListener {
	private Button homeButton;
	private TextView titleView;
	GalleryFlow gallery;
	int pageCount;
	private int shopType;
	private List shops = new ArrayList();
	/**
	 * Handler bound to this activity; the request callbacks are given messages to send through it.
	 */
	Handler messageHandler = new BusinessHandler(this);
	LinearLayout loadingLayout;
	TextView emptyView;

	TextView selectNumView;

	/**
	 * Null until the company detail response is stored.
	 */
	ShopInfo corpInfo = null;
	TextView phoneView, addressView, otherShopView;

	WebView infoWebView;

	RelativeLayout otherShopLayout;
	/**
	 * Screen width in pixels, scaled up by density on narrow screens in onCreate.
	 */
	int screenWidth;
	private int currentPage = 0;
	private int screenHeight;

	// fills the gallery and the company details once they have been loaded
	static void showCorpInfo(BusinessActivity activity) {
		// Requires corpInfo to be set; the gallery adapter and selection listener both receive
		// this activity.
		activity.gallery.setAdapter(new BusinessGalleryAdapter(activity, activity));
		activity.gallery.setOnItemSelectedListener(new BusinessItemSelectedListener(activity));
		activity.phoneView.setText(activity.getResources().getString(R.string.business_phone)
				+ activity.corpInfo.getPhone());
		activity.addressView.setText(activity.getResources().getString(R.string.business_address)
				+ activity.corpInfo.getAddress());
		activity.infoWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// A null base URL loads the description as inline HTML in UTF-8.
		activity.infoWebView.loadDataWithBaseURL(null, activity.corpInfo.getDescription(), "text/html", "utf-8", null);
	}

	public void goadd(View v) {

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ProductsListMapActivity.class);
		intent.putExtra("latitude", corpInfo.getLatitude());
		intent.putExtra("longitude", corpInfo.getLongitude());
		intent.putExtra("address", corpInfo.getAddress());
		// jumpstyle 1 is passed to the map activity along with the company coordinates and
		// address.
		intent.putExtra("jumpstyle", 1);

		startActivity(intent);

	}

	public void calltel(View v) {

		// Hyphens are removed before dialing, so "12-34" becomes "1234".
		Utils.callPhone(this, corpInfo.getPhone()
				.replace("-", ""));

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qiye);

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// On screens at most 320 px wide, both sizes are multiplied by density and rounded up: 320
		// at density 1.5 becomes 480.
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * density);
			screenHeight = (int) Math.ceil(density * screenHeight);

		}
		
		// A product type of 3 or 6 hides the home button further down.
		shopType = AppState.productType;

		String titleName = getIntent().getStringExtra("titlename");
		homeButton = (Button) this.findViewById(R.id.gohome_btn);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title_name);
		// A missing or empty title extra falls back to the main menu order string.
		if (titleName != null && !titleName.equals("")) {
			titleView.setText(titleName);
		} else {
			titleView.setText(getString(R.string.main_menu_order));
		}
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		emptyView = (TextView) this.findViewById(R.id.empty_view);

		otherShopLayout = (RelativeLayout) this
				.findViewById(R.id.rl_other_qiye);

		// Tapping the empty view retries through BusinessRetryListener.
		emptyView.setOnClickListener(new BusinessRetryListener(this));

		gallery = (GalleryFlow) this.findViewById(R.id.gallery);

		selectNumView = (TextView) this.findViewById(R.id.selectnumTextview);

		phoneView = (TextView) this.findViewById(R.id.y_tel);
		addressView = (TextView) this.findViewById(R.id.y_add);
		infoWebView = (WebView) this.findViewById(R.id.y_info);
		otherShopView = (TextView) this.findViewById(R.id.other_qiye);

		if (shopType == 3 || shopType == 6) {
			homeButton.setVisibility(View.GONE);
		}

		requestCorpInfo();

		try {

			Message message = new Message();
			message.what = 1;

			DHotelRequestParams params = new DHotelRequestParams();

			// Asks for page 1 with 10 shops and an empty address value.
			params.put("address", "");// 默认值为空
			params.put("curpage", 1 + "");
			params.put("pagesize", 10 + "");

			ApiClient.request(this, "getshoplist", params,
					new BusinessCountCallback(this, message));

		} catch (Exception e) {

			// A failure while building or sending the request is only printed, and the screen is
			// left as it is.
			e.printStackTrace();
		}

	}

	public final void requestCorpInfo() {

		try {

			Message message = new Message();
			// The detail response is tagged with message code 258, distinct from the shop list
			// request's code 1.
			message.what = 258;

			DHotelRequestParams params = new DHotelRequestParams();
			params.put("infotypecode", "1");
			ApiClient.request(this, "getcorpInfodetail", params,
					new BusinessDetailCallback(this, message));

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void othershop(View v) {

		startActivity(new Intent(BusinessActivity.this, ShopActivity.class));

	}

}
