/*
 * Turns OLConsultDetailActivity's shared items list into chat-style rows for a list view. It picks
 * one of two row layouts for each message by whether the message's customer field is blank. Count
 * and items are read live from the activity's list, so whoever changes that list must then call
 * notifyDataSetChanged.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Consultation;

final class ConsultDetailAdapter extends BaseAdapter {
	final OLConsultDetailActivity activity;
	ConsultDetailAdapter(OLConsultDetailActivity activity){
		this.activity = activity;
	};
	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they shift whenever the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
	
		View row=null;
		TextView contentView ;
		TextView timeView;
		String customerName=((Consultation) activity.items.get(position)).customer;
		// A null or empty customer marks the user's own message; any other value selects the
		// service-side layout and label.
		if(customerName==null || customerName.equals("")){
			// A fresh row is inflated on every call, and the recycled view v is not reused.
			row=View.inflate(activity, R.layout.online_consult_detail_user_item, null);

			contentView=(TextView)row.findViewById(R.id.olc_detail_user_content);

			timeView=(TextView)row.findViewById(R.id.olc_detail_user_time);
			contentView.setText(((Consultation) activity.items.get(position)).words);
			timeView.setText(activity.getResources().getString(R.string.olc_detail_me)+"  "+((Consultation) activity.items.get(position)).createtime);	
		}else{
			row=View.inflate(activity, R.layout.online_consult_detail_ser_item, null);

			contentView=(TextView)row.findViewById(R.id.olc_detail_ser_content);

			timeView=(TextView)row.findViewById(R.id.olc_detail_ser_time);
			contentView.setText(((Consultation) activity.items.get(position)).words);
			timeView.setText(activity.getResources().getString(R.string.olc_detail_shanghu)+"  "+((Consultation) activity.items.get(position)).createtime);	
		}
		return row;
	}

}
