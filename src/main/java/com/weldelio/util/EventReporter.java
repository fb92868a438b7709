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
	 * @param eventId 事件ID
	 * @param mid 对应的参数
	 * @param pid 对应的参数
	 * @param memo 对应的参数
	 *
	 */
	public static void reportEvent(Context context, String industry, String eventId, String mid, String pid, String memo) {	
		
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("industry", industry);
		params.put("eventid", eventId);
		params.put("mid", mid);
		params.put("pid", pid);
		params.put("memo", memo);
		params.put("username", "");
		params.put("userid", "");
		params.put("unpackid", Utils.unpackId);
		
		Utils.log();
		StatEventCallback callback = new StatEventCallback(eventId);
		if(Utils.isNetworkAvailable(context)) 
		{
			ApiClient.request(context,"statevent",params,callback);
		}
	}
}
