/*
 * Shows the business list: the count comes from the activity's items while rows are bound from
 * dataList, which YewuHandler fills as a copy of items just before creating this adapter. Rows are
 * recycled through a YeWuViewHolder kept in the view's tag.
 */
package com.weldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

import java.util.List;

final class YewuAdapter extends BaseAdapter {
	final YewuActivity activity;

	public YewuAdapter(YewuActivity yewuActivity, Context context) {
		activity = yewuActivity;
		this.context = context;
		inflater = activity.getLayoutInflater();
	}

	private Context context;
	private LayoutInflater inflater;

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YeWuViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new YeWuViewHolder(activity);
			view = LayoutInflater.from(context).inflate(R.layout.list_item_yewu, null);
			holder.imageView = ((SmartImageView) view.findViewById(R.id.siv_yewu));
			holder.titleView = ((TextView) view.findViewById(R.id.tv_title));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (YeWuViewHolder) view.getTag();
		}
		// With an empty dataList a row is left unbound; otherwise it shows the first picture URL,
		// or a null URL when the business has no picture list, passing def_icon as the default
		// image.
		if (activity.dataList.size() > 0) {
			Integer defaultImg = R.drawable.def_icon;
			List pics = this.activity.dataList.get(position).getPics();
			String url = pics == null ? null : (String) pics.get(0);
			ImageUrl imageUrl = new ImageUrl(url);
			holder.imageView.display(imageUrl, defaultImg);
			holder.titleView.setText(activity.dataList.get(position).getBusinessName());
		}
		// A new listener is set on every bind so a recycled row opens the business at its current
		// position.
		view.setOnClickListener(new YeWuItemClickListener(this, position));
		return view;
	}
}
