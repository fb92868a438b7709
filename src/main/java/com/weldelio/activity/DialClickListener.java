/*
 * Closes the call dialog and hands the stored number to the system dialer. When the number is null
 * or empty, it shows a no-number toast instead.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.EventReporter;
import com.weldelio.util.Utils;

final class DialClickListener implements android.view.View.OnClickListener {

    DialClickListener(SECallActivity activity, String number, Context context) {
        this.activity = activity;
        this.number = number;
        this.context = context;
    }

    public final void onClick(View view) {
        // The dialog is dismissed before the number check, so it closes in both cases.
        SECallActivity.callDialog.dismiss();
        if (number == null || number.equals("")) {
            Toast.makeText(context, R.string.call_no_match_number, Toast.LENGTH_SHORT).show();
        } else {
            // The event is reported only when a number exists, before the dialer opens.
            EventReporter.reportEvent(context, "sh", "TEL01", "", "",
                    Utils.encode(context.getString(R.string.utils_call_key)));
            Uri uri = Uri.parse((new StringBuilder("tel:")).append(number).toString());
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intent = new Intent("android.intent.action.DIAL", uri);
                // needsRedial is set only on this branch, not when the empty-number toast is
                // shown.
                activity.needsRedial = true;
                context.startActivity(intent);
        }
    }

    final SECallActivity activity;
    private final String number;
    private final Context context;
}
