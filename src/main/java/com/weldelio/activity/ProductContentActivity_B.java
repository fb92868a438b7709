/*
 * Shows one product's detail screen: an image gallery, an HTML detail area, and actions for
 * favorites, sharing, saving images, calling, the map and appointments. onCreate takes one of two
 * paths. If a ProductInfo is passed in the intent, it posts a what-4 message to messageHandler.
 * Otherwise it reads a product id, reports a view event and requests "showproductinfo" through a
 * ProductInfoHandler. The click methods read fields such as telNumber, address, longitude,
 * latitude and selectedPicIndex. Their empty-string defaults send locationMap to its toast branch.
 * An image-save result reaches messageHandler as what 5, after downloadMessage is set.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.database.ProductDao;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.EventReporter;
import com.weldelio.util.ImageDownloader;
import com.weldelio.util.Utils;
import com.weldelio.view.GalleryFlow;

/*
 * 产品内容
 */
public class ProductContentActivity_B extends Activity implements View.OnClickListener {
	Button gohomeButton, storeButton, shareButton;
	private ImageButton downloadPicButton;
	WebView detailWebView;
	private int productId;
	View appointmentLayout;
	View loadingLayout, telLayout, addressLayout;
	ProductInfo productInfo;

	TextView emptyView, productNameTextView, selectNumTextView, titleName,
			telTextView, addressTextView;
	/**
	 * These start as empty strings rather than null, so the equals("") checks in locationMap can
	 * run before any value is set.
	 */
	String telNumber = "", address = "", appointmentFlag = "", longitude = "";
	/**
	 * Index into productInfo.images of the image that downloadPic saves; it starts at the first
	 * image.
	 */
	int selectedPicIndex = 0, screenWidth;
	GalleryFlow gallery;
	Handler messageHandler = new ProductContentBHandler(this);
	String latitude = "";
	/**
	 * Set once a favorite request has been sent; while true, further store taps only show a toast
	 * and send nothing.
	 */
	Boolean favorited = false;
	/**
	 * The downloadPic branch sets this just before posting what 5, so the handler sees the outcome
	 * of the latest save.
	 */
	String downloadMessage = null;
	private int screenHeight;

	/**
	 * 拨打电话
	 * 
	 * @param view
	 */
	public void calltel(View view) {
		// Dashes are stripped before dialing, e.g. "123-456" becomes "123456".
		Utils.callPhone(this, telNumber.replace("-", ""));
	}

	/**
	 * 跳转到预约页面
	 * */
	public void goAppointment(View view) {
		Intent appointIntent = new Intent(this, AppointmentActivity.class);
		// Category "3" and the content title go along with the id; the product name is added only
		// when productInfo is set, so an id-only launch may pass no name.
		appointIntent.putExtra("cate", "3");
		appointIntent.putExtra("titlename", this.getResources().getString(
				R.string.app_content_title_name));
		appointIntent.putExtra("productid", productId);
		if (productInfo != null) {
			appointIntent.putExtra("productname", productInfo.productName);
		}
		startActivity(appointIntent);
	}

