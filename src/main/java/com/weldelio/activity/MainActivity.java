/*
 * Builds a five-tab main screen and chooses, for each tab, which activity it hosts from the shop
 * type and service type read through AppState. onCreate loads AppState, reads the "first" launch
 * extra, and adds the MENU, HOME, SHOPCART, ORDER and MORE tabs in that order. It then picks a
 * starting tab, registers a tab-change listener and refreshes the badges. The HOME and SHOPCART
 * badge views are kept in static fields so updateBadges can toggle them from preference flags.
 * onNewIntent re-reads the flag and refreshes the badges, and the back key needs two presses
 * within five seconds to quit.
 */
package com.weldelio.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.util.Utils;
import com.weldelio.view.TabIndicatorView;

public class MainActivity extends TabActivity {
    /**
     * Static so the single hosting TabHost can be reached without a reference to this activity; it
     * is assigned in onCreate.
     */
    public static TabHost tabHost;

    /**
     * Badge views taken from the HOME and SHOPCART indicators in onCreate; they stay null until
     * then, so updateBadges must not run earlier.
     */
    public static TextView homeBadge;
    public static TextView cartBadge;

    public static int selectedTab = 0;

    /**
     * Static, so it outlives this activity instance, and loadFirstFlag overwrites it only when an
     * intent carries the "first" key; otherwise the previous value stays in force.
     */
    private static Boolean firstLaunch = false;

    public static int sessionCount = 0;
    public static int pendingCount = 0;
    /**
     * Copied from AppState in onCreate; every tab switch below keys on it, and unknown values take
     * each switch's default branch.
     */
    private int shopType = 0;
    private int serviceType = 0;

    String tag = "MainActivity";

    SharedPreferences preferences = null;

    /**
     * Starts at 0, so the first back press is always more than five seconds after it and shows the
     * exit toast.
     */
    private long lastBackPressTime = 0l;

