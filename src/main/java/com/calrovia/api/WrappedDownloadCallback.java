/*
 * Adapts a file download result for DownloadUrlCallback by passing success on as {nextTs,
 * downloadFile} with code 200.
 */
package com.calrovia.api;

import com.calrovia.config.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onSuccess is overridden, so a download error reaches the inherited empty onError and is not
 * forwarded to callback.
 */
class WrappedDownloadCallback extends Callback {
	final DownloadUrlCallback parent;
	private final long nextTs;
	private final Callback callback;

	WrappedDownloadCallback(final DownloadUrlCallback parent, final long nextTs,
							final Callback callback) {
		super();
		this.parent = parent;
		this.nextTs = nextTs;
		this.callback = callback;
	}

	@Override
	public void onSuccess(final int responseCode, final JSONObject data) {
		final JSONObject wrap = new JSONObject();
		LogUtil.logError(2, "下载的文件：" + data.toString());
		try {
			wrap.put("nextTs", nextTs);
			wrap.put("downloadFile", data);
			// Always reports 200, whatever responseCode the download gave.
			callback.onSuccess(200, wrap);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
