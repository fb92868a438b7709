/*
 * Supplies list rows for AppointmentListDetailActivity by reading the activity's items list
 * directly, so the count and rows follow whatever that list holds when the list view asks. Each
 * row is a recycled view with a view holder stored in its tag. Its four TextViews show a
 * resource-string label followed by the appointment's values, and the row turns dark when the
 * appointment time has passed.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Appointment;
import com.weldelio.util.Utils;

// 适配器
final class AppointmentListDetailAdapter extends BaseAdapter {
	final AppointmentListDetailActivity activity;

	AppointmentListDetailAdapter(AppointmentListDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final int getCount() {
		// 返回数据量
		return activity.items.size();
	}

	public final Object getItem(int position) {
		// 根据指定索引获取相应下标内容
		return activity.items.get(position);
	}

	/**
	 * Positions serve as ids, so an id stops matching its appointment once the items list changes
	 * order or size.
	 */
	public final long getItemId(int id) {
		// 获取当前选项id
		return id;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		AppointmentListDetailViewHolder holder;
		View view = convertView;
		// A null convertView means there is no row to reuse: the layout is inflated and its four
		// TextViews are cached in a holder set as the view's tag. A reused row takes that tagged
		// holder instead of searching the views again.
		if (view == null) {
			holder = new AppointmentListDetailViewHolder(activity);
			view = View.inflate(activity,
					R.layout.appointment_list_detail_item, null);
			holder.name = (TextView) view.findViewById(R.id.app_item_name);
			holder.time = (TextView) view.findViewById(R.id.app_item_time);
			holder.content = (TextView) view.findViewById(R.id.app_item_content);
			holder.status = (TextView) view.findViewById(R.id.app_item_status);
			view.setTag(holder);
		} else {
			holder = (AppointmentListDetailViewHolder) view.getTag();
		}

		// 把元素放入相应的View中
		holder.name.setText(activity.getResources().getString(
				R.string.appa_name)
				+ ((Appointment) activity.items.get(position)).getName()
				+ " "
				+ ((Appointment) activity.items.get(position)).getPhone());
		// Each line is a label string plus a value, for example the time label followed by
		// getTime(); the name line adds the phone after a single space.
		holder.time.setText(activity.getResources()
				.getString(R.string.appa_time)
				+ ((Appointment) activity.items.get(position)).getTime());
		holder.content.setText(activity.getResources().getString(
				R.string.appa_content)
				+ ((Appointment) activity.items.get(position)).getContent());
		holder.status.setText(activity.getResources().getString(
				R.string.appa_status)
				+ ((Appointment) activity.items.get(position)).getStatus());
		// 当前日期之前的预约为灰色
		if (!Utils.isNotExpired(((Appointment) activity.items.get(position)).getTime())) {
			int darkColor = activity.getResources().getColor(R.color.app_dark_color);
			 holder.name.setTextColor(darkColor) ;
			 holder.time.setTextColor(darkColor) ;
			 holder.content.setTextColor(darkColor) ;
			 holder.status.setTextColor(darkColor) ;
		} else {
			// Colours are set in both branches because a reused row may still carry the dark
			// colour from an expired appointment it showed before.
			holder.name.setTextColor(activity.getResources().getColor(R.color.text_main));
			int subColor = activity.getResources().getColor(R.color.text_sub);
			holder.time.setTextColor(subColor);
			holder.content.setTextColor(subColor);
			holder.status.setTextColor(subColor);
		}
		return view;
	}
}
