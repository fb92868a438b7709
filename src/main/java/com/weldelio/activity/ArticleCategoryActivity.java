/*
 * Paged list of categories for the id and level received in the launching intent. onCreate builds
 * a footer with a "more" text and a loading-more layout, then requests page 1 through loadPage
 * with request type 1. Each "more" tap advances curPage and calls loadPage with request type 2, so
 * the callback can tell a first load from a later page. Offline, loadPage shows the empty view and
 * sends the message straight to the handler. The refresh button, the wireless-settings button and
 * onRestart instead post handler message 0 after a delay. Tapping a row opens either an article
 * list or another instance of this screen for the chosen subcategory.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.CategoryItem;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.NetUtil;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryActivity extends Activity implements OnClickListener,OnItemClickListener{
	ListView listView;
	LinearLayout loadingLayout,loadingMoreLayout;
	Button refreshButton,settingsButton;
	View emptyView,footerView;
	ArticleCategoryAdapter adapter;
	List<CategoryItem> categories = new ArrayList<CategoryItem>();
	/**
	 * curPage starts at 1, and only the footer's "more" tap advances it.
	 */
	int pageSize = 60,curPage = 1;
	boolean loadingMore = false;
	Handler handler = new ArticleCategoryHandler(this);
	private TextView titleView;
	private Button rightButton;
	private Button homeButton;
	TextView noNetText,moreView;
	/**
	 * Toggled on each settings tap. onRestart schedules a reload only while this is true and no
	 * categories are loaded, and then toggles it back.
	 */
	private boolean waitingForNetwork = false;
	 int categoryId,showType;
	private int categoryLevel;
	
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.refresh_net:
			// Checks connectivity before posting. Offline, it only shows a toast, so no reload is
			// queued.
			if(Utils.isNetworkAvailable(this.getApplicationContext())){
				loadingLayout.setVisibility(View.VISIBLE);
				// Shows the loading layout first, then posts handler message 0 one second later.
				handler.sendEmptyMessageDelayed(0, 1000);
			}else{
				Toast.makeText(this.getApplicationContext(), R.string.nonet, 1000).show();;
			}
			break;
		case R.id.set_net:
			waitingForNetwork = !waitingForNetwork;
			// Opens the system wireless settings screen by its action string, using request code
			// 0.
			intent = new Intent("android.settings.WIRELESS_SETTINGS");
			this.startActivityForResult(intent,0);
			break;
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.more_tv:
			moreView.setVisibility(View.GONE);
			loadingMoreLayout.setVisibility(View.VISIBLE);
			// Incremented before the request so loadPage sends the next page. For example, a tap
			// at curPage 1 requests page 2.
			curPage ++;
			loadPage(categoryId,2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_category);
		Intent intent = this.getIntent();
		categoryLevel = intent.getIntExtra("clevel", 0);
		categoryId = intent.getIntExtra("cid", 0);
		showType = this.getIntent().getIntExtra("showtype", 0);
		titleView = (TextView)this.findViewById(R.id.title_name);
		rightButton = (Button)this.findViewById(R.id.right_btn);
		rightButton.setVisibility(View.GONE);
		homeButton = (Button)this.findViewById(R.id.gohome_btn);
		homeButton.setOnClickListener(this);
		titleView.setText(this.getIntent().getStringExtra("titlename"));
		// A "from" extra of 1 hides the home button. Any other value, including a missing extra
		// (which reads as 0), keeps it.
		if(this.getIntent().getIntExtra("from", 0)==1){
			homeButton.setVisibility(View.GONE);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		footerView = inflater.inflate(R.layout.list_footer_btn, null);
		listView = (ListView)this.findViewById(R.id.app_List);
		// Added before any adapter is set, because ListView on older Android versions rejects
		// addFooterView after setAdapter.
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		loadingLayout = (LinearLayout) this.findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingMoreLayout = (LinearLayout)footerView.findViewById(R.id.loading_more);
		loadingMoreLayout.setVisibility(View.GONE);
		loadingMoreLayout.setOnClickListener(this);
		moreView = (TextView)footerView.findViewById(R.id.more_tv);
		moreView.setOnClickListener(this);
		noNetText = (TextView)this.findViewById(R.id.nonet_text);
		emptyView = this.findViewById(R.id.empty_view);
		refreshButton = (Button)this.findViewById(R.id.refresh_net);
		refreshButton.setOnClickListener(this);
		settingsButton = (Button)this.findViewById(R.id.set_net);
		settingsButton.setOnClickListener(this);
		adapter = new ArticleCategoryAdapter(this);
		// Request type 1 marks the first load. The "more" tap passes 2 for later pages.
		loadPage(categoryId,1);
	}

	final void loadPage(int cateId,int reqtype){
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", ""+curPage);
		params.put("pagesize", "15");
		params.put("catid", ""+cateId);
		params.put("catlevel", ""+categoryLevel);
		Message msg = new Message();            
        msg.what = 3; 
        ArticleCategoryCallback callback = new ArticleCategoryCallback(ArticleCategoryActivity.this, msg,reqtype); 
		// Online, the message travels with the callback. Offline, no request is made, and the same
		// what-3 message is sent straight to the handler after the empty view is shown.
		if(Utils.isNetworkAvailable(this)){
			ApiClient.request(this, "getpagecategorylist", params, callback);
		}else{
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Static and given the activity explicitly, so code outside an instance method can restore the
	 * footer: it re-adds the footer view, shows the "more" text and hides the loading-more layout.
	 */
	static void showFootView(ArticleCategoryActivity activity){
		activity.listView.addFooterView(activity.footerView);
		activity.moreView.setVisibility(View.VISIBLE);
		activity.loadingMoreLayout.setVisibility(View.GONE);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CategoryItem category = (CategoryItem)listView.getAdapter().getItem(position);
		// The footer row sits at position categories.size(), so this guard ignores footer taps.
		// For example, with 15 categories the footer is row 15.
		if(position < categories.size()){
			Intent intent = new Intent();
			// A finalCat of 1 opens the article list for this category. Any other value reopens
			// this activity for the subcategory and also passes its showType.
			if(category.finalCat == 1){
				intent.setClass(this, ArticlesListActivity.class);
				intent.putExtra("clevel", category.level);
			}
			else{
				intent.putExtra("showtype", category.showType);
				intent.putExtra("clevel", category.level);
				intent.setClass(this, ArticleCategoryActivity.class);
			}
			intent.putExtra("titlename", category.name);
			intent.putExtra("cid", category.id);
			startActivity(intent);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reload only when nothing has been loaded and the user has just come back from the
		// settings screen.
		if((categories==null || categories.isEmpty()) && waitingForNetwork){
			waitingForNetwork = !waitingForNetwork;
			loadingLayout.setVisibility(View.VISIBLE);
			if(NetUtil.networkChanged){
				// networkChanged is true inside this branch, so the expression evaluates to false
				// and clears the flag.
				NetUtil.networkChanged = !NetUtil.networkChanged? true:false;
				// A flagged network change retries after 1 second. Otherwise the retry waits 5
				// seconds.
				handler.sendEmptyMessageDelayed(0, 1000);
			}else{
				handler.sendEmptyMessageDelayed(0, 5000);
			}
		}
	}
}
