/*
 * Ad entry parsed from one adlist JSON object. Missing keys fall back to defaults and strings are
 * trimmed, and the object never changes after construction.
 */
package com.weldelio.model;

import org.json.JSONObject;

/**
 * 广告图(adlist)：点击后打开分类(type为2)或商品
 */
public final class AdItem
{
	private int type;//2：分类广告，其它：商品广告
	private int linkFlag;//分类广告是否可点击
	private int productFlag;//商品广告是否可点击
	private int id;//分类ID或商品ID
	private int clevel;//分类级别
	private int listMode;//0：展现分类，其它：直接展现商品列表
	private int showType;//分类显示类型
	private int productShowType;
	private int productListType;
	private String title;//标题
	private String picUrl;//图片URL

	/**
	 * Default is -1 for id, clevel and showType and 0 for the other ints. Strings are trimmed and
	 * default to "", and title and picUrl are never null.
	 */
	public AdItem(JSONObject json)
	{
		type = json.optInt("type", 0);
		linkFlag = json.optInt("linkflag", 0);
		productFlag = json.optInt("productflag", 0);
		// -1 means the reply had no id.
		id = json.optInt("id", -1);
		clevel = json.optInt("catlevel", -1);
		listMode = json.optInt("listmode", 0);
		showType = json.optInt("showtype", -1);
		productShowType = json.optInt("productshowtype", 0);
		productListType = json.optInt("productlisttype", 0);
		// picUrl comes from the showpic key and clevel from catlevel, so field names do not always
		// match JSON keys.
		title = json.optString("title", "").trim();
		picUrl = json.optString("showpic", "").trim();
	}

	public final int getType()
	{
		return type;
	}

	public final int getLinkFlag()
	{
		return linkFlag;
	}

	public final int getProductFlag()
	{
		return productFlag;
	}

	public final int getId()
	{
		return id;
	}

	public final int getClevel()
	{
		return clevel;
	}

	public final int getListMode()
	{
		return listMode;
	}

	public final int getShowType()
	{
		return showType;
	}

	public final int getProductShowType()
	{
		return productShowType;
	}

	public final int getProductListType()
	{
		return productListType;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getPicUrl()
	{
		return picUrl;
	}
}
