/*
 * Lists the client's feedback messages together with their replies. Each onResume clears the list,
 * shows the loading layout and requests "getleavewordlist" for the client id, page 1 with up to
 * 100 entries. FeedBackCallback receives that request with a message whose what is 1, for
 * FeedBackHandler to handle. Tapping an entry opens FeedBackDetailActivity with its memo, reply
 * and title. The right button opens FeedActivity, and tapping the empty-state text retries the
 * load.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Feedback;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看反馈信息
 */
public class ViewFeedBackActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleView;
	private Button rightButton;
	private Button homeButton;

	private String titleName;

	LinearLayout loadingLayout;

	ListView feedbackList;

	TextView noTextView;

	/**
	 * ListView Adapter
	 */
	FeedBackAdapter adapter;

	/**
	 * 留言/回复信息
	 */
	List<Feedback> feedbacks = new ArrayList<Feedback>();

	/**
	 * Handler
	 */
	Handler handler = new FeedBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_feedback_list);

		// The "titlename" extra sets this screen's title and is passed on to the detail screen.
		titleName = getIntent().getStringExtra("titlename");

		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		feedbackList = (ListView) findViewById(R.id.view_feed_back_list);
		feedbackList.setOnItemClickListener(this);
		noTextView = (TextView) findViewById(R.id.view_feed_back_no_text);

		noTextView.setOnClickListener(this);

		// 右侧意见按钮
		titleView = (TextView) findViewById(R.id.title_name);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setBackgroundResource(R.drawable.feedback);
		rightButton.setVisibility(View.VISIBLE);
		homeButton = (Button) findViewById(R.id.gohome_btn);
		rightButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		titleView.setText(titleName);
	}

	/**
	 * Load feedback list
	 */
	private void loadFeedbacks() {
		// The list is emptied before each request so that entries from an earlier load never mix
		// with new ones.
		feedbacks.clear();
		Message message = handler.obtainMessage();
		message.what = 1;
		DHotelRequestParams requestParams = new DHotelRequestParams();
		requestParams.put("clientid", Utils.clientId);
		requestParams.put("curpage", "1");
		// A single page of at most 100 entries is requested; entries beyond that are not fetched.
		requestParams.put("pagesize", "100");

		ApiClient.request(this, "getleavewordlist", requestParams, new FeedBackCallback(this, message));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent intent = new Intent(ViewFeedBackActivity.this, FeedActivity.class);
			startActivity(intent);
			break;
		case R.id.view_feed_back_no_text:
			loadingLayout.setVisibility(View.VISIBLE);
			feedbacks.clear();
			loadFeedbacks();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes feedbacks directly, which holds because the list has no header rows.
		String message = feedbacks.get(position).getMemo();
		String reply = feedbacks.get(position).getFeedback();
		Intent intent = new Intent(ViewFeedBackActivity.this, FeedBackDetailActivity.class);
		intent.putExtra("memo", message);
		intent.putExtra("feedback", reply);
		intent.putExtra("titlename", titleName);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// removeAll with the list itself empties it, just as clear() does.
		feedbacks.removeAll(feedbacks);
		loadingLayout.setVisibility(View.VISIBLE);
		// The reload runs in onResume, so returning from FeedActivity or the detail screen
		// refreshes the list.
		loadFeedbacks();
	}
}
