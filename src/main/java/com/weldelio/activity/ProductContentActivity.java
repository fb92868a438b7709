/*
 * Full-screen viewer for one product's images. The images are swiped in a ViewPager with an
 * "n/total" label, and toggleControls fades the top buttons and bottom description in and out.
 * onCreate takes one of three paths: in picture mode it builds zoomable image views from a list of
 * URLs in the intent; if a ProductInfo was passed it posts message 1 to the handler; otherwise it
 * fetches the product by id. currentPage, set by onPageSelected, picks the image the download
 * button saves. waitingForNet links the network-settings button to onRestart, which retries the
 * load.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.image.ImageUrl;
import com.weldelio.image.MultiTouchImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.EventReporter;
import com.weldelio.util.ImageDownloader;
import com.weldelio.util.NetUtil;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductContentActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private ImageButton moreInfoButton;
	private ImageButton downloadButton;
	
	private int screenWidth;
	
	ProductInfo productInfo;
	
	/** 产品内容显示大图(用于切换大图) */
	ViewPager viewPager;
	/** 加载进度指示 */
	LinearLayout loadingLayout;
	/** 产品标题 */
	TextView titleText;
	/** 产品简介·区域 */
	TextView descText;
	/** 图片页数标签 */
	TextView pageControl;
	/** 底部·产品简介区域 */
	LinearLayout bottomLayout;
	LinearLayout introLayout;
	/** 无网络提示布局 */
	View emptyView;
	/** 顶部收藏ICON */
	Button storeButton;
	/** 顶部分享ICON */
	Button shareButton;
	/** 顶部返回ICON */
	Button backButton;
	
	/** 无网络·刷新ICON */
	Button refreshButton;
	/** 无网络·设置网络ICON */
	Button setNetButton;
	TextView noNetText;
	
	private RelativeLayout productContentLayout;

	private int lastIndex = 0;
	/** 当前显示图片页数位置 */
	private int currentPage = 0;
	/** 图片容器 */
	public List<MultiTouchImageView> imageViews = new ArrayList<MultiTouchImageView>();
	/** 显示图片适配器 */
	ProductImagePagerAdapter pagerAdapter;
	String favoriteResult;
	/**
	 * True when the intent's picOrNot extra is set; the images then come from the imgsList extra.
	 */
	Boolean picMode;
	private static String TAG = "PRODUCTCONTENTACTIVITY";

	/**
	 * The handler is built with this activity so it can update its views.
	 */
	Handler handler = new ProductContentHandler(this);

	/** show single product info.
	 * @param productId 产品ID
	 */
	private void loadProduct(int productId) {
		// Reports a view event for the product, then requests its info with a callback holding
		// message what 0. Offline, it swaps the loading view for the empty view and shows the back
		// button so the user can leave.
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", productId+"");
		
		EventReporter.reportEvent(getApplicationContext(), "sh", "VP01", "", String.valueOf(productId), Utils.encode(getResources().getString(R.string.look_detail)));
		
		Message msg = new Message();
		msg.what = 0;
		ProductContentInfoHandler callback = new   ProductContentInfoHandler(this, msg);
		if (Utils.isNetworkAvailable(this)) {
			ApiClient.request(this, "showproductinfo", params, callback);
		} else {
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reloads using the productid extra of the starting intent; because the method is static, the
	 * activity is passed in.
	 */
	static void reloadProduct(ProductContentActivity activity) {
		activity.loadProduct(activity.getIntent().getIntExtra("productid", 0));
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no window background, nothing is drawn behind the full-screen content.
		getWindow().setBackgroundDrawable(null);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// Full screen is set before setContentView; onDestroy turns it off again.
		setFullScreen(true);
		setContentView(R.layout.product_content);
		emptyView = findViewById(R.id.empty_view);
		refreshButton = (Button) findViewById(R.id.refresh_net);
		setNetButton = (Button) findViewById(R.id.set_net);
		noNetText = (TextView)findViewById(R.id.nonet_text);
		
		refreshButton.setOnClickListener(this);
		setNetButton.setOnClickListener(this);
		
		productContentLayout = (RelativeLayout)this.findViewById(R.id.rl_product_content);
		productContentLayout.setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		introLayout = (LinearLayout) findViewById(R.id.intro);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		titleText = (TextView) findViewById(R.id.title);
		moreInfoButton = (ImageButton) findViewById(R.id.get_more_info);
		descText = (TextView) findViewById(R.id.des);
		pageControl = (TextView) findViewById(R.id.pageControl);
		downloadButton = (ImageButton) findViewById(R.id.downloadPic);

		backButton = (Button) findViewById(R.id.back);
		storeButton = (Button) findViewById(R.id.store);
		shareButton = (Button) findViewById(R.id.share);
		
		backButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreInfoButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		
		// This must come after setOnClickListener, which makes a view clickable, so share and
		// favorite start out unclickable.
		shareButton.setClickable(false);
		storeButton.setClickable(false);
		
		//load 大图显示ViewPager
		viewPager = (ViewPager) findViewById(R.id.my_priview_group);
		
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		
		//为大图显示ViewPager添加监听器 
		viewPager.setOnPageChangeListener(this);
		
		//①获取传递的产品对象
		//②获取传递的productId
		//③获取传递的图片List，并将其载到内存
		//④发送message通知handler更新UI
		productInfo = (ProductInfo) getIntent().getParcelableExtra("productinfo");
		
		//判断是否图片浏览 model
		picMode = getIntent().getBooleanExtra("picOrNot", false);
		if( picMode ) {
			//①获取传递的图片List，并将其载到内存
				ArrayList<String> imgsList = getIntent().getStringArrayListExtra("imgsList");
				// A missing or empty list leaves imageViews empty, so the label below reads "1/0".
				if(imgsList != null && imgsList.size() > 0) {
					for (int i = 0; i < imgsList.size(); i++) {
						String imageUrl = imgsList.get(i);
						MultiTouchImageView imageView = new MultiTouchImageView(this);
						imageView.setImage(new ImageUrl(imageUrl), R.drawable.def_icon_m);
						imageViews.add(imageView);
					}
				}
			
			// The adapter is created and set on the pager only after imageViews is filled.
			pagerAdapter = new ProductImagePagerAdapter(this);
			pagerAdapter.notifyDataSetChanged();
			viewPager.setAdapter(pagerAdapter);
			
			loadingLayout.setVisibility(View.GONE);
			pageControl.setText("1/" + imageViews.size());
			
		} else {
			//②获取传递productId
			//③获取传递的图片List，并将其载到内存
			//④发送message通知handler更新UI
			if (productInfo != null) {
				// With product data already passed in, message 1 goes straight to the handler
				// instead of a network request.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				
				// A missing id is sent as 0.
				int productId = getIntent().getIntExtra("productid", 0);
				loadProduct(productId);
			}
		}
		
		viewPager.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears the full-screen flags set in onCreate.
		setFullScreen(false);
	}

	/**
	 * 设置全屏
	 * @param enable
	 */
	private void setFullScreen(boolean enable) {
		// FLAG_FULLSCREEN is OR-ed into or masked out of the window attributes, and
		// FLAG_LAYOUT_NO_LIMITS is added or cleared with it, so the two branches undo each other.
		if (enable) {
	        WindowManager.LayoutParams params = getWindow().getAttributes();
	        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        getWindow().setAttributes(params);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
	        WindowManager.LayoutParams params = getWindow().getAttributes();
	        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().setAttributes(params);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is 0-based, so the third page shows "3/total". currentPage is the index the
		// download button saves.
		pageControl.setText( (position + 1) + "/" + imageViews.size() );
		currentPage = position;
	}
	
	/** 下载图片结果提示 */
	String downloadMessage = null;

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.back:{
				finish();
			}
			break;
			
			case R.id.set_net:{
				// Toggled rather than set; onRestart reloads only while it is true and toggles it
				// back.
				waitingForNet = !waitingForNet;
				startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
				}
			break;
			case R.id.refresh_net:{
				if(Utils.isNetworkAvailable(getApplicationContext())) {
										
					loadingLayout.setVisibility(View.VISIBLE);
					// Message 2 is posted after one second, with the loading view showing.
					handler.sendEmptyMessageDelayed(2, 1000);
				}
				else{
					Toast.makeText(getApplicationContext(), R.string.nonet, 1000).show();
				}
				}
				break;
				
			case R.id.store:
				/** 收藏产品 */ {
				Toast.makeText(this, R.string.store_ing, Toast.LENGTH_SHORT).show();
				
				// The favorite request sends productid and favoritestype 1, and its callback holds
				// message 3.
				int productId = productInfo.productId;

				DHotelRequestParams params = new DHotelRequestParams();
				params.put("productid", productId+"");
				params.put("favoritestype", "1");
				
				Message msg = new Message();
				msg.what = 3;
				ProductFavoriteSaveHandler callback = new ProductFavoriteSaveHandler(this, msg);
				if (Utils.isNetworkAvailable(this)) {
					ApiClient.request(this, "savefavorite", params, callback);
				} else  {
					
					Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
				}

				}
				break;
				
			case R.id.share: {
				// 保存要分享的产品
				((DHotelApplication)getApplication()).selectedProduct = productInfo;
				
				Intent intent = new Intent(this, ShareDialog.class);
				intent.putExtra("favoritestype", 1);
				startActivity(intent);
				}
				break;
				
			case R.id.rl_product_content:{
					// Tapping the content area opens the details only once product data exists.
					if (productInfo == null) break;
					Intent intent = new Intent(this, ProductDetailsActivity.class);
					intent.putExtra("pname", productInfo.productName);
					intent.putExtra("productdetail", productInfo.content);
					startActivity(intent);
					
				}
				break;
				case R.id.downloadPic: {
					//下载图片
					Toast.makeText(getApplicationContext(), R.string.start_down, 1000).show();
					
					Message msg = new Message();
					int imageSaveFlag = 0;
					try {
						// In picture mode the URL comes from the intent's imgsList at currentPage,
						// otherwise from productInfo.images. Any exception turns into the error
						// text.
						imageSaveFlag = ImageDownloader.saveImage(this, picMode ? getIntent().getStringArrayListExtra("imgsList").get(currentPage) : productInfo.images.get(currentPage));
						downloadMessage = getString(R.string.down_pic_success);
						//imageSaveFlag：如果图片已经存在则返回1
						if (imageSaveFlag == 1) {
							downloadMessage = getString(R.string.down_pic_alsave);
						}
					} catch (Exception e) {
						downloadMessage = getString(R.string.down_pic_error);
						e.printStackTrace();
					}
					// downloadMessage already holds the result text when message 5 is posted.
					msg.what = 5;
					handler.sendMessage(msg);
					}
					break;
				case R.id.get_more_info: {
					// Same as tapping the content area: opens the details only when product data
					// exists.
					if (productInfo == null) break;
					Intent intent = new Intent(this, ProductDetailsActivity.class);
					intent.putExtra("pname", productInfo.productName);
					intent.putExtra("productdetail", productInfo.content);
					startActivity(intent);
					}
					break;
		}
	}
	
	/**
	 * 进入网络设置后，返回时是否需要重新加载
	 */
	private boolean waitingForNet = false;
	
    private static Animation fadeInAnimation()
    {
    	// Fades from 0.2 to full opacity over 600 ms, speeding up toward the end.
    	Animation animation = new AlphaAnimation(0.2F, 1.0F);
    	animation.setDuration(600L);
    	animation.setInterpolator(new AccelerateInterpolator());
    	return animation;
    }

    private static Animation fadeOutAnimation()
    {
    	// Fades from full opacity to 0.1 over 600 ms, speeding up toward the end.
    	Animation animation = new AlphaAnimation(1.0F, 0.1F);
    	animation.setDuration(600L);
    	animation.setInterpolator(new AccelerateInterpolator());
    	return animation;
    }

	/**
	 * 切换顶部按钮和底部简介的显示
	 */
	public final void toggleControls() {
		// The share button's visibility stands for whether the controls are currently shown.
		if (shareButton.getVisibility() == View.VISIBLE) {
			backButton.startAnimation(fadeOutAnimation());
			storeButton.startAnimation(fadeOutAnimation());
			shareButton.startAnimation(fadeOutAnimation());
			
			// The bottom description area is animated and toggled only when the product has a
			// non-empty description.
			if(productInfo != null && productInfo.description != null && !productInfo.description.equals("")) {
				    
				bottomLayout.startAnimation(fadeOutAnimation());
				introLayout.startAnimation(fadeOutAnimation());
				
				introLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				
			} 

			
			backButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			storeButton.setVisibility(View.GONE);

		} else {
			
			backButton.startAnimation(fadeInAnimation());
			storeButton.startAnimation(fadeInAnimation());
			shareButton.startAnimation(fadeInAnimation());

			if(productInfo != null && productInfo.description != null && !productInfo.description.equals("")) {
				bottomLayout.startAnimation(fadeInAnimation());
				introLayout.startAnimation(fadeInAnimation());
				
				introLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				
			}
			

			backButton.setVisibility(View.VISIBLE);
 			// The share button reappears only when Utils.isShareEnabled() returns true.
 			if(Utils.isShareEnabled()){
 				shareButton.setVisibility(View.VISIBLE);
 			}
			storeButton.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	protected void onRestart() {
			super.onRestart();
			// Retries only when no product is loaded and the user went to network settings. It
			// posts message 2 after 1 s if NetUtil.networkChanged was set, clearing that flag, and
			// after 5 s otherwise.
			if(productInfo == null && waitingForNet) {
			
			waitingForNet = !waitingForNet;
			loadingLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			
			backButton.setVisibility(View.GONE);
			if(NetUtil.networkChanged) {
				NetUtil.networkChanged = !NetUtil.networkChanged;
				handler.sendEmptyMessageDelayed(2, 1000);
			} else {
				handler.sendEmptyMessageDelayed(2, 5000);
			}
			}


	}
}
