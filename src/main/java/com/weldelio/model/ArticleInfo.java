/*
 * Reads an article out of a JSON object, using optString and optInt defaults so that missing keys
 * give an id of -1, an isshow of 0 and empty trimmed strings. The getters return only what the
 * constructor stored.
 */
package com.weldelio.model;

import com.weldelio.image.Image;
import com.weldelio.image.ImageUrl;

import org.json.JSONObject;

/**
 * 文章：列表项(getpagelist)与详情(showpageinfo)共用
 */
public final class ArticleInfo
{
	private int id;
	private String title;//标题
	private String content;//内容(html)
	private String showpic;//图片URL
	private Image image;//图片
	private int isShow;//为0时不显示发布时间
	private String releaseTime;//发布时间

	public ArticleInfo(JSONObject json)
	{
		id = json.optInt("id", -1);
		title = json.optString("title", "").trim();
		content = json.optString("content", "").trim();
		showpic = json.optString("showpic", "").trim();
		isShow = json.optInt("isshow", 0);
		releaseTime = json.optString("releasetime", "").trim();
		// An empty picture URL leaves image null, so callers of getImage must handle null.
		if (!showpic.equals("")) {
			image = new ImageUrl(showpic);
		}
	}

	public final int getId()
	{
		return id;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getContent()
	{
		return content;
	}

	public final String getImageUrl()
	{
		return showpic;
	}

	public final Image getImage()
	{
		return image;
	}

	public final int getIsShow()
	{
		return isShow;
	}

	public final String getReleaseTime()
	{
		return releaseTime;
	}
}
