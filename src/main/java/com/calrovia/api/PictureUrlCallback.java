/*
 * Handles a device-URL reply. When responseCode is 200 and pictureUrl is non-empty, it fetches
 * that URL through CloudApi.fetchUrl with the same ResultCallback. Otherwise it calls onFailure
 * with a null throwable.
 */
package com.calrovia.api;

import android.content.Context;

import com.calrovia.http.JsonResponseHandler;
import com.calrovia.http.ResultCallback;
import com.calrovia.config.LogUtil;

/**
 * 查询服务器设备URL
 *
 */

class PictureUrlCallback extends JsonResponseHandler {
	private final Context context;
	private final ResultCallback callback;
	PictureUrlCallback(Context context, ResultCallback callback) {
		super();
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode,
			org.json.JSONObject response) {
		LogUtil.logError(2, "response is " + response);
		// optInt gives 0 for a missing responseCode, which takes the failure branch.
		if (response.optInt("responseCode") == 200) {
			if (response.optString("pictureUrl")!=null&&!"".equals(response.optString("pictureUrl"))) {
				LogUtil.logError(2, "pictureUrl is "+response.optString("pictureUrl"));
				CloudApi.fetchUrl(context, response.optString("pictureUrl"), callback);
			}else {
				callback.onFailure(null, "找不到设备url，服务器设备url为空");
			}
		} else {
			callback.onFailure(null, "服务器有误，获取不了设备url");
		}
	};
	
}
