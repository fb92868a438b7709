/*
 * Holds a shop's name, phone, address, introduction, coordinates and pictures parsed from JSON,
 * where the keys used for name and phone depend on the flag given to the constructor.
 */
package com.weldelio.model;

import java.util.ArrayList;
import java.util.List;

import com.weldelio.image.Image;
import com.weldelio.image.ImageUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShopInfo
{

	private String name="";// 商户名称
	private int type;// 类型
	private String address="";// 商户地址
	private String  infointro;// 商家介绍
	private String  phone;// 商户电话
	private String longitude="";// 商家地理点经度
	private String latitude="";// 商家地理点纬度
	private String showpic;// 显示图片
	private Image image;// 显示图片
	/**
	 * Collects the plain pic URL strings from showpicfile; getImages returns this same list, so
	 * changes made by a caller show up here.
	 */
	private List  images=new ArrayList();// 商家显示图片
	
	/**
	 * A flag other than "" reads phone and infoname, while "" reads shopname and telephone; a null
	 * flag counts as non-empty and takes the first branch.
	 */
	public ShopInfo(JSONObject json,String flag)
	{
		try
		{

			String pic = json.optString("showpic", "");
			if (!pic.equals("null") && !pic.equals(""))
			{
				this.showpic= pic;
				if (this.showpic != null)
				{
					image = new ImageUrl(showpic);
				}
			}
			if(! "".equals(flag)){
				phone = json.optString("phone", "").trim();
			    name = json.optString("infoname", "").trim();
			}else{
				name = json.optString("shopname", "").trim();
				phone = json.optString("telephone", "").trim();
			}	
            address = json.optString("address", "").trim();
            infointro = json.optString("infointro", "").trim();
            longitude = json.optString("longitude", "").trim();
            latitude = json.optString("latitude", "").trim();
            // Each element's pic is added in array order, or "" when absent; if showpicfile is not
            // an array, the loop throws, the exception is caught, and images stays empty while
            // fields already set are kept.
            if(json.has("showpicfile")){
                JSONArray imagesJson=json.optJSONArray("showpicfile");
                for (int i = 0; i < imagesJson.length(); i++) {
                    String pic2=imagesJson.getJSONObject(i).optString("pic", "");
                    images.add(pic2);
                }
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public final String getPhone()
    {
        return phone;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final int getType()
	{
		return type;
	}

	public final String getName()
	{
		return name;
	}

	public final String getAddress()
	{
		return address;
	}

	public final String getDescription()
	{
		return infointro;
	}
	
	public final String getLongitude()
    {
        return longitude;
    }
	
	public final String getLatitude()
    {
        return latitude;
    }
	
	public final List getImages()
    {
        return images;
    }

    /**
     * Leaves name, address and coordinates as "", images empty, and phone, intro and pictures
     * null.
     */
    public ShopInfo()
    {
    }

}
