/*
 * Map engine callback that logs network errors on every call and permission errors only when the
 * code is nonzero.
 */
package com.weldelio;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 地图引擎的网络与授权状态回调，出错时只记录日志
 */
public class MapGeneralListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int error) {
		Log.w("MapGeneralListener", "network error: " + error);
	}

	@Override
	public void onGetPermissionState(int error) {
		// Zero means permission granted, so nothing is logged.
		if (error != 0) {
			Log.w("MapGeneralListener", "permission error: " + error);
		}
	}
}
