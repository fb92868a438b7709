/*
 * Copies the shop's phone number through the copy helper when clicked, after removing hyphens.
 */
package com.weldelio.activity;

import android.view.View;

import com.weldelio.model.ShopInfo;
import com.weldelio.util.Utils;

final class CopyClickListener implements View.OnClickListener {
	final ContactFragment owner;

	CopyClickListener(ContactFragment contactFragment, ShopInfo info) {
		owner = contactFragment;
		this.info = info;
	}

	private final ShopInfo info;

	@Override
	public final void onClick(View v) {
		// Only hyphens are removed and every other character is kept, so 123-456-7890 becomes
		// 1234567890.
		String phone = this.info.getPhone().replace("-", "");
		Utils.copyText(owner.activity.context, phone);
	}
}
