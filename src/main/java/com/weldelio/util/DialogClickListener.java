/*
 * Dismisses the shared dialog through Utils when any dialog button is pressed.
 */
package com.weldelio.util;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Utils.dismissDialog();
	}
}
