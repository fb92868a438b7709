/*
 * Read-only holder of one feedback entry: the constructor copies four string keys from a JSON
 * object, trims them, and uses "" for any missing key, and the getters return them unchanged.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class Feedback
{
	private String createtime ="";	//[提交时间]
	private String modifytime ="";	//[更新时间]
	private String feedback	  ="";	//[回复内容]
	private String memo		  ="";	//[请求内容]
	public Feedback(JSONObject json)
	{
		createtime=json.optString("createtime", "").trim();
		modifytime=json.optString("modifytime", "").trim();
		feedback=json.optString("feedback", "").trim();
		memo=json.optString("memo", "").trim();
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
