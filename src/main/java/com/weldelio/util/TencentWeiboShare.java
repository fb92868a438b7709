/*
 * Tencent Weibo helpers built on the OAuth singleton. startOAuth requests a token and opens the
 * Web activity for the authorize page. sharePicture and update then post as that OAuth account. In
 * both posting methods an empty text is replaced by the send_weibo string.
 */
package com.weldelio.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.weldelio.DHotelApplication;
import com.weldelio.activity.Web;
import com.weldelio.luzhoubaijiu88.R;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.Configuration;
import com.tencent.weibo.utils.OAuthClient;

/**
 * 封装腾讯微博的API操作
 */
public final class TencentWeiboShare
{
	/**
	 * Resolved when the class loads, so the application instance must already exist.
	 */
	public final static String shareTitle = DHotelApplication.getInstance().getResources().getString(R.string.util_tx);

	/**
	 * 腾讯微博认证
	 * 认证页面以 requestCode 22 启动
	 * @param activity 上下文对象
	 * @param progressDialog 对话框组件
	 */
	static public void startOAuth(Activity activity, ProgressDialog progressDialog) {
		try
		{
			//创建腾讯OAuth对象
			OAuth oauth = OAuth.getInstance();
			//获取请求令牌
			new OAuthClient().requestToken(oauth,"ebusinessschema://tencent");
			// Status 1 is taken as a token granted. Otherwise only a console message is printed,
			// and the dialog stays open.
			if (oauth.getStatus() == 1)
			{
				// The request token goes into the authorize URL, and Web loads it from the "path"
				// extra.
				String sUrl = "http://open.t.qq.com/cgi-bin/authorize?oauth_token=" + oauth.getOauth_token();
				Intent intent = new Intent(activity, Web.class);
				intent.putExtra("path", sUrl);
				if (null != progressDialog)
					progressDialog.dismiss();

				// The result returns to the caller's onActivityResult with requestCode 22.
				activity.startActivityForResult(intent, 22);
			}
			else
			{
				System.out.println("Get Request Token failed!");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 微博的图片分享
	 * @param body
	 * @param pic
	 */
	static public void sharePicture(String body, String pic){
		T_API api = new T_API();
   		// equals on body throws for null, unlike the reversed check in update.
   		if(body.equals(""))
		     body = DHotelApplication.getInstance().getString(R.string.send_weibo); 
		// Posts with the "json" format and Configuration.wifiIp as the client IP. Exceptions are
		// not caught here.
		String rtn = api.add_pic(OAuth.getInstance(), "json",body, Configuration.wifiIp,pic);
		Log.i("TencentWeibo", rtn);
	}

	/**
	 * 普通微博操作：更新
	 * @param status 微博内容
	 */
	static public void update(String status) {
		T_API tencentWeiboApi = new T_API();
		if("".equals(status))
			status = DHotelApplication.getInstance().getString(R.string.send_weibo); 
		try {
			// The two empty arguments follow status and the IP. Exceptions are printed, so a
			// failed post only shows in the log.
			String rtn = tencentWeiboApi.add(OAuth.getInstance(), "json", status, Configuration.wifiIp, "", "");
			Log.i("TencentWeibo", rtn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
