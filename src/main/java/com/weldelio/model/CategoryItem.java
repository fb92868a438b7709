/*
 * Reads one category from JSON into public fields; absent numbers default to -1, except
 * productShowType, which defaults to 0, and strings default to empty.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class CategoryItem {
	public int catId;
	public int catLevel;
	public int productNum;
	public int finalCat;
	public String categoryName;
	public int productShowType;
	public String showPic;
	public int showType;
	public int parentId;
	public int security;
	public int productListType;
	public int productTotal;

	public CategoryItem(JSONObject obj) {
		// Any exception, such as from a null obj, is swallowed, leaving the remaining fields at 0
		// or null.
		try {
			this.categoryName = obj.optString("categoryname", "").trim();
			this.catId = obj.optInt("catid", -1);
			this.catLevel = obj.optInt("catlevel", -1);
			this.productNum = obj.optInt("productnum", -1);
			this.finalCat = obj.optInt("finalcat", -1);
			this.showPic = obj.optString("showpic", "").trim();
			this.showType = obj.optInt("showtype", -1);
			this.productShowType=obj.optInt("productshowtype",0);
			this.productListType = obj.optInt("productlisttype", -1);
			// Reads the same productnum key as productNum, so both start equal.
			this.productTotal = obj.optInt("productnum", -1);
			this.security = obj.optInt("issecurity", -1);
			this.parentId = obj.optInt("pid", -1);
		} catch (Exception ex) {

		}
	}
}
