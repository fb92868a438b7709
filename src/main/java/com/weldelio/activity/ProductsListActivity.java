/*
 * Lists the products of one category page by page in a ListView with a "more" footer, and can
 * switch to a map of the loaded products. onCreate reads the category and display type from the
 * intent and calls loadProducts(1); the footer's "more" text raises curPage and calls
 * loadProducts(2). Each request goes to a ProductsListResponseHandler carrying a what-3 message
 * and the load state. products backs item clicks and the map switch. Offline, the refresh button
 * and onRestart after network settings both post a delayed what-0 message to handler.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.ArrayList;

/**
 * 产品列表
 */
public class ProductsListActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private Button gohomeButton, rightButton, mapStyleButton;
	Button refreshNetButton, setNetButton;
	/**
	 * showType defaults to 1; on item click, 0 opens the first detail screen and any other value
	 * opens the B screen.
	 */
	private int catId, catLevel, showType = 1;
	private TextView titleText;
	TextView noNetText, moreText;
	ListView productListView;
	LinearLayout loadingLayout;
	LinearLayout loadingMoreLayout;
	View footerView, emptyView;
	ProductsListAdapter productAdapter;
	boolean isLoading = false;
	ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
	/**
	 * One-based page number sent as curpage; it only goes up, once per "more" tap.
	 */
	int curPage = 1;
	int totalCount = 60;
	protected String logTag = "ProductsListActivity";
	String address = "", longitudeText = "", latitudeText = "", viewText = "",
			centreText = "";
	Handler handler = new ProductsListHandler(this);
	/**
	 * Flipped on each tap of the settings button and read in onRestart.
	 */
	private boolean netSettingsOpened = false;

	/**
	 * 加载产品
	 */
	final void loadProducts(int getProductState) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", curPage + "");
		// Fixed page size of 15, so page 2 asks for the second block of 15.
		params.put("pagesize", "15");
		params.put("catid", catId + "");
		params.put("catlevel", catLevel + "");
		// userid is "0" only when AppState.productType is 1 and loginFlag is not 1; otherwise the
		// stored userid is sent. For example, type 1 while logged out gives "0", and type 6 gives
		// the stored id whatever the login state.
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
		// 使用handle发送消息
		Message msg = new Message();
		msg.what = 3;
		ProductsListResponseHandler productsListResponseHandler = new ProductsListResponseHandler(
				this, msg, getProductState);
		if (Utils.isNetworkAvailable(this)) {
			ApiClient.request(this, "getproductlist", params,
					productsListResponseHandler);
		} else {
			// Offline, the empty view replaces the loading view and the same what-3 message is
			// delivered straight to handler, so handler still hears about the attempt.
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			productListView.setEmptyView(emptyView);
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			this.finish();
			break;
		case R.id.more_tv:
			moreText.setVisibility(View.GONE);
			loadingMoreLayout.setVisibility(View.VISIBLE);
			// curPage is raised before the request, so after the first page one tap asks for page
			// 2.
			curPage++;
			loadProducts(2);
			break;
		case R.id.refresh_net:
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
		case R.id.set_net:
			// This toggles rather than sets the flag: starting from false, one tap makes it true,
			// and onRestart then resets it to false.
			netSettingsOpened = !netSettingsOpened;
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			this.startActivityForResult(intent, 0);
			break;
		case R.id.goto_map_style:
			// With no products loaded the tap does nothing. typeId comes from the first product,
			// and the whole list is passed as parcelables together with the location fields, which
			// are empty by default.
			if (products.size() > 0) {
				Intent toggleIntent = new Intent(getApplicationContext(),
						ProductsListMapActivity.class);
				toggleIntent.putExtra("titlename", titleText.getText()
						.toString());
				toggleIntent.putExtra("typeId", products.get(0).typeId);
				toggleIntent.putExtra("jumpstyle", 3);
				toggleIntent.putExtra("address", address);
				toggleIntent.putExtra("longitude", longitudeText);
				toggleIntent.putExtra("latitude", latitudeText);
				toggleIntent.putExtra("view", viewText);
				toggleIntent.putExtra("centretype", centreText);
				toggleIntent.putParcelableArrayListExtra("productsList",
						products);

				startActivity(toggleIntent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		Intent intent = getIntent();
		catId = intent.getIntExtra("cid", 0);
		catLevel = intent.getIntExtra("clevel", 0);
		showType = intent.getIntExtra("productshowtype", 1);
		titleText = (TextView) this.findViewById(R.id.title_name);
		rightButton = (Button) this.findViewById(R.id.right_btn);
		rightButton.setVisibility(View.GONE);
		gohomeButton = (Button) this.findViewById(R.id.gohome_btn);
		gohomeButton.setVisibility(Button.VISIBLE);
		gohomeButton.setOnClickListener(this);
		AppState.load();
		// The map button appears only for showType 1 in apps whose AppState.productType is 6 or 7;
		// AppState.load() is called just before the check.
		if (showType == 1
				&& (AppState.productType == 6 || AppState.productType == 7)) {
			mapStyleButton = (Button) findViewById(R.id.goto_map_style);
			mapStyleButton.setOnClickListener(this);
			mapStyleButton.setVisibility(View.VISIBLE);
		}
		productListView = (ListView) findViewById(R.id.app_List);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.list_footer_btn, null);
		moreText = (TextView) footerView.findViewById(R.id.more_tv);

		loadingMoreLayout = (LinearLayout) footerView
				.findViewById(R.id.loading_more);
		loadingMoreLayout.setVisibility(View.GONE);
		productListView.addFooterView(footerView);
		productListView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.empty_view);
		refreshNetButton = (Button) findViewById(R.id.refresh_net);
		setNetButton = (Button) findViewById(R.id.set_net);
		noNetText = (TextView) findViewById(R.id.nonet_text);
		// 显示加载动画
		loadingLayout.setVisibility(View.VISIBLE);
		refreshNetButton.setOnClickListener(this);
		setNetButton.setOnClickListener(this);
		moreText.setOnClickListener(this);
		productListView.setOnScrollListener(this);
		productAdapter = new ProductsListAdapter(this);
		String titleTextFromData = intent.getStringExtra("titlename");
		// A missing title and the single character "!" both give an empty title.
		if (titleTextFromData == null || titleTextFromData.equals("!")) {
			titleText.setText("");
		} else {
			titleText.setText(titleTextFromData);
		}
		loadProducts(1);
	}

	@Override
	public void onItemClick(final AdapterView parent, final View v,
			final int position, final long id) {
		Intent intent = new Intent();
		Utils.isDebug();
		// 详细产品显示样式(A,B Activity)
		if (showType == 0) {
			intent.setClass(this, ProductContentActivity.class);
		} else {
			intent.setClass(this, ProductContentActivity_B.class);
		}
		// The footer row comes after the data rows, so its position equals products.size() and
		// this check skips it, along with any row not backed by data.
		if (position < products.size()) {
			intent.putExtra("productid", products.get(position).productId);
			startActivity(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 设置网络后刷新数据
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only when nothing has loaded and the settings screen was opened. The delay is
		// 1000 ms if NetUtil.networkChanged is set (it is then cleared), otherwise 5000 ms.
		if ((products == null || products.isEmpty()) && netSettingsOpened) {
			// 不管打开还是关闭网络设置都会调用onRestart 这里是判断网络设置的标志
			netSettingsOpened = false;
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
