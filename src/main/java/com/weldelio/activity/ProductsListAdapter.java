/*
 * List adapter for ProductsListActivity that reads the activity's products list live on every
 * call, so rows follow that list whenever notifyDataSetChanged is called. Each row shows the
 * product's name, its description rendered from HTML into the stand field, and its logo with a
 * default icon. Inflated rows keep their child views in a holder stored as the tag.
 */
package com.weldelio.activity;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ProductInfo;

final class ProductsListAdapter extends BaseAdapter {
	final ProductsListActivity activity;
    ProductsListAdapter(ProductsListActivity productslistactivity)
    {
        super();
    	activity = productslistactivity;
    }

    public final int getCount()
    {
        // Both branches give the list's size, since an empty list would return 0 either way.
        if(!activity.products.isEmpty())
            return activity.products.size();
        else
            return 0;
    }

    public final Object getItem(int i)
    {
        // Returns null for an empty list; otherwise an out-of-range index throws, as List.get
        // does.
        if(!activity.products.isEmpty())
            return activity.products.get(i);
        else
            return null;
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ProductsListViewHolder productslistviewholder;
        if(view == null)
        {
        	 productslistviewholder = new ProductsListViewHolder(this);
            // Inflated with no parent, so the item layout's root layout params are not applied.
            view = View.inflate(activity, R.layout.categoryproduct_item, null);
            productslistviewholder.nameView = (TextView)view.findViewById(R.id.name);
            productslistviewholder.priceView = (TextView)view.findViewById(R.id.price);
            productslistviewholder.standView = (TextView)view.findViewById(R.id.stand);
            productslistviewholder.logoView = (SmartImageView)view.findViewById(R.id.logo);
            view.setTag(productslistviewholder);
        } else
        {
            productslistviewholder = (ProductsListViewHolder)view.getTag();
        }
        ProductInfo productinfo = activity.products.get(i);
        productslistviewholder.nameView.setText(productinfo.productName);
        // description is HTML and is rendered into the view named stand.
        productslistviewholder.standView.setText(Html.fromHtml(productinfo.description));
        // A recycled row gets a new display call, so its image is replaced with the logo for the
        // new position.
        productslistviewholder.logoView.display(new ImageUrl(productinfo.logoUrl), Integer.valueOf(R.drawable.def_icon));
        return view;
    }
}
