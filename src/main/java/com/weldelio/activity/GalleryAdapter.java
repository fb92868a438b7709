/*
 * Gives the gallery one image view for each entry in the activity's products list. Each view loads
 * that product's first image, shows a loading placeholder until then, and is sized and padded from
 * the activity's small item fields. GalleryFocusListener calls notifyDataSetChanged, which makes
 * the gallery ask getView for its views again.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

final class GalleryAdapter extends BaseAdapter {

    final ProductsListGalleryActivity activity;

    GalleryAdapter(final ProductsListGalleryActivity productsListGalleryActivity) {
        activity = productsListGalleryActivity;
    }

    @Override
    public final int getCount() {
        return activity.products.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns null rather than a product, so callers must read activity.products by position.
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        final SmartImageView imageView = new SmartImageView(
                activity.getApplicationContext());
        imageView.setLayoutParams(new Gallery.LayoutParams(
                activity.smallItemWidth, activity.smallItemHeight));

        // Each product must have at least one image URL, because images.get(0) throws on an empty
        // list.
        imageView.display(
                new ImageUrl(activity.products.get(position).images.get(0)),
                R.drawable.loading);

        imageView.setPadding(activity.horizontalPadding, activity.verticalPadding,
                activity.horizontalPadding, activity.verticalPadding);
        imageView.setBackgroundResource(R.drawable.galery_back);
        return imageView;
    }
}
