/*
 * Parses the product detail reply for ProductContentActivity_B, caches the parsed product through
 * ProductDao, and posts the caller's message to messageHandler. what becomes 4, the code
 * ProductContentBHandler uses to fill the page, unless parsing throws first. A network failure
 * posts the message with the code it already had.
 */
package com.weldelio.activity;

import android.os.Message;
import android.util.Log;

import com.weldelio.database.ProductDao;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductInfoHandler extends ApiResponseHandler {
    private final Message message;
	final ProductContentActivity_B activity;
    ProductInfoHandler(ProductContentActivity_B productcontentactivity_b, Message message1)
    {
        super();
    	activity = productcontentactivity_b;
        message = message1;
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject)
    {
        onSuccess(jsonobject);
    }

    public final void onFailure(Throwable throwable)
    {
    	activity.messageHandler.sendMessage(message);
    }

    public final void onSuccess(JSONObject jsonobject)
    {
        try
        {
            if(jsonobject.has("showproductinfo"))
            {
                JSONObject productObject = jsonobject.getJSONObject("showproductinfo");
                // Logs the raw product JSON at info level under the tag content.
                Log.i("content", productObject.toString());
                // An empty object keeps the previous productInfo and skips saving, yet code 4 is
                // still sent.
                if(!productObject.toString().equals("{}"))
                {
                	activity.productInfo = new ProductInfo(productObject);
                    // Saved right after parsing, so the cached copy matches what the page will
                    // show.
                    ProductDao.saveProduct(activity.productInfo);
                }
            }
            message.what = 4;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        finally
        {
        	activity.messageHandler.sendMessage(message);
        }
    }
}
