/*
 * Shows products or shops as markers on a Baidu map and plans driving, transit or walking routes
 * to a chosen marker. The "jumpstyle" intent extra picks the mode: 1 shows one passed-in location
 * with an address popup, 3 shows a passed-in product list of one type, 4 fetches all products from
 * the server in onResume, and 2 fetches shops and corp info in onResume. Server replies come back
 * through handler classes that are given this activity; sortProducts buckets products by typeId,
 * addCategoryOverlays adds one marker overlay per bucket, and centerMap positions the map. Fields
 * such as overlayItems, selectedIndex, popupState and routeType are shared between the popup,
 * route search and detail buttons, and onResume resets them whenever it rebuilds the overlays.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.weldelio.DHotelApplication;
import com.weldelio.MapGeneralListener;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ProductInfo;
import com.weldelio.model.ShopInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.EventReporter;
import com.weldelio.util.Utils;
import com.weldelio.view.QuickShortcut;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductsListMapActivity extends MapActivity implements
		View.OnClickListener {

	/**
	 * Static, so every instance shares one manager. onCreate always replaces it, and onResume only
	 * builds one when it is null.
	 */
	public static BMapManager mapManager = null;
	View popupView = null;
	MapView mapView = null;
	/** overlay相关 */
	List overlayItems = new ArrayList();
	/** 景点 */
	List scenicProducts;
	/** 餐饮 */
	List dinnerProducts;
	/** 酒店 */
	List hotelProducts;
	/** 购物 */
	List shoppingProducts;
	/** 娱乐 */
	List entertainmentProducts;

	/** 零售 */
	List retailProducts;
	/** 医院 */
	List hospitalProducts;
	/** 美食 */
	List diningProducts;
	/** 银行 */
	List bankProducts;
	/** 交通 */
	List trafficProducts;

	/** 产品 */
	List productsList = new ArrayList();
	/** 店铺 */
	List shopList = new ArrayList();
	/** 地图中心点类型，"2"：产品位置 */
	String centreType = "";
	/** 地图的经度 */
	String longitude = "";
	/** 地图的纬度 */
	String latitude = "";
	/** 地图缩放级别 */
	String zoomLevel = "";
	/** 产品或店铺位置的详细信息 */
	String address = "";
	static boolean firstLaunch = true;
	private MyLocationOverlay locationOverlay = null;
	private Button backButton;
	Button navigateButton;
	private TextView titleView;
	private int screenWidth, screenHeight;

	LinearLayout loadingLayout;
	PopupWindow navigatePopup;
	private View popupLayout;
	ImageButton detailButton;
	ProgressDialog progressDialog;
	/**
	 * When true, the route-detail button only shows a no-result toast instead of opening a plan
	 * screen.
	 */
	boolean routeSearchFailed;
	Thread routeThread;
	/**
	 * Fallback map centre and route start in micro-degrees (degrees times 1e6), used whenever no
	 * product position applies.
	 */
	int defaultLatE6;
	int defaultLngE6;

	private QuickShortcut driveButton = null;
	private QuickShortcut transitButton = null;
	private QuickShortcut walkButton = null;
	/**
	 * Index into overlayItems of the marker used as the route destination and for the detail
	 * request; onResume resets it to 0.
	 */
	int selectedIndex;
	/**
	 * While 0, clicks on the marker popup are ignored; onResume resets it to 0.
	 */
	int popupState;
	private MKSearch search = null;
	private String mapKey = "YOUR_BAIDU_MAP_KEY";
	private LocationListener locationListener = null;
	static private MKTransitRouteResult transitRouteResult; // 保存公交路线数据的变量
	/**
	 * The reset value 0 makes the detail button show the map_no_nav toast.
	 */
	int routeType = 0; // 导航方式：1：驾车、2：公交、3：步行
	ShopInfo shopInfo = new ShopInfo();
	ProductInfo productInfo = null;
	TextView popupName;
	/**
	 * Set false by centerMap and back to true by onResume before it rebuilds overlays.
	 */
	boolean pendingCenter = true;
	/**
	 * Cleared by onActivityResult on RESULT_OK, so coming back from a plan screen keeps the
	 * current map; the next resume sets it true again, so only one refresh is skipped.
	 */
	boolean refreshOnResume = true;

	/** 驾车/步行路线 */
	List drivingRoutes;
	List walkingRoutes;

	/**
	 * Launch mode read from the "jumpstyle" extra; it decides both onCreate setup and onResume
	 * reloads.
	 */
	int jumpStyle;

	Handler handler = new MapHandler(this);
	private View.OnClickListener popupClickListener = new MapDismissClickListener(
			this);
	GeoPoint mapCenter = null;

	/**
	 * Required by MapActivity; this screen reports that no route is being displayed.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Static, so the transit result outlives this instance. For transit, the detail button opens
	 * BaiduMapTransPlan without putting route data in the intent, unlike driving and walking.
	 */
	public static MKTransitRouteResult getTransitRouteResult() {
		return transitRouteResult;
	}

	public static void setTransitRouteResult(MKTransitRouteResult result) {
		ProductsListMapActivity.transitRouteResult = result;
	}

	/**
	 * 获取overlay资源信息
	 */
	private void addMarkerOverlay(int typeId, List productsList,
			int imageResource) {
		// An imageResource of 0 means the caller found no drawable for the type, so nothing is
		// added and only a log line is written. setBounds gives the marker drawable its intrinsic
		// size before the overlay uses it.
		Drawable marker;
		ProductItemizedOverlay productItemizedOverlay;
		if (imageResource != 0) {
			marker = getResources().getDrawable(imageResource);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
			productItemizedOverlay = new ProductItemizedOverlay(this, marker, this,
					productsList, null, typeId);
			mapView.getOverlays().add(productItemizedOverlay);
			mapView.invalidate();
		} else {
			Log.i("ProductsListMapActivity", "typeId无匹配项");
		}
	}

	/**
	 * 在后台线程中处理驾车路线
	 */
	static void startDrivingRouteThread(ProductsListMapActivity activity,
			MKDrivingRouteResult result) {
		// Each call overwrites routeThread with a new thread that processes the driving steps off
		// the UI thread.
		activity.routeThread = new Thread(new DrivingRouteStepsTask(activity, result));
		activity.routeThread.start();
	}

	/**
	 * 在后台线程中处理步行路线
	 */
	static void startWalkingRouteThread(ProductsListMapActivity activity,
			MKWalkingRouteResult result) {
		activity.routeThread = new Thread(new WalkingRouteStepsTask(activity, result));
		activity.routeThread.start();
	}

	/**
	 * 添加各类型marker
	 */
	final void addCategoryOverlays() {
		// Reloads AppState so productType is current. Type 6 maps typeIds 1 to 5 and type 7 maps
		// typeIds 8 to 12; any other value adds no overlays. The lists come from onResume, which
		// creates only the set for the same productType.
		AppState.load();
		if (AppState.productType == 6) {
			addMarkerOverlay(1, scenicProducts, R.drawable.scenic_marker);
			addMarkerOverlay(2, dinnerProducts, R.drawable.dinner_marker);
			addMarkerOverlay(3, hotelProducts, R.drawable.hotel_marker);
			addMarkerOverlay(4, shoppingProducts, R.drawable.shopping_marker);
			addMarkerOverlay(5, entertainmentProducts,
					R.drawable.entertainment_marker);
		} else if (AppState.productType == 7) {
			addMarkerOverlay(8, retailProducts, R.drawable.shopping_marker);
			addMarkerOverlay(9, hospitalProducts, R.drawable.hospital_marker);
			addMarkerOverlay(10, diningProducts, R.drawable.dinner_marker);
			addMarkerOverlay(11, bankProducts, R.drawable.bank_marker);
			addMarkerOverlay(12, trafficProducts, R.drawable.traffic_marker);
		}
	}

	/**
	 * 设置地图中心点及缩放级别
	 */
	static void centerMap(ProductsListMapActivity activity) {
		// With centreType "2" and both coordinates set, an iconmarka marker is added at the
		// product and the map centres there. For example, latitude "30.5" becomes 30500000
		// micro-degrees. Otherwise the default point is used.
		MapController controller = activity.mapView.getController();
		if (activity.centreType.equals("2") && !activity.longitude.equals("")
				&& !activity.latitude.equals("")) {
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.iconmarka);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			List list = new ArrayList();
			ProductInfo info = new ProductInfo();
			info.longitude = activity.longitude;
			info.latitude = activity.latitude;
			info.address = activity.address;
			list.add(info);
			activity.mapView.getOverlays().add(
					new ProductItemizedOverlay(activity, drawable, activity
							.getApplicationContext(), list, null, 0));
			activity.mapCenter = new GeoPoint(
					(int) (Double.valueOf(activity.latitude) * 1e6),
					(int) (Double.valueOf(activity.longitude) * 1e6));
		} else {
			activity.mapCenter = new GeoPoint(activity.defaultLatE6,
					activity.defaultLngE6);
		}
		controller.animateTo(activity.mapCenter);
		controller.setCenter(activity.mapCenter);
		// An empty zoom level becomes 5. A non-numeric value would make parseInt throw
		// NumberFormatException.
		if (activity.zoomLevel.equals("")) {
			activity.zoomLevel = "5";
		}
		activity.mapView.getController().setZoom(
				Integer.parseInt(activity.zoomLevel));
		activity.pendingCenter = false;
	}

	/**
	 * 按类型将产品分组并添加marker
	 */
	static void sortProducts(ProductsListMapActivity activity) {
		// Does nothing for an empty list. Products whose typeId matches no case, such as 6, 7 or
		// 13, are dropped. Once sorting finishes, the category overlays are added in one pass.
		if (activity.productsList.size() > 0) {
			for (Object item : activity.productsList) {
				ProductInfo info = (ProductInfo) item;
				switch (info.typeId) {
				case 1:
					activity.scenicProducts.add(info);
					break;
				case 2:
					activity.dinnerProducts.add(info);
					break;
				case 3:
					activity.hotelProducts.add(info);
					break;
				case 4:
					activity.shoppingProducts.add(info);
					break;
				case 5:
					activity.entertainmentProducts.add(info);
					break;
				case 8:
					activity.retailProducts.add(info);
					break;
				case 9:
					activity.hospitalProducts.add(info);
					break;
				case 10:
					activity.diningProducts.add(info);
					break;
				case 11:
					activity.bankProducts.add(info);
					break;
				case 12:
					activity.trafficProducts.add(info);
					break;
				default:
					break;
				}
			}
			activity.addCategoryOverlays();
		}
	}

	/**
	 * 将以米为单位的距离格式化为公里
	 */
	static String formatDistance(ProductsListMapActivity activity, int meters) {
		// Meters are divided by 1000.0 before formatting, so 2350 becomes 2.35, which is then
		// formatted with the map_decimalformat pattern and followed by the map_km unit string.
		String pattern = activity.getString(R.string.map_decimalformat);
		String value = String.valueOf(new DecimalFormat(pattern)
				.format(meters / 1000.0));
		return new StringBuilder(value).append(
				activity.getString(R.string.map_km)).toString();
	}

	/**
	 * 查找路径
	 */
	final void startRouteSearch(View v) {
		/**
		 * 若 直接进行导航， 且这个产品信息是本地定义的， 则将这个产品信息对应的PoitM 添加到OverLayItem中
		 */
		if (jumpStyle == 1 && !longitude.equals("") && !latitude.equals("")
				&& !address.equals("")) {
			// In direct-navigation mode the passed-in location is appended as a new item on every
			// call, while selectedIndex decides which item becomes the destination.
			GeoPoint centerPoint = new GeoPoint(
					(int) (Double.parseDouble(latitude) * 1e6), (int) (Double
							.parseDouble(longitude) * 1e6));
			overlayItems.add(new OverlayItem(centerPoint, address, ""));
		}
		if (overlayItems.size() > 0) {

			// The destination is the marker at selectedIndex, so that index must be within
			// overlayItems.
			GeoPoint endPoint = ((OverlayItem) overlayItems.get(selectedIndex))
					.getPoint();
			MKPlanNode start = new MKPlanNode();
			MKPlanNode end = new MKPlanNode();
			GeoPoint startPoint;
			// 非直接导航且中心点为产品位置时从产品位置出发，否则从默认位置出发
			if (jumpStyle != 1 && centreType.equals("2")
					&& !longitude.equals("") && !latitude.equals("")) {
				// Outside direct navigation, when the map is centred on a product, the route
				// starts at that product. In every other case it starts at the default point.
				startPoint = new GeoPoint((int) (Double.valueOf(latitude) * 1e6),
						(int) (Double.valueOf(longitude) * 1e6));
			} else {
				startPoint = new GeoPoint(defaultLatE6, defaultLngE6);
			}

			// The coordinates are joined with no separator, so the log line is only useful for
			// quick inspection.
			Log.i("ProductsListMapActivity", "start:" + startPoint.getLongitudeE6()
					+ startPoint.getLatitudeE6() + "   end:" + endPoint.getLongitudeE6()
					+ endPoint.getLatitudeE6());
			start.pt = startPoint;
			end.pt = endPoint;
			// The same beijing string resource is passed as the city for both route ends.
			String beijing = getResources().getString(R.string.beijing);
			// The clicked popup button picks the search type. The result arrives through the
			// MapSearchListener registered in onCreate.
			if (driveButton.equals(v)) {
				search.drivingSearch(beijing, start, beijing, end);
			} else if (transitButton.equals(v)) {
				search.transitSearch(beijing, start, end);
			} else if (walkButton.equals(v)) {
				search.walkingSearch(beijing, start, beijing, end);
			}
			// Shows an indeterminate, cancelable progress dialog while the search runs.
			progressDialog = ProgressDialog.show(this, "",
					getString(R.string.map_loading_txt), true, true);
		} else {
			// With no marker available as a destination, only a toast is shown.
			Toast.makeText(this, R.string.toast_nomap, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful return from a launched screen suppresses the next onResume reload.
		if (resultCode == RESULT_OK) {
			refreshOnResume = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_list_style:
			finish();
			break;
		case R.id.navigate_style:
			if (navigatePopup != null) {
				if (!navigatePopup.isShowing()) {
					// Toggles the navigation popup below the title, shifted right by the full
					// screen width.
					navigatePopup.showAsDropDown(titleView, screenWidth, 0);
				} else {
					navigatePopup.dismiss();
				}
			}
			break;

		case R.id.planDetial:
			if (routeSearchFailed) {
				Toast.makeText(this, R.string.toast_noresult,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				if (overlayItems.size() > 0) {
					// Passes the title of the selected marker as the destination name.
					intent.putExtra("finalAddressStr",
							((OverlayItem) overlayItems.get(selectedIndex))
									.getTitle());
				}
				// For walking (3) and driving (1) the stored step lists go in a Bundle as
				// Serializable. For transit (2) nothing is attached. Any other routeType only
				// shows a toast.
				if (routeType == 3) {
					intent.setClass(this, BaiduMapRouteplan.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("route", (Serializable) walkingRoutes);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				} else if (routeType == 1) {
					intent.setClass(this, BaiduMapRouteplan.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("route", (Serializable) drivingRoutes);
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				} else if (routeType == 2) {
					intent.setClass(this, BaiduMapTransPlan.class);
					startActivityForResult(intent, 0);
				} else {
					Toast.makeText(DHotelApplication.getInstance(),
							R.string.map_no_nav, Toast.LENGTH_SHORT).show();
				}
			}
			break;

		// 产品信息详情页面
		case R.id.popview_layout:
			// popupState为0时点击事件无效
			if (popupState != 0) {
				// Product details are requested only in modes 3 and 4. The selected marker's
				// snippet is parsed as the product id, so a non-numeric snippet throws
				// NumberFormatException.
				if (jumpStyle == 3 || jumpStyle == 4) {
					if (overlayItems.size() > 0) {
						int selectID = 0;
						selectID = Integer
								.parseInt(((OverlayItem) overlayItems
										.get(selectedIndex)).getSnippet());

						DHotelRequestParams params = new DHotelRequestParams();
						params.put("productid", String.valueOf(selectID));
						// The view-detail event is reported before the request is sent.
						EventReporter.reportEvent(this.getApplicationContext(),
								"sh", "VP01", "", String.valueOf(selectID),
								Utils.encode(getResources().getString(
										R.string.look_detail)));
						// The message with what 257 is handed to the callback, which is given this
						// activity.
						Message m = new Message();
						m.what = 257;
						MapProductInfoHandler callback = new MapProductInfoHandler(
								this, m);
						// Without a network the loading layout is hidden and no request is made.
						if (Utils.isNetworkAvailable(this)) {
							ApiClient.request(this.getApplicationContext(),
									"showproductinfo", params, callback);
						} else {
							loadingLayout.setVisibility(View.GONE);
						}
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mapview);

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		// On screens 320 px wide or less, both sizes are scaled by density. For example, 320 px at
		// density 1.5 becomes 480.
		float density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * density);
			screenHeight = (int) Math.ceil(screenHeight * density);
		}

		// A missing or empty "titlename" extra falls back to the default map title.
		String title = getIntent().getStringExtra("titlename");
		if (title == null || title.equals("")) {
			title = getString(R.string.map_title_name);
		}
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);

		backButton = (Button) findViewById(R.id.goto_list_style);
		backButton.setOnClickListener(this);
		navigateButton = (Button) findViewById(R.id.navigate_style);
		navigateButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(title);
		detailButton = (ImageButton) findViewById(R.id.planDetial);
		detailButton.setOnClickListener(this);
		// Stays hidden until mode 1 finds a valid location or another part of the flow shows it.
		detailButton.setVisibility(View.GONE);

		drivingRoutes = new ArrayList();
		walkingRoutes = new ArrayList();

		// The three route buttons live in a separate popup and share popupClickListener. The empty
		// BitmapDrawable background lets the popup close on outside touches.
		View view = getLayoutInflater().inflate(R.layout.map_popupview, null);
		driveButton = (QuickShortcut) view.findViewById(R.id.drive);
		transitButton = (QuickShortcut) view.findViewById(R.id.transit);
		walkButton = (QuickShortcut) view.findViewById(R.id.walk);
		driveButton.setOnClickListener(popupClickListener);
		transitButton.setOnClickListener(popupClickListener);
		walkButton.setOnClickListener(popupClickListener);

		navigatePopup = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		navigatePopup
				.setAnimationStyle(R.style.mypopwindow_anim_style);
		navigatePopup.setBackgroundDrawable(new BitmapDrawable());
		view.setFocusableInTouchMode(true);

		// The manager is created, initialised and started, then handed to initMapActivity before
		// the MapView is looked up.
		mapManager = new BMapManager(this);
		mapManager.init(mapKey, new MapGeneralListener());
		mapManager.start();
		super.initMapActivity(mapManager);

		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		locationOverlay = new MyLocationOverlay(this, mapView);

		// The marker popup is first attached with no geo point. Mode 1 later re-anchors it at the
		// product with BOTTOM_CENTER.
		popupView = super.getLayoutInflater().inflate(
				R.layout.popview_productlist, null);
		mapView.addView(popupView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.CENTER));
		popupName = (TextView) popupView.findViewById(R.id.product_pop_name);
		popupLayout = popupView.findViewById(R.id.popview_layout);
		popupLayout.setOnClickListener(this);
		Intent intent = getIntent();
		/** 启动的状态 */
		jumpStyle = intent.getIntExtra("jumpstyle", 0);

		locationOverlay.enableMyLocation();
		mapView.getOverlays().add(locationOverlay);
		// Mode 1 needs longitude, latitude and address all present and non-empty. Otherwise it
		// hides loading, shows a toast and sets no product centre.
		if (jumpStyle == 1) {
			longitude = intent.getStringExtra("longitude");
			latitude = intent.getStringExtra("latitude");
			address = intent.getStringExtra("address");
			if ((longitude != null) && (latitude != null) && (address != null)
					&& (!longitude.equals("")) && (!latitude.equals(""))
					&& !address.equals("")) {
				// 设置中心点类型为产品位置
				centreType = "2";
				popupName.setText(address);
				GeoPoint centerPoint = new GeoPoint(
						(int) (Double.parseDouble(latitude) * 1e6),
						(int) (Double.parseDouble(longitude) * 1e6));
				mapView.updateViewLayout(popupView, new MapView.LayoutParams(
						MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, centerPoint,
						MapView.LayoutParams.BOTTOM_CENTER));
				popupView.setVisibility(View.VISIBLE);
				navigateButton.setVisibility(View.VISIBLE);
				detailButton.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				Toast.makeText(this, getString(R.string.toast_nomap),
						Toast.LENGTH_LONG).show();
			}
		} else if (jumpStyle == 3) {
			// Mode 3 draws the passed-in list with one marker drawable chosen by typeId. A typeId
			// with no case leaves drawableId at 0, so addMarkerOverlay only logs it.
			productsList = intent.getParcelableArrayListExtra("productsList");
			int typeId = intent.getIntExtra("typeId", 0);
			int drawableId = 0;
			switch (typeId) {
			case 2:
				drawableId = R.drawable.dinner_marker;
				break;
			case 5:
				drawableId = R.drawable.entertainment_marker;
				break;
			case 3:
				drawableId = R.drawable.hotel_marker;
				break;
			case 1:
				drawableId = R.drawable.scenic_marker;
				break;
			case 4:
				drawableId = R.drawable.shopping_marker;
				break;
			case 8:
				drawableId = R.drawable.shopping_marker;
				break;
			case 9:
				drawableId = R.drawable.hospital_marker;
				break;
			case 10:
				drawableId = R.drawable.dinner_marker;
				break;
			case 11:
				drawableId = R.drawable.bank_marker;
				break;
			case 12:
				drawableId = R.drawable.traffic_marker;
				break;
			}
			addMarkerOverlay(typeId, productsList, drawableId);

			// These extras are read after the markers are added. The "view" extra supplies the
			// zoom level; getStringExtra yields null for any extra that is absent.
			centreType = intent.getStringExtra("centretype");
			longitude = intent.getStringExtra("longitude");
			latitude = intent.getStringExtra("latitude");
			zoomLevel = intent.getStringExtra("view");
			address = intent.getStringExtra("address");
			popupView.setVisibility(View.GONE); // 上电时不显示底下的popup
			loadingLayout.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
		// Route search is set up last, with transit policy 0. The location listener is created
		// here and registered in onResume, which runs after onCreate.
		search = new MKSearch();
		search.setTransitPolicy(0);
		locationListener = new MapLocationListener(this);
		search.init(mapManager, new MapSearchListener(this));
	}

	@Override
	protected void onPause() {
		// Stops location updates and the shared manager while paused; onResume reverses each step.
		if (mapManager != null) {
			mapManager.getLocationManager().removeUpdates(locationListener);
			locationOverlay.disableMyLocation();
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Rebuilds the manager if it is null. Location updates are requested again before the
		// manager restarts.
		if (mapManager == null) {
			mapManager = new BMapManager(this);
			mapManager.init(mapKey, new MapGeneralListener());
		}
		locationOverlay.enableMyLocation();
		if (!mapView.getOverlays().contains(locationOverlay)) {
			mapView.getOverlays().add(locationOverlay);
		}
		mapManager.getLocationManager().requestLocationUpdates(locationListener);
		mapManager.start();
		if (refreshOnResume) {
			// Mode 4 clears all overlays. If products were already loaded, it re-adds the location
			// overlay and category markers. Otherwise it creates empty buckets for the current
			// productType and requests getallproductlist with message 260, showing the loading
			// layout.
			if (jumpStyle == 4 && mapView != null) {
				mapView.getOverlays().clear();
				// 全部产品
				if (productsList.size() > 0) {
					mapView.getOverlays().add(locationOverlay);
					loadingLayout.setVisibility(View.GONE);
					pendingCenter = true;
					addCategoryOverlays();
				} else {
					AppState.load();
					// 获得数据之前的初始化
					if (AppState.productType == 6) {
						scenicProducts = new ArrayList();
						dinnerProducts = new ArrayList();
						hotelProducts = new ArrayList();
						shoppingProducts = new ArrayList();
						entertainmentProducts = new ArrayList();
					} else if (AppState.productType == 7) {
						retailProducts = new ArrayList();
						hospitalProducts = new ArrayList();
						diningProducts = new ArrayList();
						bankProducts = new ArrayList();
						trafficProducts = new ArrayList();
					}
					try {
						Message m = new Message();
						m.what = 260;
						DHotelRequestParams params = new DHotelRequestParams();
						params.put("infotypecode", "1");
						MapAllProductsHandler callBack = new MapAllProductsHandler(
								this, m);
						ApiClient.request(this, "getallproductlist", params,
								callBack);

					} catch (Exception e) {
						e.printStackTrace();
					}
					popupView.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.VISIBLE);
				}

				// In both reload modes the navigation UI, route type, selection, popup state and
				// overlay items are reset, so a fresh tap is needed before routing.
				navigateButton.setVisibility(View.GONE);
				detailButton.setVisibility(View.GONE);
				routeType = 0;
				selectedIndex = 0;
				popupState = 0;
				// 初始化 list
				overlayItems.clear();
				popupView.setVisibility(View.GONE);
			} else if (jumpStyle == 2 && mapView != null) {
				// Mode 2 reuses the loaded shops only when shopList is non-empty and the corp
				// address is set. It draws shops with typeId 13 and the corp centre with typeId
				// 14. Otherwise it requests getshoplist (262) and getcorpInfodetail (263)
				// independently.
				mapView.getOverlays().clear();
				// 显示全部门店

				if (shopList.size() > 0 && !shopInfo.getAddress().equals("")) {
					mapView.getOverlays().add(locationOverlay);
					pendingCenter = true;
					loadingLayout.setVisibility(View.GONE);
					Drawable shopDrawable = getResources().getDrawable(
							R.drawable.other_marker);
					shopDrawable.setBounds(0, 0, shopDrawable.getIntrinsicWidth(),
							shopDrawable.getIntrinsicHeight());
					ProductItemizedOverlay shopOverlay = new ProductItemizedOverlay(
							this, shopDrawable, this, null, shopList, 13);
					mapView.getOverlays().add(shopOverlay);

					Drawable centreDrawable = getResources().getDrawable(
							R.drawable.core_marker);
					centreDrawable.setBounds(0, 0, centreDrawable.getIntrinsicWidth(),
							centreDrawable.getIntrinsicHeight());
					List list = new ArrayList();
					list.add(shopInfo);
					ProductItemizedOverlay centreOverlay = new ProductItemizedOverlay(
							this, centreDrawable, this, null, list, 14);
					mapView.getOverlays().add(centreOverlay);
				} else {
					try {
						Message m = new Message();
						m.what = 262;
						MapShopListHandler callBack = new MapShopListHandler(
								this, m);
						ApiClient.request(this, "getshoplist",
								new DHotelRequestParams(), callBack);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						Message m = new Message();
						m.what = 263;
						DHotelRequestParams params = new DHotelRequestParams();
						params.put("infotypecode", "1");
						MapCorpInfoHandler callBack = new MapCorpInfoHandler(
								this, m);
						ApiClient.request(this, "getcorpInfodetail", params,
								callBack);
					} catch (Exception e) {
						e.printStackTrace();
					}
					popupView.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.VISIBLE);
				}
				navigateButton.setVisibility(View.GONE);
				detailButton.setVisibility(View.GONE);
				routeType = 0;
				selectedIndex = 0;
				popupState = 0;
				// 初始化 list
				overlayItems.clear();
				popupView.setVisibility(View.GONE);
			}
		} else {
			// Re-arms the reload for the next resume after one skipped refresh.
			refreshOnResume = true;
		}
		super.onResume();
	}

}
