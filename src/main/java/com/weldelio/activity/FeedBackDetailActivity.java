/*
 * Displays one earlier feedback entry from intent extras: "memo" fills the address field, the
 * reply fills the feedback field, and "titlename" sets the title. A missing or empty "feedback"
 * extra shows the noreply string instead. The home button finishes.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

public class FeedBackDetailActivity extends Activity implements
		View.OnClickListener {
	private Button homeButton;
	private TextView titleView;
	private EditText addressView, feedbackView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_feed_content);

		Intent it = this.getIntent();

		String memo = it.getStringExtra("memo");
		String feedback = it.getStringExtra("feedback");
		String titleName = it.getStringExtra("titlename");

		addressView = (EditText) findViewById(R.id.user_address);
		feedbackView = (EditText) findViewById(R.id.feedback_content);

		homeButton = (Button) this.findViewById(R.id.gohome_btn);
		titleView = (TextView) this.findViewById(R.id.title_name);

		// The "memo" extra fills the field with id user_address.
		addressView.setText(memo);
		if (feedback == null || feedback.equals("")) {
			feedbackView.setText(R.string.noreply);
		} else {
			feedbackView.setText(feedback);
		}
		titleView.setText(titleName);

		homeButton.setOnClickListener(this);

	}

}
