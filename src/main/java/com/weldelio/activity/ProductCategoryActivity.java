/*
 * Shows one level of a product category tree from the "getcategorylist" endpoint, 15 per page, for
 * the category id and level passed in the launching intent. loadCategories builds the request,
 * adds a userid, and gives ProductCategoryLoadCallback a message with what = 3 and a load type, 1
 * for first load and 2 for appending from the footer. Offline, that message goes straight to
 * refreshHandler, and the refresh and settings paths mirror the boutique screen. A tap on a row
 * copies the category's fields into extras and picks the next screen. Non-final categories open
 * another category list, in grid form when showType is 2, so this activity can launch itself for
 * subcategories.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.CategoryItem;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.NetUtil;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button rightButton;
	private Button homeButton; 
	ListView listView;

	View emptyView;
	LinearLayout loadingLayout;
	LinearLayout loadingMoreLayout;
	ProductCategoryAdapter adapter;
	List categories = new ArrayList();
	int totalCount = 60;
	/**
	 * Read from the "cid" and "clevel" extras and reused by the footer's load more, so every page
	 * comes from the same category.
	 */
	int categoryId, categoryLevel;
	private int productListType, isSecurity;
	int showType = 1;
	int curPage = 1;
	private String titleName = "";
	boolean loadingInProgress = false;
	private int productShowType = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_net:
			if (Utils.isNetworkAvailable(getApplicationContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				refreshHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000)
						.show();
			}
			break;
		case R.id.set_net:
			waitingForNet = !waitingForNet;
			startActivityForResult(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.more_tv:
			moreText.setVisibility(View.GONE);
			loadingMoreLayout.setVisibility(View.VISIBLE);
			curPage++;
			loadCategories(categoryId, categoryLevel, 2);
			break;
		}
	}

	Handler refreshHandler = new ProductCategoryHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.product);

		Intent intent = getIntent();
		titleText = (TextView) findViewById(R.id.title_name);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.GONE);
		homeButton = (Button) findViewById(R.id.gohome_btn);
		homeButton.setOnClickListener(this);
		// titleName is still its empty initializer here; the intent's title is applied later in
		// onCreate.
		titleText.setText(titleName);
		// A "from" extra of 1 hides the home button.
		if(getIntent().getIntExtra("from", 0) == 1){
			homeButton.setVisibility(View.GONE);
		}

		listView = (ListView) findViewById(R.id.app_List);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.list_footer_btn, null);
		listView.addFooterView(footerView);
		moreText = (TextView) footerView.findViewById(R.id.more_tv);
		moreText.setOnClickListener(this);
		loadingMoreLayout = (LinearLayout) footerView
				.findViewById(R.id.loading_more);
		loadingMoreLayout.setVisibility(View.GONE);

		listView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.empty_view);
		refreshButton = (Button) findViewById(R.id.refresh_net);
		setNetButton = (Button) findViewById(R.id.set_net);
		noNetText = (TextView) findViewById(R.id.nonet_text);

		loadingLayout.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);
		setNetButton.setOnClickListener(this);

		// Missing extras fall back to level 0, id 0, showtype 1 and 0 for the rest.
		categoryLevel = intent.getIntExtra("clevel", 0);
		categoryId = intent.getIntExtra("cid", 0);
		showType = intent.getIntExtra("showtype", 1);
		isSecurity = intent.getIntExtra("issecurity", 0);
		productShowType = intent.getIntExtra("productshowtype", 0);
		productListType = intent.getIntExtra("productlisttype", 0);
		titleName = intent.getStringExtra("titlename");
		adapter = new ProductCategoryAdapter(this);
		titleText.setText(titleName);
		loadCategories(categoryId, categoryLevel, 1);
	}

	private boolean waitingForNet = false;

	@Override
	protected void onRestart() {
		super.onRestart();
		if ((categories == null || categories.isEmpty()) && waitingForNet) {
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

	final void loadCategories(int curId, int level, int type) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", new StringBuilder(String.valueOf(curPage))
				.toString());
		params.put("pagesize", "15");
		params.put("catid", new StringBuilder(String.valueOf(curId)).toString());
		params.put("catlevel", new StringBuilder(String.valueOf(level))
				.toString());
		// When AppState.productType is 1, the stored user id is sent only if
		// LogoActivity.loginFlag is 1, otherwise "0"; any other productType always sends the
		// stored id.
		if (AppState.productType == 1) {
			if (LogoActivity.loginFlag == 1) {
				params.put("userid", new StringBuilder(String.valueOf(PrefsUtil
						.getInt("userid"))).toString());
			} else {
				params.put("userid", "0");
			}
		}

		else {
			params.put("userid", new StringBuilder(String.valueOf(PrefsUtil
					.getInt("userid"))).toString());
		}
		Message msg = new Message();
		msg.what = 3;
		ProductCategoryLoadCallback callback = new ProductCategoryLoadCallback(
				this, msg, type);
		if (Utils.isNetworkAvailable(this)) {
			ApiClient.request(this, "getcategorylist", params,
					callback);
		} else {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
			refreshHandler.sendMessage(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The lookup goes through the list's own adapter, which wraps the footer; a tap on the
		// footer, e.g. position 15 with 15 categories, fails the size check below and starts
		// nothing.
		CategoryItem category = (CategoryItem) listView.getAdapter().getItem(
				position);
		Intent intent = new Intent();

		if (position < categories.size()) {
			int itemlevel = category.level;
			int itemshowtype = category.showType;
			int isFinal = category.finalCat;
			int cid = category.id;
			int productListType = category.productListType;
			int issecurity = category.isSecurity;
			int productnum = category.productNum;
			int productid = category.productId;
			// A stored userid of 0 on a category with issecurity 1 routes to LoginActivity instead
			// of the products.
			int uid = PrefsUtil.getInt("userid");
			// Overwrites the field with the tapped category's value before it is copied into the
			// intent.
			productShowType = category.productShowType;
			String categoryName = category.name;
			intent.putExtra("cid", cid);
			intent.putExtra("clevel", itemlevel);
			intent.putExtra("showtype", itemshowtype);
			intent.putExtra("titlename", categoryName);
			intent.putExtra("productshowtype", productShowType);
			intent.putExtra("productlisttype", productListType);
			intent.putExtra("issecurity", issecurity);
			intent.putExtra("finalcat", isFinal);
			intent.putExtra("productnum", productnum);
			intent.putExtra("productid", productid);
			// A finalCat of 1 leads to products and any other value to another category list. For
			// example, finalCat 1, issecurity 0, productnum 3 and productListType 2 open
			// ProductsListGalleryActivity. With productnum 1 it opens a single product page,
			// choosing ProductContentActivity when productShowType is 0 and
			// ProductContentActivity_B otherwise.
			switch (isFinal) {
			case 0:
				if (itemshowtype == 2) {
					intent.setClass(this, ProductCategoryForGridActivity.class);
				} else {
					intent.setClass(this, ProductCategoryActivity.class);
				}
				break;
			case 1:
				if ((issecurity == 1) && (uid == 0)) {
					intent.setClass(this, LoginActivity.class);
				} else {
					if (productnum == 1) {
						if (productShowType == 0) {
							intent.setClass(getApplicationContext(),
									ProductContentActivity.class);
						} else {
							intent.setClass(getApplicationContext(),
									ProductContentActivity_B.class);
						}
					} else {
						if (productListType == 0) {
							// productListType 0 opens the plain list, 1 the matrix list and any
							// other value the gallery.
							intent.setClass(this, ProductsListActivity.class);
						} else {
							if(productListType == 1){
								intent.setClass(this, ProductsListMatrixActivity.class);
							}else{
								intent.setClass(this, ProductsListGalleryActivity.class);
							}
						}
					}
				}
				break;
			default:
				if (itemshowtype == 2) {
					intent.setClass(this, ProductCategoryForGridActivity.class);
				} else {
					intent.setClass(this, ProductCategoryActivity.class);
				}
				break;
			}
			startActivity(intent);
		}
	}

	View footerView;
	TextView moreText;
	private TextView titleText;
	TextView noNetText;
	Button refreshButton;
	Button setNetButton;
}
