/*
 * Parses the menu response for MenuForFSActivity. Each entry under showmenu.showpicfile becomes a
 * ProductCategory appended to menuItems, and the message code is set to 17. The message given at
 * construction is then posted to the activity's handler. Failures and responses lacking showmenu
 * post it with the caller's original code.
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
 * menu callback
 *
 */
final class MenuCallback extends ApiResponseHandler
{

    @Override
    public final void onFailure(Throwable throwable)
    {
        // The message is sent unchanged, so the handler sees whatever code the caller assigned.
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
                    activity.menuItems.add(productcategory);
                }

                // The code is set only after every entry parsed. An exception midway leaves the
                // earlier entries in menuItems but keeps the original code.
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
            activity.handler.sendMessage(message);
        }
    }

    final MenuForFSActivity activity;
    private final Message message;

    MenuCallback(MenuForFSActivity menuforfsactivity, Message message1)
    {
        activity = menuforfsactivity;
        message = message1;
    }
}
