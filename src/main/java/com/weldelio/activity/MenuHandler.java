/*
 * Handler for MenuForFSActivity that turns codes from MenuCallback and ShareCallback into screen
 * changes. Code 17 builds the menu or sets the no-data text, 18 hides the menu and shows a load
 * error, 2 opens the SMS composer with shareMessage's text, and 1 toasts an SMS error.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

/**
 * menu handler, control views status
 */
final class MenuHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            Toast.makeText(activity.getApplicationContext(), R.string.sms_error, Toast.LENGTH_SHORT).show();
            break;

        case 2:
        {
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
            // shareMessage is set by ShareCallback just before it posts code 2.
            intent.putExtra("sms_body", activity.shareMessage.getMsg());
            try
            {
                activity.startActivity(intent);
            }
            catch(Exception exception)
            {
                Toast.makeText(activity.getApplicationContext(), R.string.xml_get_error, Toast.LENGTH_LONG).show();
            }
            break;
        }

        case 17:
            activity.handler.removeMessages(17);
            if(!activity.menuItems.isEmpty())
            {
                Utils.log();
                // The menu is built first. Then the loading view is hidden and the scroll and menu
                // layouts are shown.
                MenuForFSActivity.showMenuPages(activity);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.GONE);
                activity.scrollLayout.setVisibility(View.VISIBLE);
                activity.menuLayout.setVisibility(View.VISIBLE);
                break;
            }
            // With no items, only the text changes and the loading view is hidden; the empty
            // text's visibility is left as it was.
            activity.emptyText.setText(R.string.cfg_nodata);
            activity.loadingLayout.setVisibility(View.GONE);
            break;

        case 18:
            activity.handler.removeMessages(18);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.menuLayout.setVisibility(View.GONE);
            activity.emptyText.setText(R.string.cfg_getdata_error);
            activity.emptyText.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }

    final MenuForFSActivity activity;

    MenuHandler(MenuForFSActivity menuforfsactivity)
    {
        activity = menuforfsactivity;
    }
}
