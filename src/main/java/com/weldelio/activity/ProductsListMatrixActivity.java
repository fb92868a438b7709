/*
 * Shows one product category as a list, fetching every product of that category in a single
 * request when the screen is created. onCreate reads the category id, level, display types and
 * title from the launching Intent. It then builds a "getproductlist" request and passes the reply
 * to a MatrixProductListHandler that carries a Message. With no network it skips the request and
 * shows the no-network empty view instead. Most fields are package-private, so helper classes in
 * this package that are given this activity (the adapter, handlers and close listener) can reach
 * them.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表(矩阵,商超)
 */
public class ProductsListMatrixActivity extends Activity {

	ListView productList;
	ProductMatrixAdapter adapter;
	View footerView,emptyView;
	LinearLayout loadingLayout;
	Button refreshButton,setNetButton;
	TextView noNetText;
	private Button goHomeButton;
	private int showType;
	int productShowType;
	private int catId, catLevel;
	private String titleName;
	private TextView moreText;
	private LinearLayout loadMoreLayout;
	private TextView titleText;
	List<ProductInfo> products = new ArrayList<ProductInfo>();
	int unpairedCount = 0;
	int maxCount = 60;
	private int currentPage = 1;
	protected String logTag = "ProductsListMatrixActivity";
	/**
	 * Created with the activity instance, so it exists before onCreate runs.
	 */
	Handler handler=new MatrixHandler(this);
	private int productListType;
	private int finalCat;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		titleText=(TextView) findViewById(R.id.title_name);
		productList = (ListView) findViewById(R.id.app_List);
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// The footer is added before setAdapter at the end of onCreate; on older platform versions
		// ListView rejects footers added after an adapter has been set.
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer_btn, null);
		moreText = (TextView) footerView.findViewById(R.id.more_tv);
		loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.loading_more);
		// The load-more spinner starts hidden, leaving only the footer text visible.
		loadMoreLayout.setVisibility(View.GONE);
		productList.addFooterView(footerView);
		emptyView = findViewById(R.id.empty_view);
		refreshButton = (Button) findViewById(R.id.refresh_net);
		setNetButton = (Button) findViewById(R.id.set_net);
		noNetText = (TextView) findViewById(R.id.nonet_text);
		loadingLayout.setVisibility(View.VISIBLE);
		goHomeButton = (Button) findViewById(R.id.gohome_btn);
		goHomeButton.setOnClickListener(new MatrixCloseClickListener(this));
		// The close listener is attached but the button is hidden, so it has no effect until
		// something makes the button visible.
		goHomeButton.setVisibility(View.GONE);
		Intent intent = getIntent();
		// Every int extra falls back to 0 when the launching Intent lacks it.
		catId = intent.getIntExtra("cid", 0);
		catLevel = intent.getIntExtra("clevel", 0);
		productShowType = intent.getIntExtra("productshowtype", 0);
		showType = intent.getIntExtra("showtype", 0);
		productListType = intent.getIntExtra("productlisttype", 0);
		finalCat = intent.getIntExtra("finalcat", 0);
		titleName = intent.getStringExtra("titlename");
		//--设置标题
		titleText.setText(titleName);
		//--构造请求参数
		DHotelRequestParams params = new DHotelRequestParams();
		// Asks for page 1 with a page size of 1000, so a category of up to 1000 products arrives
		// in one reply.
		params.put("curpage", "1");
		params.put("pagesize", "" + 1000);
		params.put("catid", catId + "");
		params.put("catlevel", catLevel + "");
		// When AppState.productType is 1, the stored user id is sent only if
		// LogoActivity.loginFlag is 1, otherwise "0"; for any other productType the stored id is
		// always sent. For example, productType 1 with loginFlag 0 sends userid "0".
		if(AppState.productType == 1){
			if(LogoActivity.loginFlag == 1){//LogoActivity.loginFlag是登录标志
				params.put("userid", PrefsUtil.getInt("userid")+"");
			}else{
				params.put("userid", "0");
			}
		}else{
			params.put("userid", PrefsUtil.getInt("userid")+"");
		}
		// The callback is built with this Message, whose what is 3.
		Message msg=new Message();
		msg.what=3;
		MatrixProductListHandler callback=new MatrixProductListHandler(this, msg);
		if (Utils.isNetworkAvailable(this)) {
			ApiClient.request(this, "getproductlist", params, callback);
		} else {
			// Offline, no request goes out and the adapter stays empty, so setEmptyView makes the
			// ListView display the no-network view.
			loadingLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			productList.setEmptyView(emptyView);
		}
		// Reads the extra again with a default of 1, so an Intent without "productshowtype" leaves
		// the field at 1 rather than the 0 read above.
		productShowType = getIntent().getIntExtra("productshowtype", 1);
		adapter = new ProductMatrixAdapter(this);
		productList.setAdapter(adapter);
	}
	
}
