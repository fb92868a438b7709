package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.ProductDao;
import com.weldelio.model.Activity2;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

// "收藏"活动
final class SaveAdFavoriteCallback extends ApiResponseHandler {

    SaveAdFavoriteCallback(SEAdsDisplayActivity seadsdisplayactivity, Message message) {
        this.activity = seadsdisplayactivity;
        this.message = message;
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject) {
        onSuccess(jsonobject);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(JSONObject jsonobject) {
        try {
            JSONObject jsonobject1;
            String s;
            jsonobject.toString();
            Utils.log();

            if (jsonobject.has("savefavorite")) {
                jsonobject1 = jsonobject.getJSONObject("savefavorite");
                s = jsonobject1.optString("result").trim();
                if (s != null && s.equals("succeed")) {
                    int i = jsonobject1.optInt("favoritesid", 1);
                    ((Activity2) activity.ads.get(activity.currentIndex)).setStatus(i);
                    ProductDao.saveProductDetail((Activity2) activity.ads.get(activity.currentIndex));
                    message.what = 3;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            activity.handler.sendMessage(message);
        }
    }

    final SEAdsDisplayActivity activity;
    private final Message message;
}
