/*
 * Parses the menu response for MenuFor4SActivity and reports back through its handler with the
 * Message given at construction. On success, each entry of showmenu.showpicfile becomes a
 * ProductCategory appended to activity.items, and the code is set to 17. In every other case, the
 * message keeps the code the caller put in it.
 */
package com.weldelio.activity;

import android.os.Message;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.ProductCategory;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * check web service and get data
 *
 */
final class MenuFor4SMenuCallback extends ApiResponseHandler
{

    @Override
    public final void onFailure(Throwable throwable)
    {
        // A failure sends the message with the caller's original code, because the code is changed
        // only after a successful parse.
        activity.handler.sendMessage(message);
        Toast.makeText(DHotelApplication.getInstance(), R.string.article_nonet, 1000).show();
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
            if(jsonobject.has("showmenu"))
            {
                JSONArray jsonarray = jsonobject.getJSONObject("showmenu").getJSONArray("showpicfile");
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    ProductCategory productcategory = new ProductCategory(jsonarray.getJSONObject(i));
                    activity.items.add(productcategory);
                }

                // The code becomes 17 only after the whole array has parsed. A response without
                // showmenu, or one that throws midway, keeps the original code, and any items
                // added before the error stay in the list.
                message.what = 17;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Toast.makeText(DHotelApplication.getInstance(), R.string.article_server_error, 1000).show();
        }
        finally
        {
            // The finally block sends the message exactly once, whether parsing succeeded, found
            // no showmenu key, or threw.
            activity.handler.sendMessage(message);
        }
    }

    final MenuFor4SActivity activity;
    private final Message message;

    MenuFor4SMenuCallback(MenuFor4SActivity menufor4sactivity, Message message1)
    {
        activity = menufor4sactivity;
        message = message1;
    }
}
