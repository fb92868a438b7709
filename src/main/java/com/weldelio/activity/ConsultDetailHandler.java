/*
 * Applies results to OLConsultDetailActivity's views according to the what code. 0 renders the
 * loaded history and 1 shows the empty view. 2 clears the input and reloads after a send, and 3
 * reports a failed send.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

final class ConsultDetailHandler extends Handler {
	final OLConsultDetailActivity activity;

	ConsultDetailHandler(OLConsultDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// Clears queued duplicates of this code, then resets the input, reloads and re-enables
			// submit.
			this.activity.handler.removeMessages(2);
			this.activity.contentEdit.setText("");
			this.activity.loadConsultations();
			this.activity.submitButton.setEnabled(true);
			return;
		case 0:
			this.activity.loadingLayout.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.GONE);
			// With no items, the empty view gets fixed placeholder text and the list is left as it
			// is.
			if( this.activity.items.size()>0){
					this.activity.adapter=new ConsultDetailAdapter(this.activity);
					this.activity.contentList.setAdapter(this.activity.adapter);
					this.activity.adapter.notifyDataSetChanged();
					// Scrolls to the newest row: with 5 messages the selection is index 4.
					this.activity.contentList.setSelection(this.activity.contentList.getAdapter().getCount()-1);
			}else{
				this.activity.emptyView.setText("暂无咨询.");
				this.activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			this.activity.loadingLayout.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.VISIBLE);
			break;
		case 3:
			Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.olc_send_fail), Toast.LENGTH_LONG).show();
			this.activity.submitButton.setEnabled(true);
			return;
		}
	}
}
