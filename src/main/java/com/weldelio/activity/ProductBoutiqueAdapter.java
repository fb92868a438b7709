/*
 * Adapter for the boutique list, where each row combines one featured product with up to two
 * regular products. The row count follows featuredProducts. Row idx shows featured item idx and
 * regular items 2*idx and 2*idx+1. Cells are recycled through a ProductGridHolder kept in the view
 * tag, and each shown image gets a ProductClickListener that opens the product details.
 */
package com.weldelio.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

final class ProductBoutiqueAdapter extends BaseAdapter {

	final ProductBoutiqueActivity activity;

	List items = new ArrayList();
	List featuredItems = new ArrayList();
	/**
	 * Both param sets are half the screen wide and centred in the parent. They differ only in
	 * which parent edge they align to.
	 */
	private LayoutParams rightParams;
	private LayoutParams leftParams;

	public ProductBoutiqueAdapter(ProductBoutiqueActivity activity) {
		this.activity = activity;
		rightParams = new LayoutParams(activity.screenWidth/2, LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rightParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		leftParams = new LayoutParams(activity.screenWidth/2, LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		leftParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	}

	@Override
	public int getCount() {
		return activity.featuredProducts.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int idx) {
		return idx;
	}

	@Override
	public View getView(int idx, View view, ViewGroup parent) {
		View cellView = null;
		final ProductGridHolder holder;
		if (view == null) {
			holder = new ProductGridHolder(this);
			cellView = View.inflate(activity, R.layout.product_item, null);
			ViewGroup item = (ViewGroup) cellView;
			holder.images = new SmartImageView[3];
			holder.titles = new TextView[3];
			// Slot 0 is the featured product, with its description and two layout halves. Slots 1
			// and 2 are the smaller regular product cells. Every image is stretched to fill its
			// view.
			for (int i = 0; i < 3; i++) {
				if (i == 0) {
					holder.images[0] = (SmartImageView) item.findViewById(R.id.bimage);
					holder.titles[0] = (TextView) item.findViewById(R.id.btxt);
					holder.description = (TextView) item.findViewById(R.id.bdes);
					holder.textLayout = (LinearLayout) item.findViewById(R.id.txtLayout);
					holder.imageLayout = (LinearLayout) item.findViewById(R.id.imgLayout);
				} else if (i == 1) {
					holder.images[1] = (SmartImageView) item.findViewById(R.id.simage);
					holder.titles[1] = (TextView) item.findViewById(R.id.stxt);
				} else {
					holder.images[2] = (SmartImageView) item.findViewById(R.id.simage1);
					holder.titles[2] = (TextView) item.findViewById(R.id.stxt1);
				}
				SmartImageView image = holder.images[i];
				image.setScaleType(ScaleType.FIT_XY);
			}
			cellView.setTag(holder);
		} else {
			cellView = view;
			holder = (ProductGridHolder) view.getTag();
		}

		// Both bounds are clamped to the list size, so rows past the end get an empty sublist. For
		// example, with 5 products, row 2 takes index 4 only and row 3 takes none.
		List subList = activity.products.subList(Math.min(idx * 2, activity.products.size()), Math.min((idx + 1) * 2, activity.products.size()));
		for (int i = 0; i < 3; i++) {
			final ProductInfo product;
			if (i == 0) {
				product = (ProductInfo) activity.featuredProducts.get(idx);
			} else if (i - 1 < subList.size()) {
				product = (ProductInfo) subList.get(i -1);
			} else {
				// An empty regular slot is hidden. A recycled view must therefore be made visible
				// again below whenever a product is present.
				holder.images[i].setVisibility(View.INVISIBLE);
				holder.titles[i].setVisibility(View.INVISIBLE);
				continue;
			}
			holder.images[i].setVisibility(View.VISIBLE);
			holder.titles[i].setVisibility(View.VISIBLE);
			if (i == 0) {
				// Even rows put the text on the right and the image on the left; odd rows swap
				// them.
				if ((idx % 2) == 0) {
					holder.textLayout.setLayoutParams(rightParams);
					holder.imageLayout.setLayoutParams(leftParams);
				} else {
					holder.textLayout.setLayoutParams(leftParams);
					holder.imageLayout.setLayoutParams(rightParams);
				}
				holder.description.setText(Html.fromHtml(product.description));
			}
			holder.images[i].display(new ImageUrl(product.picUrl), R.drawable.def_icon);
			holder.titles[i].setText(product.productName);
			holder.images[i].setOnClickListener(new ProductClickListener(this, product));
		}
		return cellView;
	}

}
