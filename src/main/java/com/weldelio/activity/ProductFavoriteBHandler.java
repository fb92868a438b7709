/*
 * Handles the reply to a save-favorite request from the second detail screen and posts the given
 * message to the activity's messageHandler. Only a savefavorite object whose result trims to
 * succeed sets what to 2. Otherwise the message keeps the code the caller gave it.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.ProductDao;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class ProductFavoriteBHandler extends ApiResponseHandler {
	final ProductContentActivity_B activity;
    private final Message message;
    ProductFavoriteBHandler(ProductContentActivity_B productcontentactivity_b, Message message1)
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
            if(jsonobject.has("savefavorite"))
            {
                JSONObject favoriteObject = jsonobject.getJSONObject("savefavorite");
                // optString yields an empty string when result is absent, so trim never sees null,
                // and a missing result counts as not succeeded.
                if("succeed".equals(favoriteObject.optString("result").trim()))
                {
                    if(favoriteObject.has("favoritesid"))
                    {
                    	// The fallback 1 is used only when favoritesid exists but cannot be read
                    	// as a number. The id is stored on productInfo and persisted through
                    	// ProductDao under productId.
                    	activity.productInfo.favoritesId = favoriteObject.optInt("favoritesid", 1);
                        ProductDao.setFavorite(activity.productInfo.productId, activity.productInfo.favoritesId);
                    }
                    message.what = 2;
                }
            }
        }
        catch(Exception jsonexception)
        {
            // Any Exception is caught, not just JSONException, so an error in ProductDao still
            // ends with the message posted in finally, keeping the code it had.
            jsonexception.printStackTrace();
        }
        finally
        {
        	activity.messageHandler.sendMessage(message);
        }
    }
}
