/*
 * Supplies the rows of the menu grid on MenuForFSScenicActivity, where row p shows menu entries
 * 3p, 3p+1 and 3p+2 from the activity's menuList. The row count is the activity's lastPage, so
 * that field must hold the number of rows before the list is drawn. Each row is inflated from one
 * of two layouts chosen by row parity and sized from the activity's smallIconSize, itemWidth,
 * itemHeight and itemPadding. Each cell gets a click listener that holds the row index, re-checks
 * the bounds and calls handleMenuClick.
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
import com.weldelio.luzhoubaijiu88.R;

final class ScenicMenuGridAdapter extends BaseAdapter {
	final MenuForFSScenicActivity activity;

	ScenicMenuGridAdapter(MenuForFSScenicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {

		// Counts rows, not menu entries; each row holds up to three entries.
		return activity.lastPage;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the row index itself; there is no separate item object per row.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	// Each row shows three menu entries; even rows and odd rows use mirrored layouts
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Narrow cells are smallIconSize wide and wide cells itemWidth wide, both itemHeight tall,
		// so every row has two narrow cells and one wide cell.
		LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(activity.smallIconSize, activity.itemHeight);
		LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(activity.itemWidth, activity.itemHeight);

		View myContentView;
		Integer defaultIcon;
		Intent intent;


		intent = new Intent();

		// convertView is never reused, so every call inflates a new row. Even rows use layout a,
		// with the wide cell last.
		if(position%2 == 0){
			myContentView = activity.getLayoutInflater().inflate(R.layout.menu_for_scenic_item_a, null);
			
			defaultIcon=R.drawable.def_icon;
			
			SmartImageView mfsi_siv_a=(SmartImageView)myContentView.findViewById(R.id.mfsi_siv_a);
			TextView mfsi_tv_a=(TextView)myContentView.findViewById(R.id.mfsi_tv_a);
			final RelativeLayout mfsi_rl_a=(RelativeLayout)myContentView.findViewById(R.id.mfsi_rl_a);
		
			// A missing entry hides the image and title with INVISIBLE rather than GONE, so the
			// cell keeps its space. With 7 entries, row 2 shows only entry 6 and leaves cells b
			// and c blank.
			if(activity.menuList.size()>position*3){
				mfsi_siv_a.display(new com.weldelio.image.ImageUrl(activity.menuList.get(position*3).getShowpic()), defaultIcon);
				mfsi_tv_a.setText(activity.menuList.get(position*3).getTitle());
			}else{
				mfsi_siv_a.setVisibility(View.INVISIBLE);
				mfsi_tv_a.setVisibility(View.INVISIBLE);
			}
			
			SmartImageView mfsi_siv_b=(SmartImageView)myContentView.findViewById(R.id.mfsi_siv_b);
			TextView mfsi_tv_b=(TextView)myContentView.findViewById(R.id.mfsi_tv_b);
			final RelativeLayout mfsi_rl_b=(RelativeLayout)myContentView.findViewById(R.id.mfsi_rl_b);
		
			if(activity.menuList.size()>position*3+1){
				mfsi_siv_b.display(new com.weldelio.image.ImageUrl(activity.menuList.get(position*3+1).getShowpic()), defaultIcon);
				mfsi_tv_b.setText(activity.menuList.get(position*3+1).getTitle());
			}else{
				mfsi_siv_b.setVisibility(View.INVISIBLE);
				mfsi_tv_b.setVisibility(View.INVISIBLE);
			}
			
			SmartImageView mfsi_siv_c=(SmartImageView)myContentView.findViewById(R.id.mfsi_siv_c);
			TextView mfsi_tv_c=(TextView)myContentView.findViewById(R.id.mfsi_tv_c);
			final RelativeLayout mfsi_rl_c=(RelativeLayout)myContentView.findViewById(R.id.mfsi_rl_c);
		
			if(activity.menuList.size()>position*3+2){
				mfsi_siv_c.display(new com.weldelio.image.ImageUrl(activity.menuList.get(position*3+2).getShowpic()), defaultIcon);
				mfsi_tv_c.setText(activity.menuList.get(position*3+2).getTitle());
			}else{
				mfsi_siv_c.setVisibility(View.INVISIBLE);
				mfsi_tv_c.setVisibility(View.INVISIBLE);
			}

			
			// Narrow cells a and b get right padding as a gap before the next cell; the last cell
			// gets none.
			mfsi_rl_a.setLayoutParams(oneLayoutParams);
			mfsi_rl_a.setPadding(0, 0, activity.itemPadding, 0);
			// Blank cells still get listeners, and the listeners' own bounds checks make taps on
			// them do nothing.
			mfsi_rl_a.setOnClickListener(new ScenicGridFirstClickListener(this, position));
			mfsi_rl_b.setLayoutParams(oneLayoutParams);
			mfsi_rl_b.setPadding(0, 0, activity.itemPadding, 0);
			mfsi_rl_b.setOnClickListener(new ScenicGridSecondClickListener(this, position));

			mfsi_rl_c.setLayoutParams(twoLayoutParams);
			mfsi_rl_c.setOnClickListener(new ScenicGridThirdClickListener(this, position));

		}else{
			// Odd rows use layout b, with the wide cell first.
			myContentView = activity.getLayoutInflater().inflate(R.layout.menu_for_scenic_item_b, null);
			
			defaultIcon=R.drawable.def_icon;
			
			SmartImageView mfsi_siv_1=(SmartImageView)myContentView.findViewById(R.id.mfsi_siv_1);
			TextView mfsi_tv_1=(TextView)myContentView.findViewById(R.id.mfsi_tv_1);
			final RelativeLayout mfsi_rl_1=(RelativeLayout)myContentView.findViewById(R.id.mfsi_rl_1);
		
			// Same index mapping and bounds checks as the even branch: entry 3p here, then 3p+1
			// and 3p+2.
			if(activity.menuList.size()>position*3){
				mfsi_siv_1.display(new com.weldelio.image.ImageUrl(activity.menuList.get(position*3).getShowpic()), defaultIcon);
				mfsi_tv_1.setText(activity.menuList.get(position*3).getTitle());
			}else{
				mfsi_siv_1.setVisibility(View.INVISIBLE);
				mfsi_tv_1.setVisibility(View.INVISIBLE);
			}
			
			SmartImageView mfsi_siv_2=(SmartImageView)myContentView.findViewById(R.id.mfsi_siv_2);
			TextView mfsi_tv_2=(TextView)myContentView.findViewById(R.id.mfsi_tv_2);
			final RelativeLayout mfsi_rl_2=(RelativeLayout)myContentView.findViewById(R.id.mfsi_rl_2);
		
			if(activity.menuList.size()>position*3+1){
				mfsi_siv_2.display(new com.weldelio.image.ImageUrl(activity.menuList.get(position*3+1).getShowpic()), defaultIcon);
				mfsi_tv_2.setText(activity.menuList.get(position*3+1).getTitle());
			}else{
				mfsi_siv_2.setVisibility(View.INVISIBLE);
				mfsi_tv_2.setVisibility(View.INVISIBLE);
			}
			
			SmartImageView mfsi_siv_3=(SmartImageView)myContentView.findViewById(R.id.mfsi_siv_3);
			TextView mfsi_tv_3=(TextView)myContentView.findViewById(R.id.mfsi_tv_3);
			final RelativeLayout mfsi_rl_3=(RelativeLayout)myContentView.findViewById(R.id.mfsi_rl_3);
		
			if(activity.menuList.size()>position*3+2){
				mfsi_siv_3.display(new com.weldelio.image.ImageUrl(activity.menuList.get(position*3+2).getShowpic()), defaultIcon);
				mfsi_tv_3.setText(activity.menuList.get(position*3+2).getTitle());
			}else{
				mfsi_siv_3.setVisibility(View.INVISIBLE);
				mfsi_tv_3.setVisibility(View.INVISIBLE);
			}

			
			// Here cell 1 is wide and padded, cell 2 narrow and padded, and cell 3 narrow with no
			// padding.
			mfsi_rl_1.setLayoutParams(twoLayoutParams);
			mfsi_rl_1.setOnClickListener(new ScenicAltFirstClickListener(this, position));
			mfsi_rl_1.setPadding(0, 0, activity.itemPadding, 0);

			mfsi_rl_2.setLayoutParams(oneLayoutParams);
			mfsi_rl_2.setOnClickListener(new ScenicAltSecondClickListener(this, position));
			mfsi_rl_2.setPadding(0, 0, activity.itemPadding, 0);
			
			mfsi_rl_3.setLayoutParams(oneLayoutParams);
			mfsi_rl_3.setOnClickListener(new ScenicAltThirdClickListener(this, position));

		}
		

		return myContentView;
	}
}
