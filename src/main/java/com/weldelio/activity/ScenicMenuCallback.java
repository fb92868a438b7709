/*
 * Loads the category list for the scenic menu page. Each showmenu.showpicfile entry becomes a
 * ProductCategory appended to menuList, then the construction-time message is posted with code 3,
 * which makes the handler mark the menu loaded and compute page counts. Network failures, parse
 * errors and responses without showmenu post the message with its original code and toast a
 * notice.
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
 * get menu item list for the scenic menu page
 */
final class ScenicMenuCallback extends ApiResponseHandler
{

    @Override
    public final void onFailure(Throwable throwable)
    {
        // The message is sent before the toast, with the code the caller gave it.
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
                    activity.menuList.add(productcategory);
                }

                // Code 3 is set only after the full array has parsed. An exception midway keeps
                // the original code, but any entries already parsed remain in menuList.
                message.what = 3;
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

    final MenuForFSScenicActivity activity;
    private final Message message;

    ScenicMenuCallback(MenuForFSScenicActivity activity, Message message)
    {
        this.activity = activity;
        this.message = message;
    }
}
