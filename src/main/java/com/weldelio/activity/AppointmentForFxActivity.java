/*
 * Menu screen that offers two appointment actions: opening the appointment creation screen, or
 * opening the list of existing appointments. The shared AppState.productType value drives the
 * whole screen. It sets the title text and whether the home button is hidden when the activity is
 * created, and it picks the list activity each time the list entry is tapped.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;

public class AppointmentForFxActivity extends Activity implements OnClickListener{
	private TextView titleView;
	private Button homeButton;
	private TextView createAppView;
	private TextView myAppView;
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.tv_app_app:
			// Passes the create-appointment string under "titlename", the same extra key this
			// screen reads for its own title.
			Intent intent = new Intent(this.getApplicationContext(), AppointmentActivity.class);
			intent.putExtra("titlename",getResources().getString(R.string.app_create_app));
			startActivity(intent);
			break;
		case R.id.tv_app_my_app:
			Intent listIntent;
			// Checked at click time rather than in onCreate, so the routing follows the current
			// productType value.
			if(AppState.productType==5){
				listIntent = new Intent(this.getApplicationContext(),AppointmentListDetailActivity.class);
			}else{
				listIntent = new Intent(this.getApplicationContext(),AppointmentListActivity.class);
			}
			startActivity(listIntent);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_for_fx);
		createAppView = (TextView)findViewById(R.id.tv_app_app);
		myAppView = (TextView)findViewById(R.id.tv_app_my_app);
		titleView = (TextView)this.findViewById(R.id.title_name);
		String titlename = getIntent().getStringExtra("titlename");
		homeButton = (Button)this.findViewById(R.id.gohome_btn);
		createAppView.setOnClickListener(this);
		myAppView.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		// A productType of 5 ignores the "titlename" extra and uses a fixed string resource; any
		// other value shows the extra, which may be null if the caller did not supply it.
		if(AppState.productType==5){
			titleView.setText(this.getResources().getString(R.string.main_menu_order));
		}else{
			titleView.setText(titlename);
		}
		// Types 4 and 5 hide the home button, so finish() can then be reached only through other
		// means such as the system back key.
		if(AppState.productType==4||AppState.productType==5){
			homeButton.setVisibility(View.GONE);
		}
	}
}
