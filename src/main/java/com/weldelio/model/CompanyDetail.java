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

	public CompanyDetail(JSONObject obj) {
		try {
			this.infoName = obj.optString("infoname", "").trim();
			this.infoIntro = obj.optString("infointro", "");
			this.createTime = obj.optString("createtime", "");
			String showPic = obj.optString("showpic", "");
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
