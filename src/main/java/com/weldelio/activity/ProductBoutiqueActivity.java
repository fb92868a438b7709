/*
 * Lists boutique product groups from the "getproductgrouplist" endpoint, ten per page, with a
 * footer "more" control that loads the next page. loadProducts builds the request from curPage and
 * gives a ProductBoutiqueLoadCallback a message with what = 3 and a load type, 1 for a first load
 * or reload and 2 for appending. Without network it shows the empty view and sends that same
 * message straight to refreshHandler. refreshHandler also gets delayed what = 0 messages from the
 * refresh button and from onRestart after a trip to wireless settings. onResume resets paging and
 * reloads when MainActivity's home badge is visible.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.NetUtil;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductBoutiqueActivity extends Activity implements
		View.OnClickListener {

	private Button rightButton;
	private Button homeButton;
	ListView listView;
	LinearLayout loadingLayout;
	LinearLayout loadingMoreLayout;
	ProductBoutiqueAdapter adapter;
	int curPage = 1;
	private String titleName = "";
	/**
	 * onRestart retries only while this is empty.
	 */
	List products = new ArrayList();
	List featuredProducts = new ArrayList();
	int screenWidth;
	int totalCount = 60;
	View emptyView;
	Button refreshButton;
	Button setNetButton;
	TextView noNetText;
	TextView moreText;
	View footerView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_net:
			if (Utils.isNetworkAvailable(getApplicationContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				// Posts what = 0 to refreshHandler after a one-second delay instead of loading
				// directly.
				refreshHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000)
						.show();
			}
			break;
		case R.id.right_btn:
			Intent intent = new Intent();
			intent.putExtra("showtype", 1);
			// ProductCategoryActivity reads these "showtype" and "titlename" extras in its
			// onCreate.
			intent.putExtra("titlename", getString(R.string.boutique_category));
			intent.setClass(ProductBoutiqueActivity.this,
					ProductCategoryActivity.class);
			startActivity(intent);
			break;
		case R.id.set_net:
			// Toggled so that onRestart knows the user went to wireless settings; onRestart flips
			// it back.
			waitingForNet = !waitingForNet;
			startActivityForResult(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.more_tv:
			// curPage is advanced before loadProducts, so the request asks for the next page, and
			// type 2 marks the load as an append.
			moreText.setVisibility(View.GONE);
			loadingMoreLayout.setVisibility(View.VISIBLE);
			curPage++;
			loadProducts(2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.product);

		DisplayMetrics dm = new DisplayMetrics();
		// Only the width of these metrics is kept, in screenWidth.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		titleName = getIntent().getStringExtra("titlename");
		TextView titleTextView = (TextView) findViewById(R.id.title_name);
		titleTextView.setText(titleName);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		rightButton
				.setBackgroundResource(R.drawable.category_jinpin);
		homeButton = (Button) findViewById(R.id.gohome_btn);
		homeButton.setOnClickListener(this);
		homeButton.setVisibility(View.VISIBLE);

		screenWidth = dm.widthPixels;
		listView = (ListView) findViewById(R.id.app_List);
		listView.setDivider(getResources().getDrawable(
					R.drawable.product_line_01));
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);

			footerView = LayoutInflater.from(this).inflate(
					R.layout.list_footer_btn, null);
			// The footer is added before any adapter is set, which older Android versions require
			// for addFooterView.
			listView.addFooterView(footerView);
			moreText= (TextView) footerView.findViewById(R.id.more_tv);
			loadingMoreLayout = (LinearLayout) footerView
					.findViewById(R.id.loading_more); 

		emptyView = findViewById(R.id.empty_view);
		refreshButton = (Button) findViewById(R.id.refresh_net);
		setNetButton = (Button) findViewById(R.id.set_net);
		noNetText = (TextView) findViewById(R.id.nonet_text);

		loadingLayout.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);
		setNetButton.setOnClickListener(this);

		moreText.setOnClickListener(this);
		moreText.setVisibility(View.VISIBLE);
		loadingMoreLayout.setVisibility(View.GONE);

		adapter = new ProductBoutiqueAdapter(this);
		loadProducts(1);
	}

	private boolean waitingForNet = false;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Retries only when nothing has loaded and the user went to settings; the delay is 1 s if
		// NetUtil.networkChanged was set, which is cleared here, otherwise 5 s.
		if ((products == null || products.isEmpty()) && waitingForNet) {
			waitingForNet = !waitingForNet;
			loadingLayout.setVisibility(View.VISIBLE);
			if (NetUtil.networkChanged) { 
				NetUtil.networkChanged = !NetUtil.networkChanged;
				refreshHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				refreshHandler.sendEmptyMessageDelayed(0, 5000);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the static home badge of MainActivity is showing, it is hidden, the "product" flag
		// in the "DHotelService" preferences is set to false, and the list is reloaded from page
		// 1.
		if (MainActivity.homeBadge.getVisibility() == View.VISIBLE) {
			MainActivity.homeBadge.setVisibility(View.GONE);
			SharedPreferences prefs = this.getSharedPreferences("DHotelService",
	                Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putBoolean("product", false);
	        editor.commit(); 
			curPage = 1;
			featuredProducts.clear();
			products.clear();
			// Paging state and both lists are reset before loadProducts(1), so the reload starts
			// from an empty list.
			totalCount = 0;
			loadingLayout.setVisibility(View.VISIBLE); 
			loadProducts(1);
		}
	}

	final void loadProducts(int type) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", new StringBuilder(String.valueOf(curPage))
				.toString());
		params.put("pagesize", "10");
		Message msg = new Message();
		// The same what = 3 message goes to the callback online or straight to refreshHandler
		// offline.
		msg.what = 3;
		ProductBoutiqueLoadCallback callback = new ProductBoutiqueLoadCallback(
				this, msg, type);
		if (Utils.isNetworkAvailable(this)) {
			ApiClient.request(this, "getproductgrouplist", params, callback);
		} else {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
			refreshHandler.sendMessage(msg);
		}
	}

	/**
	 * Created as a field initializer, so the handler exists before onCreate first calls
	 * loadProducts.
	 */
	Handler refreshHandler = new ProductBoutiqueHandler(this);

}
