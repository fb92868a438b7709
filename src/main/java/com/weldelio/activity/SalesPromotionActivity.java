/*
 * Shows a list of sales promotions in a ViewPager. onCreate measures the screen and shows the
 * loading layout while the content layout is hidden. It then calls loadActivityList, which reports
 * a usage event and requests the "getactivelist" action with an ActiveListCallback. The items
 * list, adapter, handler and views are package-visible fields, shared with the callback, handler
 * and listener objects built with this activity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.EventReporter;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SalesPromotionActivity extends Activity {
	ViewPager popViewPager;
	LinearLayout loadingLayout;
	LinearLayout contentLayout;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Raw list of promotion items; this class only creates it.
	 */
	List items = new ArrayList();
	TextView popTitle;
	TextView noDataText;
	PromotionPagerAdapter adapter;
	private TextView titleName;
	private Button goHomeButton;
	String title;
	Handler handler = new PromotionHandler(this);

	/**
	 * Requests the first page with a page size of 100, so one call covers up to 100 promotions.
	 * Any exception from reporting or requesting is printed and swallowed, with no retry.
	 */
	final void loadActivityList() {
		try {
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("curpage", "1");
			params.put("pagesize", "100");
			// The event is reported before the request. The localized text is passed through
			// Utils.encode.
			EventReporter.reportEvent(getApplicationContext(), "sh", "PT02", "", "", Utils.encode(getResources().getString(R.string.look_activity_list)));
			ApiClient.request(SalesPromotionActivity.this, "getactivelist", params, new ActiveListCallback(SalesPromotionActivity.this));
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void goHome(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop);
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		
		float density = metrics.density;
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		
		// small screens report unscaled pixels, so scale them by the density
		if (this.screenWidth <= 320)
		{
			// For example, width 320 and density 1.5 give ceil(480.0) = 480 pixels; height is
			// scaled the same way.
			this.screenWidth = (int)Math.ceil(density * this.screenWidth);
			this.screenHeight = ((int)Math.ceil(density * this.screenHeight));
		}

		this.loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.contentLayout = (LinearLayout) findViewById(R.id.ll_layout);
		
		this.popViewPager = (ViewPager) findViewById(R.id.vp_pop);
		
		this.adapter = new PromotionPagerAdapter(this, (byte) 0);
		
		this.popTitle = (TextView) findViewById(R.id.tv_title_pop);
		
		this.noDataText = (TextView) findViewById(R.id.none_data_text);
		
		this.titleName = (TextView) findViewById(R.id.title_name);
		
		// The header title comes from the "titlename" intent extra.
		this.titleName.setText(getIntent().getStringExtra("titlename"));
		this.goHomeButton = (Button) findViewById(R.id.gohome_btn);
		this.goHomeButton.setVisibility(View.GONE);
		loadActivityList();
		// The content stays hidden and the loading layout stays visible after the request is
		// issued.
		this.contentLayout.setVisibility(View.GONE);
		this.popViewPager.setOnPageChangeListener(new PromotionPageChangeListener(this));
		this.noDataText.setOnClickListener(new NoDataClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
