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
    public CategoryProductAdapter(ProductCategoryForGridActivity productcategoryforgridactivity, Context context, List list, int i)
    {
        super();
        activity = productcategoryforgridactivity;
        this.context = context;
        items = new ArrayList();
        // each page shows at most 8 items
        int j = i * 8;
        int k = j + 8;
        int l = j;
        for(; l < list.size() && l < k; l++)
            items.add((CategoryItem)list.get(l));

    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CategoryProductViewHolder categoryproductviewholder;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.category_product_item, null);
            categoryproductviewholder = new CategoryProductViewHolder(this);
            categoryproductviewholder.nameView = (TextView)view.findViewById(R.id.name_category_product_item);
            view.setTag(categoryproductviewholder);
        } else
        {
            categoryproductviewholder = (CategoryProductViewHolder)view.getTag();
        }
        CategoryItem categoryproductinfo = (CategoryItem)items.get(i);
        categoryproductviewholder.nameView.setText(categoryproductinfo.name);
        return view;
    }

    private Context context;
    private List items;
}
