/*
 * Base JSON response handler for ApiClient requests that wraps loopj's callbacks with a loading
 * indicator, error reporting and optional caching. setRequest records the url and params and pins
 * the handler in a static set until onFinish removes it, while onStart and onFinish show and hide
 * the action bar spinner. A JSON reply goes from onSuccess(int, JSONObject) through a message with
 * what 23 into onJsonResult, which calls onSuccess(JSONObject) for subclasses. Any Throwable on
 * that path is reported to Airbrake with the url and params and shown as a toast.
 */
package com.weldelio.net;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.RequestCache;
import com.weldelio.util.Utils;
import com.weldelio.view.ActionBarView;
import com.loopj.android.airbrake.AirbrakeNotifier;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseHandler extends JsonHttpResponseHandler {

	private ProgressDialog dialog;
	private int errorCode = -1;
	/**
	 * Set once, to the time the class is first loaded.
	 */
	public static Time time = new Time();

	static {
		time.setToNow();
	}

	private static Toast toast = null;

	/**
	 * One Toast is shared by all handlers: cancel and then show puts a new text on screen in place
	 * of the old one, and any error from the toast system is ignored.
	 */
	private void showToast(String text) {
		if (!toastEnabled) {
			return;
		}
		try {
			if (toast == null)
				toast = Toast.makeText(DHotelApplication.getInstance(), text,
						Toast.LENGTH_LONG);
			else
				toast.setText(text);
			toast.cancel();
			toast.show();
		} catch (Throwable e) {
		}
	}
	private boolean cacheEnabled = false;
	private boolean toastEnabled =true;
	private DHotelRequestParams params;
	private String url;

	// loopj 1.4.4 posts results to a Handler that it makes only on a Looper thread
	private final Handler mainHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : null;

	/**
	 * When mainHandler exists, because the handler was built on a thread without a Looper,
	 * callbacks run on the main thread; otherwise loopj's own posting is used.
	 */
	@Override
	protected void postRunnable(Runnable runnable) {
		if (mainHandler != null && runnable != null) {
			mainHandler.post(runnable);
		} else {
			super.postRunnable(runnable);
		}
	}

	// loopj 1.4.4 reaches a handler only through a weak reference: keep it until its request has finished,
	// or a garbage collection in between drops the reply
	private static final java.util.Set<ApiResponseHandler> inFlight = java.util.Collections
			.synchronizedSet(new java.util.HashSet<ApiResponseHandler>());

	public void setRequest(String url, DHotelRequestParams params) {
		// Adding this handler to the static set keeps a strong reference until onFinish.
		inFlight.add(this);
		this.params = params;
		this.url = url;
	}


    public void onJsonResult(JSONObject jsonObject) {
	    onSuccess(jsonObject);
    }

    // JSON结果经what==23的消息交给onJsonResult
    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // Wraps the reply so it reaches onJsonResult through handleMessage, where failures are
        // caught and reported.
        handleMessage(obtainMessage(23, response));
    }
    
    @Override
	public void handleMessage(Message message) {
        try {
    	    // Only a message with what 23 and a non-null object triggers onJsonResult; the message
    	    // is still passed on to the superclass afterwards.
    	    if (message.what == 23 && message.obj != null) {
    	        onJsonResult((JSONObject)message.obj);
    	    }
    		super.handleMessage(message);
		} catch (Throwable e) {
			// Null params are reported as the text "null", so reporting never fails on them.
			String paramsStr = params == null ? "null" : params.toString();
			HashMap<String, String> customParams = new HashMap<String, String>();
			customParams.put("http_client_url", url);
			customParams.put("http_client_params", paramsStr);
			AirbrakeNotifier.notify(e, customParams);
			showToast(DHotelApplication.getInstance().getString(R.string.myorder_net_server_error));
		    Utils.log();
		}
	}

	@Override
	public void onFailure(Throwable e) {
	    Utils.log();
	    // With toasts disabled, a failure is only passed to Utils.log.
	    if(toastEnabled){
        e.printStackTrace();
        showToast("No internet connection");}
	}

	@Override
	public void onFinish() {
		// Drops the reference taken in setRequest so the handler can be collected.
		inFlight.remove(this);

		ActionBarView.hideLoading();

		if (dialog == null) {
			return;
		}

		try {
			dialog.dismiss();
		} catch (Throwable e) {
		}
	}

	@Override
	public void onStart() {
		ActionBarView.showLoading();
	}

	@Override
	public Object parseResponse(String responseJson) throws JSONException {
		return super.parseResponse(responseJson);
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		if(cacheEnabled)
		{
			// The cache key is the url plus the param string with its bytes sorted, so the same
			// params in any order give one key: "b=2&a=1" and "a=1&b=2" both give "&12==ab"; null
			// params give "".
			String sortedparam = params == null ? "" : params.sortedParamString();
			RequestCache.getInstance().putCache(url, sortedparam, responseBody);
		}
		super.onSuccess(statusCode, headers, responseBody);
	}


}
