/*
 * Turns the result codes posted by the menu and share callbacks into screen changes on
 * MenuFor4SActivity. Code 17 shows the loaded menu or a no-data notice, 18 shows a load error, 2
 * opens an SMS composer with the share text, and 1 toasts an SMS error. It only reads state the
 * callbacks filled in before posting, such as items and shareMessage.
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
 *
 */
final class MenuFor4SHandler extends Handler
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
            // Code 2 comes after the share callback has stored shareMessage, which supplies the
            // body text. The bare smsto: URI leaves the recipient for the user to choose.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
            intent.putExtra("sms_body", activity.shareMessage.getMsg());
            try
            {
                // If no activity can take the intent, the exception is caught and a long toast is
                // shown instead.
                activity.startActivity(intent);
            }
            catch(Exception exception)
            {
                Toast.makeText(activity.getApplicationContext(), R.string.xml_get_error, Toast.LENGTH_LONG).show();
            }
            break;
        }

        case 17:
            // Clears any other pending code-17 messages so the menu is built once per handled
            // result.
            activity.handler.removeMessages(17);
            if(!activity.items.isEmpty())
            {
                Utils.log();
                activity.loadingLayout.setVisibility(View.GONE);
                MenuFor4SActivity.showItems(activity);
                break;
            }
            // With no categories, every section layout and label is set to GONE, and the empty
            // text is made VISIBLE with the no-data message.
            activity.emptyText.setText(R.string.cfg_nodata);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.levelMenuLayout.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.baoyangLayout.setVisibility(View.GONE);
            activity.hujiaoLayout.setVisibility(View.GONE);
            activity.jinpinLayout.setVisibility(View.GONE);
            activity.shijiaLayout.setVisibility(View.GONE);
            activity.baoyangText.setVisibility(View.GONE);
            activity.hujiaoText.setVisibility(View.GONE);
            activity.jinpinText.setVisibility(View.GONE);
            activity.shijiaText.setVisibility(View.GONE);
            break;

        case 18:
            activity.handler.removeMessages(18);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.emptyText.setText(R.string.cfg_getdata_error);
            activity.emptyText.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }

    final MenuFor4SActivity activity;

    MenuFor4SHandler(MenuFor4SActivity menufor4sactivity)
    {
        activity = menufor4sactivity;
    }
}
