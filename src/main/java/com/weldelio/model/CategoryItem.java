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

	public CategoryItem(JSONObject obj) {
		// Any exception, such as from a null obj, is swallowed, leaving the remaining fields at 0
		// or null.
		try {
			this.name = obj.optString("categoryname", "").trim();
			this.id = obj.optInt("catid", -1);
			this.level = obj.optInt("catlevel", -1);
			this.productNum = obj.optInt("productnum", -1);
			this.finalCat = obj.optInt("finalcat", -1);
			this.imageUrl = obj.optString("showpic", "").trim();
			this.showType = obj.optInt("showtype", -1);
			this.productShowType=obj.optInt("productshowtype",0);
			this.productListType = obj.optInt("productlisttype", -1);
			this.productId = obj.optInt("productid", -1);
			this.isSecurity = obj.optInt("issecurity", -1);
			this.parentId = obj.optInt("pid", -1);
		} catch (Exception ex) {

		}
	}
}
