/*
 * List adapter over ShopActivity.shopList that binds each shop's name, address, phone and first
 * image into recycled shop_item rows. It reads the list directly, so whoever changes shopList must
 * call notifyDataSetChanged afterwards, as ShopHandler does.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ShopInfo;

/**
 * 门店列表适配器
 */
final class ContactFragment extends BaseAdapter {

	/**
	 * Owns the shop list and is the inflation context for rows.
	 */
	final ShopActivity activity;

	ContactFragment(final ShopActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public final int getCount() {
		return activity.shopList.size();
	}

	@Override
	public final Object getItem(final int position) {
		return activity.shopList.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id because shops carry no stable key here.
		return position;
	}

	@Override
	public final View getView(final int position, View view, final ViewGroup parent) {
		final ShopViewHolder holder;
		// Only a new row is inflated and has its views looked up; recycled rows reuse the holder
		// stored in the tag.
		if (view == null) {
			view = View.inflate(activity, R.layout.shop_item, null);
			holder = new ShopViewHolder(activity);
			holder.image = (SmartImageView) view.findViewById(R.id.shop_image);
			holder.nameText = (TextView) view.findViewById(R.id.shop_name);
			holder.addressText = (TextView) view.findViewById(R.id.shop_address);
			holder.priceText = (TextView) view.findViewById(R.id.shop_phone);
			holder.topLayout = (RelativeLayout) view.findViewById(R.id.shop_top);
			holder.bottomLayout = (RelativeLayout) view.findViewById(R.id.shop_bottom);
			// Storing the holder skips repeated findViewById calls on later binds.
			view.setTag(holder);
		} else {
			holder = (ShopViewHolder) view.getTag();
		}
		// The row's click listener is set again on every bind so a recycled row never copies the
		// previous shop's number.
		final ShopInfo shop = (ShopInfo) activity.shopList.get(position);
		holder.nameText.setText(shop.getName());
		holder.addressText.setText(shop.getAddress());
		holder.priceText.setText(shop.getPhone());
		// The shop's first image URL is shown, with def_icon as the placeholder.
		if (shop.getImages().size() > 0) {
			holder.image.display(new ImageUrl((String) shop.getImages().get(0)), R.drawable.def_icon);
		} else {
			// Without this reset, a recycled row would keep the previous shop's picture.
			holder.image.setImageResource(R.drawable.def_icon);
		}
		// 点击电话一栏复制号码
		holder.bottomLayout.setOnClickListener(new CopyClickListener(this, shop));
		return view;
	}
}
