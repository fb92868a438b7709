/*
 * Confirms deletion of the long-pressed favorite. It closes the dialog, shows a progress dialog
 * and sends a removefavorite request, whose reply RemoveFavCallback handles.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.FavoriteItem;
import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;

final class DeleteFavClickListener implements View.OnClickListener {
	final MyfavActivity activity;

	DeleteFavClickListener(MyfavActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dialog.dismiss();
		
		// -1 means no row was selected, and then nothing is requested.
		if (this.activity.selectedPosition != -1) {
			FavoriteItem favorite = (FavoriteItem) this.activity.favoriteItems.get(this.activity.selectedPosition);
			if (favorite != null) {
				// The progress dialog is built once and reused by later deletions.
				if (this.activity.progressDialog == null) {
					this.activity.progressDialog = new ProgressDialog(this.activity);
					this.activity.progressDialog.setCancelable(true);
					this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.delete_store_ing));
					this.activity.progressDialog.setIndeterminate(true);
				}
				this.activity.progressDialog.show();
				Message message = this.activity.handler.obtainMessage();
				// Preset to the failure code; RemoveFavCallback switches it to 49 only when the
				// server reports success, so every other outcome shows the failure toast.
				message.what = 50;

				DHotelRequestParams params = new DHotelRequestParams();
				params.put("favoritesid", String.valueOf(favorite.getFavoritesId()));
				RemoveFavCallback callback = new RemoveFavCallback(this, message,
						favorite);
				ApiClient.request(this.activity, "removefavorite",params,callback);
			}
		}
	}
}
