/*
 * Holds a server reply's msg and url strings from JSON, trimmed and "" when missing; only msg has
 * a getter.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class ResultMessage
{
	private String msg;//返回信息
	private String url;
	
	
	public ResultMessage(JSONObject json)
	{
		msg=json.optString("msg", "").trim();
		url=json.optString("url", "").trim();
	}


	public final String getMsg()
	{
		return msg;
	}
	

}
