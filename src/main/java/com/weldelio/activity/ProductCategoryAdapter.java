/*
 * Category list adapter whose row layout depends on the activity's showType. Type 3 shows an image
 * and a name per category, and every other value shows only the name. Rows are recycled through a
 * holder kept in the view tag, with one holder class per layout.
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
import com.weldelio.model.CategoryItem;

final class ProductCategoryAdapter extends BaseAdapter {

	final ProductCategoryActivity activity;

	ProductCategoryAdapter(ProductCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.categories.isEmpty() ? 0 : activity.categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of calling get.
		return activity.categories.isEmpty() ? null : activity.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		CategoryTitleHolder titleHolder;
		CategoryPicHolder picHolder;

		// showType is read for every row, so it must not change while views are being recycled. A
		// recycled view from one layout would hold the other holder class and fail its cast.
		switch (activity.showType) {
		case 3:
			// 图片样式
			if (convertView == null) {
				picHolder = new CategoryPicHolder(this);
				view = View.inflate(activity, R.layout.article_category_item_pic, null);
				picHolder.image = (SmartImageView) view.findViewById(R.id.article_category_item_pic_iv);
				picHolder.layout = (LinearLayout) view.findViewById(R.id.article_category_item_pic_ll);
				picHolder.title = (TextView) view.findViewById(R.id.article_category_item_pic_tv);
				view.setTag(picHolder);
			} else {
				view = convertView;
				picHolder = (CategoryPicHolder) view.getTag();
			}
			// The image loads from the category's imageUrl, with def_icon passed as the default
			// image.
			picHolder.image.display(new ImageUrl(((CategoryItem) activity.categories.get(position)).imageUrl), R.drawable.def_icon);
			picHolder.title.setText(((CategoryItem) activity.categories.get(position)).name);
			break;
		// Case 1 and any unknown type fall through to the plain title row.
		case 1:
		default:
			if (convertView == null) {
				titleHolder = new CategoryTitleHolder(this);
				view = View.inflate(activity, R.layout.category_item, null);
				titleHolder.title = (TextView) view.findViewById(R.id.title);
				view.setTag(titleHolder);
			} else {
				view = convertView;
				titleHolder = (CategoryTitleHolder) view.getTag();
			}
			titleHolder.title.setText(((CategoryItem) activity.categories.get(position)).name);
			break;
		}

		return view;
	}

}
