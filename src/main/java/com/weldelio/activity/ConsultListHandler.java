/*
 * Switches OLConsultListActivity between its loading, list and empty views according to the
 * message's what code.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ConsultListHandler extends Handler {
	final OLConsultListActivity activity;

	ConsultListHandler(OLConsultListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			this.activity.loadingLayout.setVisibility(View.GONE);

			// Only a non-empty list breaks out of the switch here.
			if( this.activity.items.size()>0){
				this.activity.adapter.notifyDataSetChanged();
				this.activity.emptyView.setVisibility(View.GONE);
				this.activity.listView.setVisibility(View.VISIBLE);
				break;
			}else{//空提醒
				// There is no break, so an empty result falls through to case 1, which shows the
				// empty view.
				this.activity.listView.setVisibility(View.GONE);
			}
			
		case 1:		
			this.activity.loadingLayout.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
