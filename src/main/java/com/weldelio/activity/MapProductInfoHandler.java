/*
 * Handles the detail response for one product. A non-empty showproductinfo object becomes the
 * activity's productInfo and is saved through ProductDao. The message is then posted so that
 * MapHandler's case 258 can open the detail screen.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.ProductDao;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示
 */
final class MapProductInfoHandler extends ApiResponseHandler {

    final ProductsListMapActivity activity;

    private final Message message;

    MapProductInfoHandler(final ProductsListMapActivity productsListMapActivity,
            final Message message) {
        activity = productsListMapActivity;
        this.message = message;
    }

    @Override
    public final void onJsonResult(final JSONObject json) {
        onSuccess(json);
    }

    @Override
    public final void onFailure(final Throwable error) {
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(final JSONObject json) {
        try {
            if (json.has("showproductinfo")) {
                final JSONObject object = json
                        .getJSONObject("showproductinfo");
                // An empty object leaves productInfo as it was, so case 258 may open the product
                // from an earlier response, or nothing if none has been parsed yet.
                if (!"{}".equals(object.toString())) {
                    activity.productInfo = new ProductInfo(object);
                    ProductDao.saveProduct(activity.productInfo);
                }

            }
            // A JSONException skips this line, so the message is sent with its original what.
            message.what = 258;

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.handler.sendMessage(message);
        }
    }
}
