/*
 * Parses one show section from JSON: trimmed title strings, a products list of ProductInfo with only
 * id and name set, and, from strlist, a flat list of radio texts plus one ShopInfo per entry.
 */
package com.weldelio.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShowFile {
	public String type;
	public String key;
	public String label;
	public List options;
	public List shops;
	public List products;
	
	public ShowFile(JSONObject json) throws JSONException {
		this.type = json.optString("type", "").trim();
		this.key = json.optString("typename", "").trim();
		this.label = json.optString("title", "").trim();
		this.products =new ArrayList();
		String productlist=json.optString("productlist","").trim();
		// optString renders a present array as its text, so a non-empty string means the array
		// exists; a non-array value throws from getJSONArray, and an absent one makes products
		// null.
		if(productlist!=null&&!productlist.equals("")){
			JSONArray pros = json.getJSONArray("productlist");
			for (int j = 0; j < pros.length(); j++) {
				ProductInfo prod=new ProductInfo();
				JSONObject item = pros.getJSONObject(j);
				prod.productId=item.optInt("productid",-1);
				prod.productName=item.optString("productname","").trim();
				this.products.add(prod);
			}
		}else {
			this.products =null;
		}
		this.options = new ArrayList();
		this.shops = new ArrayList();
		String strlist=json.optString("strlist","").trim();
		if(strlist!=null&&!strlist.equals("")){
			JSONArray arr = json.getJSONArray("strlist");
			for (int i=0; i < arr.length(); i++) {
				ShopInfo shopInfo = new ShopInfo();
				// Each entry adds raido1 and, when present, raido2, so options is not
				// index-aligned with shops: two entries, the first with raido2, give three texts
				// and two shops.
				String radio1 = arr.getJSONObject(i).optString("raido1", "")
						.trim();
				this.options.add(radio1);
				shopInfo.setType(arr.getJSONObject(i).optInt("shopid",1));
				
				if (!arr.getJSONObject(i).isNull("raido2")) {
					String radio2 = arr.getJSONObject(i).optString("raido2", "")
							.trim();
					this.options.add(radio2);
				}
				if(!arr.getJSONObject(i).isNull("shopname")){
					shopInfo.setName(arr.getJSONObject(i).optString("shopname", "").trim());
				}
				this.shops.add(shopInfo);
			}
		}else {
			// shops stays an empty list here, while options becomes null.
			this.options=null;
		}
	}
}