	/**
	 * 查看地图
	 * 
	 * @param view
	 */
	public void locationMap(View view) {
		// A map needs all three values to be non-empty; if either coordinate or the address is
		// missing, the no-map toast shows instead.
		if (!longitude.equals("") && !latitude.equals("")
				&& !address.equals("")) {
			System.out.println(longitude + "经纬度" + latitude
					+ "!!!!!!!!!!!");
			Intent mapIntent = new Intent();
			mapIntent.setClass(this.getApplicationContext(),
					ProductsListMapActivity.class);
			mapIntent.putExtra("latitude", latitude);
			mapIntent.putExtra("longitude", longitude);
			mapIntent.putExtra("address", address);
			mapIntent.putExtra("jumpstyle", 1);
			this.startActivity(mapIntent);
		} else {
			Toast.makeText(this, getString(R.string.toast_nomap),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// The current product travels on the shared application object rather than in the
			// intent; only favoritestype 1 is passed as an extra.
			DHotelApplication application = ((DHotelApplication) this
					.getApplication());
			application.selectedProduct = productInfo;
			Intent shareIntent = new Intent(this, ShareDialog.class);
			shareIntent.putExtra("favoritestype", 1);
			startActivity(shareIntent);
			break;
		case R.id.store:
			if (favorited) {
				Toast.makeText(this.getApplicationContext(), R.string.store_ing,
					Toast.LENGTH_SHORT).show();
				return;
			}
			// A positive id from the local favorites table for type 1 means the product is already
			// stored, so only the already-stored toast shows and no request is made.
			if (ProductDao.getFavoritesId(productInfo.productId, 1) > 0) {
				Toast.makeText(this.getApplicationContext(), R.string.store_ed,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.store_ing, Toast.LENGTH_SHORT)
						.show();
				DHotelRequestParams params = new DHotelRequestParams();
				params.put("productid", productInfo.productId + "");
				params.put("favoritestype", "1");
				Message msg = new Message();
				msg.what = 1;
				ProductFavoriteBHandler handler = new ProductFavoriteBHandler(
						this, msg);
				// favorited becomes true only when a request is actually sent, so an offline tap
				// leaves it false and a later tap can try again.
				if (Utils.isNetworkAvailable(this)) {
					ApiClient.request(this, "savefavorite", params, handler);
					favorited = true;
				} else {
					Toast.makeText(this.getApplicationContext(),
							R.string.net_store, 1000).show();
				}
			}
			break;
		case R.id.downloadPic:
			Toast.makeText(this.getApplicationContext(), R.string.start_down,
					1000).show();
			Message m = new Message();
			try {
				// Saves the image at selectedPicIndex on the click thread. A return of 1 swaps the
				// success text for the already-saved text, and any exception gives the error text.
				int imageSaveFlag = ImageDownloader.saveImage(this,
						productInfo.images.get(selectedPicIndex));
				downloadMessage = getString(R.string.down_pic_success);
				if (imageSaveFlag == 1) {
					downloadMessage = getString(R.string.down_pic_alsave);
				}
			} catch (Exception e) {
				downloadMessage = getString(R.string.down_pic_error);
				e.printStackTrace();
			}
			// The result is not shown here; it goes to messageHandler as what 5 after
			// downloadMessage has been set.
			m.what = 5;
			messageHandler.sendMessage(m);
			break;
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
		setContentView(R.layout.product_content_b);

		productInfo = getIntent().getParcelableExtra("productinfo");

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		float density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// On screens 320 px wide or less, both sizes are scaled by density and rounded up, e.g.
		// 320 x 480 at density 1.5 becomes 480 x 720. Wider screens keep their raw pixel sizes.
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * density);
			screenHeight = (int) Math.ceil(screenHeight * density);

		}

		gohomeButton = (Button) this.findViewById(R.id.gohome_btn);
		storeButton = (Button) this.findViewById(R.id.store);
		shareButton = (Button) this.findViewById(R.id.share);
		downloadPicButton = (ImageButton) this.findViewById(R.id.downloadPic);
		downloadPicButton.setOnClickListener(this);
		gohomeButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		if(Utils.isShareEnabled()) {
			shareButton.setVisibility(View.VISIBLE);
		}
		// Share and store start unclickable even though their listeners are set; share is made
		// visible only when Utils.isShareEnabled() is true.
		shareButton.setClickable(false);
		storeButton.setClickable(false);
		
		loadingLayout = findViewById(R.id.theme_loading_layout);
		telLayout = findViewById(R.id.telLayout);
		addressLayout = findViewById(R.id.addressLayout);
		appointmentLayout = findViewById(R.id.appontmentLayout);

		titleName = (TextView) findViewById(R.id.title_name);
		gallery = (GalleryFlow) this.findViewById(R.id.gallery);
		selectNumTextView = (TextView) findViewById(R.id.selectnumTextview);
		telTextView = (TextView) findViewById(R.id.telTextview);
		addressTextView = (TextView) findViewById(R.id.addressTextview);
		productNameTextView = (TextView) findViewById(R.id.product_name_Textview);
		emptyView = (TextView) findViewById(R.id.empty_view);
		detailWebView = (WebView) this.findViewById(R.id.detail_webview);
		// A single-column layout fits the detail HTML to the screen width, and cached content is
		// used before the network.
		detailWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		detailWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		detailWebView.setBackgroundColor(Color.TRANSPARENT);
		gallery.setOnItemSelectedListener(new GalleryPageListener(this));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		// A passed ProductInfo is shown without any request; otherwise "productid" is read (0 when
		// absent) and fetched from the server.
		if (productInfo != null) {
			productId = productInfo.productId;
			Message m = new Message();
			m.what = 4;
			messageHandler.sendMessage(m);
		} else {
			productId = getIntent().getIntExtra("productid", 0);
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("productid", productId + "");
			// Logs a view of this product id with an encoded label before the request is made.
			EventReporter.reportEvent(getApplicationContext(),
					"sh",
					"VP01", "",
					String.valueOf(productId), Utils.encode(getResources().getString(
							R.string.look_detail)));
			Message msg = new Message();
			msg.what = 3;
			ProductInfoHandler handler = new ProductInfoHandler(this, msg);
			// When offline, the loading view is replaced by the empty view and the home button,
			// and nothing here retries the request.
			if (Utils.isNetworkAvailable(this)) {
				ApiClient.request(this, "showproductinfo", params, handler);
			} else {
				loadingLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				gohomeButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
