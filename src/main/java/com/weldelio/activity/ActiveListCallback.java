package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.Activity2;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActiveListCallback extends ApiResponseHandler {

    ActiveListCallback(SEAdsDisplayActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject) {
        onSuccess(jsonobject);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        throwable.toString();
        Utils.logDebug();
        message.what = 1;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(JSONObject jsonobject) {
        try {
            jsonobject.toString();
            Utils.logDebug();
            if (jsonobject.has("getactivelist")) {
                String s = jsonobject.optString("getactivelist");
                Utils.logDebug();
                JSONArray jsonarray = new JSONArray(s);
                for (int j = 0; j < jsonarray.length(); j++) {
                    Activity2 se = new Activity2(jsonarray.getJSONObject(j));
                    activity.ads.add(se);
                }

                jsonobject.optString("totalcount");
                Utils.logDebug();
                message.what = 0;
                activity.handler.sendMessage(message);
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final SEAdsDisplayActivity activity;
    private final Message message;
}
