/*
 * On the call dialog, the first Back press marks the call screen for redial, switches the main
 * tabs to tab 1 and dismisses the shared static call dialog.
 */
package com.weldelio.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    BackKeyListener(SECallActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the initial press, so held-key repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            activity.needsRedial = true;
            MainActivity.tabHost.setCurrentTab(1);
            SECallActivity.callDialog.dismiss();
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }

    final SECallActivity activity;
}
