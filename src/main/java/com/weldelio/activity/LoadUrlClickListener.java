/*
 * Click handler for LoadUrlActivity: the gohome_btn view closes the activity, and any other view
 * id is ignored.
 */
package com.weldelio.activity;

import android.view.View;

import com.weldelio.luzhoubaijiu88.R;

final class LoadUrlClickListener implements View.OnClickListener {
	final LoadUrlActivity activity;

	LoadUrlClickListener(LoadUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.gohome_btn:
			activity.finish();
			break;
		}
	}
}
