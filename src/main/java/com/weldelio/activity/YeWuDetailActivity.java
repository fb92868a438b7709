/*
 * Shows one business's details. onCreate reads the id and title from the intent extras, shows the
 * loading layout and requests showbusinessinfo with that id and Utils.clientId, and
 * YeWuDetailCallback receives the response. messageHandler is a YeWuDetailHandler bound to this
 * activity. The package-visible fields (business, pics, descs, the layouts and the adapter) are
 * what those helpers can reach. calltel and goadd read business, which this class never assigns,
 * so they depend on it being set before a tap.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Business;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * 功能描述: 企业详细资料类
 *
 ***************************************************************************/

public class YeWuDetailActivity extends Activity {
	private String businessId;
	private String titleName;
	private TextView titleView;
	TextView phoneView;
	TextView addressView;
	Business business;
	LinearLayout loadingLayout;
	LinearLayout contentLayout;
	ListView listView;
	YeWuDetailAdapter adapter;

	LinearLayout telAddressLayout;
	RelativeLayout telLayout;
	RelativeLayout addressLayout;

	List pics = new ArrayList();
	List descs = new ArrayList();

	Handler messageHandler = new YeWuDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yewu_detail);
		// The launching intent must carry extras, because getString is called on them directly for
		// "id" and "titlename".
		Bundle bundle = getIntent().getExtras();
		this.businessId = bundle.getString("id");
		this.titleName = bundle.getString("titlename");
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(titleName);

		phoneView = (TextView) findViewById(R.id.tv_phone_yewu_detail);
		addressView = (TextView) findViewById(R.id.tv_yewu_detail_add);

		contentLayout = (LinearLayout) findViewById(R.id.ll_yewu_detal);
		loadingLayout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		listView = (ListView) findViewById(R.id.lv_yewu_detail);
		// The list does not take focus and shows no dividers or visible press highlight on its
		// rows.
		listView.setFocusable(false);
		listView.setDivider(null);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new YeWuDetailAdapter(this, this);

		telAddressLayout = (LinearLayout) findViewById(R.id.yewu_tel_addrs);
		telLayout = (RelativeLayout) findViewById(R.id.rl_yewu_tel);
		addressLayout = (RelativeLayout) findViewById(R.id.yewu_detail_add);

		loadingLayout.setVisibility(View.VISIBLE);
		// Errors while building the request are only printed, and the loading layout stays
		// visible.
		try {
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("id", businessId);
			params.put("client", Utils.clientId);
			ApiClient.request(this, "showbusinessinfo", params,
					new YeWuDetailCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goHome(View view) {
		finish();
	}

	public void calltel(View view) {
		// Dashes are removed before dialing, so "12-34" becomes "1234".
		String tel = business.getPhone().replace("-", "");
		Utils.callPhone(this, tel);
	}

	public void goadd(View view) {
		// The map opens only when both coordinates are non-empty. ProductsListMapActivity receives
		// the coordinates, the address and jumpstyle 1.
		if (!business.getLatitude().equals("") && !business.getLongitude().equals("")) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					ProductsListMapActivity.class);
			intent.putExtra("latitude", business.getLatitude());
			intent.putExtra("longitude", business.getLongitude());
			intent.putExtra("address", business.getAddress());
			intent.putExtra("jumpstyle", 1);
			startActivity(intent);
		}
	}
}
