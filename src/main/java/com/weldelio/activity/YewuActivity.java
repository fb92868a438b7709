/*
 * Lists client businesses. onCreate sets up the title, the list and the failure text, then calls
 * loadBusinessList, which requests page 1 of getbusinesslist with YewuCallback as the receiver.
 * handler is a YewuHandler bound to this activity, and tapping the failure text retries through
 * YewuRetryListener. On resume, a visible cart badge on MainActivity is hidden, the "business"
 * preference flag is cleared, a toast is shown and the list is requested again.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Business;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * 功能描述: 客户企业
 *
 ***************************************************************************/

public class YewuActivity extends Activity {
	LinearLayout loadingLayout;
	List items;
	ListView listView;
	TextView failView;
	YewuAdapter adapter;
	private RelativeLayout listItemLayout;
	private Button homeButton;
	private TextView titleView;
	List<Business> dataList = new ArrayList<Business>();

	private int screenWidth;
	private int screenHeight;

	private int curPage = 0;

	Handler handler = new YewuHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yewu);

		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		float scale = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Screens 320 pixels wide or less are multiplied by density and rounded up, so 320 at
		// density 2 becomes 640.
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * scale);
			screenHeight = (int) Math.ceil(screenHeight * scale);
		}
		homeButton = (Button) findViewById(R.id.gohome_btn);
		homeButton.setVisibility(Button.GONE);

		// Extras must be present, because "titlename" is read from them directly.
		Bundle extras = getIntent().getExtras();
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(extras.getString("titlename"));

		failView = (TextView) findViewById(R.id.tv_yewu_loadfail);
		failView.setText(R.string.load_fail_net);
		listView = (ListView) findViewById(R.id.lv_yewu);
		listView.setDivider(null);
		loadingLayout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		listItemLayout = (RelativeLayout) findViewById(R.id.rl_list_item_yewu);

		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				screenWidth, screenWidth / 2);

		loadBusinessList();
		failView.setOnClickListener(new YewuRetryListener(this));
	}

	/**
	 * Sends the same request every time, so it can be called again from onResume or a retry
	 * without extra state.
	 */
	final void loadBusinessList() {
		try {
			DHotelRequestParams params = new DHotelRequestParams();
			// The values are fixed at client 1, page 1 and page size 100, so at most the first 100
			// businesses are requested and no further page is ever asked for here.
			params.put("clientid", "1");
			params.put("curpage", "1");
			params.put("pagesize", "100");
			ApiClient.request(YewuActivity.this, "getbusinesslist", params,
					new YewuCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// cartBadge is a static view owned by MainActivity. The reload here happens only while it
		// is visible. On a first start with the badge visible, this makes a second request right
		// after the one from onCreate.
		if (MainActivity.cartBadge.getVisibility() == View.VISIBLE) {
			MainActivity.cartBadge.setVisibility(View.GONE);
			SharedPreferences.Editor edit = getSharedPreferences(
					"DHotelService", MODE_PRIVATE).edit();
			edit.putBoolean("business", false);
			// commit writes the cleared "business" flag to the DHotelService preferences
			// synchronously before the reload starts.
			edit.commit();
			Toast.makeText(getApplicationContext(), R.string.yewu_scroll, Toast.LENGTH_LONG)
					.show();
			loadBusinessList();
		}
	}

}
