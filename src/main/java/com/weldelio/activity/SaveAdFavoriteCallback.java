/*
 * Handles the reply to a request that favorites the ad shown in SEAdsDisplayActivity. A "succeed"
 * result stores the returned favorites id on the ad at activity.currentIndex, saves that ad
 * through ProductDao, and sets the message code to 3. Failure or any other reply sends the message
 * with the code the caller gave it.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.ProductDao;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

// "收藏"活动
final class SaveAdFavoriteCallback extends ApiResponseHandler {

    SaveAdFavoriteCallback(SEAdsDisplayActivity activity, Message message) {
        this.activity = activity;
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
            JSONObject favoriteObject;
            String result;
            jsonobject.toString();
            Utils.log();

            if (jsonobject.has("savefavorite")) {
                favoriteObject = jsonobject.getJSONObject("savefavorite");
                result = favoriteObject.optString("result").trim();
                // The comparison runs on the trimmed value, so padded "succeed" still matches.
                if (result != null && result.equals("succeed")) {
                    // A missing favoritesid falls back to 1, so the ad still counts as favorited
                    // (above 0).
                    int favoritesId = favoriteObject.optInt("favoritesid", 1);
                    // currentIndex is read when the reply arrives, so the ad shown at that moment
                    // gets the status.
                    activity.ads.get(activity.currentIndex).setStatus(favoritesId);
                    ProductDao.savePromotion(activity.ads.get(activity.currentIndex));
                    // Any other outcome leaves the caller's code, which the handler treats as not
                    // saved.
                    message.what = 3;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Sent in finally, so the activity hears back even after a JSON error.
            activity.handler.sendMessage(message);
        }
    }

    /**
     * The ad list and the currentIndex that point to the ad being favorited.
     */
    final SEAdsDisplayActivity activity;
    private final Message message;
}