    /**
     * Reads the flags from the "DHotelService" preferences, which are opened lazily on the first
     * call and then reused.
     */
    private void updateBadges() {
        if (preferences == null) {
            preferences = getSharedPreferences("DHotelService",
                    Context.MODE_PRIVATE);
        }
        boolean haveNewProduct = preferences.getBoolean("product", false);
        boolean haveNewArticle = preferences.getBoolean("business", false);
        boolean havePost = preferences.getBoolean("pop", false);
        Utils.log();
        // The home badge is hidden on every call, whatever the flags hold.
        homeBadge.setVisibility(View.GONE);
        if (havePost) {
            // The "pop" flag is cleared before PopActivity starts, so each time it is set the
            // popup opens once rather than on every refresh.
            preferences.edit().putBoolean("pop", false).commit();
            startActivity(new Intent(this, PopActivity.class));
        }
        // The cart badge shows only for shop type 1 with the "business" flag set; any other shop
        // type hides it.
        if ((shopType == 1) && haveNewArticle) {
            cartBadge.setVisibility(View.VISIBLE);
        } else {
            cartBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves firstLaunch unchanged when there are no extras or no "first" key, so a plain intent
     * doesn't reset an earlier true.
     */
    private void loadFirstFlag() {
        Bundle bundle = getIntent().getExtras();
        if ((bundle != null) && (bundle.containsKey("first"))) {
            firstLaunch = bundle.getBoolean("first", false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean return_code;
        // Back is consumed on both down and up events, so the superclass never sees it and the
        // activity doesn't close on a single press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return_code = true;
            // Counting only an initial key-down means holding the key or the key-up event can't
            // act as the second press.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                long currentTime = System.currentTimeMillis();//获取系统时间 
                // Worked example: a press at 10000 ms shows the toast and stores 10000; a press at
                // 13000 ms differs by 3000, so the app finishes and exits; at 16000 ms instead the
                // difference is 6000 and the toast shows again.
                if(currentTime-lastBackPressTime>5000){//判断是否大于5秒 
                    Toast.makeText(MainActivity.this, R.string.exit,   
                    Toast.LENGTH_SHORT).show();   
                    lastBackPressTime = System.currentTimeMillis();//更新lastBackPressTime 
                } else {
                    finish();   
                    System.exit(0);
                }
            }
        } else {
            return_code = super.dispatchKeyEvent(event);
        }
        return return_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //我们自己做标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // AppState must be loaded before its productType and serviceType fields are read on the
        // next two lines.
        AppState.load();
        shopType = AppState.productType;
        serviceType = AppState.serviceType;
        // The flag is read before the tabs are built because it decides below whether a starting
        // tab is picked.
        loadFirstFlag();
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        Intent intent = new Intent();
        // Picks the MENU tab's activity; for example, shop type 1 with service type 3 gives
        // MenuForScenicActivity, shop type 6 with service type 1 gives the same, and types 8 and 9
        // ignore the service type.
        switch (shopType) {
            case 1:
                if (serviceType == 2) {
                	intent.setClass(this, MenuFor4SActivity.class);
                }
                else if (serviceType == 3) {
                	intent.setClass(this, MenuForScenicActivity.class);
                }
                else if (serviceType == 4) {
                	intent.setClass(this, MenuForFSScenicActivity.class);
                }
                else {
                	intent.setClass(this, MenuForFSActivity.class);
                }
                break;
            case 2:
                if (serviceType == 2) {
                	intent.setClass(this, MenuFor4SActivity.class);
                }
                else {
                	intent.setClass(this, MenuForFSActivity.class);
                }
                break;
            case 3:
                if (serviceType == 2) {
                	intent.setClass(this, MenuFor4SActivity.class);
                }
                else {
                	intent.setClass(this, MenuForFSActivity.class);
                }
                break;
            case 4:
                if (serviceType == 2) {
                	intent.setClass(this, MenuFor4SActivity.class);
                }
                else {
                	intent.setClass(this, MenuForFSActivity.class);
                }
                break;
            case 5:
                if (serviceType == 2) {
                	intent.setClass(this, MenuFor4SActivity.class);
                }
                else {
                	intent.setClass(this, MenuForFSActivity.class);
                }
                break;
            case 6:
                if (serviceType == 2) {
                	intent.setClass(this, MenuFor4SActivity.class);
                }
                else {
                	intent.setClass(this, MenuForScenicActivity.class);
                }
                break;
            case 7:
                if (serviceType == 2) {
                	intent.setClass(this, MenuFor4SActivity.class);
                }
                else if (serviceType == 3) {
                	intent.setClass(this, MenuForScenicActivity.class);
                }
                else if (serviceType == 4) {
                	intent.setClass(this, MenuForFSScenicActivity.class);
                }
                else {
                	intent.setClass(this, MenuForFSActivity.class);
                }
                break;
            case 8: 
            	intent.setClass(this, MenuForFSActivity.class);
                break;
            case 9:    
            	intent.setClass(this, MenuForFSActivity.class);
                break;
            default:
                if (serviceType == 2) {
                	intent.setClass(this, MenuFor4SActivity.class);
                }
                else {
                	intent.setClass(this, MenuForFSActivity.class);
                }
                break;
        }
        // The same caption labels the tab indicator and is passed as the "titlename" extra.
        String caption = getString(R.string.main_menu_menu);
        intent.putExtra("titlename", caption);
        TabIndicatorView menuitemview = new TabIndicatorView(this, caption,
                R.drawable.btn_t01, "0",shopType);
        TabHost.TabSpec menuspec = tabHost.newTabSpec("MENU")
                .setIndicator(menuitemview).setContent(intent);
        menuspec.getTag();
        Utils.log();

        // The order of addTab fixes the tab indices used by setCurrentTab: MENU 0, HOME 1,
        // SHOPCART 2, ORDER 3, MORE 4.
        tabHost.addTab(menuspec);
        // A fresh Intent per tab keeps the class and extras set for the previous tab out of this
        // one.
        intent = new Intent();
        switch (shopType) {
            case 1:
                 intent.setClass(this, SalesPromotionActivity.class);
                break;
             case 2:
                 intent.setClass(this, ProductCategoryActivity.class);
                 break;
             case 3:
                 intent.setClass(this, SEAdsDisplayActivity.class);
                 break;
             case 4:
            	 intent.setClass(this, YewuActivity.class);
                 break;
             case 5:
                 intent.setClass(this, SalesPromotionActivity.class);
                 break;
             case 6:
            	 intent.putExtra("jumpstyle", 4);
                 intent.setClass(this, ProductsListMapActivity.class);
                 break;
             case 7:
            	 intent.setClass(this, ArticleCategoryActivity.class);
                 break;
             case 8: 
            	 // Shop types 8 and 9 open the article list with level 0 and category 0.
            	 intent.putExtra("clevel", 0);
                 intent.putExtra("cid", 0);
                 intent.setClass(this, ArticlesListActivity.class);
             break;
             case 9:
            	 intent.putExtra("clevel", 0);
                 intent.putExtra("cid", 0);
                 intent.setClass(this, ArticlesListActivity.class);
             break;
             default: 
            	 intent.setClass(this, SalesPromotionActivity.class);
        }
        // Added after the switch, so every HOME target receives "from" 1 whichever branch ran.
        intent.putExtra("from", 1);
        caption = getString(R.string.main_menu_home);
        intent.putExtra("titlename", caption);
        TabIndicatorView pubitemview = new TabIndicatorView(this, caption,
                R.drawable.btn_t02, "1", shopType);
        
        homeBadge = pubitemview.badge;
        TabHost.TabSpec pubspec = tabHost.newTabSpec("HOME")
                .setIndicator(pubitemview).setContent(intent);
        tabHost.addTab(pubspec);
        
        intent = new Intent();
         switch (shopType) {
         case 1:
        	 intent.setClass(this, YewuActivity.class);
             break;
         case 2:
             intent.setClass(this, AppointmentFor4sActivity.class);
             break;
         case 3:
             intent.setClass(this, SECallActivity.class);
             break;
         case 4:
        	 intent.setClass(this, OLConsultListActivity.class);
             break;
         case 5:
        	 // For shop type 5 the cart tab follows LogoActivity.runMode: mode 2 opens the grid
        	 // category screen, while modes 1 and 3 open the list screen with the mode passed as
        	 // "showtype".
        	 if (LogoActivity.runMode == 2) {
        		 intent.setClass(this, ProductCategoryForGridActivity.class);
        	 }
        	 else if ((LogoActivity.runMode == 1) || (LogoActivity.runMode == 3)) {
        		 intent.putExtra("showtype", LogoActivity.runMode);
        		 intent.setClass(this, ProductCategoryActivity.class);
        	 }
             break;
         case 6:
        	 intent.setClass(this, BusinessActivity.class);
             break;
         case 7:
        	 intent.setClass(this, YewuActivity.class);
             break;
         case 8: 
        	 intent.setClass(this, YewuActivity.class);
         break;
         case 9:    
        	 intent.setClass(this, YewuActivity.class);
         default:
        	 intent.setClass(this, YewuActivity.class);
         }
         intent.putExtra("from", 1);
         caption = getString(R.string.main_menu_shopcart);
         intent.putExtra("titlename", caption);
         TabIndicatorView yewuitemview = new TabIndicatorView(this, caption,
                 R.drawable.btn_t03, "1", shopType);
         cartBadge = yewuitemview.badge;
         TabHost.TabSpec yewuspec = tabHost.newTabSpec("SHOPCART")
                 .setIndicator(yewuitemview).setContent(intent);
         tabHost.addTab(yewuspec);
        intent = new Intent();
        caption = getString(R.string.main_menu_order);
        // The title is set before the switch, so case 8 replaces it with the se_call string while
        // the tab indicator still shows the order caption.
        intent.putExtra("titlename", caption);
        switch (shopType) {
            case 1:
            	if (LogoActivity.runMode == 2) {
            		intent.setClass(this, ProductCategoryForGridActivity.class);
            	}
            	else if ((LogoActivity.runMode == 1) || (LogoActivity.runMode == 3)) {
            		intent.putExtra("showtype", LogoActivity.runMode);
            		intent.setClass(this, ProductCategoryActivity.class);
            	}
        		break;
            case 2:
                intent.setClass(this, ArticleCategoryActivity.class);
                intent.putExtra("clevel", 1);
                intent.putExtra("cid", 0);
                break;
            case 3:
                intent.setClass(this, BusinessActivity.class);
                break;
            case 4:
            	intent.setClass(this, AppointmentForFxActivity.class);
                break;
            case 5:
            	intent.setClass(this, AppointmentForFxActivity.class);
                break;
            case 6:
           	 	intent.setClass(this, ArticleCategoryActivity.class);
                break;
            case 7:
                intent.setClass(this, CallHotlineActivity.class);
                break;
            case 8:
            	intent.putExtra("titlename", getString(R.string.se_call));
                intent.setClass(this, CallHotlineActivity.class);
            break;
            case 9:    
                intent.putExtra("jumpstyle", 2);
           	 	intent.setClass(this, ProductsListMapActivity.class);
            break;
            default:
            	if (LogoActivity.runMode == 2) {
            		intent.setClass(this, ProductCategoryForGridActivity.class);
            	}
            	else if ((LogoActivity.runMode == 1) || (LogoActivity.runMode == 3)) {
            		intent.putExtra("showtype", LogoActivity.runMode);
            		intent.setClass(this, ProductCategoryActivity.class);
            	}
               break;
               
         }
        intent.putExtra("from", 1);
        TabIndicatorView yuyueitemview = new TabIndicatorView(this, caption,
                R.drawable.btn_t04, "0", shopType);

        TabHost.TabSpec yuyuespec = tabHost.newTabSpec("ORDER").setIndicator(
                yuyueitemview).setContent(intent);
        tabHost.addTab(yuyuespec);
        caption = getString(R.string.main_menu_more);
        // The MORE tab opens MoreActivity for every shop type.
        intent = new Intent().setClass(this, MoreActivity.class);
        intent.putExtra("titlename", caption);
        TabIndicatorView gengduoitemview = new TabIndicatorView(this, caption,
                R.drawable.btn_t05, "0",shopType);

        TabHost.TabSpec gengduospec = tabHost.newTabSpec("MORE")
                .setIndicator(gengduoitemview).setContent(intent);

        tabHost.addTab(gengduospec);
        // A starting tab is chosen only when the launch isn't flagged as first; for example, shop
        // type 3 opens HOME at index 1 and shop type 5 opens MENU at index 0.
        if (!firstLaunch) {
            switch (shopType) {
                case 1:
                    tabHost.setCurrentTab(1);
                    break;
                case 2:
                    tabHost.setCurrentTab(0);
                    break;
                case 3:
                	tabHost.setCurrentTab(1);
                    break;
                case 4:
                	tabHost.setCurrentTab(0);
                    break;
                case 5:
                	tabHost.setCurrentTab(0);
                    break;
                case 6:
                	tabHost.setCurrentTab(0);
                    break;
                case 7:
                	tabHost.setCurrentTab(0);
                    break;
                case 8:
                	tabHost.setCurrentTab(0);
                	break;
                case 9:
                	tabHost.setCurrentTab(0);
                	break;
                default:
                    tabHost.setCurrentTab(1);
                    break;

            }
        }
        // Registered after the tabs are added and the starting tab is set, so those initial
        // selections don't reach TabChangeListener.
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        // Runs last because it depends on homeBadge and cartBadge, which are assigned above.
        updateBadges();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets loadFirstFlag read the new extras through getIntent
        // instead of the launch intent.
        setIntent(intent);
        Utils.log();
        loadFirstFlag();
        // Because firstLaunch keeps its previous value when the new intent has no "first" key, an
        // earlier true sends every later intent back to the MENU tab.
        if (firstLaunch) {
            tabHost.setCurrentTab(0);
        }
        updateBadges();
    }
}
