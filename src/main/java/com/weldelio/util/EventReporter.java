package com.weldelio.util;

import android.content.Context;

import com.weldelio.net.ApiClient;
import com.weldelio.net.DHotelRequestParams;

/**
 * 写用户行为记录的事件类
 * 
 */
public final class EventReporter
{
	/**
	 * 写用户行为记录
	 * 生成事件参数并在网络可用时上传
	 * @param context 上下文对象
	 * @param industry 行业码
	 * @param eventcode 事件ID
	 * @param midstr 对应的参数
	 * @param pidstr 对应的参数
	 * @param memo 对应的参数
	 *
	 */
	public static void reportEvent(Context context, String industry, String eventcode, String midstr, String pidstr, String memo) {	
		
		DHotelRequestParams p = new DHotelRequestParams();
		p.put("industry", industry);
		p.put("eventid", eventcode);
		p.put("mid", midstr);
		p.put("pid", pidstr);
		p.put("memo", memo);
		p.put("username", "");
		p.put("userid", "");
		p.put("unpackid", Utils.unpackId);
		
		String logs = "industry = "+industry+" eventid = "+eventcode+" mid = "+midstr+" pid = "+pidstr+" memo = "+memo + "unpackid = "+Utils.unpackId;
		Utils.log();
		StatEventCallback callback = new StatEventCallback(eventcode);
		if(Utils.isNetworkAvailable(context)) 
		{
			ApiClient.request(context,"statevent",p,callback);
		}
	}
}
