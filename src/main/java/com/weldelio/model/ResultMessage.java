package com.weldelio.model;

import org.json.JSONObject;

public final class ResultMessage
{
	private String msg;//返回信息
	private String url;
	
	
	public ResultMessage(JSONObject o)
	{
		msg=o.optString("msg", "").trim();
		url=o.optString("url", "").trim();
	}


	public final String getMsg()
	{
		return msg;
	}
	

}
