/*
 * Holds a promotion that is either read from a JSON object or filled through setters after the
 * no-argument constructor. The JSON constructor copies eight string keys, each trimmed and
 * defaulting to empty, and builds an ImageUrl only when showpic is non-empty. It leaves pics and
 * status unset. setShowpic does not rebuild image, so a caller that changes the URL must also call
 * setImage to keep the two in step.
 */
package com.weldelio.model;

import java.util.List;

import com.weldelio.image.Image;
import com.weldelio.image.ImageUrl;

import org.json.JSONObject;

public final class Promotion
{
	/**
	 * A raw List: its elements are whatever the caller passed to setPics.
	 */
	private List pics;
	
	public final List getPics()
	{
		return pics;
	}


	public final void setPics(List pics)
	{
		this.pics = pics;
	}


	private String id;//id
	public final void setId(String id)
    {
        this.id = id;
    }


	public final String getId()
    {
        return id;
    }

	private String subject;//内容
	/**
	 * Starts at 2, and nothing in this class assigns it again, so getType always returns 2.
	 */
	private int type = 2;//类型
	private String showpic;// 显示的图片地址
	private String begintime;// 开始时间
	private String endtime;// 结束时间
	private String intro;//简介
	private Image image;
	private int status;//状态
	private String showpicfile;// 显示的图片地址
	
	
	public final void setImage(Image image)
    {
        this.image = image;
    }


    public Promotion()
    {
    }


    /**
     * Every key falls back to an empty string, so no string field set here is ever null after this
     * constructor runs.
     */
    public Promotion(JSONObject json)
	{
        showpicfile = json.optString("showpicfile", "").trim();
        endtime = json.optString("endtime", "").trim();
        id = json.optString("id", "").trim();
        begintime = json.optString("begintime", "").trim();
        subject = json.optString("subject", "").trim();
		showpic = json.optString("showpic", "").trim();
		tenantid= json.optString("tenantid", "").trim();
		intro = json.optString("intro", "").trim();
		// With an empty showpic, image stays null and getImage returns null.
		if(showpic.equals("")){
			image=null;
		}else{
			image = new ImageUrl(showpic);
		}
	}


	public final String getShowpicfile()
	{
		return showpicfile;
	}


	public final void setEndtime(String endtime)
    {
        this.endtime = endtime;
    }


    public final String getEndtime()
	{
		return endtime;
	}


	public final void setBegintime(String begintime)
    {
        this.begintime = begintime;
    }


    public final String getBegintime()
	{
		return begintime;
	}


	public final void setShowpic(String showpic)
    {
        this.showpic = showpic;
    }


    public final String getShowpic()
	{
		return showpic;
	}


	public final void setIntro(String intro)
    {
        this.intro = intro;
    }


    public final String getIntro()
	{
		return intro;
	}


	public final int getType()
	{
		return type;
	}


	public final void setSubject(String subject)
    {
        this.subject = subject;
    }


    public final String getSubject()
	{
		return subject;
	}


public final void setStatus(int status)
    {
        this.status = status;
    }


    public final int getStatus()
	{
		return status;
	}

    private String tenantid;//id


	public final Image getImage()
	{
		return image;
	}
	

}
