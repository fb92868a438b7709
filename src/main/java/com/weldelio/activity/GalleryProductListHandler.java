/*
 * Parses a product-list response for the gallery screen, appends each getproductlist entry to the
 * activity's products, and records totalcount. It then posts the caller's Message to the
 * activity's handler. The only change it makes to the message is to set what to 1 on a clean
 * parse, and each callback sends the message once.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品
 */
final class GalleryProductListHandler extends ApiResponseHandler {

    final ProductsListGalleryActivity activity;

    private final Message message;

    private final int resultWhat;

    GalleryProductListHandler(final ProductsListGalleryActivity productsListGalleryActivity,
            final Message message) {
        activity = productsListGalleryActivity;
        this.message = message;
        resultWhat = 1;
    }

    @Override
    public final void onJsonResult(final JSONObject json) {
        onSuccess(json);
    }

    @Override
    public final void onFailure(final Throwable error) {
        // On failure the message is sent with the what value the caller gave it.
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(final JSONObject json) {
        try {
            if (json.has("getproductlist")) {
                final JSONArray pArray = json.getJSONArray("getproductlist");
                for (int i = 0; i < pArray.length(); i++) {
                    final JSONObject jObject = pArray.getJSONObject(i);
                    final ProductInfo pinfo = new ProductInfo(jObject);
                    // Entries are appended rather than replaced, so successive pages accumulate in
                    // products.
                    activity.products.add(pinfo);
                }
            }

            if (json.has("totalcount")) {
                activity.totalCount = json.optInt("totalcount", 0);
            }
            // This line is reached only if every entry parsed. A JSONException skips it and leaves
            // what unchanged, but the products already added stay in the list.
            message.what = resultWhat;
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.handler.sendMessage(message);
        }
    }
}
