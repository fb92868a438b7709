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
		return position;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
	
		View user=null;
		TextView dcontent ;
		TextView dtime;
		String customerName=((Consultation) activity.items.get(position)).customer;
		if(customerName==null || customerName.equals("")){
			user=View.inflate(activity, R.layout.online_consult_detail_user_item, null);

			dcontent=(TextView)user.findViewById(R.id.olc_detail_user_content);

			dtime=(TextView)user.findViewById(R.id.olc_detail_user_time);
			dcontent.setText(((Consultation) activity.items.get(position)).words);
			dtime.setText(activity.getResources().getString(R.string.olc_detail_me)+"  "+((Consultation) activity.items.get(position)).createtime);	
		}else{
			user=View.inflate(activity, R.layout.online_consult_detail_ser_item, null);

			dcontent=(TextView)user.findViewById(R.id.olc_detail_ser_content);

			dtime=(TextView)user.findViewById(R.id.olc_detail_ser_time);
			dcontent.setText(((Consultation) activity.items.get(position)).words);
			dtime.setText(activity.getResources().getString(R.string.olc_detail_shanghu)+"  "+((Consultation) activity.items.get(position)).createtime);	
		}
		return user;
	}

}
