/*
 * Shows one promotion full screen: a swipeable image group with page dots, the subject and intro
 * text, and back, favorite and share buttons. onCreate enters full screen, binds views and calls
 * loadProduct, which sends the "showactive" request with a ProductDetailCallback. populateViews
 * fills the views from the product field once that field is set. The same handler is given to
 * ProductViewGroup and receives delayed message 2 from the refresh button and onRestart. After the
 * user opens network settings with no product loaded, waitingForNetwork makes onRestart show
 * loading again and schedule that message.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.database.ProductDao;
import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Promotion;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.EventReporter;
import com.weldelio.util.NetUtil;
import com.weldelio.util.Utils;
import com.weldelio.view.ContentPageControlView;
import com.weldelio.view.ProductViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SalesPromotionDetail extends Activity implements View.OnClickListener {
	protected static final String tag = null;
	private ProductViewGroup productViewGroup;
	Button backButton;
	Button storeButton;
	Button shareButton;
	Promotion product;
	LinearLayout loadingLayout;
	private int screenWidth;
	List images = new ArrayList();
	/**
	 * Becomes true once a "savefavorite" request is sent; while it is true, the favorite button
	 * only shows a toast.
	 */
	Boolean favoriteInProgress = Boolean.valueOf(false);
	private LinearLayout bottomLayout;
	LinearLayout introLayout;
	private TextView description;
	private TextView title;
	private ContentPageControlView pageControl;
	/**
	 * Copied into the static ProductViewGroup.currentPage in populateViews, so that value is
	 * shared by every group instance.
	 */
	public int currentPage = 0;
	Handler handler = new DetailHandler(this);
	Button refreshButton;
	Button setNetButton;
	/**
	 * Toggled when network settings are opened; onRestart consumes it.
	 */
	private boolean waitingForNetwork = false;
	private LinearLayout emptyLayout;
	View emptyView;
	TextView noNetText;
	String productId;

	/**
	 * Toggles FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS through
	 * add/clear; onDestroy undoes what onCreate sets.
	 */
	private void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags = (params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// XOR with all ones is the bitwise complement, so only the fullscreen bit is cleared
			// and other flags are kept.
			params.flags = (params.flags & (0xFFFFFFFF ^ WindowManager.LayoutParams.FLAG_FULLSCREEN));
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * Builds a new 600 ms accelerating fade on each call, so each view gets its own animation
	 * instance. Fade-in runs alpha 0.2 to 1.0 and fade-out below runs 1.0 to 0.1.
	 */
	private static Animation createFadeInAnimation() {
		Animation animation = new AlphaAnimation(0.2F, 1.0F);
		animation.setDuration(600L);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	private static Animation createFadeOutAnimation() {
		Animation animation = new AlphaAnimation(1.0F, 0.1F);
		animation.setDuration(600L);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * Requires product to be set. Adds one SmartImageView per picture URL, in list order, with
	 * def_icon_m as the placeholder. The page count is the group's child count, so any children
	 * already present are counted too; three pictures in an empty group give three pages.
	 */
	public final void populateViews() {
		description.setText(product.getIntro());
		title.setText(product.getSubject());
		
		for (int i = 0; i < product.getPics().size(); i++) {
			String url = (String) product.getPics().get(i);

			SmartImageView view = new SmartImageView(this);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Integer resId = R.drawable.def_icon_m;
			view.display(new ImageUrl(url), resId);
			productViewGroup.addView(view);
		}
		
		this.pageControl.setPageCount(this.productViewGroup.getChildCount());
		ProductViewGroup.currentPage = this.currentPage;
		this.pageControl.setCurrentPage(this.currentPage);
		this.productViewGroup.setPageControl(this.pageControl);
		this.productViewGroup.setHandler(this.handler);
	}

	/**
	 * Sends the id as a string and reports the view event with that id before requesting. The
	 * callback also receives the id.
	 */
	final void loadProduct(int id) {
		try {
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("id", "" + id);
			EventReporter.reportEvent(getApplicationContext(), "sh", "PT03", "", String.valueOf(id), Utils.encode(getResources().getString(R.string.look_activity_list01)));
			ApiClient.request(SalesPromotionDetail.this, "showactive", params, new ProductDetailCallback(SalesPromotionDetail.this, id));
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The intro layout's visibility decides the direction for all five views. Each animation
	 * starts before the visibility change, so it plays on the view as it is hidden or shown. The
	 * share button is always hidden but reappears only when Utils.isShareEnabled returns true.
	 */
	public final void toggleControls() {
		if (this.introLayout.getVisibility() == View.VISIBLE) {
			this.introLayout.startAnimation(createFadeOutAnimation());
			this.backButton.startAnimation(createFadeOutAnimation());
			this.storeButton.startAnimation(createFadeOutAnimation());
			this.shareButton.startAnimation(createFadeOutAnimation());
			this.bottomLayout.startAnimation(createFadeOutAnimation());
			this.introLayout.setVisibility(View.GONE);
			this.backButton.setVisibility(View.GONE);
			this.storeButton.setVisibility(View.GONE);
			this.shareButton.setVisibility(View.GONE);
			this.bottomLayout.setVisibility(View.GONE);
		} else {
			this.introLayout.startAnimation(createFadeInAnimation());
			this.backButton.startAnimation(createFadeInAnimation());
			this.storeButton.startAnimation(createFadeInAnimation());
			this.shareButton.startAnimation(createFadeInAnimation());
			this.bottomLayout.startAnimation(createFadeInAnimation());
			this.introLayout.setVisibility(View.VISIBLE);
			this.backButton.setVisibility(View.VISIBLE);
			this.storeButton.setVisibility(View.VISIBLE);
			if (Utils.isShareEnabled()) {
				this.shareButton.setVisibility(View.VISIBLE);
			}
			this.bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.refresh_net: {
			// With a network, shows loading and posts message 2 to the handler after one second;
			// without one, only a toast appears.
			if (Utils.isNetworkAvailable(getApplicationContext())) {
				this.loadingLayout.setVisibility(View.VISIBLE);
				this.handler.sendEmptyMessageDelayed(2, 1000L);
			} else {
				Toast.makeText(getApplicationContext(), R.string.nonet, 1000).show();
			}
		}
			;
			break;
		case R.id.set_net: {
			// The flag is flipped before opening wireless settings so that onRestart, on return,
			// knows to retry.
			waitingForNetwork = !waitingForNetwork;
			Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
			startActivityForResult(intent, 0);
		}
			;
			break;
		case R.id.back: {
			finish();
			break;
		}
		case R.id.share: {
			((DHotelApplication) getApplication()).selectedPromotion = product;
			Intent intent = new Intent(this, ShareDialog.class);
			intent.putExtra("favoritestype", 2);
			startActivity(intent);
			break;
		}
		case R.id.store: {
			// There are three outcomes: a request is pending, so only a toast appears; a local
			// favorite id above 0 exists, so it reports the item as already saved; otherwise it
			// sends a "savefavorite" request. favoriteInProgress is set only when the request is
			// actually sent, so a missing network lets the user retry.
			if (favoriteInProgress) {
				Toast.makeText(getApplicationContext(), R.string.store_ing, Toast.LENGTH_SHORT).show();
				break;
			} else if (ProductDao.getFavoritesId(Integer.parseInt(this.product.getId()), 2) > 0) {
				Toast.makeText(getApplicationContext(), R.string.store_ed, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.store_ing, Toast.LENGTH_SHORT).show();
				int productId = Integer.parseInt(this.product.getId());
				DHotelRequestParams params = new DHotelRequestParams();
				params.put("productid", String.valueOf(productId));
				params.put("favoritestype", "2");
				Message msg = new Message();
				// This message is only handed to FavoriteCallback here.
				msg.what = 3;
				FavoriteCallback callback = new FavoriteCallback(this, msg);
				if (Utils.isNetworkAvailable(this)) {
					ApiClient.request(this, "savefavorite", params, callback);
					favoriteInProgress = true;
				} else {
					Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen(true);
		setContentView(R.layout.sales_promotion);
		// The launching intent must carry "id" as a numeric string; Integer.parseInt throws
		// otherwise.
		int productId = Integer.parseInt(getIntent().getStringExtra("id"));
		this.emptyView = this.findViewById(R.id.empty_view);
		this.refreshButton = (Button) this.findViewById(R.id.refresh_net);
		this.setNetButton = (Button) this.findViewById(R.id.set_net);
		this.noNetText = (TextView) this.findViewById(R.id.nonet_text);
		this.refreshButton.setOnClickListener(this);
		this.setNetButton.setOnClickListener(this);
		this.bottomLayout = (LinearLayout) this
				.findViewById(R.id.bottomLayout);
		this.introLayout = (LinearLayout) this.findViewById(R.id.intro);
		this.loadingLayout = (LinearLayout) this
				.findViewById(R.id.theme_loading_layout);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.emptyLayout = (LinearLayout) this
				.findViewById(R.id.empty_view);
		this.description = (TextView) this.findViewById(R.id.des);
		this.title = (TextView) this.findViewById(R.id.title);
		this.pageControl = (ContentPageControlView) this
				.findViewById(R.id.pageControl);
		this.backButton = (Button) this.findViewById(R.id.back);
		this.storeButton = (Button) this.findViewById(R.id.store);
		this.shareButton = (Button) this.findViewById(R.id.share);
		this.backButton.setOnClickListener(this);
		this.storeButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		// The share and favorite buttons start non-clickable here.
		this.shareButton.setClickable(false);
		this.storeButton.setClickable(false);
		this.productViewGroup = (ProductViewGroup) this
				.findViewById(R.id.my_priview_group);
		this.screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		loadProduct(productId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setFullScreen(false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// This runs only when no product has loaded and the user went to settings. It clears the
		// flag, shows loading and hides the empty view and back button. It then posts message 2
		// after one second if NetUtil.networkChanged is set, clearing that flag, or after five
		// seconds otherwise.
		if ((this.product == null) && (this.waitingForNetwork)) {
			this.waitingForNetwork = !this.waitingForNetwork;
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			this.backButton.setVisibility(View.GONE);
			if (NetUtil.networkChanged) {
				NetUtil.networkChanged = !NetUtil.networkChanged;
				this.handler.sendEmptyMessageDelayed(2, 1000);
			} else {
				this.handler.sendEmptyMessageDelayed(2, 5000);
			}
		}
	}
}
