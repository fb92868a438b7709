/*
 * Builds a menu screen with an ad pager above a menu list, with sizes taken from the screen width
 * and a spacing base from Utils.dipToPx. onCreate sizes the layout, binds the views, sets up the
 * login button by product type and calls refreshMenu. refreshMenu requests the tour menu list and
 * the ad positions, each with its own handler message, then resets the loaded flags.
 * onPageSelected keeps the page control, caption and currentPage in step with the pager.
 * openMenuItem fills an intent supplied by the caller and starts the article or product screen it
 * picks.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AdItem;
import com.weldelio.model.AppState;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;
import com.weldelio.view.ExpandingListView;
import com.weldelio.view.PageControlView;

import java.util.ArrayList;
import java.util.List;

public class MenuForScenicActivity extends Activity implements OnPageChangeListener, OnClickListener{
	
	LinearLayout loadingLayout;					//数据加载等待框
	TextView emptyText;							//无广告数据，显示框
	
	private TextView titleText;					//标题栏文字显示
	private Button rightButton;					//标题栏右边按钮
	private Button goHomeButton;
	private Button loginButton;					//用户管理按钮
	
	RelativeLayout viewPagerContainer;			//ViewPager 容器
	
	ViewPager viewPager;						//滚动广告
	PageControlView pageControl;				//分页控制条
	TextView flipperText;	
	
	ExpandingListView menuListView;					//滚动广告下面的菜单列表
	
	ScenicMenuAdapter menuListAdapter;	//菜单列表adapter
	ScenicAutoScrollTask autoScrollTask;				//滚动广告自动翻页
	
	Boolean isLoading = false;					//数据是否加载中标志 
	Integer defaultIcon = R.drawable.def_icon;
	
	List<AdItem> pageList = new ArrayList<AdItem>();			//广告列表
	List menuList = new ArrayList();			//菜单列表
	
	ScenicPagerAdapter pageAdapter;
	int iconSize;
	int itemWidth;
	int itemHeight;
	int itemSpacing;
	
	private int viewPagerHeight;	
	private int screenWidth;

	private DisplayMetrics displayMetrics = new DisplayMetrics();
	int currentPage = 0;
	int pageCounter = 0;

	Boolean adLoaded = false;					//广告数据是否已经加载标志 
	Boolean menuLoaded = false;					//菜单数据是否已经加载标志 
	
	public List items = new ArrayList();		//菜单图标列表
	/**
	 * Source of the messages handed to both request callbacks, tagged 4 for the menu and 1 for
	 * ads.
	 */
	Handler handler = new MenuScenicHandler(this);	//句柄处理Hander
	
	int category = 0;
	int cate = 0;
	int catLevel = 0;
	int finalCat = 0;
	int productShowType = 0;
	
	int productListType = 0;
	int showType = 0;
	/**
	 * Spacing base from Utils.dipToPx for 5.0, printed to standard output in onCreate; each width
	 * bucket adds 0 to 6 pixels on top of it for itemSpacing.
	 */
	private int pxSpacing;
	String title = "";							//页面标题
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.menu_for_scenic);
        
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);                        //获取屏幕分辨率，兼容不同分辨率的手机
        screenWidth = displayMetrics.widthPixels;
        // For example, a 480-pixel-wide screen takes the second bucket: itemSpacing becomes
        // pxSpacing + 2, items are 124 by 232, icons are 116 and the pager is 354 high.
        pxSpacing = Utils.dipToPx(getApplicationContext(), 5.0F);
        itemSpacing = pxSpacing;
        // Same width buckets as the other menu screens: up to 320, 321 to 499, 500 to 599, 600 to
        // 720, 721 to 769, and 770 up. Each item is a few pixels wider than its icon and about
        // twice as tall.
        if(screenWidth<=320){
        	viewPagerHeight = 236;	
        	itemWidth = 84;
        	itemHeight = 152;
        	iconSize = 76;
        	itemSpacing = pxSpacing;
        }else if(screenWidth>320&&screenWidth<500){
        	viewPagerHeight = 354;	
        	itemWidth = 124;
        	itemHeight = 232;
        	iconSize = 116;
        	itemSpacing = pxSpacing + 2;
        }else if(screenWidth>=500&&screenWidth<600){
        	viewPagerHeight = 398;	
        	itemWidth = 139;
        	itemHeight = 262;
        	iconSize = 131;
        	itemSpacing = pxSpacing + 3;
        }else if(screenWidth>=600&&screenWidth<721){
        	viewPagerHeight = 531;	
        	itemWidth = 184;
        	itemHeight = 352;
        	iconSize = 176;
        	itemSpacing = pxSpacing + 4;
        }else if(screenWidth>=721&&screenWidth<770){
        	viewPagerHeight = 566;	
        	itemWidth = 194;
        	itemHeight = 376;
        	iconSize = 188;
        	itemSpacing = pxSpacing + 5;
        }else if(screenWidth>=770){
        	viewPagerHeight = 590;	
        	itemWidth = 203;
        	itemHeight = 392;
        	iconSize = 196;
        	itemSpacing = pxSpacing + 6;
        }

        loadingLayout = (LinearLayout)this.findViewById(R.id.theme_loading_layout);			
        // Hidden first so that the first refreshMenu call passes its visibility check and starts
        // the requests.
        loadingLayout.setVisibility(View.GONE);
        
        viewPager = (ViewPager)this.findViewById(R.id.menu_for_scenic_vp);
        viewPagerContainer = (RelativeLayout)this.findViewById(R.id.viewpager_rl);
		pageControl = (PageControlView)this.findViewById(R.id.list_line_pageControl);
		flipperText = (TextView)this.findViewById(R.id.flipperText);
	    titleText = (TextView)this.findViewById(R.id.title_name);
	    titleText.setText(getResources().getString(R.string.main_menu_menu));
	    emptyText = (TextView)this.findViewById(R.id.empty_text);
	    menuListView = (ExpandingListView)this.findViewById(R.id.menu_for_scenic_lv);

        rightButton = (Button)this.findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.refresh);
        
        goHomeButton = (Button)this.findViewById(R.id.gohome_btn);
        goHomeButton.setVisibility(View.GONE);
    	loginButton = (Button)this.findViewById(R.id.login_btn);
    	// Type 1 shows the login button only when LogoActivity.loginFlag is 1, type 5 always shows
    	// it, and other types leave the layout's setting.
    	AppState.load();
    	if(AppState.productType == 1){
    		if(LogoActivity.loginFlag == 1){
    			loginButton.setVisibility(View.VISIBLE);
    			loginButton.setOnClickListener(this);
    		}
    	}else if(AppState.productType == 5){
    		loginButton.setVisibility(View.VISIBLE);
    		loginButton.setOnClickListener(this);
    	}
        
    	refreshMenu();

        System.out.println("pxInt:"+pxSpacing);
    	
        // The ad area takes the full screen width and the bucket height, for example 480 by 354.
        RelativeLayout.LayoutParams vpcLp = new RelativeLayout.LayoutParams(screenWidth,viewPagerHeight);//重置滚动广告显示区域组件高度
        viewPagerContainer.setLayoutParams(vpcLp);
       
	 	viewPager.setOnPageChangeListener(this);
		menuListAdapter = new ScenicMenuAdapter(this);
        
    }
    
  /**
   * 	刷新获取菜单内容，包括广告
   */
  	private void refreshMenu(){
  		isLoading = false;
  		// A visible loading layout marks a refresh in progress; a second tap then only shows a
  		// wait toast.
  		if(loadingLayout.getVisibility()==View.VISIBLE){
  			Toast.makeText(getApplicationContext(), R.string.loading_wait, 1000).show();
  		}else{
  			loadingLayout.setVisibility(View.VISIBLE);
  			emptyText.setVisibility(View.GONE);
  			// Lists are emptied before the new requests, so results are not appended to old
  			// entries.
  			menuList.clear();
  			Message message = handler.obtainMessage();
  			message.what = 4;
  			DHotelRequestParams params = new DHotelRequestParams();           //请求参数
  			// The menu and ad requests send the same showtype 2 and shopid 0 parameters; only
  			// their action names and message what values (4 and 1) differ.
  			params.put("showtype", "2");
  			params.put("shopid", "0");
  			ApiClient.request(this, "gettourmenulist", params, new MenuListCallback(this, message));			
  			pageList.clear();
  			items.clear();
  			Message  ad_message = handler.obtainMessage();
  			ad_message.what = 1;
  			DHotelRequestParams ad_params = new DHotelRequestParams();           //请求参数
  			ad_params.put("showtype", "2");
  			ad_params.put("shopid", "0");
  			ApiClient.request(this, "getADPositionlist", ad_params, new AdListCallback(this, ad_message));	 

  			// Starts a fresh round: nothing is loaded yet, and page 0 matches the cleared ad list.
  			adLoaded = false;
  			menuLoaded = false;
  			currentPage = 0;
  		}
  	}
  	

	/**
	 * The size check skips the caption when the position is past pageList, for example right after
	 * a refresh has cleared it.
	 */
	public void onPageSelected(int position) {
		pageControl.setCurrentPage(position);
		if(position < pageList.size()){//设置广告滚动标题
			AdItem adItem = pageList.get(position);
			flipperText.setText(adItem.getTitle());
		}
		this.currentPage = position;
	}
	
	public void onPageScrollStateChanged(int arg0) {
	}
	
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override  
	public void onClick(View btn) {
		// The login button opens the login screen when the stored token is missing or empty, and
		// user settings otherwise.
		switch (btn.getId()) {
			case R.id.right_btn:
				refreshMenu();
				break;
			case R.id.login_btn:
				if(PrefsUtil.getString("token", "").length() == 0){
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);			
					startActivity(intent);
				}else{
					Intent intent = new Intent(this, UserSetActivity.class);			
					startActivity(intent);
				}
				break;
		}
	}
	

	// category 6 opens articles; every other category opens products
	public final void openMenuItem(String title, 
			int catlevel,
			int finalcat,
			int category,
			int cate,
			int productShowType,
			int listType,
			int showtype,
			Intent intent
	){
		// The caller supplies the intent; this method only adds extras and a target class, then
		// starts it. For products, finalcat 0 picks a category screen by showtype, where only 2
		// gives the grid. Any other finalcat picks a list by listType, where 1 gives the matrix
		// and 0 or anything else the plain list. For example, category 3, finalcat 1 and listType
		// 1 open ProductsListMatrixActivity.
		switch(category){
			case 6:
				intent.putExtra("cid", cate);
				intent.putExtra("clevel", catlevel);
				intent.putExtra("showtype", showtype);
				intent.putExtra("titlename", title);
				// finalcat 0 opens the article category screen; any other value opens the article
				// list.
				if(finalcat==0)
					intent.setClass(this, ArticleCategoryActivity.class);
				else
					intent.setClass(this, ArticlesListActivity.class);
				break;
			default:
				// Products also carry productshowtype and productlisttype, which the article
				// branch does not send.
				intent.putExtra("cid", cate);
				intent.putExtra("clevel", catlevel);
				intent.putExtra("showtype", showtype);
				intent.putExtra("productshowtype", productShowType);
				intent.putExtra("productlisttype", listType);
				intent.putExtra("titlename", title);
				if(finalcat==0){
					switch(showtype){
						case 1:
							intent.setClass(getApplicationContext(), ProductCategoryActivity.class);
							break;
						case 2:
							intent.setClass(getApplicationContext(), ProductCategoryForGridActivity.class);
							break;
						case 3:
							intent.setClass(getApplicationContext(), ProductCategoryActivity.class);
							break;
						default:
							intent.setClass(getApplicationContext(), ProductCategoryActivity.class);
							break;
					}
				}
				else
					switch(listType){
						case 0:
							intent.setClass(getApplicationContext(), ProductsListActivity.class);
							break;
						case 1:
							intent.setClass(getApplicationContext(), ProductsListMatrixActivity.class);
							break;
						default:
							intent.setClass(getApplicationContext(), ProductsListActivity.class);
							break;
					}
				break;
		}
		this.startActivity(intent);
	}
}
