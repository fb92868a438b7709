/*
 * Builds a home menu screen with a pager of rotating ads above a list of menu entries, sized by
 * screen width and filled from two network requests. onCreate picks pixel sizes from the display
 * width, binds the views, sets up the login button by product type, and calls refreshMenu.
 * refreshMenu starts the menu request and the ad request, gives each callback its own message from
 * the shared handler, and resets the loaded flags. onPageSelected keeps the page control, caption
 * and currentPage in step with the pager. handleMenuClick turns a tapped ProductCategory into the
 * next screen, a tab switch or a share request, chosen by its category number.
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
import com.weldelio.model.ProductCategory;
import com.weldelio.model.ResultMessage;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.view.ExpandingListView;
import com.weldelio.view.PageControlView;

import java.util.ArrayList;
import java.util.List;

public class MenuForFSScenicActivity extends Activity implements OnPageChangeListener, OnClickListener{
	
	ResultMessage shareMessage;
	
	LinearLayout loadingLayout;					//数据加载等待框
	TextView emptyText;							//无广告数据，显示框
	
	private TextView titleText;					//标题栏文字显示
	private Button rightButton;					//标题栏右边按钮
	private Button goHomeButton;
	private Button loginButton;					//用户管理按钮
	
	RelativeLayout viewPagerContainer;			//ViewPager 容器
	
	ViewPager viewPager;						//滚动广告
	PageControlView pageControl;
	TextView flipperText;	
	
	ExpandingListView menuListView;					//滚动广告下面的菜单列表
	
	ScenicMenuGridAdapter menuListAdapter;					//菜单列表adapter
	AdRotateTask adRotateTask;			//滚动广告自动翻页
	
	Boolean isLoading = false;					//数据是否加载中标志 
	Integer defaultIcon = R.drawable.def_icon;
	
	List<AdItem> pageList = new ArrayList<AdItem>();			//广告列表
	List<ProductCategory> menuList = new ArrayList<ProductCategory>();			//菜单列表
	
	AdPagerAdapter adPagerAdapter;
	int smallIconSize;
	int itemWidth;
	int itemHeight;
	int itemPadding;
	private int viewPagerHeight;	
	private int screenWidth;
	
	private int userRole = 1;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Index of the selected ad page: onPageSelected sets it, and refreshMenu resets it to 0 along
	 * with the cleared ad list.
	 */
	int currentPage = 0;
	int lastPage = 0;
	
	/**
	 * Cleared together with menuLoaded in refreshMenu each time a new pair of requests goes out.
	 */
	Boolean adLoaded = false;					//广告数据是否已经加载标志 
	Boolean menuLoaded = false;					//菜单数据是否已经加载标志 
	
	public List<View> items = new ArrayList<View>();		//菜单图标列表
	/**
	 * Source of the messages handed to the request callbacks, tagged by what: 4 for the menu, 1
	 * for ads and 5 for the share request.
	 */
	Handler handler = new ScenicHandler(this);	//句柄处理Hander
	
	/**
	 * These fields keep their initial values in this class, because handleMenuClick declares
	 * locals with the same names (showType, finalCat, cate and others) that hide them.
	 */
	int category = 0;
	int cate = 0;
	int catLevel = 0;
	int finalCat = 0;
	int productShowType = 0;
	
	int productListType = 0;
	int showType = 0;
	
	String title = "";							//页面标题
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.menu_for_scenic);
        
      //获取屏幕分辨率，兼容不同分辨率的手机
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);                       				
        // The buckets below cover every width exactly once (up to 320, 321 to 499, 500 to 599, 600
        // to 720, 721 to 769, and 770 up), all in raw pixels. For example, a 480-pixel-wide screen
        // takes the second branch: the pager is 354 high, icons are 125, and items are 230 by 115
        // with padding 10.
        screenWidth = displayMetrics.widthPixels;
        if(screenWidth<=320){
        	viewPagerHeight = 236;	
        	smallIconSize = 83;
        	itemWidth = 156;
        	itemHeight = 78;
        	itemPadding = 5;
        }else if(screenWidth>320&&screenWidth<500){
        	viewPagerHeight = 354;	
        	smallIconSize = 125;
        	itemWidth = 230;
        	itemHeight = 115;
        	itemPadding = 10;
        }else if(screenWidth>=500&&screenWidth<600){
        	viewPagerHeight = 398;	
        	smallIconSize = 140;
        	itemWidth = 260;
        	itemHeight = 130;
        	itemPadding = 10;
        }else if(screenWidth>=600&&screenWidth<721){
        	viewPagerHeight = 531;	
        	smallIconSize = 185;
        	itemWidth = 350;
        	itemHeight = 175;
        	itemPadding = 10;
        }else if(screenWidth>=721&&screenWidth<770){
        	viewPagerHeight = 566;	
        	smallIconSize = 197;
        	itemWidth = 374;
        	itemHeight = 187;
        	itemPadding = 10;
        }else if(screenWidth>=770){
        	viewPagerHeight = 590;	
        	smallIconSize = 205;
        	itemWidth = 390;
        	itemHeight = 195;
        	itemPadding = 10;
        }

        //初始化控件
        loadingLayout = (LinearLayout)this.findViewById(R.id.theme_loading_layout);			
        // Hidden first so that the first refreshMenu call passes its visibility check and starts
        // the requests instead of showing the wait toast.
        loadingLayout.setVisibility(View.GONE);
        
        viewPager = (ViewPager)this.findViewById(R.id.menu_for_scenic_vp);
        viewPagerContainer = (RelativeLayout)this.findViewById(R.id.viewpager_rl);
		pageControl = (PageControlView)this.findViewById(R.id.list_line_pageControl);
		flipperText = (TextView)this.findViewById(R.id.flipperText);
		
	    titleText = (TextView)this.findViewById(R.id.title_name);
	    titleText.setText(getResources().getString(R.string.main_menu_menu));
	    emptyText = (TextView)this.findViewById(R.id.empty_text);
	    menuListView = (ExpandingListView)this.findViewById(R.id.menu_for_scenic_lv);

	  //加载按钮控件
        rightButton = (Button)this.findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.refresh);
        
        goHomeButton = (Button)this.findViewById(R.id.gohome_btn);
        goHomeButton.setVisibility(View.GONE);
    	loginButton = (Button)this.findViewById(R.id.login_btn);
    	// Reloads shared state before reading productType. Type 1 shows the login button only when
    	// LogoActivity.loginFlag is 1, type 5 always shows it, and other types leave it as the
    	// layout defines it.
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
        //通过网络请求数据，加载页面
    	refreshMenu();
    	
    	//重置滚动广告显示区域组件高度
        RelativeLayout.LayoutParams vpcLp = new RelativeLayout.LayoutParams(screenWidth,viewPagerHeight);
        viewPagerContainer.setLayoutParams(vpcLp);
       
        //设置广告页面鼠标滑动监听
	 	viewPager.setOnPageChangeListener(this);
		menuListAdapter = new ScenicMenuGridAdapter(this);
        
    }
    
  //刷新获取菜单
  	private void refreshMenu(){
  		isLoading = false;
  		// The loading layout doubles as the busy flag. While it is visible, a second refresh only
  		// shows a wait toast, so a new pair of requests is not started on top of running ones.
  		if(loadingLayout.getVisibility()==View.VISIBLE){
  			Toast.makeText(getApplicationContext(), R.string.loading_wait, 1000).show();
  		}else{
  			loadingLayout.setVisibility(View.VISIBLE);
  			emptyText.setVisibility(View.GONE);
  			// Both lists are emptied before the requests go out, so the menu and pager are rebuilt
  			// from the new results instead of being appended to.
  			menuList.clear();
  			// The menu callback gets a message with what 4, and the ad callback below gets what 1,
  			// so results coming back through the same handler can be told apart.
  			Message message = handler.obtainMessage();
  			message.what = 4;
  			DHotelRequestParams params = new DHotelRequestParams();
  			ApiClient.request(this, "showmenu", params, new ScenicMenuCallback(this, message));			
  			pageList.clear();
  			items.clear();
  			Message  ad_message = handler.obtainMessage();
  			ad_message.what = 1;
  			DHotelRequestParams ad_params = new DHotelRequestParams();           //请求参数
  			// Ad positions are requested with showtype 2 for shop 0; the menu request above sends
  			// an empty parameter set.
  			ad_params.put("showtype", "2");
  			ad_params.put("shopid", "0");
  			ApiClient.request(this, "getADPositionlist", ad_params, new ScenicAdCallback(this, ad_message));	 

  			// Starts a fresh round: neither result counts as loaded yet, and page 0 matches the
  			// newly cleared ad list.
  			menuLoaded = false;
  			adLoaded = false;
  			currentPage = 0;
  		}
  	}
  	
	/**
	 * Moves the dot indicator and stores the position. The size check skips the caption when the
	 * position is past pageList, for example right after refreshMenu has cleared it.
	 */
	public void onPageSelected(int position) {
		pageControl.setCurrentPage(position);
		if(position < pageList.size()){//设置广告滚动标题
			AdItem adItem = pageList.get(position);
			flipperText.setText(adItem.getTitle());
		}
		this.currentPage = position;
	}
	
	/**
	 * Scroll progress and scroll state need no handling here; only the final selection is used.
	 */
	public void onPageScrollStateChanged(int arg0) {
	}
	
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override  
	public void onClick(View btn) {
		// Refresh requests the menu and ads again. The login button opens the login screen when
		// the stored token is missing or empty, and the user settings screen otherwise.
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
	
	/**
	 * Dispatches on the item's category number, and each case reads only the item fields it needs.
	 * Categories with no case fall to the default and do nothing.
	 */
	public final void handleMenuClick(ProductCategory menuItem){
		Intent intent;
		switch(menuItem.getCategory()){
		case 3:
			 intent = new Intent(this, MessageActivity.class);
			this.startActivity(intent);
			break;
		// Product entries. A final category (finalCat 1) opens login when isSecurity is 1, a
		// product page when productId is non-zero, or otherwise a list chosen by productListType.
		// A non-final one opens the grid category screen when finalCat is 0 and showType is 2, and
		// the plain category screen otherwise. For example, finalCat 1, isSecurity 0, productId 0
		// and productListType 2 open ProductsListMatrixActivity.
		case 8:
			int cLevel = menuItem.getCatlevel();
			int showType = menuItem.getShowtype();
			int finalCat = menuItem.getFinalcat();			
			int productListType = menuItem.getProductlisttype();
			int isSecurity = menuItem.getIssecurity();
			int productId = menuItem.getPid();
			int productShowType = menuItem.getProductshowtype();
			intent = new Intent();
			intent.putExtra("cid", menuItem.getCate());
			intent.putExtra("titlename", menuItem.getTitle());
			intent.putExtra("showtype", showType);
			intent.putExtra("clevel", cLevel);
			intent.putExtra("productlisttype", productListType);
			intent.putExtra("finalcat", finalCat);
			intent.putExtra("productid", productId);
			intent.putExtra("productshowtype", productShowType);

			if(finalCat==1){
				if(isSecurity==1){
						intent.setClass(this, LoginActivity.class);
				}
				else{
					if(productId!=0){
						// productShowType 0 picks the first product page; any other value picks
						// ProductContentActivity_B.
						if(productShowType==0)
							intent.setClass(getApplicationContext(), ProductContentActivity.class);
						else
							intent.setClass(getApplicationContext(), ProductContentActivity_B.class);
					}
					else{
						switch(productListType){
						case 0:
							intent.setClass(this, ProductsListActivity.class);
							break;
						case 1:
							intent.setClass(this, ProductsListGalleryActivity.class);
							break;
						case 2:
							intent.setClass(this, ProductsListMatrixActivity.class);
							break;
						default:
							intent.setClass(this, ProductsListActivity.class);
							break;
						}
					}
				}
			}else{
				if(finalCat==0&&showType==2){
					intent.setClass(this, ProductCategoryForGridActivity.class);
				}else
					intent.setClass(this, ProductCategoryActivity.class);
			}
			intent.putExtra("titlename", menuItem.getTitle());
			this.startActivity(intent);
			break;
		case 20:
            intent = new Intent(this, LoadUrlActivity.class); 
            intent.putExtra("titlename", menuItem.getTitle());
            intent.putExtra("webViewUrl", menuItem.getWeb());
            this.startActivity(intent);
			break;
		case 4:
			// Sharing starts a request instead of a screen; its callback is handed a message with
			// what 5 from the shared handler.
			Message message = handler.obtainMessage();
			message.what = 5;
			DHotelRequestParams params = new DHotelRequestParams();
			ApiClient.request(this, "share", params, new ScenicShareCallback(this, message));			
			break;
		case 2:
			// jumpstyle 2 is passed to the map list here, the same value that category 12 sends
			// for showType 2.
			intent = new Intent();              
           //目标类activity 
           intent.putExtra("jumpstyle", 2);
           intent.setClass(this,ProductsListMapActivity.class); 
           this.startActivity(intent);
			break;
		case 21:
			intent = new Intent(this, AppointmentActivity.class);
			// This cate is a local, separate from the field. It is sent as a string, and only the
			// values 1 and 3 add a titlename extra.
			int cate = menuItem.getCate();
			intent.putExtra("cate", String.valueOf(cate));
			if(cate==1)
				intent.putExtra("titlename", this.getResources().getString(R.string.appa_form_1));
			else if(cate==3)
				intent.putExtra("titlename", this.getResources().getString(R.string.appa_form_2));
			this.startActivity(intent);
			break;
		case 6:
			intent = new Intent(this, MyfavActivity.class);
			this.startActivity(intent);
				break;
		case 1:
			// State is reloaded on each tap and copied into userRole. productType 3 switches the
			// main tab host to tab 2 instead of opening the hotline screen.
			AppState.load();
			userRole = AppState.productType;
			intent = new Intent(this, CallHotlineActivity.class);				
			intent.putExtra("titlename", menuItem.getTitle());
			if(userRole==3)
				MainActivity.tabHost.setCurrentTab(2);
			else
				startActivity(intent);
			break;
		case 5:
			intent = new Intent(this, BusinessActivity.class);				
			intent.putExtra("titlename", menuItem.getTitle());
			this.startActivity(intent);
			break;
		case 22:
			intent = new Intent(this, ProductBoutiqueActivity.class);	
			intent.putExtra("titlename", menuItem.getTitle());
			this.startActivity(intent);
			break;
		case 9:
				// finalCat 1 opens the article list and 0 opens the article category screen; both
				// get the same showtype, clevel, title and cid extras.
				int articleLevel = menuItem.getCatlevel();
				int articleShowType = menuItem.getShowtype();
				int articleFinalCat = menuItem.getFinalcat();  //文章类别标志
				intent = new Intent();
				intent.putExtra("showtype", articleShowType);
				intent.putExtra("clevel", articleLevel);
				if(articleFinalCat==1)
					intent.setClass(this, ArticlesListActivity.class);
				else if(articleFinalCat==0){
					intent.setClass(this, ArticleCategoryActivity.class);
				}
				intent.putExtra("titlename", menuItem.getTitle());
				intent.putExtra("cid", menuItem.getCate());
				this.startActivity(intent);
			break;
		case 11:
			intent = new Intent();
			// Role 4 switches to tab 1, roles 2, 3 and 5 open YewuActivity, and any other role,
			// such as 1, switches to tab 2. The intent is started only in the middle branch.
			AppState.load();
			userRole = AppState.productType;
			if(userRole==4)
				MainActivity.tabHost.setCurrentTab(1);
			else
				if(userRole==2||userRole==3||userRole==5){
					intent.setClass(this, YewuActivity.class);	
					intent.putExtra("titlename", menuItem.getTitle());
					this.startActivity(intent);
				}else
				{
					MainActivity.tabHost.setCurrentTab(2);
				}
			break;
		case 12:
			 // This assigns the local showType declared under case 8, because all cases of a
			 // switch share one scope; the field of the same name is untouched.
			 showType = menuItem.getShowtype();
					intent = new Intent();
					// showType 2 opens the map list with jumpstyle 2; 1 and every other value open
					// ShopActivity.
					switch(showType){
					case 1:	
						intent.setClass(this, ShopActivity.class);	
						break;
					case 2:
						intent.setClass(getApplicationContext(), ProductsListMapActivity.class);
						intent.putExtra("jumpstyle", 2);
						break;
					default:
						intent.setClass(this, ShopActivity.class);	
						break;					
					}	
					intent.putExtra("titlename", menuItem.getTitle());
					this.startActivity(intent);
			break;
		case 10:
			 intent = new Intent(this, ViewFeedBackActivity.class);	
			 intent.putExtra("titlename", menuItem.getTitle());
			 startActivity(intent);
			break;
		case 24:
			intent = new Intent(getApplicationContext(), OLConsultListActivity.class);
			intent.putExtra("titlename", menuItem.getTitle());
			startActivity(intent);
			break;
		case 23:
			intent = new Intent(getApplicationContext(), AppointmentForFxActivity.class);
			intent.putExtra("titlename", menuItem.getTitle());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
