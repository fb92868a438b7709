/*
 * Handles the company-details reply for CompanyDetailsActivity. The loading layout is hidden
 * first. Then either a CompanyDetail built from showdydinfo is handed to the activity for display,
 * or the no-content view is shown.
 */
package com.weldelio.activity;

import android.view.View;

import com.weldelio.model.CompanyDetail;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

class CompanyDetailsCallback extends ApiResponseHandler {
	final CompanyDetailsActivity activity;

	CompanyDetailsCallback(CompanyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		// A network failure ends like an empty reply: loading is hidden and the no-content view is
		// shown.
		activity.loadingLayout.setVisibility(View.GONE);
		activity.noContentView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			activity.loadingLayout.setVisibility(View.GONE);
			if (response.has("showdydinfo")) {
				JSONObject jsonObj = response.optJSONObject("showdydinfo");
				// Treats null, an empty string and {} all as no data.
				if (jsonObj != null && !jsonObj.toString().equals("")
						&& !jsonObj.toString().equals("{}")) {
					CompanyDetail companyDetail = new CompanyDetail(jsonObj);
					CompanyDetailsActivity.showCompanyInfo(activity, companyDetail);

				} else {
					activity.noContentView.setVisibility(View.VISIBLE);
				}
			} else {
				activity.noContentView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// A parse error is only logged, so neither the details nor the no-content view appears
			// once loading is hidden.
			e.printStackTrace();
		}
	}
}
