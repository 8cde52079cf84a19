/*
 * Reads a download-URL reply. A 200 responseCode with a non-empty fileUrl starts a cache download,
 * and its result is wrapped with nextTs before it reaches callback. Otherwise callback.onError
 * gets 400 or 500.
 */
package com.calrovia.api;

import android.content.Context;

import com.calrovia.http.JsonResponseHandler;
import com.calrovia.config.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询下载文件URL的HTTP回调处理
 *
 */
class DownloadUrlCallback extends JsonResponseHandler {
	private final Context context;
	private final Callback callback;
	DownloadUrlCallback(Context context, Callback callback) {
		super();
		this.context = context;
		this.callback = callback;
	}
	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		try {
			// getInt throws when responseCode is absent, which lands in the catch and reports 500
			// with the raw body.
			if (response.getInt("responseCode") == 200) {
				final String url = response.optString("fileUrl");
				// optLong yields 0 when nextTs is missing.
				final long ts = response.optLong("nextTs");
				if (url != null && url.length() > 0) {
					LogUtil.logError(2, "下载的文件URL：" + url.toString());
					CloudApi.downloadToCache(context, url,new WrappedDownloadCallback(this, ts, callback));
				} else {
					callback.onError(400, "下載文件地址為空");
				}
			} else {
				callback.onError(500, response.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onError(500, response.toString());
		}

	}

	@Override
	public void onFailure(Throwable exception, String string) {
		callback.onError(500, string);
	}


}
