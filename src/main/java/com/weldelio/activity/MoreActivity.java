/*
 * Shows a "more" menu as a web page. onCreate reads the server base from the "DHotelService"
 * preferences, getUrl builds the page address, and the page loads in a WebView that exposes this
 * activity to its JavaScript as "more". The page calls getMores with the menu data, and that data
 * is posted to mHandler so the work leaves the WebView's JavaScript thread. onItemClick then turns
 * a tapped item's codes into a screen launch or an action. The share request and the update check
 * go through ApiClient, with callbacks that are given this activity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ResultMessage;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

/**
 * 更多
 */
public class MoreActivity extends Activity {

    /**
     * Assigned in initview; initWebView and the final loadUrl in onCreate both dereference it, so
     * initview must run first.
     */
    WebView mWebview;
    private static final String TAG = "MoreActivity";
    SharedPreferences mPreferences = null;
    /**
     * Read once in onCreate and used as the prefix in getUrl, so it must be set before getUrl
     * runs; with no stored "server" value the built-in default is used.
     */
    String server;
    /** 获得短信失败 */
    private static final int GETSMSFAIL = 1;
    /** 获得短信成功 */
    protected static final int GETSMSSUCCESS = 2;

    /** “返回”按钮 */
    private Button goHomeButton;
    /** 标题 */
    private TextView topTitle;

    ResultMessage shareMessage;
    /** 刷新按钮 */
    private Button right_btn;
    /**
     * Starts at 1 and is overwritten from AppState.productType in onCreate; in onItemClick only
     * icon code 11 reads it, where 1 switches the main tab instead of opening YewuActivity.
     */
    private int productType = 1;
    /** 加载动画 */
    LinearLayout satr_loading_layout;

