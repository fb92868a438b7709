/*
 * Route detail screen. It slides its root view in from the right and wraps the route list in a
 * header and a footer, both inflated from the same item layout. It reads the "route" list from the
 * intent and posts a what-5 message to RoutePlanHandler, which runs once the message is taken from
 * the queue rather than inside onCreate. The back button and the back key both go through
 * exitWithAnimation. That method starts a slide-out animation with a RoutePlanAnimationListener,
 * and the exiting flag stops the animation from starting twice.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.SerializableData;
import com.weldelio.util.SlideAnimations;

import java.util.List;

public class BaiduMapRouteplan extends Activity implements OnClickListener{
	ListView routeList;
	TextView headerContentView,routeContent,routeContentView,routePriceView;
	private Button backButton;
	ImageView leftImage,footerImage,headerImage;
	View rootView;
	View footerView;
	private View headerView;
	List<SerializableData> routes;
	private Handler handler = new RoutePlanHandler(this);
	private Message message;
	private Intent intent;
	/**
	 * Set once the slide-out starts. Nothing in this class resets it, so later exit requests do
	 * not start the animation again.
	 */
	boolean exiting = false;
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backmap:
			exitWithAnimation();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplan_detial);
		rootView = findViewById(R.id.allview);
		rootView.startAnimation(SlideAnimations.slideInFromRight());
		routeList = (ListView)findViewById(R.id.routplan_List);
		leftImage = (ImageView)findViewById(R.id.leftImg);
		routeContent = (TextView)findViewById(R.id.routeContent);
		routePriceView = (TextView)findViewById(R.id.routePrice);
		backButton = (Button)findViewById(R.id.backmap);
		backButton.setOnClickListener(this);
		
		// Header and footer are separate instances of the same item layout, each with its own
		// content text and image views.
		footerView = getLayoutInflater().inflate(R.layout.routeplan_detial_item,null);
		headerView = getLayoutInflater().inflate(R.layout.routeplan_detial_item,null);
		routeContentView = (TextView)footerView.findViewById(R.id.content);
		footerImage = (ImageView)footerView.findViewById(R.id.po);
		headerImage = (ImageView)headerView.findViewById(R.id.po);
		headerContentView = (TextView)headerView.findViewById(R.id.content);
		routeList.addFooterView(footerView);
		routeList.addHeaderView(headerView);
		intent = getIntent();
		// The cast is unchecked, and the value is null when the intent carries no "route" extra.
		routes = (List)intent.getSerializableExtra("route");
		message = new Message();
		message.what = 5; 
		// sendMessage only queues the message, so the handler sees it after onCreate has returned.
		handler.sendMessage(message);
	}
	private void exitWithAnimation(){
		// Exit is attempted only while the root view is visible.
		if(rootView.getVisibility()==View.VISIBLE){
			Animation slideOut = SlideAnimations.slideOutToRight();
			slideOut.setAnimationListener(new RoutePlanAnimationListener(this));
			// The first call starts the slide-out and sets exiting to true. Repeated taps or back
			// presses build a new listener but do not restart the animation.
			if(!exiting){
				rootView.startAnimation(slideOut);
				exiting = !exiting;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first key-down of a back press is consumed here. Auto-repeat events from a
			// held key fall through to the default handling.
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
				exitWithAnimation();
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
