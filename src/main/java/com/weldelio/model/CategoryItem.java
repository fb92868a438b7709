/*
 * Reads one category from JSON into public fields; absent numbers default to -1, except
 * productShowType, which defaults to 0, and strings default to empty.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class CategoryItem {
	public int id;
	public int level;
	public int productNum;
	public int finalCat;
	public String name;
	public int productShowType;
	public String imageUrl;
	public int showType;
	public int parentId;
	public int isSecurity;
	public int productListType;
	public int productId;

	public CategoryItem(JSONObject json) {
		// Any exception, such as from a null json, is swallowed, leaving the remaining fields at 0
		// or null.
		try {
			this.name = json.optString("categoryname", "").trim();
			this.id = json.optInt("catid", -1);
			this.level = json.optInt("catlevel", -1);
			this.productNum = json.optInt("productnum", -1);
			this.finalCat = json.optInt("finalcat", -1);
			this.imageUrl = json.optString("showpic", "").trim();
			this.showType = json.optInt("showtype", -1);
			this.productShowType=json.optInt("productshowtype",0);
			this.productListType = json.optInt("productlisttype", -1);
			this.productId = json.optInt("productid", -1);
			this.isSecurity = json.optInt("issecurity", -1);
			this.parentId = json.optInt("pid", -1);
		} catch (Exception ex) {

		}
	}
}
