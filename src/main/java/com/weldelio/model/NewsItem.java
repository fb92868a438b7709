/*
 * Holds a news entry parsed from JSON: an id, a trimmed title and description, and an optional
 * picture URL that is also wrapped in an ImageUrl.
 */
package com.weldelio.model;

import com.weldelio.image.Image;
import com.weldelio.image.ImageUrl;

import org.json.JSONObject;

public final class NewsItem   
{
    private int id;
    private String title;//标题
    private String showpic;//图片URL
    private Image image;//图片
    private String desc;//详细
    
	public NewsItem()
    {
	    super();
    }

	public NewsItem(JSONObject json)
	{
		try
		{
			// -1 when the key is absent.
			id=json.optInt("id", -1);
			title = json.optString("title", "").trim();
			String pic = json.optString("showpic", "");
			// A picture value of "" or the text "null" leaves both showpic and image null.
			if (!pic.equals("null") && !pic.equals(""))
			{
				this.showpic=pic;
				if(this.showpic!=null){
					image= new ImageUrl(showpic);
				}
			}
			desc = json.optString("desc", "").trim();		
			
		}
		catch (Exception e)
		{
			// A failure is only printed, and fields not yet assigned keep their defaults.
			e.printStackTrace();
		}
	}

	public final String getTitle()
	{
		return title;
	}


	public final String getShowpic()
	{
		return showpic;
	}


	public final String getDesc()
	{
		return desc;
	}
	

}
