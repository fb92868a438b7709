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
    public final void onTabChanged(String s)
    {
        Utils.log();
        // An equal id leaves the stored tag untouched, so reselecting the current tab changes
        // nothing.
        if(!activity.tag.equals(s))
        {
            activity.tag = s;
            if(!s.equals("MENU") && !s.equals("HOME") && !s.equals("SHOPCART") && !s.equals("ORDER"))
                s.equals("MORE");
        }
    }

    final MainActivity activity;

    TabChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
