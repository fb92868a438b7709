package com.weldelio.activity;

import android.app.Activity;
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
	List items = new ArrayList();
	TextView popTitle;
	TextView noDataText;
	PromotionPagerAdapter adapter;
	private TextView titleName;
	private Button goHomeButton;
	String title;
	Handler handler = new PromotionHandler(this);

	final void loadActivityList() {
		try {
			DHotelRequestParams params = new DHotelRequestParams();
			params.put("curpage", "1");
			params.put("pagesize", "100");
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
		((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
		
		float density = metrics.density;
		this.screenWidth = metrics.widthPixels;
		int height = metrics.heightPixels;
		this.screenHeight = height;
		
		// small screens report unscaled pixels, so scale them by the density
		if (this.screenWidth <= 320)
		{
			int width = this.screenWidth;
			this.screenWidth = (int)Math.ceil(density * width);
			this.screenHeight = ((int)Math.ceil(density * this.screenHeight));
		}

		LinearLayout loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		this.loadingLayout = loadingLayout;
		this.loadingLayout.setVisibility(0);
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ll_layout);
		this.contentLayout = contentLayout;
		
		ViewPager popViewPager = (ViewPager) findViewById(R.id.vp_pop);
		this.popViewPager = popViewPager;
		
		PromotionPagerAdapter adapter = new PromotionPagerAdapter(this, (byte) 0);
		this.adapter = adapter;
		
		TextView popTitle = (TextView) findViewById(R.id.tv_title_pop);
		this.popTitle = popTitle;
		
		TextView noDataText = (TextView) findViewById(R.id.none_data_text);
		this.noDataText = noDataText;
		
		TextView titleName = (TextView) findViewById(R.id.title_name);
		this.titleName = titleName;
		
		String str = getIntent().getStringExtra("titlename");
		
		this.titleName.setText(str);
		Button goHomeButton = (Button) findViewById(R.id.gohome_btn);
		this.goHomeButton = goHomeButton;
		this.goHomeButton.setVisibility(8);
		loadActivityList();
		this.contentLayout.setVisibility(8);
		this.popViewPager.setOnPageChangeListener(new PromotionPageChangeListener(this));
		this.noDataText.setOnClickListener(new NoDataClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
