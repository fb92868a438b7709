package com.weldelio.model;

import org.json.JSONObject;

public final class Feedback
{
	private String createtime ="";	//[提交时间]
	private String modifytime ="";	//[更新时间]
	private String feedback	  ="";	//[回复内容]
	private String memo		  ="";	//[请求内容]
	public Feedback(JSONObject o)
	{
		createtime=o.optString("createtime", "").trim();
		modifytime=o.optString("modifytime", "").trim();
		feedback=o.optString("feedback", "").trim();
		memo=o.optString("memo", "").trim();
	}
	
	
	public final String getCreatetime()
	{
		return createtime;
	}
	public final String getModifytime()
	{
		return modifytime;
	}
	public final String getFeedback()
	{
		return feedback;
	}
	public final String getMemo()
	{
		return memo;
	}

	
	

}
