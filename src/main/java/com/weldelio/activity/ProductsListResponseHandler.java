/*
 * Parses one page of the product list reply for ProductsListActivity and posts the message to the
 * activity's handler. Every product is appended to the activity's shared products list, and
 * totalCount and the centre fields are updated. The code given at construction becomes what on
 * success, so the same class serves first and later pages. A parse error or network failure posts
 * the message with its original code.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductsListResponseHandler extends ApiResponseHandler {
	final ProductsListActivity activity;
    private final Message message;
    private final int messageWhat;
    ProductsListResponseHandler(ProductsListActivity productslistactivity, Message message1, int i)
    {
        super();
    	activity = productslistactivity;
        message = message1;
        messageWhat = i;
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
            if(jsonobject.has("getproductlist"))
            {
                JSONArray jsonarray = jsonobject.getJSONArray("getproductlist");
                // Products are appended, never cleared, so page N adds to the items from earlier
                // pages. A parse error partway through leaves this page's earlier items already
                // added.
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject productObject = jsonarray.getJSONObject(i);
                    ProductInfo productinfo = new ProductInfo(productObject);
                    activity.products.add(productinfo);
                }

            }
            // totalCount keeps its old value when the key is missing.
            if(jsonobject.has("totalcount"))
            	activity.totalCount = jsonobject.optInt("totalcount", 0);
            // Every reply overwrites these fields, with centretype defaulting to empty and view to
            // 5.
            activity.centreText = jsonobject.optString("centretype", "");
            activity.viewText = jsonobject.optString("view", "5");
            // Only centretype "2" reads the location fields; otherwise address and the coordinates
            // keep their previous values.
            if(activity.centreText.equals("2"))
            {
            	activity.address = jsonobject.optString("address", "");
            	activity.longitudeText = jsonobject.optString("longitude", "");
            	activity.latitudeText = jsonobject.optString("latitude", "");
            }
            // Set after all parsing, so any JSONException leaves the original code.
            message.what = messageWhat;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        finally
        {
        	activity.handler.sendMessage(message);
        }
    }
}
