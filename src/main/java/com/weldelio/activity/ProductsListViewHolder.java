/*
 * Holds the logo, name, price and stand views of one inflated product row, so ProductsListAdapter
 * can reuse them through the row's tag.
 */
package com.weldelio.activity;

import android.widget.TextView;

import com.weldelio.image.SmartImageView;

final class ProductsListViewHolder
{
    final ProductsListAdapter adapter;
    public SmartImageView logoView;
    public TextView nameView;
    public TextView priceView;
    public TextView standView;
    ProductsListViewHolder(ProductsListAdapter productslistadapter)
    {
        super();
    	adapter = productslistadapter;
    }
}
