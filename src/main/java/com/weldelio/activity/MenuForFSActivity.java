/*
 * Shows a paged grid menu fetched from the server and sends taps on its entries to other screens.
 * onCreate records the screen width, starts the "showmenu" request through ApiClient with a
 * MenuCallback that carries a handler message, then wires up the title, arrows, refresh and login
 * buttons. showMenuPages rebuilds the ScrollLayout from menuItems as one GridView per page, spaced
 * by LogoActivity.layoutType and the screen width, with this activity as the item click listener.
 * onItemClick dispatches on the tapped ProductCategory's category code to an activity, a tab of
 * MainActivity.tabHost, or a "share" request. The refresh button and onRestart both go through
 * reload, which treats the loading layout's visibility as a busy flag.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ProductCategory;
import com.weldelio.model.ResultMessage;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.view.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class MenuForFSActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView titleText;
	private Button refreshButton;
	private Button homeButton;
	private Button loginButton;

	/**
	 * Loading layout whose visibility reload reads to decide whether a request is already in
	 * flight.
	 */
	LinearLayout loadingLayout;
	RelativeLayout menuLayout;
	ScrollLayout scrollLayout;
	TextView emptyText;
	ImageView arrowRight, arrowLeft;
	/**
	 * Pixel width of the default display, filled in onCreate and used by showMenuPages to pick
	 * grid spacing and margins.
	 */
	int screenWidth;

	ResultMessage shareMessage;
	/**
	 * Items per grid page. Only showMenuPages sets it: 9 for layoutType 1, 16 for layoutType 2.
	 */
	int pageSize = 0;
	/**
	 * Overwritten from AppState.productType each time categories 1 and 11 are tapped, so it only
	 * holds the last value read there.
	 */
	private int userType = 1;
	/**
	 * Menu entries shared with the page adapters and read back as ProductCategory in onItemClick.
	 * It is cleared before each new request.
	 */
	List menuItems = new ArrayList();
	private DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Handler bound to this activity. loadMenu and the share action take their messages from it
	 * and hand them to their callbacks.
	 */
	Handler handler = new MenuHandler(this);

	/**
	 * While the loading layout is visible, a tap only shows a wait toast, so repeated refresh taps
	 * cannot start overlapping requests.
	 */
	private void reload() {
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			Toast.makeText(getApplicationContext(), R.string.loading_wait,
					1000).show();
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			menuItems.clear();
			// The list is cleared before the request so that stale entries do not stay next to
			// newly loaded ones. scrollLayout.reset() then runs right after the request is sent.
			loadMenu();
			scrollLayout.reset();
		}
	}

	/**
	 * Clears the list and sends the "showmenu" request. The message tagged 18 goes to MenuCallback
	 * together with this activity.
	 */
	private void loadMenu() {
		menuItems.clear();
		Message msg = handler.obtainMessage();
		msg.what = 18;
		DHotelRequestParams params = new DHotelRequestParams();
		ApiClient.request(this, "showmenu", params, new MenuCallback(
				this, msg));
	}

	// 按菜单样式和屏幕宽度分页显示菜单
	static void showMenuPages(MenuForFSActivity activity) {
		// Spacing, column count and top margin stay 0 unless layoutType is 1 or 2.
		int horizontalSpacing = 0;
		int verticalSpacing = 0;
		int numColumns = 0;
		int topMargin = 0;
		switch (LogoActivity.layoutType) {
		case 1:
			activity.pageSize = 9;
			// Width bands for the 3-column, 9-per-page style: up to 320, 321 to 499, 500 to 599,
			// and 600 or more. Wider screens get more vertical spacing and a larger top margin.
			if (activity.screenWidth <= 320) {
				horizontalSpacing = 10;
				verticalSpacing = 15;
				numColumns = 3;
				topMargin = 35;
			} else if (activity.screenWidth > 320 && activity.screenWidth < 500) {
				horizontalSpacing = 15;
				verticalSpacing = 25;
				numColumns = 3;
				topMargin = 70;
			} else if (activity.screenWidth >= 500 && activity.screenWidth < 600) {
				horizontalSpacing = 15;
				verticalSpacing = 65;
				numColumns = 3;
				topMargin = 70;
			} else if (activity.screenWidth >= 600) {
				horizontalSpacing = 15;
				verticalSpacing = 70;
				numColumns = 3;
				topMargin = 80;
			}
			break;
		case 2:
			activity.pageSize = 16;
			// Same width bands for the 4-column, 16-per-page style, with tighter spacing because
			// each page holds more rows.
			if (activity.screenWidth <= 320) {
				horizontalSpacing = 10;
				verticalSpacing = 10;
				numColumns = 4;
				topMargin = 8;
			} else if (activity.screenWidth > 320 && activity.screenWidth < 500) {
				horizontalSpacing = 15;
				verticalSpacing = 25;
				numColumns = 4;
				topMargin = 25;
			} else if (activity.screenWidth >= 500 && activity.screenWidth < 600) {
				horizontalSpacing = 15;
				verticalSpacing = 35;
				numColumns = 4;
				topMargin = 30;
			} else if (activity.screenWidth >= 600) {
				horizontalSpacing = 15;
				verticalSpacing = 35;
				numColumns = 4;
				topMargin = 30;
			}
			break;
		default:
			break;
		}
		// Old pages are removed first so that a reload replaces the grids instead of adding to
		// them.
		activity.scrollLayout.removeAllViews();
		// The size is divided as integers before Math.ceil, so this is the floor. For example, 20
		// items with pageSize 9 give 2.
		int pageCount = (int) Math.ceil(activity.menuItems.size() / activity.pageSize);
		int adjustedCount = pageCount == 0 && activity.menuItems.size() > activity.pageSize ? 1 : pageCount;
		// 最后一页的下标
		int lastPage = activity.menuItems.size() % activity.pageSize == 0 ? activity.menuItems.size() / activity.pageSize - 1 : adjustedCount;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = topMargin;
		for (int page = 0; page <= lastPage; page++) {
			// Each adapter gets the whole list plus its page index and page size, and shows only
			// that page's slice.
			MenuPageAdapter adapter = new MenuPageAdapter(activity, activity,
					activity.menuItems, page, activity.pageSize);
			GridView gridView = new GridView(activity);
			gridView.setSelector(R.drawable.shortcut_selector);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			gridView.setNumColumns(numColumns);
			gridView.setVerticalSpacing(verticalSpacing);
			gridView.setHorizontalSpacing(horizontalSpacing);
			// Every page's grid reports clicks to this activity, so onItemClick handles taps from
			// all pages.
			gridView.setOnItemClickListener(activity);
			LinearLayout layout = new LinearLayout(activity);
			layout.addView(gridView, params);
			activity.scrollLayout.addView(layout);
		}
		// Arrows and the scroll hint appear only when more than one page's worth of items exists.
		// They are never hidden again here.
		if (activity.menuItems.size() > activity.pageSize) {
			activity.arrowRight.setVisibility(View.VISIBLE);
			activity.arrowLeft.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(), R.string.cfg_scroll,
					1000).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			reload();
			break;
		case R.id.login_btn:
			// An empty stored token means nobody is logged in, so the tap opens the login screen.
			// Otherwise it opens user settings.
			if (PrefsUtil.getString("token", "").length() == 0) {
				Intent loginIntent = new Intent();
				loginIntent.setClass(this, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				Intent userSetIntent = new Intent(this,
						UserSetActivity.class);
				startActivity(userSetIntent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_scroll_for_fs);

		// The width must be recorded before any page is built, because showMenuPages reads
		// screenWidth.
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		// The request starts before the views are looked up.
		loadMenu();

		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		scrollLayout = (ScrollLayout) findViewById(R.id.menu_scrollLayout);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_rl);
		emptyText = (TextView) findViewById(R.id.empty_text);

		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText(getIntent().getStringExtra("titlename"));
		arrowRight = (ImageView) findViewById(R.id.arrimg_r);
		arrowLeft = (ImageView) findViewById(R.id.arrimg_l);

		refreshButton = (Button) findViewById(R.id.right_btn);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setBackgroundResource(R.drawable.refresh);
		refreshButton.setOnClickListener(this);

		homeButton = (Button) findViewById(R.id.gohome_btn);
		homeButton.setVisibility(View.GONE);
		loginButton = (Button) findViewById(R.id.login_btn);

		AppState.load();

		// The login button is shown for product type 1 only when LogoActivity.loginFlag is 1, and
		// always for product type 5. It stays in its layout state otherwise.
		if (AppState.productType == 1) {
			if (LogoActivity.loginFlag == 1) {
				loginButton.setVisibility(View.VISIBLE);
				loginButton.setOnClickListener(this);
			}
		} else if (AppState.productType == 5) {
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setOnClickListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ProductCategory menuItem = (ProductCategory) parent
				.getItemAtPosition(position);
		// Each case below maps a category code to a destination. Codes with no case, such as 7, do
		// nothing.
		switch (menuItem.getCategory()) {
		case 1:// 跳转客服电话
			AppState.load();
			userType = AppState.productType;
			Intent intent_hotline = new Intent(this, CallHotlineActivity.class);
			intent_hotline.putExtra("titlename", menuItem.getTitle());
			// User type 3 switches MainActivity's tab to index 2 and does not open the hotline
			// screen that was just prepared.
			if (userType == 3) {
				MainActivity.tabHost.setCurrentTab(2);
			} else {
				startActivity(intent_hotline);
			}
			break;

		case 2:
			Intent intent = new Intent();
			intent.putExtra("jumpstyle", 2);
			intent.setClass(this, ProductsListMapActivity.class);
			startActivity(intent);
			break;
		case 3:
			startActivity(new Intent(this, MessageActivity.class));
			break;
		case 4:
			// The share entry sends a "share" request and passes the message tagged 1 to
			// ShareCallback.
			Message msg = handler.obtainMessage();
			msg.what = 1;
			DHotelRequestParams params = new DHotelRequestParams();
			ApiClient.request(this, "share", params,
					new ShareCallback(this, msg));
			break;
		case 5:
			Intent intent_yewu = new Intent(this, BusinessActivity.class);
			intent_yewu.putExtra("titlename", menuItem.getTitle());
			startActivity(intent_yewu);
			break;
		case 6:
			startActivity(new Intent(this, MyfavActivity.class));
			break;
		case 8:
			Intent intent_prod_gallery = new Intent();
			int type = menuItem.getProductlisttype();
			int prodLevel = menuItem.getCatlevel();
			int prodShowType = menuItem.getShowtype();
			int prodFinalCat = menuItem.getFinalcat();
			int productid = menuItem.getPid();
			int showtype = menuItem.getProductshowtype();
			int issecurity = menuItem.getIssecurity();
			int prodCate = menuItem.getCate();
			intent_prod_gallery.putExtra("cid", prodCate);
			intent_prod_gallery.putExtra("titlename",  menuItem.getTitle());
			intent_prod_gallery.putExtra("showtype", prodShowType);
			intent_prod_gallery.putExtra("clevel", prodLevel);
			intent_prod_gallery.putExtra("productlisttype", type);
			intent_prod_gallery.putExtra("finalcat", prodFinalCat);
			intent_prod_gallery.putExtra("productid", productid);
			intent_prod_gallery.putExtra("productshowtype", showtype);
			// The order of checks sets precedence. A secured final category always goes to login,
			// even if it names a product. Next, a nonzero product id opens a detail page chosen by
			// productshowtype. Otherwise productlisttype picks the list style, and unknown values
			// fall back to the plain list.
			if (prodFinalCat == 1) {// 当前类是最终类别
				if (issecurity == 1) {
					// 需要登录密码的类
					intent_prod_gallery.setClass(this, LoginActivity.class);
				} else if (productid != 0) {
					// 单产品的详细页面
					if (showtype == 0) {
						intent_prod_gallery.setClass(getApplicationContext(),
								ProductContentActivity.class);
					} else {
						intent_prod_gallery.setClass(getApplicationContext(),
								ProductContentActivity_B.class);
					}
				} else if (type == 0) {// 按产品列表样式选择页面
					intent_prod_gallery.setClass(this, ProductsListActivity.class);
				} else if (type == 1) {
					intent_prod_gallery.setClass(this,
							ProductsListGalleryActivity.class);
				} else if (type == 2) {
					intent_prod_gallery.setClass(this,
							ProductsListMatrixActivity.class);
				} else {
					intent_prod_gallery.setClass(this, ProductsListActivity.class);
				}
			} else if (prodFinalCat == 0
					&& prodShowType == 2) {// 宫格显示的类别
				intent_prod_gallery.setClass(this, ProductCategoryForGridActivity.class);
			} else {// 进入二级类别
				intent_prod_gallery.setClass(this, ProductCategoryActivity.class);
			}
			// Sets titlename again with the same value that was added above.
			intent_prod_gallery.putExtra("titlename", menuItem.getTitle());
			startActivity(intent_prod_gallery);
			break;
		case 9:
			int articleLevel = menuItem.getCatlevel();
			int articleShowType = menuItem.getShowtype();
			int articleFinalCat = menuItem.getFinalcat();
			Intent intent_article_category = new Intent();
			intent_article_category.putExtra("showtype", articleShowType);
			intent_article_category.putExtra("clevel", articleLevel);
			// Only finalcat values 1 and 0 give this intent a target class.
			if (articleFinalCat == 1) {
				intent_article_category.setClass(this, ArticlesListActivity.class);
			} else if (articleFinalCat == 0) {
				intent_article_category.setClass(this,
						ArticleCategoryActivity.class);
			}
			intent_article_category.putExtra("titlename", menuItem.getTitle());
			intent_article_category.putExtra("cid", menuItem.getCate());
			startActivity(intent_article_category);
			break;
		case 10:
			Intent intent_feedback = new Intent(this, ViewFeedBackActivity.class);
			intent_feedback.putExtra("titlename", menuItem.getTitle());
			startActivity(intent_feedback);
			break;
		case 11:
			Intent inte = new Intent();
			AppState.load();
			userType = AppState.productType;
			// User type 4 switches to tab 1. Types 2, 3 and 5 open YewuActivity. Any other type
			// switches to tab 2.
			if (userType == 4) {// 按用户类型跳转
				MainActivity.tabHost.setCurrentTab(1);
			} else if (userType == 2 || userType == 3 || userType == 5) {
				inte.setClass(this, YewuActivity.class);
				inte.putExtra("titlename", menuItem.getTitle());
				startActivity(inte);
			} else {
				MainActivity.tabHost.setCurrentTab(2);
			}
			break;
		case 12:
			int styleShop = menuItem.getShowtype();
			Intent inte_shop = new Intent();
			// Showtype 2 opens the map list with jumpstyle 2, just like category 2. Every other
			// value opens ShopActivity.
			switch (styleShop) {
			case 1:
				inte_shop.setClass(this, ShopActivity.class);
				break;
			case 2:
				inte_shop.setClass(getApplicationContext(),
						ProductsListMapActivity.class);
				inte_shop.putExtra("jumpstyle", 2);
				break;
			default:
				inte_shop.setClass(this, ShopActivity.class);
				break;
			}
			inte_shop.putExtra("titlename", menuItem.getTitle());
			startActivity(inte_shop);
			break;
		case 20:
			Intent inte_loadurl = new Intent(this, LoadUrlActivity.class);
			inte_loadurl.putExtra("titlename", menuItem.getTitle());
			inte_loadurl.putExtra("webViewUrl", menuItem.getWeb());
			startActivity(inte_loadurl);
			break;
		case 21:
			Intent intent_appoint = new Intent(this, AppointmentActivity.class);
			int appointmentCate = menuItem.getCate();
			// The category number is sent as a string. A title is set only for categories 1 and 3,
			// so other values reach AppointmentActivity without a titlename.
			intent_appoint.putExtra("cate", String.valueOf(appointmentCate));
			if (appointmentCate == 1) {
				intent_appoint.putExtra("titlename", getResources().getString(
						R.string.appa_form_1));
			} else if (appointmentCate == 3) {
				intent_appoint.putExtra("titlename", getResources().getString(
						R.string.appa_form_2));
			}

			startActivity(intent_appoint);
			break;
		case 22:
			Intent inte_jingxuan = new Intent(this, ProductBoutiqueActivity.class);
			inte_jingxuan.putExtra("titlename", menuItem.getTitle());
			startActivity(inte_jingxuan);
			break;
		case 23:
			Intent intent_fx = new Intent(getApplicationContext(), AppointmentForFxActivity.class);
			intent_fx.putExtra("titlename", menuItem.getTitle());
			startActivity(intent_fx);
			break;
		case 24:// 留言咨询
			Intent intent_consult = new Intent(getApplicationContext(), OLConsultListActivity.class);
			intent_consult.putExtra("titlename", menuItem.getTitle());
			startActivity(intent_consult);
			break;
		case 26:
			Intent intent_policy = new Intent(getApplicationContext(), ArticlesListActivity.class);
			// Category 26 always opens the article list with clevel 0 and cid 0, whatever the
			// tapped item holds.
			intent_policy.putExtra("clevel", 0);
			intent_policy.putExtra("cid", 0);
			intent_policy.putExtra("titlename", menuItem.getTitle());
			startActivity(intent_policy);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// The list is cleared and reloaded before super.onRestart, so coming back to this screen
		// always refetches the menu unless a load is already showing.
		menuItems.clear();
		reload();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
