/*
 * Handles the reply to the update check: when the reply's appVersion object gives a version newer
 * than the installed one and a download url, it posts an UpdateDialogRunnable to the activity's
 * handler. Any exception, including a missing appVersion object, is caught and printed.
 */
package com.calrovia.ui.acitvity;

import org.json.JSONObject;

import com.calrovia.http.JsonResponseHandler;

class UpdateCheckerCallback extends JsonResponseHandler {
	final UpdateChecker owner;

	UpdateCheckerCallback(UpdateChecker checker) {
		this.owner = checker;
	}

	@Override
	public void onSuccess(int code, JSONObject response) {
		try {
			String version = owner.activity.getVersionName();
			JSONObject info = response.optJSONObject("appVersion");
			String newVersion = info.optString("version");
			String downloadUrl = info.optString("url");
			// optString returns "" for a missing key, so a reply without a version or url shows no
			// dialog.
			if (null != newVersion
					&& !"".equals(newVersion)
					&& null != downloadUrl
					&& !"".equals(downloadUrl)
					&& UpdateCheckCallback.compareVersion(version, newVersion) < 0)
				owner.activity.handler.post(new UpdateDialogRunnable(this,
						downloadUrl, newVersion));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
