/*
 * Shows promotions in a ViewPager with one indicator dot per page and lets the user favorite or
 * share the current promotion. onCreate works out the screen size, starts a "getactivelist"
 * request through ActiveListCallback with a Message whose what is 1, and then binds the views and
 * listeners. The page-change listener, handler and callbacks are given this activity. Through it
 * they can reach ads, currentIndex and currentAd, which the store and share buttons use. Store and
 * share begin unclickable.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.database.ProductDao;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Promotion;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 特惠活动
 */
public class SEAdsDisplayActivity extends Activity implements OnClickListener {

	Button categoryButton, storeButton, shareButton;
	TextView titleText, descriptionText, errorText;
	LinearLayout introLayout,loadingLayout;
	private LinearLayout picLayout;
	private ImageView indicatorImage;
	ImageView[] indicatorImages;
	ViewPager adsPager;
	AdsPagerAdapter pagerAdapter;
	Promotion currentAd;
	private int screenWidth;
	private int screenHeight;
	int currentIndex = 0;
	Boolean controlsShown = false;
	List<Promotion> ads = new ArrayList<Promotion>();
	Handler handler = new AdsDisplayHandler(this);
	
	/** 加载活动模块列表*/
	private void loadActiveList() {
		// Any exception while building or sending the request is printed and not rethrown, so
		// callers carry on either way.
		try {		
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", "1");
		params.put("pagesize", "15");
		Message message = new Message();
		message.what = 1;
		ActiveListCallback callback = new ActiveListCallback(this, message);
		ApiClient.request(this, "getactivelist", params, callback);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**创建图片指示器**/
	final void createIndicators() {
		// One dot per loaded promotion, so this has to run after ads is filled; an empty list adds
		// no dots.
		indicatorImages = new ImageView[ads.size()];
		for (int i = 0; i < ads.size(); i++) {
			indicatorImage = new ImageView(this);
			// Each dot is 10 by 10 pixels with 40 horizontal and 20 vertical padding.
			indicatorImage.setLayoutParams(new LayoutParams(10, 10));
			indicatorImage.setPadding(40, 20, 40, 20);
			indicatorImages[i] = indicatorImage;
			// Only the first dot gets circle_01, matching currentIndex starting at 0.
			if (i == 0) {
				indicatorImages[i].setBackgroundResource(R.drawable.circle_01);
			} else {
				indicatorImages[i].setBackgroundResource(R.drawable.circle_02);
			}
			picLayout.addView(indicatorImage);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ads_error_text://加载失败单击重试
			// Shows the loading layout again and repeats the whole list request.
			loadingLayout.setVisibility(View.VISIBLE);
			loadActiveList();
			break;
		case R.id.ads_category://特惠分类
			startActivity(new Intent(this, ProductCategoryActivity.class));
			break;
		case R.id.ads_store://商品收藏  
			// The current promotion's id is parsed as an int and looked up locally with favorites
			// type 2. A result of 0 or less means it is not yet stored, so a "savefavorite"
			// request is made. Otherwise the "already stored" toast is shown. This needs a
			// non-empty ads list and a numeric id.
			if (ProductDao.getFavoritesId(Integer.parseInt(ads.get(currentIndex).getId()), 2) <= 0) {
			Toast.makeText(this, R.string.store_ing, Toast.LENGTH_SHORT).show();
			int productId = Integer.parseInt(ads.get(currentIndex).getId());
			//进行收藏类型参数的设置
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("productid", productId + "");//商品的ID
			params.put("favoritestype", 2+"");//2是收藏特惠活动
			Message message = new Message();
			message.what = 2;
			// The callback receives a Message whose what is 2.
			SaveAdFavoriteCallback callback = new SaveAdFavoriteCallback(this, message);
			if (Utils.isNetworkAvailable(this)) {
				ApiClient.request(this, "savefavorite", params, callback);//收藏联网
			}else{
				Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
			}
			}else{
			Toast.makeText(getApplicationContext(), R.string.store_ed, Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.ads_share://商品分享
			((DHotelApplication) getApplication()).selectedPromotion = currentAd;
			Intent intent = new Intent(this, ShareDialog.class);
			intent.putExtra("favoritestype", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.se_ads_display);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Screens 320 pixels wide or narrower are scaled by density and rounded up; for example a
		// width of 320 at density 1.5 becomes 480, and at density 0.75 becomes 240.
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * density) ;
			screenHeight = (int) Math.ceil(screenHeight * density) ;
		}
		// The request starts before the views below are looked up.
		loadActiveList();
		categoryButton = (Button) findViewById(R.id.ads_category);
		storeButton = (Button) findViewById(R.id.ads_store);
		shareButton = (Button) findViewById(R.id.ads_share);
		// Share becomes visible only when Utils.isShareEnabled is true; otherwise it keeps the
		// layout's visibility.
		if(Utils.isShareEnabled()){
			shareButton.setVisibility(View.VISIBLE);
		}
		// Both stay unclickable until something else enables them.
		storeButton.setClickable(false);
		shareButton.setClickable(false);
		titleText = (TextView) findViewById(R.id.ads_title);
		descriptionText = (TextView) findViewById(R.id.ads_des);
		errorText = (TextView) findViewById(R.id.ads_error_text);
		introLayout = (LinearLayout) findViewById(R.id.ads_intro);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		picLayout = (LinearLayout) findViewById(R.id.pic_show);
		adsPager = (ViewPager) findViewById(R.id.ads_vp);
		categoryButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		adsPager.setOnPageChangeListener(new AdsPageChangeListener(this));
	}
}
