/*
 * On a long press, records the row for DeleteFavClickListener and RemoveFavCallback and opens the
 * delete confirmation dialog.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldelio.luzhoubaijiu88.R;

final class FavLongClickListener implements AdapterView.OnItemLongClickListener {
	final  MyfavActivity activity;

	FavLongClickListener(MyfavActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedPosition = position;

		activity.getResources().getString(R.string.remind);
		MyfavActivity.showConfirmDialog(activity, activity.getResources().getString(R.string.delete_store_if));

		// Returning true consumes the long press, so no item click follows.
		return true;
	}
}
