/*
 * A click marks the call screen for redial, switches the shared main tab host to tab 1 and
 * dismisses the static call dialog. These are the same steps BackKeyListener takes on Back.
 */
package com.weldelio.activity;

import android.view.View;

final class CallTabClickListener implements android.view.View.OnClickListener {

    CallTabClickListener(SECallActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.needsRedial = true;
        MainActivity.tabHost.setCurrentTab(1);
        SECallActivity.callDialog.dismiss();
    }

    final SECallActivity activity;
}
