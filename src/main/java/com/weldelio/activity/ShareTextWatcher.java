/*
 * Keeps the share screen's character counter current by recomputing it on every text change of the
 * content field.
 */
package com.weldelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class ShareTextWatcher implements TextWatcher {
	final WeiboShareActivity activity;

	ShareTextWatcher(WeiboShareActivity wbShareActivity) {
		activity = wbShareActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		new StringBuilder(String.valueOf(activity.contentEdit.toString().length())).toString();
		Utils.log();
		// The counter shows 140 minus the current text length, so 25 characters give 115 and text
		// longer than 140 gives a negative number.
		activity.countView.setText(String.format(activity.getString(R.string.weibo_input), (140 - activity.contentEdit
				.getText().length())));
	}
}