    /** Handler. */
    Handler mHandler = new SmsHandler(this);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_info);
        // This preferences file is separate from the "DHotel" file that getUrl reads the uid from.
        mPreferences = getSharedPreferences("DHotelService", MODE_PRIVATE);
        server = mPreferences.getString("server", "http://api.sh2.appserver.example/");

        // 初始化控件
        initview();

        // 初始化webview
        initWebView();

        // Copied before the page loads, so item taps arriving from the page see the current
        // product type.
        productType = AppState.productType;
        // Loaded last, after initWebView registered the "more" interface, so the page can call
        // getMores as soon as its script runs.
        mWebview.loadUrl(getUrl());
    }

    /**
     * Builds the URL of the "more" page from {@link #server}.
     * 
     * @return the page URL
     */
    String getUrl() {
        // Example with server "S", tenant "T", uid "U", version "V" and phone "P": the result is
        // "S" + "app/getmores.do?tenantid=T&systype=android&clientid=U&version=V&phone=P".
        StringBuilder sBuilder = new StringBuilder();

        sBuilder.append(server);
        sBuilder.append("app/getmores.do");
        sBuilder.append("?tenantid=" + LogoActivity.tenantId);
        sBuilder.append("&systype=android");
        // A missing uid still adds the clientid parameter, with an empty value, rather than
        // dropping it.
        sBuilder.append("&clientid=" + getSharedPreferences("DHotel", 0).getString("uid", ""));
        try {
            // If the package lookup throws, the whole version parameter is left out and the URL
            // goes straight on to phone.
            sBuilder.append("&version=" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sBuilder.append("&phone=" +LogoActivity.servicePhone);

        return sBuilder.toString();
    }


    /**
     * Posts the menu item data to {@link #mHandler}.
     */
    @JavascriptInterface
    public void getMores(String taskNames, String iconDraw, String texts, String states, String imageUrls,
            String webUrls, String infoIds) {
        // JavascriptInterface calls arrive on a WebView thread, not the UI thread, so the data is
        // wrapped in a task and posted to mHandler. This seven-argument form takes the page's
        // first two values as task name then icon code, and passes null for the show types.
        mHandler.post(new MoresWithTypeTask(this, iconDraw, taskNames, texts, states, imageUrls, webUrls, infoIds,
                null));
    }


    /**
     * Posts the menu item data, including the show types, to {@link #mHandler}.
     */
    @JavascriptInterface
    public void getMores(String iconDraw, String taskNames, String texts, String states, String imageUrls,
            String webUrls, String infoIds, String showTypes) {
        // The eight-argument form takes the icon code first and also carries the show types, which
        // onItemClick parses as an integer for icon codes 8 and 9 and compares with "1" and "2"
        // for code 12.
        mHandler.post(new MoresWithTypeTask(this, iconDraw, taskNames, texts, states, imageUrls, webUrls, infoIds,
                showTypes));
    }

    /**
     * 初始化控件
     */
    private void initview() {
        mWebview = (WebView) findViewById(R.id.webview_details);
        goHomeButton = (Button) findViewById(R.id.gohome_btn);
        topTitle = (TextView) findViewById(R.id.title_name);
        topTitle.setText(this.getString(R.string.main_menu_more));
        satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
        goHomeButton.setVisibility(View.GONE);
        // 显示webview
        mWebview.setVisibility(View.VISIBLE);
        right_btn = (Button) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setBackgroundResource(R.drawable.refresh);
        // The refresh button gets its own listener object holding this activity, and the reload
        // behaviour lives in that listener.
        right_btn.setOnClickListener(new ReloadClickListener(this));

        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionName
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation, before onCreate runs, so initWebView can install it
     * even though it is declared among the methods.
     */
    private WebViewClient client = new WebLoadClient(this);

    public void initWebView() {
        WebSettings webSettings = mWebview.getSettings();
        // JavaScript must be on for the page to call the "more" interface registered below.
        webSettings.setJavaScriptEnabled(true);
        // Lays the page content out in a single column fitted to the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (mWebview != null) {
            mWebview.setWebViewClient(client);
        }

        // Exposes this activity under the name "more"; on API 17 and later only methods marked
        // JavascriptInterface, here the two getMores forms, can be called from the page.
        mWebview.addJavascriptInterface(this, "more");
    }

    /**
     * Dispatches a tapped menu item. Any infoIds other than "1" opens the about page for that id;
     * with "1" the icon code picks the action. The other strings are reused per case: states is
     * the final-category flag, imageUrls the category level, categoryId the category or form id,
     * and webUrls the link for code 20. A non-numeric iconDraw makes Integer.parseInt throw, and
     * so does a non-numeric states, showTypes, imageUrls or categoryId for codes 8 and 9.
     */
    public void onItemClick(final String states, final String iconDraw, final String taskNames,
            final String categoryId, final String showTypes, final String imageUrls, final String webUrls,
            final String infoIds) {
        if (!infoIds.equals("1")) {
            this.aboutdyd(infoIds);
        } else {
            // 点击活动
            switch (Integer.parseInt(iconDraw)) {
            // Icon codes with no case, such as 7, 25, 27 or anything above 28, leave the switch
            // without any action.
            case 1:
                // 转到拨号界面
                Intent intent = new Intent(this, CallHotlineActivity.class);
                intent.putExtra("titlename", taskNames);
                this.startActivity(intent);
                break;
            case 2:
                // The map opens only when all three location values from LogoActivity are non-null
                // and non-empty; otherwise a toast says no map is available.
                if (LogoActivity.longitude != null
                        && LogoActivity.latitude != null
                        && LogoActivity.address != null
                        && !LogoActivity.longitude.equals("")
                        && !LogoActivity.latitude.equals("")
                        && !LogoActivity.address.equals("")) {
                    Intent myIntent = new Intent();
                    myIntent.setClass(this.getApplicationContext(), ProductsListMapActivity.class);
                    myIntent.putExtra("latitude", LogoActivity.latitude);
                    myIntent.putExtra("longitude", LogoActivity.longitude);
                    myIntent.putExtra("address", LogoActivity.address);
                    myIntent.putExtra("jumpstyle", 1);
                    this.startActivity(myIntent);
                } else {
                    Toast.makeText(this, this.getString(R.string.toast_nomap), Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                Intent intent_03 = new Intent(this, MessageActivity.class);
                this.startActivity(intent_03);
                break;
            case 4:
                // Only starts the share request; nothing is shown to the user here.
                getSMSBody();
                break;
            case 5:
                // 转到公司信息详细
                Intent intent_05 = new Intent(this, BusinessActivity.class);
                intent_05.putExtra("titlename", this.getString(R.string.business_info));
                this.startActivity(intent_05);
                break;
            case 6:
                // 转到收藏
                Intent intent_06 = new Intent(this, MyfavActivity.class);
                this.startActivity(intent_06);
                break;
            case 8:
                Intent intent_08 = new Intent();
                int showType = Integer.parseInt(showTypes);
                int finalCat = Integer.parseInt(states);
                intent_08.putExtra("cid", Integer.parseInt(categoryId));
                intent_08.putExtra("titlename", taskNames);
                // 经营风格
                intent_08.putExtra("showtype", showType);
                intent_08.putExtra("clevel", Integer.parseInt(imageUrls));

                // Example: states "1" opens ProductsListActivity whatever the show type. States
                // "0" with showTypes "2" opens ProductCategoryForGridActivity. States "0" with
                // showTypes "1", or states "2", opens ProductCategoryActivity.
                if (finalCat == 1) {
                    // 转到三级分类
                    intent_08.setClass(this, ProductsListActivity.class);
                } else {
                    if (finalCat == 0 && showType == 2) {
                        // 转到三级分类
                        intent_08.setClass(this, ProductCategoryForGridActivity.class);
                    } else {
                        // 转到二级分类
                        intent_08.setClass(this, ProductCategoryActivity.class);
                    }

                }
                intent_08.putExtra("titlename", taskNames);
                this.startActivity(intent_08);
                break;
            case 9:
                // 到达咨询二级或三级页
                Intent intent_09 = new Intent();
                intent_09.putExtra("showtype", Integer.parseInt(showTypes));
                intent_09.putExtra("clevel", Integer.parseInt(imageUrls));
                int articleFinalCat = Integer.parseInt(states);
                // Only final-category values 1 and 0 choose a target class here.
                if (articleFinalCat == 1) {
                    // 转到三级咨询分类
                    intent_09.setClass(this, ArticlesListActivity.class);
                } else if (articleFinalCat == 0) {
                    // 转到二级咨询分类
                    intent_09.setClass(this, ArticleCategoryActivity.class);
                }
                intent_09.putExtra("titlename", taskNames);
                intent_09.putExtra("cid", Integer.parseInt(categoryId));
                this.startActivity(intent_09);
                break;
            case 10:
                // 意见反馈
                Intent intent_10 = new Intent(this, ViewFeedBackActivity.class);
                intent_10.putExtra("titlename", taskNames);
                this.startActivity(intent_10);
                break;
            case 11:
                // 到达切换到首页页面
                Intent intent_11 = new Intent();
                // productType 1 switches MainActivity's shared tab host to tab index 2 instead of
                // starting a new screen; any other value opens YewuActivity.
                if (productType == 1) {
                    // 转到首页
                    MainActivity.tabHost.setCurrentTab(2);
                } else {
                    intent_11.setClass(this, YewuActivity.class);
                    intent_11.putExtra("titlename", getResources().getString(R.string.business_show));
                    this.startActivity(intent_11);
                }
                break;
            case 12:
                // 到达企业信息页面
                Intent intent_12 = new Intent();

                // showTypes "2" opens the map list with jumpstyle 2 and no location extras, unlike
                // code 2, which sends jumpstyle 1 with coordinates. "1", null and every other
                // value open ShopActivity.
                if (showTypes != null && showTypes.equals("1")) {
                    intent_12.setClass(this, ShopActivity.class);
                } else if (showTypes != null && showTypes.equals("2")) {
                    intent_12.setClass(this.getApplicationContext(), ProductsListMapActivity.class);
                    intent_12.putExtra("jumpstyle", 2);

                } else {
                    intent_12.setClass(this, ShopActivity.class);
                }
                this.startActivity(intent_12);
                break;
            case 13:
                // 转到公司信息
                Intent intent_13 = new Intent(this, BusinessActivity.class);
                intent_13.putExtra("titlename", this.getString(R.string.business_info));
                this.startActivity(intent_13);
                break;
            case 14:
                // calltel and update ignore their View argument, so null is passed when they are
                // reached from a menu item.
                calltel(null);
                break;
            case 15:
                update(null);
                break;
            case 16:
                // 关于页面
                aboutdyd(infoIds);
                break;
            case 17:
                helpwords();
                break;
            case 18:
                privacy();
                break;
            case 19:
                copyright();
                break;
            case 20:
                // 转到外联url页面
                Intent intent_20 = new Intent(this, LoadUrlActivity.class);
                intent_20.putExtra("titlename", taskNames);
                intent_20.putExtra("webViewUrl", webUrls);
                this.startActivity(intent_20);
                break;
            case 21:
                // 预约信息
                Intent intent_21 = new Intent(this, AppointmentActivity.class);
                // Here the category id goes out as a String, while codes 8 and 9 send it as an
                // int. Only "1" and "3" add a title; any other id starts the form without one.
                intent_21.putExtra("cate", categoryId);
                if (categoryId.equals("1")) {
                    intent_21.putExtra("titlename", getResources().getString(R.string.appa_form_1));
                } else if (categoryId.equals("3")) {
                    intent_21.putExtra("titlename", getResources().getString(R.string.appa_form_2));
                }
                this.startActivity(intent_21);
                break;
            case 22:
                // 推荐
                Intent intent_22 = new Intent(this, ProductBoutiqueActivity.class);
                intent_22.putExtra("titlename", taskNames);
                this.startActivity(intent_22);
                break;
            case 23:
                // 预订
                Intent intent_23 = new Intent(this.getApplicationContext(), AppointmentForFxActivity.class);
                intent_23.putExtra("titlename", taskNames);
                this.startActivity(intent_23);
                break;
            case 24:
                // 在线答疑
                Intent intent_24 = new Intent(this.getApplicationContext(), OLConsultListActivity.class);
                intent_24.putExtra("titlename", taskNames);
                this.startActivity(intent_24);
                break;
            case 26:
                // 进入风格咨询页
                Intent intent_26 = new Intent(this.getApplicationContext(), ArticlesListActivity.class);
                // Uses a fixed level and category id of zero, unlike code 9, which takes both from
                // the item.
                intent_26.putExtra("clevel", 0);
                intent_26.putExtra("cid", 0);
                intent_26.putExtra("titlename", taskNames);
                this.startActivity(intent_26);
                break;
            case 28:
                technologySupport();
                break;
            }// switch

        }
    }

    private void getSMSBody() {

        // The message is obtained from mHandler so that it targets that handler, and its what
        // starts as GETSMSFAIL; ShareInfoCallback receives both this activity and the message.
        Message msg = mHandler.obtainMessage();
        msg.what = GETSMSFAIL;

        // The share request carries no parameters of its own.
        DHotelRequestParams params = new DHotelRequestParams();

        ShareInfoCallback callback = new ShareInfoCallback(this, msg);

        ApiClient.request(this, "share", params, callback);
    }

    /**
     * 服务热线
     * 
     * @param v
     */
    public void calltel(View v) {
        // Hyphens are stripped before dialling, e.g. "400-123-4567" becomes "4001234567"; other
        // characters such as spaces are kept.
        Utils.callPhone(this, LogoActivity.servicePhone.replace("-", ""));
    }

    /**
     * 关于页面
     * 
     * @param id
     */
    public void aboutdyd(String id) {
        Intent intent = new Intent(this, CompanyDetailsActivity.class);
        intent.putExtra("infotype", 11);
        intent.putExtra("infoId", id);
        startActivity(intent);
    }

    /**
     * 帮助与反馈
     */
    public void helpwords() {
        Intent intent = new Intent(this, CompanyDetailsActivity.class);
        intent.putExtra("infotype", 12);
        intent.putExtra("infoId", "1");
        startActivity(intent);
    }

    /**
     * 隐私保护
     */
    public void privacy() {
        Intent intent = new Intent(this, CompanyDetailsActivity.class);
        intent.putExtra("infotype", 13);
        intent.putExtra("infoId", "1");
        startActivity(intent);
    }

    /**
     * 版权声明
     */
    public void copyright() {
        Intent intent = new Intent(this, CompanyDetailsActivity.class);
        intent.putExtra("infotype", 14);
        intent.putExtra("infoId", "1");
        startActivity(intent);
    }

    /**
     * 技术支持
     */
    public void technologySupport() {
        Intent intent = new Intent(this, CompanyDetailsActivity.class);
        intent.putExtra("infotype", 16);
        intent.putExtra("infoId", "1");
        startActivity(intent);
    }

    /**
     * 清除缓存
     * 
     * @param v
     */
    public void deletecache(View v) {
        Toast.makeText(this.getApplicationContext(), "deletecache", Toast.LENGTH_SHORT).show();
    }

    /**
     * 软件更新
     * 
     * @param v
     */
    public void update(View v) {

        // The toast appears before the request goes out, so the user gets feedback while the check
        // is still pending.
        Toast.makeText(this.getApplicationContext(), R.string.updating, Toast.LENGTH_SHORT).show();
        AppUpdate();
    }

    /**
     * 软件更新，获取服务器端最新软件包名及版本号
     */

    public void AppUpdate() {
        DHotelRequestParams params=new DHotelRequestParams();
        UpdateCheckCallback callback=new UpdateCheckCallback(this);
        // Sent with empty parameters; the reply is left entirely to UpdateCheckCallback, which
        // holds this activity.
        ApiClient.request(this, "updateversion", params, callback);
    }

}
