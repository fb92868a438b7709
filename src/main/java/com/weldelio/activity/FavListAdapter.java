/*
 * Shows MyfavActivity.favoriteItems as single-title rows. The list is read on each call, so
 * MyfavHandler's notifyDataSetChanged picks up appended pages and removed entries.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.FavoriteItem;

final class FavListAdapter extends BaseAdapter {
	final MyfavActivity activity;

	FavListAdapter(MyfavActivity activity){
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.favoriteItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.favoriteItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup container) {
		FavoriteItem favoriteItem = (FavoriteItem) this.activity.favoriteItems.get(position);
		FavViewHolder holder = null;
		// Recycled rows carry a FavViewHolder in their tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			// Passing the container with attachToRoot false applies its layout params without
			// attaching the row.
			convertView = this.activity.getLayoutInflater().inflate(R.layout.category_item_list, container, false);
			holder = new FavViewHolder(this.activity);
			holder.titleView = ((TextView) convertView.findViewById(R.id.coverInfo));
			convertView.setTag(holder);
		} else {
			holder = (FavViewHolder) convertView.getTag();
		}
		holder.titleView.setText(favoriteItem.getTitle());

		return convertView;
	}
}
