/*
 * Handles the save-favorite reply for ProductContentActivity. It stores the trimmed result in
 * favoriteResult and always posts the caller's message to the activity's handler. A result of
 * succeed sets what to 4, which ProductContentHandler toasts as success; for code 3,
 * ProductContentHandler reads favoriteResult to choose its failure text.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.ProductDao;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class ProductFavoriteSaveHandler extends ApiResponseHandler {
	final ProductContentActivity activity;
    private final Message message;
    ProductFavoriteSaveHandler(ProductContentActivity productcontentactivity, Message message1)
    {
        super();
    	activity = productcontentactivity;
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
            if(jsonobject.has("savefavorite"))
            {
                JSONObject favoriteObject = jsonobject.getJSONObject("savefavorite");
                // Stored before the check so the failure path can still read it. It keeps its
                // earlier value when savefavorite is absent.
                activity.favoriteResult = favoriteObject.optString("result").trim();
                if("succeed".equals(activity.favoriteResult))
                {
                    if(favoriteObject.has("favoritesid"))
                    {
                    	// The fallback 1 applies only when favoritesid exists but is not numeric.
                    	// The id is persisted through ProductDao under productId.
                    	activity.productInfo.favoritesId = favoriteObject.optInt("favoritesid", 1);
                        ProductDao.setFavorite(activity.productInfo.productId, activity.productInfo.favoritesId);
                    }
                    message.what = 4;
                }
            }
        }
        catch(Exception jsonexception)
        {
            jsonexception.printStackTrace();
        }
        finally
        {
        	// Posts even if parsing or the database call threw, keeping the original code in that
        	// case.
        	activity.handler.sendMessage(message);
        }
    }
}
