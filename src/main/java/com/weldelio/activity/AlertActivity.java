/*
 * Shows a full-screen, title-less alert whose title and HTML body come from the launching Intent's
 * extras, then lets the user either dismiss it or open a follow-up screen. Missing string extras
 * keep their empty defaults and missing int extras read as 0. The follow-up screen is chosen from
 * the "type" extra read in onCreate.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

public class AlertActivity extends Activity{
	private String pendingText = "";
	private String title = "";
	private String content = "";
	private int type = 0;
	private String id = "";
	private int actionType = 0;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.alert_dialog);
		
		// Each string extra is copied only when present, so an absent title, content or id leaves
		// the empty default; Html.fromHtml on empty content yields an empty body.
		if(this.getIntent().getStringExtra("title") != null)
			this.title = this.getIntent().getStringExtra("title");
		if(this.getIntent().getStringExtra("content") != null)
			this.content = this.getIntent().getStringExtra("content");
		if(this.getIntent().getStringExtra("id") != null)
			this.id = this.getIntent().getStringExtra("id");
		this.actionType = this.getIntent().getIntExtra("action_type", 0);
		type = this.getIntent().getIntExtra("type", 0);
		TextView titleView = (TextView)this.findViewById(R.id.alert_title);
		titleView.setText(this.title);
		TextView contentView = (TextView)this.findViewById(R.id.alert_content);
		contentView.setText(Html.fromHtml(this.content));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	public void open(final View v){
		
		Intent in = new Intent();
		
		// Type 5 opens AppointmentListDetailActivity with no extras; every other type, including
		// the default 0, hands title and content to MessageActivity. Either way this alert
		// finishes afterwards.
		if(type == 5)
			in = new Intent(getApplicationContext(), AppointmentListDetailActivity.class);
		else{
			in = new Intent(getApplicationContext(), MessageActivity.class);
			in.putExtra("title", this.title);
			in.putExtra("content", this.content);
		}
		this.startActivity(in);
		this.finish();
	}
	
	
	public void close(final View v){
		this.finish();
	}
}
