/*
 * Records the tab the user switches to in MainActivity.tag, and writes it only when the new tab id
 * differs from the stored one.
 */
package com.weldelio.activity;

import android.widget.TabHost;

import com.weldelio.util.Utils;

final class TabChangeListener
    implements TabHost.OnTabChangeListener
{

    @Override
    public final void onTabChanged(String tabId)
    {
        Utils.log();
        // An equal id leaves the stored tag untouched, so reselecting the current tab changes
        // nothing.
        if(!activity.tag.equals(tabId))
        {
            activity.tag = tabId;
            if(!tabId.equals("MENU") && !tabId.equals("HOME") && !tabId.equals("SHOPCART") && !tabId.equals("ORDER"))
                tabId.equals("MORE");
        }
    }

    final MainActivity activity;

    TabChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
