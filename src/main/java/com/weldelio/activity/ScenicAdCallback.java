/*
 * Loads the ad list for the scenic page's flipper. Each adlist entry becomes an AdItem appended to
 * pageList, and the construction-time message is posted with code 0 so the handler builds the ad
 * pager. On failure, a parse error, or a missing adlist, the message goes out with its original
 * code, and failures show an ad-fetch toast.
 */
package com.weldelio.activity;

import android.os.Message;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AdItem;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * get ad item list for the flipper view
 *
 */
final class ScenicAdCallback extends ApiResponseHandler
{

    @Override
    public final void onFailure(Throwable throwable)
    {
        activity.handler.sendMessage(message);
        // The toast text is resolved through the activity, and the message has already been sent
        // with its original code.
        Toast.makeText(DHotelApplication.getInstance(), activity.getString(R.string.ad_get_fail), 1000).show();
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject)
    {
        onSuccess(jsonobject);
    }

    @Override
    public final void onSuccess(JSONObject jsonobject)
    {
        try
        {
            int i = 0;
            jsonobject.toString();
            Utils.log();
            if(jsonobject.has("adlist"))
            {
                JSONArray jsonarray = jsonobject.getJSONArray("adlist");
                for(; i < jsonarray.length(); i++)
                {
                    AdItem aditem = new AdItem(jsonarray.getJSONObject(i));
                    activity.pageList.add(aditem);
                }

                // Code 0 is set only after every ad parsed, so the handler builds the pager from a
                // complete list. A partial list left by an exception is posted with the original
                // code.
                message.what = 0;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Toast.makeText(DHotelApplication.getInstance(), activity.getString(R.string.ad_get_fail), 1000).show();
        }
        finally
        {
            // The finally block posts the message exactly once on every path through onSuccess.
            activity.handler.sendMessage(message);
        }
    }

    final MenuForFSScenicActivity activity;
    private final Message message;

    ScenicAdCallback(MenuForFSScenicActivity activity, Message message)
    {
        this.activity = activity;
        this.message = message;
    }
}
