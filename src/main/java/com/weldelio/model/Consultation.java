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
    
	public Consultation(JSONObject o)
	{
		id			=o.optInt("id", 0);
		words		=o.optString("words", "").trim();
		customer	=o.optString("customer", "").trim();
		createtime	=o.optString("createtime", "").trim();
		lasttime	=o.optString("lasttime", "").trim();
		clientid	=o.optString("clientid", "").trim();
	}
	
	

}
