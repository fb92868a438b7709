/*
 * Lists the transit route options and hosts the route plan that the detail screen reads. onCreate
 * slides the layout in, wires the back button, builds a TransPlanListAdapter over the transit
 * result held by ProductsListMapActivity, and posts message code 111 to TransPlanHandler.
 * routePlan is a static value shared between activities through setRoutePlan and getRoutePlan.
 * Leaving through the button or the back key runs a slide-out animation with
 * TransPlanAnimationListener attached. A "success" result from a started activity finishes this
 * one with RESULT_OK.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MKTransitRoutePlan;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.SlideAnimations;

import java.text.DecimalFormat;

public class BaiduMapTransPlan extends Activity implements
		View.OnClickListener {
	Intent intent;
	String finalAddress;
	private Message message;
	ListView routeList;
	View allView;
	TransPlanListAdapter adapter;
	TextView routeContentView, routePriceView;
	ImageView leftImage;
	private Button backButton;
	/**
	 * Static, so it outlives instances and stays set until setRoutePlan replaces it.
	 */
	private static MKTransitRoutePlan routePlan;

	/**
	 * Set once the exit animation starts, so repeated taps or back presses don't restart it.
	 */
	boolean exiting = false;

	public static MKTransitRoutePlan getRoutePlan() {
		return routePlan;
	}

	// formats a distance in metres as kilometres with the unit suffix
	static String formatDistance(BaiduMapTransPlan plan, int meters) {
		String pattern = plan.getString(R.string.map_decimalformat);
		// Converts metres to kilometres before formatting: 2500 becomes 2.5, which the resource
		// pattern then renders before the km suffix is added.
		String km = String.valueOf(new DecimalFormat(pattern).format(meters / 1000.0));
		return km + plan.getString(R.string.map_km);
	}

	public static String trimTitle(String title) {

		int endIndex = title.indexOf("(");

		// Cuts at the first "(", so "K3(North)" gives "K3".
		return endIndex < 0 ? title : title.substring(0, endIndex);

	}

	public static void setRoutePlan(MKTransitRoutePlan plan) {
		routePlan = plan;
	}

	private Handler messageHandler = new TransPlanHandler(this);

	private void startExitAnimation() {
		// Only animates while the root view is visible.
		if (allView.getVisibility() == View.VISIBLE) {
			Animation exitAnimation = SlideAnimations.slideOutToRight();


			exitAnimation.setAnimationListener(new TransPlanAnimationListener(this));

			if (!exiting) {
				allView.startAnimation(exitAnimation);
				exiting = !exiting;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Finishes only for RESULT_OK whose extras carry result "success", as set by the detail
		// screen's back button; data is read without a check in that case.
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			String result = extras.getString("result");
			if ("success".equals(result)) {
				setResult(RESULT_OK);
				finish();
			}

		}

	}

	public void onClick(View v) {

		startExitAnimation();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.routeplan_detial);

		allView = findViewById(R.id.allview);
		Animation animation = SlideAnimations.slideInFromRight();

		allView.startAnimation(animation);

		routeList = (ListView) findViewById(R.id.routplan_List);

		leftImage = (ImageView) findViewById(R.id.leftImg);
		routeContentView = (TextView) findViewById(R.id.routeContent);
		routePriceView = (TextView) findViewById(R.id.routePrice);

		backButton = (Button) this.findViewById(R.id.backmap);
		backButton.setOnClickListener(this);
		finalAddress = getIntent().getStringExtra("finalAddressStr");

		adapter = new TransPlanListAdapter(BaiduMapTransPlan.this,
				BaiduMapTransPlan.this, ProductsListMapActivity.getTransitRouteResult());

		message = new Message();
		message.what = 111;
		messageHandler.sendMessage(message);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first ACTION_DOWN of the back key is taken over. Repeats and other keys go to
		// the default handling.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			startExitAnimation();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

}
