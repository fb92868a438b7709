/*
 * Fetches share content for MenuFor4SActivity. A share object in the response is wrapped in a
 * ResultMessage, stored as shareMessage, and the code is set to 2, which makes the handler open the
 * SMS composer. Failures and responses without share send the message with its original code.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ResultMessage;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

/**
 * check web service and get data
 *
 */
final class MenuFor4SShareCallback extends ApiResponseHandler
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
                // shareMessage is assigned before the code changes, so when the handler handles
                // code 2 it reads the new value.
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

    final MenuFor4SActivity activity;
    private final Message message;

    MenuFor4SShareCallback(MenuFor4SActivity menufor4sactivity, Message message1)
    {
        activity = menufor4sactivity;
        message = message1;
    }
}
