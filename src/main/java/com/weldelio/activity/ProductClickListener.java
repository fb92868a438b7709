/*
 * Click listener bound to one product. It opens ProductContentActivity from the adapter's activity
 * and passes the product's productId as the productid extra. The product is fixed when the
 * listener is created, so the adapter makes a new one each time it binds an image.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.weldelio.model.ProductInfo;

final class ProductClickListener implements OnClickListener {

	final ProductBoutiqueAdapter adapter;
	private final ProductInfo product;

	ProductClickListener(ProductBoutiqueAdapter adapter, ProductInfo product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, ProductContentActivity.class);
		intent.putExtra("productid", product.productId);
		adapter.activity.startActivity(intent);
	}

}
