/*
 * Shows all products of one category in a GalleryFlow carousel, fetched in one request of up to
 * 1000 items. onCreate reads the category and display extras and calls loadProducts. It then picks
 * item sizes and paddings from the screen width and attaches the listeners and GalleryAdapter. The
 * request goes to a GalleryProductListHandler with a what-3 message. Offline, the gallery is
 * hidden and the network error view offers refresh and settings buttons. Those buttons, and
 * onRestart after returning from settings, lead to a delayed what-0 message on handler.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.NetUtil;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;
import com.weldelio.view.GalleryFlow;

import java.util.ArrayList;
import java.util.List;

/*
 * 产品三维列表
 */
public class ProductsListGalleryActivity extends Activity implements
		View.OnClickListener {
	private Button gohomeButton, refreshNetButton, setNetButton;
	List<ProductInfo> products = new ArrayList<ProductInfo>();
	Handler handler = new ProductsListGalleryHandler(this);
	private Boolean netSettingsOpened = false;
	private TextView titleText;
	TextView noDataText;
	LinearLayout loadingLayout, netErrorView;
	GalleryFlow productGallery;
	/**
	 * Item and padding sizes in pixels, set in onCreate by screen-width band; they stay 0 for any
	 * width that no band covers.
	 */
	int smallItemWidth, itemWidth, itemHeight, smallItemHeight, horizontalPadding,
			verticalPadding, totalCount;
	private int catId, catLevel, showType, productListType,
			finalCat, isSecurity;
	int productShowType;
	private String titleName;
	GalleryAdapter galleryAdapter;

	/**
	 * 加载产品
	 */
	final void loadProducts() {
		// Clearing first makes each call replace the list rather than append to it; a single page
		// of up to 1000 items is requested.
		products.clear();
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", "1");
		params.put("pagesize", "1000");
		params.put("catid", catId + "");
		params.put("catlevel", catLevel + "");
		// userid is "0" only when productType is 1 and loginFlag is not 1; in every other case the
		// stored userid is sent.
		if (AppState.productType == 1) {
			if (LogoActivity.loginFlag == 1) {
				params.put("userid",
						PrefsUtil.getInt("userid") + "");
			} else {
				params.put("userid", "0");
			}
		} else {
			params.put("userid", PrefsUtil.getInt("userid") + "");
		}

		Message msg = new Message();
		msg.what = 3;
		GalleryProductListHandler productsListHandler = new GalleryProductListHandler(
				this, msg);
		if (Utils.isNetworkAvailable(this)) {
			ApiClient.request(this, "getproductlist", params,
					productsListHandler);
		} else {
			// Offline, the loading view and the gallery are hidden and the error view is shown;
			// unlike a network attempt, no message is sent.
			loadingLayout.setVisibility(View.GONE);
			productGallery.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_net:// 刷新网络
			if (Utils.isNetworkAvailable(getApplicationContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				// This only schedules a what-0 message one second ahead; offline it shows a toast
				// instead.
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000)
						.show();
			}
			break;
		case R.id.set_net:// 设置网络状态
			// Toggled on each tap; onRestart acts only while it is true and nothing has loaded.
			netSettingsOpened = !netSettingsOpened;
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			this.startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_gallery);
		productGallery = (GalleryFlow) this.findViewById(R.id.product_gl);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		gohomeButton = (Button) findViewById(R.id.gohome_btn);
		gohomeButton.setVisibility(View.GONE);
		refreshNetButton = (Button) findViewById(R.id.refresh_net);
		refreshNetButton.setOnClickListener(this);
		setNetButton = (Button) findViewById(R.id.set_net);
		setNetButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_name);
		netErrorView = (LinearLayout) findViewById(R.id.net_error_view);
		netErrorView.setVisibility(View.GONE);
		noDataText = (TextView) findViewById(R.id.tv_no_data);
		Intent intent = getIntent();
		catId = intent.getIntExtra("cid", 0);
		catLevel = intent.getIntExtra("clevel", 0);
		productShowType = intent.getIntExtra("productshowtype", 0);
		showType = intent.getIntExtra("showtype", 0);
		productListType = intent.getIntExtra("productlisttype", 0);
		finalCat = intent.getIntExtra("finalcat", 0);
		isSecurity = intent.getIntExtra("issecurity", 0);
		titleName = intent.getStringExtra("titlename");
		titleText.setText(titleName);
		// The load starts before the size bands, listeners and adapter below are set up.
		loadProducts();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		// Bands go by raw pixel width; widths above 790 and those from 701 to 789 both get 500 x
		// 800 items. For example, a width of 480 falls in the 451–700 band and gets 350 x 600
		// items, 250 x 500 small items, and paddings of 23 and 15.
		if (screenWidth > 790) {
			System.out.println("screenWith:" + screenWidth + "screenWith:"
					+ screenHeight);
			itemWidth = 500;
			itemHeight = 800;
			smallItemWidth = 380;
			smallItemHeight = 700;
			horizontalPadding = 33;
			verticalPadding = 20;
		}
		if (screenWidth > 700 && screenWidth < 790) {
			itemWidth = 500;
			itemHeight = 800;
			smallItemWidth = 380;
			smallItemHeight = 700;
			horizontalPadding = 33;
			verticalPadding = 20;
		} else if (screenWidth > 450 && screenWidth < 701) {
			itemWidth = 350;
			itemHeight = 600;
			smallItemWidth = 250;
			smallItemHeight = 500;
			horizontalPadding = 23;
			verticalPadding = 15;
		} else if (screenWidth > 300 && screenWidth < 451) {
			itemWidth = 200;
			itemHeight = 350;
			smallItemWidth = 150;
			smallItemHeight = 270;
			horizontalPadding = 13;
			verticalPadding = 9;
		} else if (screenWidth < 300) {
			itemWidth = 350;
			itemHeight = 600;
			smallItemWidth = 250;
			smallItemHeight = 500;
		}
		productGallery
				.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
		productGallery
				.setOnItemClickListener(new GalleryProductClickListener(this));
		productGallery.setOnFocusChangeListener(new GalleryFocusListener(this));
		galleryAdapter = new GalleryAdapter(this);
		productGallery.setAdapter(galleryAdapter);
	}

	/**
	 * 设置网络后刷新数据
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// The condition already requires the flag to be true, so negating it resets it to false.
		// The delay is 1000 ms if NetUtil.networkChanged is set (it is then cleared), otherwise
		// 5000 ms.
		if ((products == null || products.isEmpty()) && netSettingsOpened) {
			// 不管打开还是关闭网络设置都会调用onRestart 这里是判断网络设置的标志
			netSettingsOpened = !netSettingsOpened;
			loadingLayout.setVisibility(View.VISIBLE);
			if (NetUtil.networkChanged) {
				NetUtil.networkChanged = !NetUtil.networkChanged;
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				handler.sendEmptyMessageDelayed(0, 5000);
			}
		}
	}
}
