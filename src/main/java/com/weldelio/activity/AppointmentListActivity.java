/*
 * Shows appointment records fetched with the "reserveinfo" request. onCreate shows the loading
 * layout and sends the client id together with a snapshot of AppState.industryType. It then hands
 * an AppointmentListCallback this activity and an unsent Message whose what is 0. The list view,
 * loading and empty views, adapter, items list and handler are package-visible, so the callback
 * and handler classes in this package can update them. Tapping a row opens MessageDetailActivity
 * with that row's text.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListActivity extends Activity implements OnClickListener,OnItemClickListener{
	ListView listView;
	LinearLayout loadingLayout;
	TextView emptyView;
	private TextView titleView;
	private Button rightButton;
	private Button homeButton;
	private int industryType = 0;
	AppointmentListAdapter adapter;
	/**
	 * Must hold one String per list row, in row order, because onItemClick indexes it by position
	 * and casts the element to String.
	 */
	List items = new ArrayList();
	/**
	 * Built by a field initializer, so it already exists before onCreate runs and before any
	 * callback can reach it.
	 */
	Handler handler = new AppointmentListHandler(this);
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_feedback_list);
		// Read once at creation, so later changes to AppState do not alter the request sent below.
		industryType = AppState.industryType;
		loadingLayout = (LinearLayout)this.findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		listView = (ListView)this.findViewById(R.id.view_feed_back_list);
		listView.setOnItemClickListener(this);
		emptyView = (TextView)this.findViewById(R.id.view_feed_back_no_text);
		emptyView.setOnClickListener(this);
		titleView = (TextView)this.findViewById(R.id.title_name);
		titleView.setText(R.string.app_title_name);
		rightButton = (Button)this.findViewById(R.id.right_btn);
		rightButton.setBackgroundResource(R.drawable.feedback);
		rightButton.setVisibility(View.VISIBLE);
		homeButton = (Button)this.findViewById(R.id.gohome_btn);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		homeButton.setOnClickListener(this);
		// The message is not sent here. It goes to the callback along with this activity.
		Message msg = new Message();            
        msg.what = 0;  
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("clientid", Utils.clientId);
		params.put("industrytype", industryType+"");
		ApiClient.request(this, "reserveinfo", params, new AppointmentListCallback(this, msg));
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this.getApplicationContext(),MessageDetailActivity.class);
		// The title is a fixed prefix plus the 1-based row number. For example, position 0 yields
		// the prefix followed by "1".
		intent.putExtra("title", "预约"+(position+1));
		// A non-String element in items would throw ClassCastException at this cast.
		intent.putExtra("content", (String)items.get(position));
		startActivity(intent);
	}

}
