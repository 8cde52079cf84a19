/*
 * Handles the reply to a configuration query. When the body's responseCode is 200 and its
 * appConfig carries a version above the local one with a non-empty url, it starts a background
 * download of that url through RequestManager.downloadToFile. Every other outcome is only logged.
 */
package com.calrovia.api;

import android.content.Context;

import com.calrovia.http.JsonResponseHandler;
import com.calrovia.config.LogUtil;

import org.json.JSONObject;

/**
 * 后台配置，JSON解析
 *
 */

class ConfigUpdateCallback extends JsonResponseHandler {
	private final double localVersion;
	private final Context context;
	private final String targetDir;

	ConfigUpdateCallback(double localVersion, Context context, String targetDir) {
		super();
		this.localVersion = localVersion;
		this.context = context;
		this.targetDir = targetDir;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		final int successCode = 200;
		final int responseCode = response.optInt("responseCode");
		if (responseCode == successCode) {
			final JSONObject appConfig = response.optJSONObject("appConfig");
			if (appConfig != null) {
				final String url = appConfig.optString("url");
				final double version = appConfig.optDouble("version");
				// Compared as doubles: local 1.2 with server 1.3 downloads, while 1.2 or a missing
				// version counts as current, since optDouble gives NaN and NaN is never greater.
				if (version > localVersion) {
					if (url != null && !"".equals(url)) {
						// targetDir is passed on as the file name that InternalFileDownloader
						// opens in app-private storage.
						RequestManager.downloadToFile(context,url, targetDir);
					} else {
						LogUtil.logError(2, "错误，下载配置文件的url无效 或Version 无效");
					}
				} else {
					LogUtil.logError(2, "本版本为最新，不用下载");
				}
			} else {
				LogUtil.logError(2, "错误，返回appConfig为空");
			}
		} else {
			LogUtil.logError(2, "错误，下载配置文件失败");
		}
	}

	@Override
	public void onFailure(final Throwable throwable, final String content) {
		super.onFailure(throwable, content);
		System.out.println("错误，网络或服务器异常，下载配置文件失败");
	}
}
