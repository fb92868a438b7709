/*
 * Handles the update-check reply for MoreActivity. It may switch the API server address, then
 * either starts UpdateActivity with the download details or shows a no-update toast. Nothing
 * happens when updateversion is missing, when the reply is an array or when the request fails.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiClient;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpdateCheckCallback extends ApiResponseHandler{

	final MoreActivity activity;
	
	UpdateCheckCallback(MoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject response) {

		try {
			if(response.has("updateversion")){
				JSONObject jsonObject = response.getJSONObject("updateversion");
				
			
				String title = jsonObject.optString("title", "");
				String memo = jsonObject.optString("memo", "");
				String updateurl = jsonObject.optString("updateurl", "");
				boolean updateflag = jsonObject.optBoolean("updateflag", false);
				String server=jsonObject.optString("server", "");
				if(null!=server && !server.equals("")){
					// Only a server that differs from the stored one is applied. It goes to
					// ApiClient.baseUrl for this run and to the preferences through commit, which
					// writes synchronously.
					if(!activity.mPreferences.getString("server", "").equals(server)){
						ApiClient.baseUrl=server;
						SharedPreferences.Editor editor=activity.mPreferences.edit();
						editor.putString("server",server);
						editor.commit();
					}
				}
				DHotelApplication context = DHotelApplication.getInstance();
				String packagename= context.getPackageName();
				// An update is offered only when updateflag is true and updateurl is non-empty. A
				// true flag with an empty URL falls through to the no-update toast.
				if(updateflag && null!=updateurl && !updateurl.equals("")){
					Intent intent=new Intent(DHotelApplication.getInstance(),
							UpdateActivity.class);
					intent.putExtra("apkurl", updateurl);
					intent.putExtra("packagename", packagename);
					intent.putExtra("title", title);
					intent.putExtra("content", memo);
					activity.startActivity(intent);
				}else{
					Toast.makeText(DHotelApplication.getInstance(),DHotelApplication.getInstance().getString(R.string.app_name)+activity.getResources().getString(R.string.no_update),Toast.LENGTH_SHORT).show();
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onSuccess(JSONArray response) {
	}
	
	
	@Override
	public void onFailure(Throwable error) {
			
	}
}
