/*
 * Parses the product detail reply for ProductContentActivity and posts the prepared message to the
 * activity's handler. A successful parse sets what to 1, which ProductContentHandler uses to build
 * the page. A network failure or JSONException posts the message with the code it already had.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductContentInfoHandler extends ApiResponseHandler {
	final ProductContentActivity activity;
    private final Message message;
    ProductContentInfoHandler(ProductContentActivity productContentActivity, Message message1)
    {
        super();
    	activity = productContentActivity;
        message = message1;
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject)
    {
        onSuccess(jsonobject);
    }

    public final void onFailure(Throwable throwable)
    {
    	activity.handler.sendMessage(message);
    }

    public final void onSuccess(JSONObject jsonobject)
    {
        try
        {
            if(jsonobject.has("showproductinfo"))
            {
                JSONObject productObject = jsonobject.getJSONObject("showproductinfo");
                // An empty object leaves productInfo as it was, and code 1 is still sent;
                // ProductContentHandler then takes its no-data path only if productInfo is still
                // null.
                if(!productObject.toString().equals("{}"))
                    activity.productInfo = new ProductInfo(productObject);
            }
            message.what = 1;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        finally
        {
        	// finally posts even after a JSONException. Because what is set last in try, an
        	// exception keeps the caller's original code.
        	activity.handler.sendMessage(message);
        }
    }
}
