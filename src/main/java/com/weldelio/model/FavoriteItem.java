/*
 * Reads one favorites record from JSON; missing numbers become -1 and missing strings an empty
 * trimmed string.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class FavoriteItem {
	private int showType;
	private int favoritesId;
	private int associateId;
	private String associateName;
	private String createTime;

	public FavoriteItem(JSONObject json) {
		try {
			this.favoritesId = json.optInt("favoritesid", -1);
			this.showType = json.optInt("favoritestype", -1);
			// The associate id and name come from the product keys and are exposed through
			// getProductId and getTitle.
			this.associateId = json.optInt("productid", -1);
			this.associateName = json.optString("productname", "").trim();
			this.createTime = json.optString("createtime", "").trim();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final int getFavoritesId() {
		return favoritesId;
	}

	public final int getType() {
		return showType;
	}

	public final int getProductId() {
		return associateId;
	}

	public final String getTitle() {
		return associateName;
	}

}
