/*
 * Shows a searchable list of shops loaded 10 at a time. loadShops requests "getshoplist" with the
 * keyword as "address" and the page number, and hands ShopSearchCallback a Message whose what is
 * 260. onCreate loads page 1 with an empty keyword. The search button reloads page 1 for the typed
 * keyword, and the footer's more text is handled by ShopMoreClickListener. pageNumber, shopList,
 * keyword and the layouts are package-visible so that helpers holding this activity can update
 * them.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店
 */
public class ShopActivity extends Activity implements View.OnClickListener {
	Context context = this;

	Handler handler = new ShopHandler(this);

	private TextView titleView;
	private Button searchButton;
	private EditText searchText;
	ListView resultList;
	TextView emptyView;
	LinearLayout loadingLayout;

	ContactFragment adapter;

	View footerView;

	LinearLayout moreLayout;

	LinearLayout moreLoadingLayout;

	List pageShops = null;
	List shopList = null;

	/**
	 * pageNumber tracks the next page for paging; initialPage is used only for the first load in
	 * onCreate.
	 */
	int pageNumber = 1;
	int initialPage = 1;

	String keyword = "";

	public void goHome(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 门店关键字查询
		setContentView(R.layout.search_shop);

		pageShops = new ArrayList();
		shopList = new ArrayList();
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(R.string.business_others);

		searchButton = (Button) findViewById(R.id.do_search);
		searchButton.setOnClickListener(this);
		searchText = (EditText) findViewById(R.id.search_text);
		resultList = (ListView) findViewById(R.id.search_result);
		emptyView = (TextView) findViewById(R.id.empty_view);
		resultList.setEmptyView(emptyView);
		adapter = new ContactFragment(this);

		footerView = LayoutInflater.from(this).inflate(R.layout.listfooter, null);
		moreLayout = (LinearLayout) footerView.findViewById(R.id.more1);
		moreLoadingLayout = (LinearLayout) footerView.findViewById(R.id.more1_loading);

		// The footer is added before setAdapter, because older Android versions reject footers
		// added after an adapter is set.
		resultList.addFooterView(footerView);

		((TextView) footerView.findViewById(R.id.msg)).setOnClickListener(new ShopMoreClickListener(this));

		resultList.setAdapter(adapter);

		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);

		loadShops("", initialPage);
	}

	/**
	 * load shops
	 * 
	 * @param keyword
	 * @param page
	 */
	public final void loadShops(String keyword, int page) {
		try {
			// A fresh Message, not one from handler's pool, is passed to the callback with what
			// set to 260.
			Message message = new Message();
			message.what = 260;
			DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
			dHotelRequestParams.put("address", keyword);
			dHotelRequestParams.put("curpage", page + "");
			dHotelRequestParams.put("pagesize", "10");
			ApiClient.request(this, "getshoplist", dHotelRequestParams, new ShopSearchCallback(this, message));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.do_search:
			try {
				String keyword = searchText.getText().toString().trim();
				// A non-empty trimmed keyword clears the collected shops and fetches page 1 for
				// it. An empty one shows a toast, and reloads the unfiltered page 1 only when no
				// shops are listed.
				if (!keyword.equals("")) {
					this.keyword = keyword;
					loadingLayout.setVisibility(View.VISIBLE);
					shopList.clear();
					loadShops(this.keyword, 1);
				} else {
					Toast.makeText(getApplicationContext(), R.string.shop_nokey, 1000).show();
					if (shopList.isEmpty()) {
						loadingLayout.setVisibility(View.VISIBLE);
						this.keyword = "";
						loadShops(this.keyword, 1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The soft keyboard is hidden after either branch, including after a failure.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			break;

		default:
			break;
		}
	}
}
