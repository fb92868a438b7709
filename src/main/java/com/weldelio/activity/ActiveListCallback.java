/*
 * Parses an active-promotion list from a JSON response into a list the caller passes in. It
 * reports the outcome by sending one prepared Message to a Handler: what 0 means success and what
 * 1 means failure. The package constructors take the list and Handler from either display
 * activity. The sales-promotion one obtains its message from that activity's handler, preset to
 * what 1.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelio.model.Promotion;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActiveListCallback extends ApiResponseHandler {

    ActiveListCallback(SEAdsDisplayActivity activity, Message message) {
        this(activity.ads, activity.handler, message);
    }

    ActiveListCallback(SalesPromotionActivity activity) {
        this(activity.items, activity.handler, activity.handler.obtainMessage(1));
    }

    private ActiveListCallback(List ads, Handler handler, Message message) {
        this.ads = ads;
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject) {
        onSuccess(jsonobject);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        throwable.toString();
        Utils.log();
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(JSONObject jsonobject) {
        try {
            jsonobject.toString();
            Utils.log();
            // A response without the getactivelist key skips this block and falls through to the
            // failure send after the try.
            if (jsonobject.has("getactivelist")) {
                String listText = jsonobject.optString("getactivelist");
                Utils.log();
                // optString turns the value into text, which is then parsed as an array. A
                // malformed value throws here and ends in the failure message.
                JSONArray jsonarray = new JSONArray(listText);
                for (int j = 0; j < jsonarray.length(); j++) {
                    // Promotions are appended as they parse. If a later element throws, the ones
                    // already added stay in the list even though failure is reported.
                    ads.add(new Promotion(jsonarray.getJSONObject(j)));
                }

                jsonobject.optString("totalcount");
                Utils.log();
                message.what = 0;
                handler.sendMessage(message);
                // Returning here keeps the failure send below from running after a success.
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        message.what = 1;
        handler.sendMessage(message);
    }

    final List ads;
    final Handler handler;
    private final Message message;
}
