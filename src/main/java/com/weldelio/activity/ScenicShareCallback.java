/*
 * Fetches share text for MenuForFSScenicActivity. A share object in the response is stored as
 * shareMessage, and the code is set to 6, which makes the handler open the SMS composer with that
 * text. Other responses and failures post the message with its original code and no toast.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ResultMessage;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

/**
 * Share page callback
 *
 */
final class ScenicShareCallback extends ApiResponseHandler
{

    @Override
    public final void onFailure(Throwable throwable)
    {
        activity.handler.sendMessage(message);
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
            jsonobject.toString();
            Utils.log();
            if(jsonobject.has("share"))
            {
                JSONObject share = jsonobject.getJSONObject("share");
                activity.shareMessage = new ResultMessage(share);
                // shareMessage is set before the code, so the handler's code-6 branch reads the
                // value stored here.
                message.what = 6;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            activity.handler.sendMessage(message);
        }
    }

    final MenuForFSScenicActivity activity;
    private final Message message;

    ScenicShareCallback(MenuForFSScenicActivity activity, Message message)
    {
        this.activity = activity;
        this.message = message;
    }
}
