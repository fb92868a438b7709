/*
 * Reads a company info entry from JSON, trimming only the name, and wraps a usable showpic in an
 * ImageUrl.
 */
package com.weldelio.model;

import org.json.JSONObject;

import com.weldelio.image.Image;
import com.weldelio.image.ImageUrl;

public final class CompanyDetail {
	private String infoName;
	private String infoIntro;
	private String createTime;
	private String showPic;
	private Image image;

	public CompanyDetail(JSONObject json) {
		try {
			this.infoName = json.optString("infoname", "").trim();
			this.infoIntro = json.optString("infointro", "");
			this.createTime = json.optString("createtime", "");
			String showPic = json.optString("showpic", "");
			// The empty string and the literal text null both count as no picture, leaving showPic
			// and image null.
			if (!showPic.equals("null") && !showPic.equals("")) {
				this.showPic = showPic;
				if (this.showPic != null) {
					this.image = new ImageUrl(this.showPic);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final String getInfoName() {
		return infoName;
	}

	public final String getInfoIntro() {
		return infoIntro;
	}

	public final String getShowPic() {
		return showPic;
	}

}
