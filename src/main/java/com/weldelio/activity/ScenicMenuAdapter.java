/*
 * Builds the pages of a menu grid, each showing three consecutive entries of activity.menuList:
 * page p uses entries 3p, 3p+1 and 3p+2. Even pages inflate layout A and odd pages layout B, which
 * differ in which cell gets the alternate width. Filled cells load their category picture and
 * title, and cells with no entry hide their image and text. Every cell gets a click listener that
 * opens its entry through the activity.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelio.image.SmartImageView;
import com.weldelio.image.ImageUrl;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ProductCategory;

final class ScenicMenuAdapter extends BaseAdapter
{
	final MenuForScenicActivity activity;
	
	ScenicMenuAdapter(MenuForScenicActivity activity)
	{
		this.activity = activity;
	}
	
	public final int getCount()
	{
		// The page count comes from activity.pageCounter, not from menuList. Every entry appears
		// only if pageCounter is at least ceil(size / 3); for example, 7 entries need 3 pages.
		return activity.pageCounter;
	}
	
	public final Object getItem(int position)
	{
		return position;
	}
	
	public final long getItemId(int position)
	{
		return position;
	}
	
	public final View getView(int position, View view, ViewGroup parent)
	{
		View itemView;
		// There are two widths, both at iconSize height: most cells use itemWidth, and one cell
		// per page uses itemHeight as its width.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(activity.itemWidth, activity.iconSize);
		LinearLayout.LayoutParams thirdItemParams = new LinearLayout.LayoutParams(activity.itemHeight, activity.iconSize);
		// Pages alternate between two layouts: pages 0, 2 and 4 use A, and pages 1, 3 and 5 use B.
		if(position % 2 == 0)
		{
			// A
			itemView = activity.getLayoutInflater().inflate(R.layout.menu_for_scenic_item_a, null);
			// icon holder
			Integer defaultIcon = R.drawable.def_icon;
			// row 1
			SmartImageView row1SIV = (SmartImageView)itemView.findViewById(R.id.mfsi_siv_a);
			TextView row1TV = (TextView)itemView.findViewById(R.id.mfsi_tv_a);
			RelativeLayout row1Relative = (RelativeLayout)itemView.findViewById(R.id.mfsi_rl_a);
			// A cell is filled only if its index exists. For example, with 7 entries, page 2 maps
			// to indices 6, 7 and 8, so only its first cell shows data.
			if(activity.menuList.size() > position * 3)
			{
				row1SIV.display(new ImageUrl(((ProductCategory)activity.menuList.get(position * 3)).getShowpic()), defaultIcon);
				row1TV.setText(((ProductCategory)activity.menuList.get(position * 3)).getTitle());
			}
			else
			{
				// The image and title are hidden, but the surrounding cell still gets its
				// listener, so the click handlers check the index again.
				row1SIV.setVisibility(View.INVISIBLE);
				row1TV.setVisibility(View.INVISIBLE);
			}
			// row 2
			SmartImageView row2SIV = (SmartImageView)itemView.findViewById(R.id.mfsi_siv_b);
			TextView row2TV = (TextView)itemView.findViewById(R.id.mfsi_tv_b);
			RelativeLayout row2Relative = (RelativeLayout)itemView.findViewById(R.id.mfsi_rl_b);
			// The second cell needs at least 3p+2 entries.
			if(activity.menuList.size() > (position * 3 + 1))
			{
				row2SIV.display(new ImageUrl(((ProductCategory)activity.menuList.get(position * 3 + 1)).getShowpic()), defaultIcon);
				row2TV.setText(((ProductCategory)activity.menuList.get(position * 3 + 1)).getTitle());
			}
			else
			{
				row2SIV.setVisibility(View.INVISIBLE);
				row2TV.setVisibility(View.INVISIBLE);
			}
			// row 3
			SmartImageView row3SIV = (SmartImageView)itemView.findViewById(R.id.mfsi_siv_c);
			TextView row3TV = (TextView)itemView.findViewById(R.id.mfsi_tv_c);
			RelativeLayout row3Relative = (RelativeLayout)itemView.findViewById(R.id.mfsi_rl_c);
			// The third cell needs at least 3p+3 entries.
			if(activity.menuList.size() > (position * 3 + 2))
			{
				row3SIV.display(new ImageUrl(((ProductCategory)activity.menuList.get(position * 3 + 2)).getShowpic()), defaultIcon);
				row3TV.setText(((ProductCategory)activity.menuList.get(position * 3 + 2)).getTitle());
			}
			else
			{
				row3SIV.setVisibility(View.INVISIBLE);
				row3TV.setVisibility(View.INVISIBLE);
			}
			// One Intent per page, shared by the listeners of all three cells.
			final Intent intent = new Intent();
			// Cells one and two get a right padding of itemSpacing to space them apart; the third
			// has no padding and uses the alternate width.
			row1Relative.setLayoutParams(itemParams);
			// set padding & click event
			row1Relative.setPadding(0, 0, activity.itemSpacing, 0);
			row1Relative.setOnClickListener(new ScenicRowAFirstClick(this, position, intent));
			
			row2Relative.setLayoutParams(itemParams);
			row2Relative.setPadding(0, 0, activity.itemSpacing, 0);
			row2Relative.setOnClickListener(new ScenicRowASecondClick(this, position, intent));
			
			row3Relative.setLayoutParams(thirdItemParams);
			row3Relative.setOnClickListener(new ScenicRowAThirdClick(this, position, intent));
		}
		else
		{
			// B
			itemView = activity.getLayoutInflater().inflate(R.layout.menu_for_scenic_item_b, null);
			// icon holder
			Integer defaultIcon = R.drawable.def_icon;
			// row 1
			SmartImageView row1SIV = (SmartImageView)itemView.findViewById(R.id.mfsi_siv_1);
			TextView row1TV = (TextView)itemView.findViewById(R.id.mfsi_tv_1);
			RelativeLayout row1Relative = (RelativeLayout)itemView.findViewById(R.id.mfsi_rl_1);
			// Same index rule as layout A: entries 3p, 3p+1 and 3p+2.
			if(activity.menuList.size() > position * 3)
			{
				row1SIV.display(new ImageUrl(((ProductCategory)activity.menuList.get(position * 3)).getShowpic()), defaultIcon);
				row1TV.setText(((ProductCategory)activity.menuList.get(position * 3)).getTitle());
			}
			else
			{
				row1SIV.setVisibility(View.INVISIBLE);
				row1TV.setVisibility(View.INVISIBLE);
			}
			// row 2
			SmartImageView row2SIV = (SmartImageView)itemView.findViewById(R.id.mfsi_siv_2);
			TextView row2TV = (TextView)itemView.findViewById(R.id.mfsi_tv_2);
			RelativeLayout row2Relative = (RelativeLayout)itemView.findViewById(R.id.mfsi_rl_2);
			if(activity.menuList.size() > (position * 3 + 1))
			{
				row2SIV.display(new ImageUrl(((ProductCategory)activity.menuList.get(position * 3 + 1)).getShowpic()), defaultIcon);
				row2TV.setText(((ProductCategory)activity.menuList.get(position * 3 + 1)).getTitle());
			}
			else
			{
				row2SIV.setVisibility(View.INVISIBLE);
				row2TV.setVisibility(View.INVISIBLE);
			}
			// row 3
			SmartImageView row3SIV = (SmartImageView)itemView.findViewById(R.id.mfsi_siv_3);
			TextView row3TV = (TextView)itemView.findViewById(R.id.mfsi_tv_3);
			RelativeLayout row3Relative = (RelativeLayout)itemView.findViewById(R.id.mfsi_rl_3);
			if(activity.menuList.size() > (position * 3 + 2))
			{
				row3SIV.display(new ImageUrl(((ProductCategory)activity.menuList.get(position * 3 + 2)).getShowpic()), defaultIcon);
				row3TV.setText(((ProductCategory)activity.menuList.get(position * 3 + 2)).getTitle());
			}
			else
			{
				row3SIV.setVisibility(View.INVISIBLE);
				row3TV.setVisibility(View.INVISIBLE);
			}
			final Intent intent = new Intent();
			// In layout B the alternate width goes to the first cell, while the second and third
			// cells use itemWidth.
			row1Relative.setLayoutParams(thirdItemParams);
			// set click event
			row1Relative.setOnClickListener(new ScenicRowBFirstClick(this, position, intent));
			// set padding
			row1Relative.setPadding(0, 0, activity.itemSpacing, 0);
			
			// As in layout A, padding of itemSpacing goes on cells one and two only.
			row2Relative.setLayoutParams(itemParams);
			row2Relative.setOnClickListener(new ScenicRowBSecondClick(this, position, intent));
			// set padding
			row2Relative.setPadding(0, 0, activity.itemSpacing, 0);
			
			row3Relative.setLayoutParams(itemParams);
			row3Relative.setOnClickListener(new ScenicRowBThirdClick(this, position, intent));
		}
		
		// A fresh view is inflated on every call; the passed-in view is not reused.
		return itemView;
	}
}
