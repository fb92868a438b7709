/*
 * Turns the business detail response into a Business on the activity and reports to
 * YeWuDetailHandler: message 0 when showbusinessinfo was read, 1 when it is absent, when the
 * request fails or when parsing throws. JSON results and successes share one parsing path.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.Business;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

final class YeWuDetailCallback extends ApiResponseHandler {
	final YeWuDetailActivity activity;

	YeWuDetailCallback(YeWuDetailActivity yeWuDetailActivity) {
		activity = yeWuDetailActivity;
	}

	@Override
	public final void onJsonResult(JSONObject json) {
		onSuccess(json);
	}

	@Override
	public final void onFailure(Throwable throwable) {
		throwable.toString();
		Utils.log();
		Message msg = new Message();
		msg.what = 1;
		activity.messageHandler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(JSONObject json) {
		try {
			Utils.log();
			if (json.has("showbusinessinfo")) {
				activity.business = new Business();
				JSONObject jsonObject = json.getJSONObject("showbusinessinfo");
				// optString yields an empty string for missing fields, which the detail screen
				// relies on when comparing phone and address with empty strings; the id is also
				// trimmed.
				activity.business.setId(jsonObject.optString("id").trim());
				activity.business.setAddress(jsonObject.optString("address"));
				activity.business.setProductinfo(jsonObject.optString("productinfo"));
				activity.business.setTenantid(jsonObject.optString("tenantid"));
				activity.business.setCreatetime(jsonObject.optString("createtime"));
				activity.business.setPhone(jsonObject.optString("phone"));
				activity.business.setShowpic(jsonObject.optString("showpic"));
				activity.business.setLatitude(jsonObject.optString("latitude"));
				activity.business.setLongitude(jsonObject.optString("longitude"));
				// getJSONArray throws when showpicfile is missing or not an array, which lands in
				// the catch and sends message 1.
				JSONArray picFiles = jsonObject.getJSONArray("showpicfile");
				if (picFiles != null && picFiles.length() > 0) {
					for (int j = 0; j < picFiles.length(); j++) {
						JSONObject picFile = picFiles.getJSONObject(j);
						Utils.log();
						// Each picture entry adds one URL and one description, keeping both lists
						// in step by index; they are appended to the activity's existing lists.
						activity.pics.add(picFile.optString("pic"));
						activity.descs.add(picFile.optString("desc"));
					}
				}
				activity.business.setPics(activity.pics);
				activity.business.setDescs(activity.descs);
				Message message = new Message();
				message.what = 0;
				activity.messageHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 1;
				activity.messageHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.messageHandler.sendEmptyMessage(1);
		}
	}
}
