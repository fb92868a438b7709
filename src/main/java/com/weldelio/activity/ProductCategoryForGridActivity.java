/*
 * Shows the subcategories of one category as swipeable pages of two-column grids, and opens the
 * next screen when a cell is tapped. onCreate reads the category id, level and display options
 * from the starting intent, shows the loading view and asks the server for the category list
 * through a callback bound to this activity; with no network it shows the empty view instead.
 * buildMenuPages rebuilds every page from the shared items list, so that list must be filled
 * before it runs. onItemClick reads the tapped CategoryItem and picks the target activity from its
 * flags.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.CategoryItem;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;
import com.weldelio.view.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryForGridActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	RelativeLayout menuLayout;
	ScrollLayout menuScrollLayout;
	LinearLayout loadingLayout;
	private TextView titleText;
	TextView emptyText;
	ImageView arrowRight;
	ImageView arrowLeft;
	
	private View noNetView;
	private LinearLayout noNetLayout;
	/** 顶部返回首页按钮 */
	private Button homeButton;
	
	/**
	 * Every page's adapter receives this same list together with its own page index.
	 */
	List<CategoryItem> items = new ArrayList<CategoryItem>();

	private int categoryId;
	/** 指定记录所属<b>CATEGORY</b>级别 */
	private int categoryLevel;
	/** 指定下一页的显示样式 */
	private int showType; 
	private String titleName;
	/**
	 * curPage stays 1 in this class and is sent with a page size of 1000, so one request asks for
	 * up to 1000 categories.
	 */
	private int curPage = 1;
	private int productShowType = 0;
	/** 产品显示列表的样式 */
	private int productListType;
	/** 判断产品是否需要登录(0：否，1：是) */
	private int isSecurity;
	
	/**
	 * The handler is built with this activity so it can reach its views.
	 */
	Handler handler = new ProductCategoryGridHandler(this);
	
	/** 每页显示 8 个分类，按页生成 GridView 加入 ScrollLayout */
	static void buildMenuPages(ProductCategoryForGridActivity activity) {
		// Old pages are removed first, so a repeated call does not stack duplicate grids.
		activity.menuScrollLayout.removeAllViews();
		// lastPage is the index of the last page, not a count, and the division is done on ints
		// before Math.ceil, so it rounds down: 10 items give 10/8 = 1, and pages 0 and 1 are
		// built.
		int lastPage = (int) Math.ceil(activity.items.size() / 8);
		if (lastPage == 0 && activity.items.size() > 8) {
			lastPage = 1;
		}
		// For an exact multiple of 8 one is subtracted: 16 items give 16/8 - 1 = 1, so two pages.
		// With no items lastPage becomes -1 and the loop builds no page.
		if (activity.items.size() % 8 == 0) {
			lastPage = activity.items.size() / 8 - 1;
		}
		// One set of params, filling the parent with a 20 px top margin, is shared by every page.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = 20;
		for (int page = 0; page <= lastPage; page++) {
			GridView gridView = new GridView(activity);
			gridView.setAdapter(new CategoryProductAdapter(activity, activity, activity.items, page));
			gridView.setNumColumns(2);
			gridView.setVerticalSpacing(35);
			gridView.setHorizontalSpacing(25);
			// The activity itself handles taps in every grid.
			gridView.setOnItemClickListener(activity);
			LinearLayout layout = new LinearLayout(activity);
			layout.addView(gridView, params);
			activity.menuScrollLayout.addView(layout);
		}
		// The arrows and the swipe hint appear only with more than 8 items, that is, more than one
		// page.
		if (activity.items.size() > 8) {
			activity.arrowRight.setVisibility(View.VISIBLE);
			activity.arrowLeft.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(), R.string.cfg_scroll, 1000).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.gohome_btn:
			finish();
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.category_scroll);

		Intent intent = getIntent();
		// Each missing int extra falls back to 0.
		categoryLevel = intent.getIntExtra("clevel", 0);
		categoryId = intent.getIntExtra("cid", 0);

		showType = intent.getIntExtra("showtype", 0);
		productShowType = intent.getIntExtra("productshowtype", 0);
		isSecurity = intent.getIntExtra("issecurity", 0);
		productListType = intent.getIntExtra("productlisttype", 0);
		
		titleName = intent.getStringExtra("titlename");
		

		loadingLayout = (LinearLayout)this.findViewById(R.id.theme_loading_layout);
		// noNetLayout refers to the same view as loadingLayout, so hiding it in the offline branch
		// hides the loading indicator.
		noNetLayout = loadingLayout;
		noNetView = this.findViewById(R.id.empty_view);
		
		titleText = (TextView)this.findViewById(R.id.title_name);
		menuScrollLayout = (ScrollLayout)this.findViewById(R.id.menu_scrollLayout);
		menuLayout = (RelativeLayout)this.findViewById(R.id.menu_rl);
		emptyText = (TextView)this.findViewById(R.id.empty_text);
		arrowRight = (ImageView)this.findViewById(R.id.arrimg_r);
		arrowLeft = (ImageView)this.findViewById(R.id.arrimg_l);
		homeButton = (Button)this.findViewById(R.id.gohome_btn);
		homeButton.setOnClickListener(this);
		
		titleText.setText(getIntent().getStringExtra("titlename"));
		// A "from" extra of 1 hides the home button.
		if (getIntent().getIntExtra("from", 0) == 1) {
			homeButton.setVisibility(View.GONE);
		}

		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", curPage+"");
		params.put("pagesize", "1000");
		params.put("catid", categoryId + "");
		params.put("catlevel", categoryLevel + "");
		// When AppState.productType is 1, the stored user id is sent only if
		// LogoActivity.loginFlag is 1, otherwise "0". For any other product type the stored id is
		// sent.
		if (AppState.productType == 1) {
			if (LogoActivity.loginFlag == 1) {
				params.put("userid", PrefsUtil.getInt("userid")+"");
			} else {
				params.put("userid", "0");
			}
		} else {
			params.put("userid", PrefsUtil.getInt("userid")+"");
		}
		
		// The callback receives this activity and a message whose what is 18.
		Message msg = new Message();
		msg.what = 18;
		ProductCategoryGridLoadCallback callback = new ProductCategoryGridLoadCallback(this, msg);
		// The grid stays hidden behind the loading view until the response is handled.
		loadingLayout.setVisibility(View.VISIBLE);
		menuScrollLayout.setVisibility(View.GONE);
		if(Utils.isNetworkAvailable(this)){
			ApiClient.request(this, "getcategorylist", params , callback);
		} else {
			noNetLayout.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
	}
	
	@Override
	protected void onPause() {

		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		CategoryItem category = (CategoryItem)(parent.getItemAtPosition(position));
		Intent intent = new Intent();
		
		int clevel = category.level;
		int showType = category.showType;
		int cfinal = category.finalCat;
		int issecurity = category.isSecurity;
		int productlisttype = category.productListType;
		int productnum = category.productNum;
		int productid = category.productId;
		// This overwrites the activity's own productShowType field with the tapped item's value.
		productShowType = category.productShowType;
		
		intent.putExtra("productshowtype", productShowType);
		
		intent.putExtra("cid",category.id);
		intent.putExtra("titlename",category.name);
		intent.putExtra("showtype", showType);
		intent.putExtra("finalcat", cfinal);
		intent.putExtra("productlisttype", productlisttype);
		intent.putExtra("clevel", clevel);
		intent.putExtra("productnum",productnum);
		intent.putExtra("productid",productid);
		
		// A final category (finalcat 1) leads to products, any other to another category screen.
		// Example: finalcat 1, issecurity 0, productnum 3 and productlisttype 1 open
		// ProductsListMatrixActivity.
		if(cfinal==1) {
			// A secured category with a stored user id of 0 goes to the login screen, with all the
			// extras above still attached.
			if(issecurity==1 && PrefsUtil.getInt("userid")==0) {
				// 加锁模块，未登录需要登录，跳转至登录页面
				intent.setClass(this, LoginActivity.class);
			} else if(productnum == 1) {
				// 如果单一产品
				if (productShowType==0) {
					intent.setClass(getApplicationContext(), ProductContentActivity.class);
				} else {
					intent.setClass(getApplicationContext(), ProductContentActivity_B.class);
				}
			} else if(productlisttype == 0) {
				// 列表显示
				intent.setClass(this, ProductsListActivity.class);
			} else if(productlisttype == 1) {
				intent.setClass(this, ProductsListMatrixActivity.class);
			} else {
				// 图库显示
				intent.setClass(this, ProductsListGalleryActivity.class);
			}
		} else if (showType==2) {
			// A non-final category with showType 2 opens this grid screen again for the tapped
			// category. Any other showType uses ProductCategoryActivity.
			intent.setClass(this, ProductCategoryForGridActivity.class);
		} else {
			intent.setClass(this, ProductCategoryActivity.class);
		}
		intent.putExtra("titlename",category.name);
		startActivity(intent);
		
		
	}
	
}
