/*
 * Parses the menu list from a JSON response into the activity's menuList as ProductCategory
 * entries, then posts the caller's Message to the activity's handler, which builds the menu list.
 * Raw results and successes both go through onSuccess. On failure the message is posted unchanged
 * and a toast is shown.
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

final class MenuListCallback extends ApiResponseHandler {
        /**
         * The Message handed back to the activity's handler; its what field selects the handler
         * branch.
         */
        private final Message message;
        
        final MenuForScenicActivity activity;

        MenuListCallback(MenuForScenicActivity activity, Message msg) {
			this.activity = activity;
            this.message = msg;
        }

        @Override
        public final void onJsonResult(JSONObject json) {
            // A raw JSON result is handled exactly like a success.
            onSuccess(json);
        }

        @Override
        public final void onFailure(Throwable e) {

            activity.handler.sendMessage(message);
            Toast.makeText(DHotelApplication.getInstance(),
            		activity.getString(R.string.menu_get_fail), 1000).show();
        }

        @Override
        public final void onSuccess(JSONObject json) {
            try {
                json.toString();
        		Utils.log();

				String jsonName="menulist";
				ProductCategory menuItem;
				
				if(json.has(jsonName)){
					
					JSONArray jsonArray = json.getJSONArray(jsonName);
					for (int i = 0; i < jsonArray.length(); i++) {
						
						menuItem=new ProductCategory(jsonArray.getJSONObject(i));
						activity.menuList.add(menuItem);
					}
	                // Set to 3 only when the response has a menulist array, even an empty one;
	                // otherwise what keeps the value the caller gave it.
	                message.what = 3;
				}
            } catch (Exception err) {
                err.printStackTrace();
                Toast.makeText(DHotelApplication.getInstance(), activity.getString(R.string.menu_get_fail), 1000).show();
            } finally {
                // Runs after a parse, a parse error or a missing key alike, so each onSuccess call
                // posts the message once.
                activity.handler.sendMessage(message);
            }
        }
    }
