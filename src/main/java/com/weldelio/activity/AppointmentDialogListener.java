/*
 * Click handler for a dialog: every click dismisses the dialog, and the given activity is finished
 * only when finishOnClose was true.
 */
package com.weldelio.activity;

import android.content.DialogInterface;

final class AppointmentDialogListener implements DialogInterface.OnClickListener {
	final AppointmentActivity activity;
    private final Boolean finishOnClose;
    AppointmentDialogListener(AppointmentActivity activity, Boolean finishOnClose)
    {
        super();
    	this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // finishOnClose is unboxed on each click, so it must be non-null.
        if(finishOnClose.booleanValue())
        	activity.finish();
    }
}
