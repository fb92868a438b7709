/*
 * Adapts one page of category items to a grid. The constructor copies a slice of at most eight
 * entries from the full list. getView shows each item's name and reuses inflated rows through a
 * holder kept in the view's tag.
 */
package com.weldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public final class CategoryProductAdapter extends BaseAdapter {
	final ProductCategoryForGridActivity activity;
    public CategoryProductAdapter(ProductCategoryForGridActivity activity, Context context, List categories, int page)
    {
        super();
        this.activity = activity;
        this.context = context;
        // items holds only this page's slice. Every entry in that range must be a CategoryItem, or
        // the cast below throws ClassCastException.
        items = new ArrayList();
        // each page shows at most 8 items
        int start = page * 8;
        int end = start + 8;
        // Example: page 2 with 20 categories copies indices 16 to 19, so that page holds four
        // items. A page past the end leaves items empty, and getCount returns 0.
        int index = start;
        for(; index < categories.size() && index < end; index++)
            items.add((CategoryItem)categories.get(index));

    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent)
    {
        CategoryProductViewHolder holder;
        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.category_product_item, null);
            holder = new CategoryProductViewHolder(this);
            holder.nameView = (TextView)view.findViewById(R.id.name_category_product_item);
            view.setTag(holder);
        } else
        {
            holder = (CategoryProductViewHolder)view.getTag();
        }
        CategoryItem item = (CategoryItem)items.get(position);
        holder.nameView.setText(item.name);
        return view;
    }

    private Context context;
    private List items;
}
