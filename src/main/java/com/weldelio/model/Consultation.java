/*
 * Holds one consultation entry copied from a JSON object into public fields; a missing key leaves
 * id at 0 and each string empty, and every string is trimmed.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class Consultation
{
    public int    id;
    public String words;  //评论内容
    public String customer;  //评论人
    public String createtime; //创建时间
    public String lasttime;        //最后回复时间
    public String clientid;   //是否是客户评论
    
	public Consultation(JSONObject json)
	{
		id			=json.optInt("id", 0);
		words		=json.optString("words", "").trim();
		customer	=json.optString("customer", "").trim();
		createtime	=json.optString("createtime", "").trim();
		lasttime	=json.optString("lasttime", "").trim();
		clientid	=json.optString("clientid", "").trim();
	}
	
	

}
