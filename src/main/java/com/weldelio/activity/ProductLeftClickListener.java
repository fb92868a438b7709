/*
 * Opens the detail screen for the product in the left cell of a matrix row. A productShowType of 1
 * selects ProductContentActivity_B, and any other value selects ProductContentActivity. The
 * product id and name go along as extras.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

final class ProductLeftClickListener implements android.view.View.OnClickListener {
    
    ProductLeftClickListener(ProductMatrixAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        if (adapter.activity.productShowType == 1) {
            intent.setClass(adapter.activity.getApplicationContext(), ProductContentActivity_B.class);
        } else {
            intent.setClass(adapter.activity.getApplicationContext(), ProductContentActivity.class);
        }
        // position is an absolute index into products (row times two), and the product is looked
        // up at click time.
        intent.putExtra("productid", (adapter.activity.products.get(position)).productId);
        intent.putExtra("productname", (adapter.activity.products.get(position)).productName);
        adapter.activity.startActivity(intent);
    }

    final ProductMatrixAdapter adapter;
    private final int position;
}
