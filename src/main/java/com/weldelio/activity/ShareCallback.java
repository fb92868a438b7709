/*
 * Fetches share text for MenuForFSActivity. When the response has a share object, it is wrapped in
 * a ResultMessage stored as shareMessage, and the code is set to 2 so the handler opens the SMS composer.
 * Otherwise the message is posted with the code it came with.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ResultMessage;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

/**
 * check result from web service and get data
 *
 */
final class ShareCallback extends ApiResponseHandler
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
                // shareMessage is assigned before the code, so the handler's code-2 branch reads the
                // fresh value.
                message.what = 2;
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

    final MenuForFSActivity activity;
    private final Message message;

    ShareCallback(MenuForFSActivity activity, Message message)
    {
        this.activity = activity;
        this.message = message;
    }
}
