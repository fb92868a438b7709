/*
 * Holds one product category read from a JSON object, with codes for its level, display and list
 * types, a picture, parameters and a web value, each exposed read-only through getters.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class ProductCategory
{

    private int	category;	//类别
    private String	title;	//标题
    private int cate; //类型
    private String showpic;//显示图片
    private int catlevel;//分类级别
    private int showtype;//显示类型
    private int finalcat;//是否最终分类
    private String web;
    private String opt;	//参数
    
    private int productlisttype;//产品列表类型
    private int productshowtype;
    private int issecurity;//安全分类
    private int pid;
	/**
	 * Every int field becomes -1 when its key is missing, a missing string key gives "", and every
	 * string except web is trimmed.
	 */
	public ProductCategory(JSONObject json)
	{
		try
		{
			//分类的ID
			category = json.optInt("category", -1);
			//分类的名字
			title = json.optString("title", "").trim();
			//类型
			cate = json.optInt("cate", -1);
			//分类级别
			catlevel = json.optInt("catlevel", -1);
			//是否最终分类
			finalcat = json.optInt("finalcat", -1);
			//显示类型
			showtype = json.optInt("showtype", -1);
			//显示图片
			showpic = json.optString("showpic", "").trim();
			//参数
			opt = json.optString("opt", "").trim();
			// web alone keeps any surrounding whitespace because it is not trimmed.
			web = json.optString("web", "");
            // These four ints also fall back to -1, so a caller can tell an absent key from a real
            // 0.
            productlisttype = json.optInt("productlisttype", -1);
            productshowtype = json.optInt("productshowtype", -1);
            issecurity = json.optInt("issecurity", -1);
            pid = json.optInt("pid", -1);
		}
		catch (Exception e)
		{
			// Any exception is only printed; fields not yet read then keep the Java defaults of 0
			// or null rather than -1.
			e.printStackTrace();
		}
	}
	

	public final int getCategory()
	{
		return category;
	}

	public final String getTitle()
	{
		return title;
	}


	public final int getCate()
	{
		return cate;
	}
	

	public final String getShowpic()
	{
		return showpic;
	}


	public final int getCatlevel()
	{
		return catlevel;
	}
	

	public final int getShowtype()
	{
		return showtype;
	}


	public final int getFinalcat()
	{
		return finalcat;
	}

	public final String getWeb()
	{
		return web;
	}

	
	public final int getProductlisttype()
	{
		return productlisttype;
	}

	public final int getProductshowtype()
	{
		return productshowtype;
	}


	public final int getIssecurity()
	{
		return issecurity;
	}
	
	public final int getPid()
	{
		return pid;
	}


}
