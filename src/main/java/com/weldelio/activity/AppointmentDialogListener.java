package com.weldelio.activity;

import android.content.DialogInterface;

final class AppointmentDialogListener implements DialogInterface.OnClickListener {
	final AppointmentActivity activity;
    private final Boolean finishOnClose;
    AppointmentDialogListener(AppointmentActivity appointmentactivity, Boolean boolean1)
    {
        super();
    	activity = appointmentactivity;
        finishOnClose = boolean1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        if(finishOnClose.booleanValue())
        	activity.finish();
    }
}
