/*
 * Backs one page of the paged menu grid. The constructor copies the slice of categories that
 * belongs to page i of size j. getView inflates menu_app_item cells, sizes the icon from
 * LogoActivity.layoutType and the activity's screen width, then binds the category's picture and
 * title. ViewHolder caches the two child views so a recycled cell skips the lookups and the
 * resizing.
 */
package com.weldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ProductCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one page of menu items
 */
public final class MenuPageAdapter extends BaseAdapter
{

    public MenuPageAdapter(MenuForFSActivity menuforfsactivity, Context context1, List list, int i, int j)
    {
        activity = menuforfsactivity;
        context = context1;
        items = new ArrayList();
        // k is the first index of page i. The loop stops at the list's end or after j items, so
        // with i = 2, j = 9 and 20 entries the page holds indices 18 and 19, and a page past the
        // end stays empty.
        int k = i * j;
        i = k;
        while(i < list.size() && i < k + j) 
        {
            items.add((ProductCategory)list.get(i));
            i++;
        }
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Ids are positions within this page only, so the same id repeats on every page.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        // Sizing happens only when a cell is inflated, so a recycled view keeps the icon size it
        // got then.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.menu_app_item, null);
            viewholder = new ViewHolder(this);
            viewholder.icon = (SmartImageView)view.findViewById(R.id.ivAppIcon);
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)viewholder.icon.getLayoutParams();
            // Type 1 gives larger icons than type 2 in each width band, and any other type keeps
            // the size from the layout file. Values are in pixels, so with type 1 and a screen
            // width of 480 the icon is 90 by 90.
            switch(LogoActivity.layoutType)
            {
            case 1:
                if(activity.screenWidth <= 320)
                {
                    layoutparams.width = 55;
                    layoutparams.height = 55;
                } else
                if(activity.screenWidth > 320 && activity.screenWidth < 500)
                {
                    layoutparams.width = 90;
                    layoutparams.height = 90;
                } else
                if(activity.screenWidth >= 500 && activity.screenWidth < 600)
                {
                    layoutparams.width = 120;
                    layoutparams.height = 120;
                } else
                if(activity.screenWidth >= 600)
                {
                    layoutparams.width = 150;
                    layoutparams.height = 150;
                }
                break;

            case 2:
                if(activity.screenWidth <= 320)
                {
                    layoutparams.width = 45;
                    layoutparams.height = 45;
                } else
                if(activity.screenWidth > 320 && activity.screenWidth < 500)
                {
                    layoutparams.width = 75;
                    layoutparams.height = 75;
                } else
                if(activity.screenWidth >= 500 && activity.screenWidth < 600)
                {
                    layoutparams.width = 100;
                    layoutparams.height = 100;
                } else
                if(activity.screenWidth >= 600)
                {
                    layoutparams.width = 130;
                    layoutparams.height = 130;
                }
                break;

            default:
                break;
            }
            viewholder.icon.setLayoutParams(layoutparams);
            viewholder.name = (TextView)view.findViewById(R.id.tvAppName);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        ProductCategory productcategory = (ProductCategory)items.get(i);
        viewholder.icon.display(new ImageUrl(productcategory.getShowpic()), R.drawable.def_icon);
        // FIT_XY stretches the picture to fill the square set above.
        viewholder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        viewholder.name.setText(productcategory.getTitle());
        return view;
    }

    final MenuForFSActivity activity;
    private Context context;
    private List items;
}
