/*
 * Lays products out two per row for a grid-style list: row r shows products 2r and 2r+1. Each
 * image gets a click listener that opens that product. With an odd count, the last row shows only
 * its left image.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

final class ProductMatrixAdapter extends BaseAdapter {

    ProductMatrixAdapter(ProductsListMatrixActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        // Integer division rounds the pair count up before Math.ceil sees it: 5 products give 6/2
        // = 3 rows, 4 give 5/2 = 2, and 0 give 0.
        return (int) Math.ceil((activity.products.size() + 1) / 2);
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is not reused.
        View itemView = View.inflate(activity, R.layout.product_matrix_item, null);
        SmartImageView imageViewA = (SmartImageView) itemView.findViewById(R.id.simagea);
        SmartImageView imageViewB = (SmartImageView) itemView.findViewById(R.id.simageb);
        itemView.setTag(null);
        // Recomputed on every call: 1 when the product count is odd, otherwise 0.
        activity.unpairedCount = activity.products.size() % 2;
        System.out.println("counts:" + activity.unpairedCount);
        int posA = position * 2;
        int posB = posA + 1;
        int maxPos = (int) Math.ceil((activity.products.size() + 1) / 2) - 1;
        Integer res = R.drawable.def_icon;
        // Worked case: 5 products give maxPos 2 and unpairedCount 1. Rows 0 and 1 fill both cells,
        // and row 2 shows product 4 with the right image hidden.
        if (activity.unpairedCount == 0 || position != maxPos) {
            imageViewA.display(new ImageUrl((activity.products.get(posA)).picUrl), res);
            imageViewB.display(new ImageUrl((activity.products.get(posB)).picUrl), res);
        } else {
            System.out.println(position == maxPos);
            imageViewA.display(new ImageUrl((activity.products.get(posA)).picUrl), res);
            imageViewB.setVisibility(View.INVISIBLE);
        }
        imageViewA.setOnClickListener(new ProductLeftClickListener(this, posA));
        imageViewB.setOnClickListener(new ProductRightClickListener(this, posB));
        return itemView;
    }
    
    ProductsListMatrixActivity activity; 
}
