/*
 * Supplies list rows for the categories held by the owning ArticleCategoryActivity, reading its
 * categories list and showType on every call rather than keeping a copy. A showType of 0 or 2
 * gives a text-only row, and a showType of 1 gives a row with an image and a title. The image row
 * loads each category's imageUrl with def_icon as the placeholder. A recycled row is rebound
 * through the view holder stored in its tag.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

final class ArticleCategoryAdapter extends BaseAdapter {

	final ArticleCategoryActivity activity;

	ArticleCategoryAdapter(final ArticleCategoryActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// An empty list gives 0; otherwise the list size is returned.
		return activity.categories.isEmpty() ? 0
				: activity.categories.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Null comes back only for an empty list; any other position goes straight to List.get.
		return activity.categories.isEmpty() ? null
				: activity.categories.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		// The cast of a recycled row's tag assumes showType has not changed since that row was
		// built, because each showType stores a different holder type.
		if (activity.showType == 2
				|| activity.showType == 0) {
			CategoryViewHolder viewHolder;
			if (view == null) {

				viewHolder = new CategoryViewHolder(this);

				view = View.inflate(activity, R.layout.article_category_item,
						null);
				viewHolder.name = (TextView) view
						.findViewById(R.id.article_category_name);
				view.setTag(viewHolder);
			} else {
				viewHolder = (CategoryViewHolder) view.getTag();
			}
			viewHolder.name
					.setText(activity.categories.get(position).name);

		}else if(activity.showType == 1){
			CategoryPicViewHolder viewHolder;
			if (view == null) {

				viewHolder = new CategoryPicViewHolder(this);

				view = View.inflate(activity, R.layout.article_category_item_pic, null);
				viewHolder.image = (SmartImageView)view.findViewById(R.id.article_category_item_pic_iv);
				viewHolder.layout = (LinearLayout)view.findViewById(R.id.article_category_item_pic_ll);
				viewHolder.title = (TextView)view.findViewById(R.id.article_category_item_pic_tv);
				view.setTag(viewHolder);
			}else{
				viewHolder = (CategoryPicViewHolder) view.getTag();
			}
			ImageUrl url = new ImageUrl(activity.categories.get(position).imageUrl);
			viewHolder.image.display(url, Integer.valueOf(R.drawable.def_icon));
			viewHolder.title.setText(activity.categories.get(position).name);
		}
		return view;
	}
}
