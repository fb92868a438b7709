/*
 * Reads a picture entry from JSON, keeping title, desc and opt as trimmed strings. It keeps
 * showpic untrimmed, and only when it is neither empty nor the text "null"; in that case it also
 * builds an ImageUrl. getContent returns desc. The no-argument constructor leaves every field
 * null.
 */
package com.weldelio.model;

import com.weldelio.image.Image;
import com.weldelio.image.ImageUrl;

import org.json.JSONObject;

public final class ShowPic
{
	private String title;
	private String desc;
	private String opt;
	private Image image;
	private String showpic;// media path
	
	
	public ShowPic()
    {
	    super();
    }

	/**
	 * @return the showpic
	 */
	public final String getImageUrl()
	{
		return showpic;
	}

	public ShowPic(JSONObject json)
	{
		title = json.optString("title", "").trim();
		desc = json.optString("desc", "").trim();
		opt = json.optString("opt", "").trim();
		String pic = json.optString("showpic", "");
		if (!pic.equals("null") && !pic.equals(""))
		{
			this.showpic=pic;
			if(this.showpic!=null){
				image= new ImageUrl(showpic);
			}
		}
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getContent()
	{
		return desc;
	}

}
