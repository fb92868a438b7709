/*
 * Shows a list of messages with a loading area, an error text that can be tapped, and a
 * confirm/cancel dialog. onCreate binds the views and starts loading through loadMessages, and
 * only then attaches the click listener to the error text.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity{
	private TextView titleText;
	TextView errorText;
	ListView messageListView;
	LinearLayout loadingLayout;
	MessageListAdapter messageAdapter;
	AlertDialog alertDialog;
	ProgressDialog progressDialog;
	List messageList = new ArrayList();
	/**
	 * Starts at -1, which is outside every valid list index.
	 */
	int selectedPosition = -1;
	Handler handler = new MessageHandler(this);
	
	// shows a confirm/cancel dialog with the given text
	static void showMessageDialog(MessageActivity activity, String message){
		// The dialog is stored on the activity so it can be reached later, and both button
		// listeners receive that same activity.
		activity.alertDialog = Utils.showAlertDialog(activity, message, activity.getResources().getString(R.string.sure),
				activity.getResources().getString(R.string.cancel), new MessageDeleteConfirmListener(activity), new MessageCancelListener(activity));
	}
	
	public final void loadMessages(){
		// Each call creates and starts a new MessageLoadThread bound to this activity.
		MessageLoadThread task = new MessageLoadThread(this);
		task.start();		
	}

	/**
	 * Public with a single View parameter, the signature a layout onClick attribute requires; it
	 * just closes this screen.
	 */
	public void goHome(View btn){
		 finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.message);
	    titleText = (TextView)this.findViewById(R.id.title_name);
	    titleText.setText(R.string.info);
	    errorText = (TextView)this.findViewById(R.id.tv_error_message);
		messageListView = (ListView)this.findViewById(R.id.lv_message);
		// A null divider removes the lines between rows.
		messageListView.setDivider(null);
		loadingLayout = (LinearLayout)this.findViewById(R.id.satr_loading_layout);
		loadMessages();
		errorText.setOnClickListener(new MessageRetryClickListener(this));
	}
}
